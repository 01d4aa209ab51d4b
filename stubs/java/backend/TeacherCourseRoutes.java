// Part of the replacement server (see Server): the teacher's own video courses and videos, the
// BOS/VOD session token; uploaded videos are the BOS stand-in's objects, served at /bos/BUCKET/KEY.
package backend;

import static backend.Store.now;
import static backend.Store.str;

import com.baidubce.services.bos.BosStorage;
import com.baidubce.services.vod.VodClient;
import com.prilatia.qianke.utils.GConstants;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public class TeacherCourseRoutes {

    static void register(Server server, Store store) {
        // Course types for the course form: level 1 are the top types (fparentid "0"), level 2 their children.
        server.on(GConstants.COURSETYPEFORUSER, p -> Store.ok(store.table("coursetypes").stream().map(t -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("fid", t.get("fid"));
            row.put("fname", t.get("ftypename"));
            row.put("fparentid", t.get("fparentid"));
            row.put("ftreelevel", "0".equals(t.get("fparentid")) ? "1" : "2");
            return row;
        }).collect(Collectors.toList())));

        // The teacher's video courses, newest first, a page at a time; fstatus "1" when it has sections.
        server.on(GConstants.COURSERESOURCESLIST, p -> {
            List<Map<String, Object>> rows = store.where("courses", c -> "1".equals(c.get("ftype"))
                    && str(c.get("fteacherid")).equals(p.get("fuserid"))
                    && str(c.get("fname")).contains(p.getOrDefault("fname", "")));
            rows.sort((a, b) -> str(b.get("fcreatetime")).compareTo(str(a.get("fcreatetime"))));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : page(rows, p)) {
                int sections = sections(store, c).size();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("fid", c.get("fid"));
                row.put("fname", c.get("fname"));
                row.put("fstorename", c.get("fstorename"));
                row.put("flessionnum", String.valueOf(sections));
                row.put("fstatus", sections > 0 ? "1" : "0");
                row.put("catalogid", c.get("fid"));
                list.add(row);
            }
            return Store.ok(list);
        });

        // One course for the edit form (list) and the videos it can hold (list1): its sections
        // (fpubstatus "1") and the teacher's videos in no course yet ("0").
        server.on(GConstants.COURSERESOURCESDETAIL, p -> {
            Map<String, Object> c = own(store, p);
            if (c == null) {
                Map<String, Object> reply = Store.fail("课程不存在");
                map(reply).put("list1", new ArrayList<>());
                return reply;
            }
            Map<String, Object> type = store.find("coursetypes", "fid", c.get("ftypeid"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("fname", c.get("fname"));
            row.put("flearningobj", c.get("fcourseintr"));
            row.put("fmoney", c.get("fmoney"));
            row.put("fcoursetypeid", c.get("ftypeid"));
            row.put("fcoursetypename", type == null ? "" : type.get("ftypename"));
            row.put("fstorename", c.get("fstorename"));
            row.put("fmainpic", c.get("fmainpic"));
            List<Map<String, Object>> list1 = new ArrayList<>();
            for (Map<String, Object> s : sections(store, c)) {
                Map<String, Object> video = store.find("videos", "fid", s.get("fvideoid"));
                list1.add(videoEntry(s.get("fvideoid") != null ? s.get("fvideoid") : s.get("fid"), s.get("fname"),
                        video == null ? "" : video.get("fphotourl"), video == null ? c.get("fcreatetime") : video.get("fcreatetime"), s.get("findex"), "1"));
            }
            for (Map<String, Object> v : store.where("videos", v -> str(v.get("fuserid")).equals(p.get("fuserid")) && "0".equals(v.get("fpubstatus")))) {
                list1.add(videoEntry(v.get("fid"), v.get("fname"), v.get("fphotourl"), v.get("fcreatetime"), "", "0"));
            }
            Map<String, Object> reply = Store.ok(List.of(row));
            map(reply).put("list1", list1);
            return reply;
        });

        // Creates (empty fresourcesid) or changes one of the teacher's video courses; fvideoid lists
        // the videos that are its sections, in order.
        server.on(GConstants.COURSERESOURCESADDUPDATENEW, p -> {
            Map<String, Object> user = store.find("users", "fid", p.get("fuserid"));
            if (user == null || !"true".equals(user.get("fisteacher"))) {
                return Store.fail("只有讲师才能发布课程");
            }
            String name = p.getOrDefault("fcoursename", "").trim();
            if (name.isEmpty()) {
                return Store.fail("请输入课程名称");
            }
            Map<String, Object> type = store.find("coursetypes", "fid", p.get("fcoursetype"));
            if (type == null) {
                return Store.fail("课程类型不存在");
            }
            double money;
            try {
                money = Double.parseDouble(p.getOrDefault("fmoney", ""));
            } catch (NumberFormatException e) {
                return Store.fail("价格必须是数字");
            }
            if (money < 0) {
                return Store.fail("价格不能为负数");
            }
            Map<String, Object> picture = store.find("pictures", "uuid", p.get("fmainpic"));
            boolean adding = p.getOrDefault("fresourcesid", "").isEmpty();
            Map<String, Object> c;
            if (adding) {
                if (picture == null) {
                    return Store.fail("请上传课程图片");
                }
                c = new LinkedHashMap<>();
                c.put("ftype", "1");
                c.put("fteacherid", p.get("fuserid"));
                c.put("forgid", str(user.get("forgid")));
                c.put("fstatus", "1");
                c.put("fcusttotal", "0");
                c.put("fcreatetime", now());
            } else {
                c = own(store, p);
                if (c == null) {
                    return Store.fail("课程不存在");
                }
            }
            String parent = str(type.get("fparentid"));
            String fmoney = p.get("fmoney").trim();
            c.put("fname", name);
            c.put("ftypeid", type.get("fid"));
            c.put("fparentid", "0".equals(parent) ? type.get("fid") : parent);
            c.put("fmoney", fmoney);
            c.put("foldmoney", fmoney);
            c.put("fcharge", money > 0 ? "1" : "0");
            c.put("fcourseintr", p.getOrDefault("flearningobj", ""));
            c.put("flearningobj", p.getOrDefault("flearningobj", ""));
            if (picture != null) {
                c.put("fmainpic", picture.get("uuid"));
                c.put("fstorename", picture.get("furl"));
            }
            if (adding) {
                store.insert("courses", c);
            }
            setSections(store, c, p.getOrDefault("fvideoid", ""), str(p.get("fuserid")));
            return Store.ok(new ArrayList<>());
        });

        // Deletes one of the teacher's courses with its sections; their videos are free again.
        server.on(GConstants.COURSERESOURCESDEL, p -> {
            Map<String, Object> c = own(store, p);
            if (c == null) {
                return Store.fail("课程不存在");
            }
            setSections(store, c, "", str(p.get("fuserid")));
            store.table("courses").remove(c);
            return Store.ok(new ArrayList<>());
        });

        // Adds one of the teacher's videos to a course as its last section.
        server.on(GConstants.COURSERESOURCESADDVIDEO, p -> {
            Map<String, Object> c = own(store, p);
            Map<String, Object> v = store.find("videos", "fid", p.get("fvideoid"));
            if (c == null || v == null || !str(v.get("fuserid")).equals(p.get("fuserid"))) {
                return Store.fail("课程或视频不存在");
            }
            if (!"0".equals(v.get("fpubstatus"))) {
                return Store.fail("该视频已在课程中");
            }
            if (!str(v.get("fstatus")).endsWith("PUBLISHED")) {
                return Store.fail("视频尚未转码完成");
            }
            addSection(store, c, v, sections(store, c).size() + 1);
            c.put("flessionnum", String.valueOf(sections(store, c).size()));
            return Store.ok(new ArrayList<>());
        });

        // The teacher's videos: fpubstatus "1" those in a course, "0" the others; newest first.
        server.on(GConstants.VIDEORESOURCESLIST, p -> {
            List<Map<String, Object>> rows = store.where("videos", v -> str(v.get("fuserid")).equals(p.get("fuserid"))
                    && str(v.get("fpubstatus")).equals(p.get("fpubstatus"))
                    && str(v.get("fname")).contains(p.getOrDefault("fname", "")));
            rows.sort((a, b) -> str(b.get("fcreatetime")).compareTo(str(a.get("fcreatetime"))));
            return Store.ok(page(rows, p));
        });

        // Records a video uploaded through BOS and processed by VOD under its media id
        // (or renames one when fvideoid is given).
        server.on(GConstants.VIDEORESOURCESADDUPDATE, p -> {
            String name = p.getOrDefault("fvideoname", "").trim();
            if (name.isEmpty()) {
                return Store.fail("请输入视频名称");
            }
            if (!p.getOrDefault("fvideoid", "").isEmpty()) {
                Map<String, Object> v = store.find("videos", "fid", p.get("fvideoid"));
                if (v == null || !str(v.get("fuserid")).equals(p.get("fuserid"))) {
                    return Store.fail("视频不存在");
                }
                v.put("fname", name);
                return Store.ok(new ArrayList<>());
            }
            String mediaId = p.getOrDefault("ffmediaid", "");
            if (mediaId.isEmpty() || !BosStorage.objectFile(VodClient.SOURCE_BUCKET, mediaId).isFile()) {
                return Store.fail("视频未上传");
            }
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("fuserid", p.get("fuserid"));
            v.put("fname", name);
            v.put("fmediaid", mediaId);
            String status = VodClient.mediaStatus(mediaId);
            // When VodClient.mediaStatus has no status for the media, the video counts as
            // PUBLISHED at once, so it can become a section without waiting for any transcoding.
            v.put("fstatus", status == null ? "PUBLISHED" : status);
            v.put("fpubstatus", "0");
            // No cover frame is made for an uploaded video, so its fphotourl stays empty.
            v.put("fphotourl", "");
            // Playback points at the raw source object that this server serves under /bos/, not at
            // a transcoded stream.
            v.put("fbaiduurl", server.url() + "bos/" + VodClient.SOURCE_BUCKET + "/" + mediaId);
            v.put("fcreatetime", now());
            store.insert("videos", v);
            return Store.ok(new ArrayList<>());
        });

        // Deletes one of the teacher's videos, and the sections that showed it.
        server.on(GConstants.VIDEORESOURCESDEL, p -> {
            Map<String, Object> v = store.find("videos", "fid", p.get("fvideoid"));
            if (v == null || !str(v.get("fuserid")).equals(p.get("fuserid"))) {
                return Store.fail("视频不存在");
            }
            store.table("videos").remove(v);
            for (Map<String, Object> s : store.where("sections", s -> v.get("fid").equals(s.get("fvideoid")))) {
                store.table("sections").remove(s);
                Map<String, Object> c = store.find("courses", "fid", s.get("fcourseid"));
                if (c != null) {
                    c.put("flessionnum", String.valueOf(sections(store, c).size()));
                }
            }
            return Store.ok(new ArrayList<>());
        });

        // A BOS/VOD session: keys the app cuts the last ten characters off.
        server.on(GConstants.GETSESSIONTOKEN, p -> {
            Map<String, Object> reply = Store.ok(new ArrayList<>());
            // Each key is fresh random hex from two UUIDs, with ten extra characters for the app
            // to cut off; no session token or expiry comes with them, and BOS would not accept
            // these keys.
            map(reply).put("access_key", key() + key().substring(0, 10));
            map(reply).put("secre_key", key() + key().substring(0, 10));
            return reply;
        });

        server.raw("bos/", exchange -> serveFile(exchange, BosStorage.root(), "/bos/"));
    }

    private static void serveFile(HttpExchange exchange, File root, String prefix) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(prefix.length());
        File file = new File(root, name);
        boolean ok = !name.contains("..") && file.isFile();
        send(exchange, ok ? 200 : 404, ok ? Files.readAllBytes(file.toPath()) : new byte[0]);
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The teacher's own video course fresourcesid, or null. */
    private static Map<String, Object> own(Store store, Map<String, String> p) {
        Map<String, Object> c = store.find("courses", "fid", p.get("fresourcesid"));
        return c != null && "1".equals(c.get("ftype")) && str(c.get("fteacherid")).equals(p.get("fuserid")) ? c : null;
    }

    private static List<Map<String, Object>> sections(Store store, Map<String, Object> course) {
        List<Map<String, Object>> rows = store.where("sections", s -> course.get("fid").equals(s.get("fcourseid")));
        rows.sort((a, b) -> Integer.parseInt(str(a.get("findex"))) - Integer.parseInt(str(b.get("findex"))));
        return rows;
    }

    /**
     * Makes the listed ids (section fids or the teacher's video fids) the course's sections in that
     * order; sections left out are removed and their videos are free again.
     */
    private static void setSections(Store store, Map<String, Object> course, String ids, String userid) {
        List<Map<String, Object>> old = sections(store, course);
        store.table("sections").removeAll(old);
        int index = 0;
        for (String id : ids.split(",")) {
            id = id.trim();
            Map<String, Object> kept = null;
            for (Map<String, Object> s : old) {
                if (id.equals(s.get("fid")) || id.equals(s.get("fvideoid"))) {
                    kept = s;
                }
            }
            if (kept != null) {
                old.remove(kept);
                kept.put("findex", String.valueOf(++index));
                store.table("sections").add(kept);
                continue;
            }
            Map<String, Object> v = store.find("videos", "fid", id);
            if (v != null && userid.equals(v.get("fuserid")) && "0".equals(v.get("fpubstatus")) && str(v.get("fstatus")).endsWith("PUBLISHED")) {
                addSection(store, course, v, ++index);
            }
        }
        for (Map<String, Object> s : old) {
            Map<String, Object> v = store.find("videos", "fid", s.get("fvideoid"));
            if (v != null) {
                v.put("fpubstatus", "0");
            }
        }
        course.put("flessionnum", String.valueOf(index));
    }

    /** A new section goes under the course's last catalog (the first one is named after the course). */
    private static void addSection(Store store, Map<String, Object> course, Map<String, Object> video, int index) {
        List<Map<String, Object>> before = sections(store, course);
        Map<String, Object> last = before.isEmpty() ? Map.of("fcatalogid", course.get("fid"), "fcatalogname", course.get("fname")) : before.get(before.size() - 1);
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("fcatalogid", last.get("fcatalogid"));
        s.put("fcatalogname", last.get("fcatalogname"));
        s.put("fhlsurl", video.get("fbaiduurl"));
        s.put("fcourseid", course.get("fid"));
        s.put("findex", String.valueOf(index));
        s.put("fname", video.get("fname"));
        s.put("fvideourl", video.get("fbaiduurl"));
        // The duration is always "0"; the video's length is never read.
        s.put("fduration", "0");
        s.put("fvideoid", video.get("fid"));
        store.insert("sections", s);
        video.put("fpubstatus", "1");
    }

    private static Map<String, Object> videoEntry(Object fid, Object name, Object photo, Object time, Object index, String pubstatus) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("fid", fid);
        row.put("fname", name);
        row.put("fstorename", photo);
        row.put("fcreatetime", time);
        row.put("findex", index);
        row.put("fpubstatus", pubstatus);
        return row;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Map<String, Object> reply) {
        return (Map<String, Object>) reply.get("map");
    }

    /** Rows of page in_pageindex (from 1) of in_pagesize rows. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, Map<String, String> p) {
        int index = Math.max(1, Integer.parseInt(p.getOrDefault("in_pageindex", "1")));
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("in_pagesize", "10")));
        int from = Math.min(rows.size(), (index - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static String key() {
        return UUID.randomUUID().toString().replace("-", "");
    }

}

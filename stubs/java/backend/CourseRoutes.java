// Part of the replacement server (see Server): the paths of the course detail screen (video and live),
// its player's watch records, evaluations, collection, free sign-up and the live chat's token.
package backend;

import static backend.Store.now;

import com.prilatia.qianke.utils.GConstants;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CourseRoutes {
    static String base;

    static void register(Server server, Store store) {
        base = server.url();
        // A video course: the course (list1), its teacher (list2) and its sections (list3), each with
        // where this user last stopped watching it (fstarttime, seconds).
        server.on(GConstants.COURSEDETAIL, p -> {
            Map<String, Object> course = store.find("courses", "fid", p.get("courseid"));
            if (course == null) {
                return Store.fail("课程不存在");
            }
            String user = p.getOrDefault("userid", "");
            List<Map<String, Object>> sections = new ArrayList<>();
            for (Map<String, Object> s : sectionsOf(store, course)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("fid", s.get("fid"));
                row.put("fname", s.get("fname"));
                row.put("courseid", s.get("fcourseid"));
                row.put("catalogid", s.get("fcatalogid"));
                row.put("catalogname", s.get("fcatalogname"));
                row.put("findex", s.get("findex"));
                row.put("flength", s.get("fduration"));
                row.put("fbaiduurl", s.get("fhlsurl"));
                row.put("fvediourl", s.get("fvideourl"));
                row.put("videopic", course.get("fstorename"));
                row.put("fstorename", course.get("fstorename"));
                Map<String, Object> watched = watchRecord(store, user, s.get("fid"));
                row.put("fstarttime", watched == null ? "0" : watched.get("flength"));
                sections.add(row);
            }
            return detail(store, course, user, sections, null);
        });

        // A live course: the live (list: state, stream, chat room, password), the course, its teacher
        // and the live's plan (list3, its lessons, each with its own name, time and state).
        server.on(GConstants.LIVEVIDEODETAIL, p -> {
            Map<String, Object> course = store.find("courses", "fid", p.get("courseid"));
            if (course == null || !"2".equals(course.get("ftype"))) {
                return Store.fail("直播不存在");
            }
            String state = String.valueOf(course.getOrDefault("flivestatus", "1"));
            Map<String, Object> live = new LinkedHashMap<>();
            live.put("fid", course.get("fid"));
            live.put("flivename", course.get("fname"));
            live.put("fstarttime", course.get("fstarttime"));
            live.put("fstatus", state);
            live.put("fplayurl_l0", course.get("fplayurl_l0"));
            live.put("fviewurl", course.getOrDefault("fviewurl", ""));
            live.put("fchatroomid", course.get("fchatroomid"));
            live.put("fpassword", course.getOrDefault("fpassword", ""));
            List<Map<String, Object>> plans = new ArrayList<>();
            for (Map<String, Object> lesson : store.where("classes", l -> course.get("fid").equals(l.get("fcourseid")))) {
                Map<String, Object> plan = new LinkedHashMap<>();
                plan.put("fid", lesson.get("fid"));
                plan.put("fname", lesson.get("fname"));
                plan.put("catalogid", "1");
                plan.put("catalogname", course.get("fname"));
                plan.put("findex", String.valueOf(plans.size() + 1));
                plan.put("flength", course.getOrDefault("fduration", "3600"));
                plan.put("fstarttime", lesson.get("fstarttime"));
                plan.put("fstatus", lesson.get("fstatus"));
                plan.put("fviewurl", course.getOrDefault("fviewurl", ""));
                plan.put("fbaiduurl", course.getOrDefault("fviewurl", ""));
                plan.put("fvediourl", course.getOrDefault("fviewurl", ""));
                plans.add(plan);
            }
            List<Map<String, Object>> lives = new ArrayList<>();
            lives.add(live);
            Map<String, Object> reply = detail(store, course, p.getOrDefault("userid", ""), plans, lives);
            // A live's own type: 1 sound only, else video.
            ((List<Map<String, Object>>) map(reply).get("list1")).get(0).put("ftype", course.getOrDefault("flivetype", "0"));
            return reply;
        });

        // Where a user stopped watching a section (length in seconds); one record per user and section.
        server.on(GConstants.COURWATCHDETAILSNEW, p -> {
            String user = p.getOrDefault("userid", "");
            if (user.isEmpty() || store.find("sections", "fid", p.get("videoid")) == null) {
                return Store.fail("保存失败");
            }
            Map<String, Object> record = watchRecord(store, user, p.get("videoid"));
            if (record == null) {
                record = new LinkedHashMap<>();
                record.put("fuserid", user);
                record.put("fvideoid", p.get("videoid"));
                store.insert("watchrecords", record);
            }
            record.put("fcourseid", p.get("courseid"));
            record.put("flength", p.getOrDefault("length", "0"));
            record.put("fupdatetime", now());
            return Store.ok(new ArrayList<>());
        });

        // A course's evaluations, newest first, a page at a time.
        server.on(GConstants.LIVEVIDEOCOURSEASSESSLIST, p -> {
            List<Map<String, Object>> rows = store.where("assess", a -> String.valueOf(a.get("fcourseid")).equals(p.get("fcourseid")));
            rows.sort(Comparator.comparing((Map<String, Object> a) -> String.valueOf(a.get("fcreatetime"))).reversed());
            int page = Math.max(1, parse(p.get("pageindex"), 1));
            int size = Math.max(1, parse(p.get("pagesize"), GConstants.NUMBER));
            return Store.ok(rows.stream().skip((long) (page - 1) * size).limit(size).map(a -> withUser(store, a)).collect(Collectors.toList()));
        });

        // Adds a logged-in user's evaluation (content and a point of 1 to 5) and gives it back.
        server.on(GConstants.LIVEVIDEOCOURSEASSESSADD, p -> {
            Map<String, Object> user = store.find("users", "fid", p.get("userid"));
            String content = p.getOrDefault("content", "").trim();
            int point = parse(p.get("point"), 0);
            if (user == null) {
                return Store.fail("请先登录");
            }
            if (store.find("courses", "fid", p.get("courseid")) == null || content.isEmpty() || point < 1 || point > 5) {
                return Store.fail("评价需要课程、内容和1到5的评分");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("fcourseid", p.get("courseid"));
            row.put("fuserid", user.get("fid"));
            row.put("fname", content);
            row.put("fpointid", String.valueOf(point));
            row.put("fcreatetime", now());
            store.insert("assess", row);
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(withUser(store, row));
            return Store.ok(list);
        });

        // Collects (ftype 1) or uncollects (ftype 2) a course for a logged-in user.
        server.on(GConstants.ORDERVIDEOCOLLECTION, p -> {
            String user = p.getOrDefault("userid", "");
            String courseId = p.get("courseid");
            if (store.find("users", "fid", user) == null || store.find("courses", "fid", courseId) == null) {
                return Store.fail("请先登录");
            }
            List<Map<String, Object>> mine = store.where("collections", c -> user.equals(c.get("fuserid")) && String.valueOf(courseId).equals(c.get("fcourseid")));
            if ("2".equals(p.get("ftype"))) {
                if (mine.isEmpty()) {
                    return Store.fail("未收藏");
                }
                store.table("collections").removeAll(mine);
            } else {
                if (!mine.isEmpty()) {
                    return Store.fail("已收藏");
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("fuserid", user);
                row.put("fcourseid", courseId);
                row.put("fcreatetime", now());
                store.insert("collections", row);
            }
            return Store.ok(new ArrayList<>());
        });

    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Map<String, Object> reply) {
        return (Map<String, Object>) reply.get("map");
    }

    /** The detail reply: list1 the course as this user sees it, list2 its teacher, list3 the rows given. */
    private static Map<String, Object> detail(Store store, Map<String, Object> course, String user,
                                              List<Map<String, Object>> list3, List<Map<String, Object>> list) {
        Object id = course.get("fid");
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("fid", id);
        c.put("fname", course.get("fname"));
        c.put("fstorename", course.get("fstorename"));
        c.put("fcharge", course.get("fcharge"));
        c.put("fmoney", course.get("fmoney"));
        c.put("fcourseintr", course.get("fcourseintr"));
        c.put("flearningobj", course.get("flearningobj"));
        c.put("fcusttotal", course.get("fcusttotal"));
        c.put("fstatus", course.get("fstatus"));
        c.put("fsharetitle", course.get("fname"));
        c.put("fshareurl", base + "files/share.html?id=" + id);
        c.put("fowner", user.equals(String.valueOf(course.get("fteacherid"))) ? "1" : "0");
        c.put("fiscollction", store.where("collections", r -> user.equals(r.get("fuserid")) && String.valueOf(id).equals(r.get("fcourseid"))).isEmpty() ? "0" : "1");
        c.put("fissignup", signedUp(store, user, id) ? "1" : "0");
        List<Map<String, Object>> list1 = new ArrayList<>();
        list1.add(c);
        List<Map<String, Object>> list2 = new ArrayList<>();
        Map<String, Object> teacher = store.find("users", "fid", course.get("fteacherid"));
        if (teacher != null) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("fid", teacher.get("fid"));
            t.put("fname", teacher.get("fname"));
            t.put("fstorename", teacher.get("fphoto"));
            t.put("fteacherintroduce", teacher.get("fteacherintroduce"));
            list2.add(t);
        }
        Map<String, Object> reply = Store.ok(list == null ? new ArrayList<>() : list);
        map(reply).put("list1", list1);
        map(reply).put("list2", list2);
        map(reply).put("list3", list3);
        return reply;
    }

    private static List<Map<String, Object>> sectionsOf(Store store, Map<String, Object> course) {
        List<Map<String, Object>> rows = store.where("sections", s -> String.valueOf(course.get("fid")).equals(s.get("fcourseid")));
        rows.sort(Comparator.comparing((Map<String, Object> s) -> String.valueOf(s.getOrDefault("fcatalogid", "")))
                .thenComparingInt(s -> parse(String.valueOf(s.get("findex")), 0)));
        return rows;
    }

    private static Map<String, Object> watchRecord(Store store, String user, Object videoId) {
        List<Map<String, Object>> rows = store.where("watchrecords", r -> user.equals(r.get("fuserid")) && String.valueOf(videoId).equals(r.get("fvideoid")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static boolean signedUp(Store store, String user, Object courseId) {
        return !user.isEmpty() && (LearnRoutes.signup(store, user, courseId) != null || LearnRoutes.paidOrder(store, user, courseId) != null);
    }

    /** An evaluation with its writer's name and picture. */
    private static Map<String, Object> withUser(Store store, Map<String, Object> row) {
        Map<String, Object> out = new LinkedHashMap<>(row);
        Map<String, Object> user = store.find("users", "fid", row.get("fuserid"));
        out.put("username", user == null ? "" : user.get("nickname"));
        out.put("fstorename", user == null ? "" : user.get("fphoto"));
        return out;
    }

    private static int parse(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

}

// Part of the replacement server (see Server): the paths of the home, course, find and live tabs.
package backend;

import com.prilatia.qianke.utils.GConstants;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class HomeRoutes {
    /** How many courses the select page's "other courses" grid shows at once. */
    static final int OTHERS = 4;

    static void register(Server server, Store store) {
        // Where each user's "change" of the other courses has got to.
        Map<String, Integer> otherOffsets = new HashMap<>();

        // The home tab's pages after "select" and "all courses": one per top-level course type.
        server.on(GConstants.MAINPAGETYPESECORD, p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> type : store.where("coursetypes", t -> "0".equals(t.get("fparentid")))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("fid", type.get("fid"));
                row.put("ftypeid", type.get("fid"));
                row.put("fname", type.get("ftypename"));
                row.put("fparentid", "0");
                row.put("ftreelevel", "1");
                row.put("findex", String.valueOf(list.size() + 1));
                list.add(row);
            }
            return Store.ok(list);
        });

        // All course types, level 1 (top) and level 2 (under a top type), for the type menu.
        server.on(GConstants.COURSETYPE, p -> Store.ok(store.table("coursetypes").stream().map(type -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("fid", type.get("fid"));
            row.put("fname", type.get("ftypename"));
            row.put("fparentid", type.get("fparentid"));
            row.put("ftreelevel", "0".equals(type.get("fparentid")) ? "1" : "2");
            return row;
        }).collect(Collectors.toList())));

        // Courses of a type (its own or its top type), of a kind (type 1 video, 2 live), in a price
        // band (pricetype 1 free, 2 under 50, 3 50-100, 4 100-500, 5 500-1000, 6 1000 and above),
        // sorted (sortnum 1 newest, 2 most signed up, 3 cheapest, 4 dearest), one page.
        server.on(GConstants.COURSELIST, p -> {
            String typeid = p.getOrDefault("coursetypeid", "");
            String kind = p.getOrDefault("type", "0");
            int band = number(p.get("pricetype"));
            List<Map<String, Object>> list = store.where("courses", c -> (typeid.isEmpty() || typeid.equals(c.get("ftypeid")) || typeid.equals(c.get("fparentid")))
                    && (!kind.equals("1") && !kind.equals("2") || kind.equals(c.get("ftype")))
                    && inBand(money(c), band));
            list.sort(order(number(p.get("sortnum"))));
            return Store.ok(page(p, list).stream().map(HomeRoutes::withProgress).collect(Collectors.toList()));
        });

        // The select page: banners (list), teachers (list1), other video courses (list2), projects
        // (list3), video courses with their top type (list4) and institutions (list6).
        server.on(GConstants.INDEXPAGEAPPNEW, p -> {
            Map<String, Object> reply = Store.ok(banners(store));
            Map<String, Object> map = map(reply);
            map.put("list1", teachers(store));
            List<Map<String, Object>> videos = videos(store);
            map.put("list2", videos.subList(0, Math.min(OTHERS, videos.size())));
            map.put("list3", store.table("projects"));
            List<Map<String, Object>> list4 = new ArrayList<>();
            for (Map<String, Object> course : videos) {
                Map<String, Object> row = new LinkedHashMap<>(course);
                Map<String, Object> top = store.find("coursetypes", "fid", course.get("fparentid"));
                row.put("ftypeid", course.get("fparentid"));
                row.put("ftypename", top == null ? "" : top.get("ftypename"));
                row.put("mark", ago(course));
                list4.add(row);
            }
            map.put("list4", list4);
            map.put("list6", store.table("orgs").stream().map(org -> {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("fname", org.get("fname"));
                row.put("fpic", org.get("fphotopath"));
                row.put("fvirtualorg", org.get("fid"));
                return row;
            }).collect(Collectors.toList()));
            return reply;
        });

        // "Change": the next few video courses after those the user saw last, round the list.
        server.on(GConstants.INDEXCOURSEOTHERLIST, p -> {
            List<Map<String, Object>> videos = videos(store);
            String user = p.getOrDefault("userid", "");
            int from = otherOffsets.getOrDefault(user, OTHERS);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < Math.min(OTHERS, videos.size()); i++) {
                list.add(videos.get((from + i) % videos.size()));
            }
            otherOffsets.put(user, videos.isEmpty() ? 0 : (from + OTHERS) % videos.size());
            return Store.ok(list);
        });

        // The find tab: teachers (list) and a page of video courses, newest first, each with its
        // teacher and institution (list1).
        server.on(GConstants.INDEXPAGEFIND, p -> {
            Map<String, Object> reply = Store.ok(teachers(store));
            List<Map<String, Object>> list1 = new ArrayList<>();
            for (Map<String, Object> course : page(p, videos(store))) {
                Map<String, Object> row = new LinkedHashMap<>(course);
                Map<String, Object> teacher = store.find("users", "fid", course.get("fteacherid"));
                Map<String, Object> org = store.find("orgs", "fid", course.get("forgid"));
                row.put("fcoursetypeid", course.get("ftypeid"));
                row.put("teachername", teacher == null ? "" : teacher.get("fname"));
                row.put("teacherphoto", teacher == null ? "" : teacher.get("fphoto"));
                row.put("fproducername", org == null ? "" : org.get("fname"));
                row.put("mark", ago(course));
                list1.add(row);
            }
            map(reply).put("list1", list1);
            map(reply).put("list2", new ArrayList<>());
            return reply;
        });

        // The live tab: live courses, the latest start first, one page.
        server.on(GConstants.LIVEVIDEOLIST, p -> {
            List<Map<String, Object>> lives = store.where("courses", c -> "2".equals(c.get("ftype")));
            lives.sort(Comparator.comparing((Map<String, Object> c) -> String.valueOf(c.get("fstarttime"))).reversed());
            Map<String, Object> reply = Store.ok(page(p, lives));
            int size = Math.max(1, number(p.get("pagesize")));
            map(reply).put("totalSize", lives.size());
            map(reply).put("totalPage", (lives.size() + size - 1) / size);
            return reply;
        });
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Map<String, Object> reply) {
        return (Map<String, Object>) reply.get("map");
    }

    static List<Map<String, Object>> videos(Store store) {
        List<Map<String, Object>> videos = store.where("courses", c -> "1".equals(c.get("ftype")));
        videos.sort(order(1));
        return videos;
    }

    static List<Map<String, Object>> teachers(Store store) {
        return store.where("users", u -> "true".equals(u.get("fisteacher"))).stream().map(u -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("fid", u.get("fid"));
            row.put("fname", u.get("fname"));
            row.put("fstorename", u.get("fphoto"));
            return row;
        }).collect(Collectors.toList());
    }

    /** Each banner names its course by fid; ftype says what a tap opens: 1 a video, 0 a live. */
    static List<Map<String, Object>> banners(Store store) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> banner : store.table("banners")) {
            Map<String, Object> row = new LinkedHashMap<>(banner);
            Map<String, Object> course = store.find("courses", "fid", banner.get("fid"));
            row.put("fcourseid", banner.get("fid"));
            if (course != null && "2".equals(course.get("ftype"))) {
                row.put("ftype", "0");
            }
            list.add(row);
        }
        return list;
    }

    /** The rows of page pageindex (from 1) of pagesize rows. */
    static <T> List<T> page(Map<String, String> p, List<T> rows) {
        int size = number(p.get("pagesize"));
        if (size <= 0) {
            return rows;
        }
        int from = Math.max(0, number(p.get("pageindex")) - 1) * size;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static Comparator<Map<String, Object>> order(int sortnum) {
        switch (sortnum) {
            case 2:
                return Comparator.comparingInt((Map<String, Object> c) -> number(String.valueOf(c.get("fcusttotal")))).reversed();
            case 3:
                return Comparator.comparingDouble(HomeRoutes::money);
            case 4:
                return Comparator.comparingDouble(HomeRoutes::money).reversed();
            default:
                return Comparator.comparing((Map<String, Object> c) -> String.valueOf(c.get("fcreatetime"))).reversed();
        }
    }

    static boolean inBand(double money, int band) {
        switch (band) {
            case 1:
                return money == 0;
            case 2:
                return money > 0 && money < 50;
            case 3:
                return money >= 50 && money < 100;
            case 4:
                return money >= 100 && money < 500;
            case 5:
                return money >= 500 && money < 1000;
            case 6:
                return money >= 1000;
            default:
                return true;
        }
    }

    static double money(Map<String, Object> course) {
        try {
            return "0".equals(course.get("fcharge")) ? 0 : Double.parseDouble(String.valueOf(course.get("fmoney")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A list row of a course: with how far its live or meeting has got, in percent ("0.0"). */
    static Map<String, Object> withProgress(Map<String, Object> course) {
        Map<String, Object> row = new LinkedHashMap<>(course);
        row.putIfAbsent("fliveprogress", "0.0");
        return row;
    }

    /** How long ago the course was made, as the lists show it ("15天"). */
    static String ago(Map<String, Object> course) {
        try {
            LocalDate made = LocalDate.parse(String.valueOf(course.get("fcreatetime")).substring(0, 10));
            return ChronoUnit.DAYS.between(made, LocalDate.now()) + "天";
        } catch (RuntimeException e) {
            return "";
        }
    }
}

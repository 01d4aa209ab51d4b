// Part of the replacement server (see Server): the paths of search, the course and subject lists,
// the teacher, institution and person centers, and following institutions.
package backend;

import static backend.HomeRoutes.money;
import static backend.HomeRoutes.number;
import static backend.HomeRoutes.order;
import static backend.HomeRoutes.page;
import com.prilatia.qianke.utils.GConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

public class SearchRoutes {
    static void register(Server server, Store store) {
        // With no text: the hot words; with text: the names of the courses it matches.
        server.on(GConstants.COURSEHOTSEARCH, p -> {
            String key = p.getOrDefault("fkey", "").trim();
            if (key.isEmpty()) {
                return Store.ok(store.table("hotwords"));
            }
            return Store.ok(store.where("courses", c -> matches(c, key)).stream().map(c -> {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("fname", c.get("fname"));
                return row;
            }).collect(Collectors.toList()));
        });

        // Courses whose name or keywords hold the key (an empty key matches all), sorted by
        // sortnum, one page, with the total count.
        server.on(GConstants.INDEXCOURSESEARCH, p -> {
            String key = p.getOrDefault("key", "").trim();
            List<Map<String, Object>> found = store.where("courses", c -> matches(c, key));
            found.sort(order(number(p.get("sortnum"))));
            Map<String, Object> reply = Store.ok(rows(page(p, found)));
            map(reply).put("totalSize", found.size());
            return reply;
        });

        // Subjects (packages of courses), one page.
        server.on(GConstants.SUBJECTLIST, p -> Store.ok(page(p, store.table("projects"))));

        // A subject for the user: list = the subject with whether the user signed up (fissignup)
        // and gave the sign-up details (fregdetail); list1 = its stages, each with its courses.
        server.on(GConstants.SUBJECTDETAIL, p -> {
            Map<String, Object> project = store.find("projects", "fid", p.get("packageid"));
            if (project == null) {
                return Store.fail("专题不存在");
            }
            String user = p.getOrDefault("fuserid", "");
            Map<String, Object> row = new LinkedHashMap<>(project);
            row.put("fissignup", signedUp(store, user, String.valueOf(project.get("fid"))) ? "1" : "0");
            row.put("fregdetail", user.isEmpty() || store.where("careerplans", c -> user.equals(c.get("userid"))).isEmpty() ? "0" : "1");
            List<Map<String, Object>> stages = new ArrayList<>();
            for (Map<String, Object> stage : store.where("stages", s -> project.get("fid").equals(s.get("fprojectid")))) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("fnum", stage.get("fnum"));
                group.put("stagename", stage.get("stagename"));
                List<Map<String, Object>> courses = new ArrayList<>();
                for (String id : String.valueOf(stage.get("fcourseids")).split(",")) {
                    Map<String, Object> course = store.find("courses", "fid", id.trim());
                    if (course != null) {
                        courses.add(row(course));
                    }
                }
                group.put("courselist", courses);
                stages.add(group);
            }
            Map<String, Object> reply = Store.ok(List.of(row));
            map(reply).put("list1", stages);
            return reply;
        });

        // Signs the user up for a course or a subject (as a subject's sign-up sends: type 2); a
        // paid one only after its order is paid.
        server.on(GConstants.COURSESIGNUP, p -> {
            String user = p.getOrDefault("userid", "");
            String id = p.getOrDefault("courseid", "");
            Map<String, Object> item = store.find("courses", "fid", id);
            double price = item == null ? 0 : money(item);
            if (item == null && (item = store.find("projects", "fid", id)) != null) {
                price = decimal(item.get("fcurprice"));
            }
            if (store.find("users", "fid", user) == null || item == null) {
                return Store.fail("用户或课程不存在");
            }
            if (signedUp(store, user, id)) {
                return Store.fail("已报名");
            }
            if (price > 0 && store.where("orders", o -> user.equals(o.get("fuserid")) && id.equals(o.get("fproductid")) && "2".equals(o.get("fstatus"))).isEmpty()) {
                return Store.fail("请先购买该课程");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("fuserid", user);
            row.put("fcourseid", id);
            row.put("ftype", p.getOrDefault("type", ""));
            row.put("fstatus", "1");
            row.put("fcreatetime", Store.now());
            store.insert("signups", row);
            LearnRoutes.count(store, id, 1);
            return Store.ok(new ArrayList<>());
        });

        // A teacher's profile (list) and course counts (list1), for the teacher center.
        server.on(GConstants.TEACHERPUBCOURSERECOMMEND, p -> {
            Map<String, Object> teacher = teacher(store, p.get("fteacherid"));
            if (teacher == null) {
                return Store.fail("讲师不存在");
            }
            Map<String, Object> org = store.find("orgs", "fid", teacher.get("forgid"));
            Map<String, Object> row = profile(teacher);
            row.put("fproducername", org == null ? "" : org.get("fname"));
            row.put("fteacherintroduce", teacher.getOrDefault("fteacherintroduce", ""));
            row.put("fteachingexp", teacher.getOrDefault("fteachingexp", ""));
            row.put("fphotopath", teacher.get("fphoto"));
            Map<String, Object> reply = Store.ok(List.of(row));
            map(reply).put("list1", List.of(counts(store, c -> teacher.get("fid").equals(c.get("fteacherid")))));
            return reply;
        });

        // One page of a teacher's (fteacherid) or a user's (fuserid) courses of kind ftype
        // (1 video, 2 live, 3 interactive), as list1 and as list.
        server.on(GConstants.TEACHERPUBCOURSEPAGERECOMMEND, p -> {
            String id = p.containsKey("fteacherid") ? p.get("fteacherid") : p.getOrDefault("fuserid", "");
            String kind = p.getOrDefault("ftype", "1");
            List<Map<String, Object>> list = store.where("courses", c -> id.equals(c.get("fteacherid")) && kind.equals(c.get("ftype")));
            list.sort(order(1));
            Map<String, Object> reply = Store.ok(rows(page(p, list)));
            map(reply).put("list1", map(reply).get("list"));
            return reply;
        });

        // An institution for the user: a teacher's own (by the teacher's id) or else an
        // institution; its profile with the number of followers and whether the user follows it
        // (fflag), and its course counts (list1).
        server.on(GConstants.TEACHERPUBCOURSENEW, p -> {
            String id = p.getOrDefault("fteacherid", "");
            Map<String, Object> teacher = teacher(store, id);
            Map<String, Object> org = teacher != null ? teacher : store.find("orgs", "fid", id);
            if (org == null) {
                return Store.fail("机构不存在");
            }
            Map<String, Object> row = profile(org);
            row.put("fphotopath", teacher != null ? teacher.get("fphoto") : org.get("fphotopath"));
            row.put("fteacherintroduce", introduce(org));
            row.put("fteachingexp", introduce(org));
            row.put("fusercount", String.valueOf(store.where("follows", f -> id.equals(f.get("forgid"))).size()));
            row.put("fflag", following(store, p.getOrDefault("fuserid", ""), id) ? "1" : "0");
            Map<String, Object> reply = Store.ok(List.of(row));
            map(reply).put("list1", List.of(counts(store, c -> id.equals(c.get(teacher != null ? "fteacherid" : "forgid")))));
            return reply;
        });

        // A person's page: name, photo and share text (list) and course counts (list1).
        server.on(GConstants.CUSTPUBCOURSENEW, p -> {
            Map<String, Object> user = store.find("users", "fid", p.get("fuserid"));
            if (user == null) {
                return Store.fail("用户不存在");
            }
            Map<String, Object> row = profile(user);
            row.put("fstorename", user.get("fphoto"));
            Map<String, Object> reply = Store.ok(List.of(row));
            map(reply).put("list1", List.of(counts(store, c -> user.get("fid").equals(c.get("fteacherid")))));
            return reply;
        });

        // Follows (fflag 1) or unfollows (fflag 0) an institution or a teacher.
        server.on(GConstants.CUSTORGADD, p -> {
            String user = p.getOrDefault("fcustid", "");
            String org = p.getOrDefault("forgid", "");
            if (store.find("users", "fid", user) == null) {
                return Store.fail("请先登录");
            }
            if (teacher(store, org) == null && store.find("orgs", "fid", org) == null) {
                return Store.fail("机构不存在");
            }
            if ("1".equals(p.get("fflag"))) {
                if (!following(store, user, org)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("fcustid", user);
                    row.put("forgid", org);
                    row.put("fcreatetime", Store.now());
                    store.insert("follows", row);
                }
            } else {
                store.table("follows").removeIf(f -> user.equals(f.get("fcustid")) && org.equals(f.get("forgid")));
            }
            return Store.ok(new ArrayList<>());
        });

        // The institutions and teachers to follow, each with whether the user follows it (fflag).
        server.on(GConstants.INDEXRECOMMENDORG, p -> {
            String user = p.getOrDefault("fuserid", "");
            List<Map<String, Object>> all = new ArrayList<>(store.table("orgs"));
            all.addAll(store.where("users", u -> "true".equals(u.get("fisteacher"))));
            return Store.ok(all.stream().map(org -> {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("fid", org.get("fid"));
                row.put("fname", org.get("fname"));
                row.put("fstorename", org.containsKey("fphotopath") ? org.get("fphotopath") : org.get("fphoto"));
                row.put("fteacherintroduce", introduce(org));
                row.put("fflag", following(store, user, String.valueOf(org.get("fid"))) ? "1" : "0");
                return row;
            }).collect(Collectors.toList()));
        });
    }

    static String introduce(Map<String, Object> who) {
        return String.valueOf(who.getOrDefault("fintroduce", who.getOrDefault("fteacherintroduce", "")));
    }

    static boolean matches(Map<String, Object> course, String key) {
        String text = (course.get("fname") + " " + course.getOrDefault("fkeywords", "")).toLowerCase(Locale.ROOT);
        return text.contains(key.toLowerCase(Locale.ROOT));
    }

    static boolean signedUp(Store store, String user, String course) {
        return !store.where("signups", s -> user.equals(s.get("fuserid")) && course.equals(s.get("fcourseid")) && "1".equals(s.get("fstatus"))).isEmpty();
    }

    static boolean following(Store store, String user, String org) {
        return !store.where("follows", f -> user.equals(f.get("fcustid")) && org.equals(f.get("forgid"))).isEmpty();
    }

    static Map<String, Object> teacher(Store store, String id) {
        Map<String, Object> user = store.find("users", "fid", id);
        return user != null && "true".equals(user.get("fisteacher")) ? user : null;
    }

    /** Name and share fields of a profile; the app adds "id=…" to the share link. */
    static Map<String, Object> profile(Map<String, Object> who) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("fid", who.get("fid"));
        row.put("fname", who.get("fname"));
        row.put("fsharetitle", who.get("fname"));
        row.put("fsharedesc", who.get("fname"));
        row.put("fshareurl", who.getOrDefault("fshareurl", ""));
        return row;
    }

    /** How many video, live and interactive courses pass the test; fnewnum: the tab to open. */
    static Map<String, Object> counts(Store store, java.util.function.Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> courses = store.where("courses", test);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("fcoursecount", String.valueOf(courses.stream().filter(c -> "1".equals(c.get("ftype"))).count()));
        row.put("flivecount", String.valueOf(courses.stream().filter(c -> "2".equals(c.get("ftype"))).count()));
        row.put("fintcoursecount", String.valueOf(courses.stream().filter(c -> "3".equals(c.get("ftype"))).count()));
        row.put("fnewnum", "1");
        return row;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Map<String, Object> reply) {
        return (Map<String, Object>) reply.get("map");
    }

    /** List rows of courses: with how far a live has got ("0.0" percent) and how old it is. */
    static List<Map<String, Object>> rows(List<Map<String, Object>> courses) {
        return courses.stream().map(SearchRoutes::row).collect(Collectors.toList());
    }

    static Map<String, Object> row(Map<String, Object> course) {
        Map<String, Object> row = new LinkedHashMap<>(course);
        row.putIfAbsent("fliveprogress", "0.0");
        row.putIfAbsent("mark", String.valueOf(course.get("fcreatetime")).split(" ")[0]);
        return row;
    }

    static double decimal(Object text) {
        try {
            return Double.parseDouble(String.valueOf(text));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

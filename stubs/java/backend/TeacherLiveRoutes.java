// Part of the replacement server (see Server): the teacher's tools. Lives (ftype "2") and
// interactive classes (ftype "3") are rows of the shared "courses" table, their lessons rows of
// "classes" (fcourseid); the meeting host accounts live on the users (fzoomhostid), chat tokens in
// "imtokens", and the teacher's sales in "trades".
package backend;

import com.prilatia.qianke.utils.GConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TeacherLiveRoutes {
    static void register(Server server, Store store) {
        server.on(GConstants.LIVERESOURCESLIST, p -> Store.ok(page(mine(store, "2", p.get("fuserid"), p.get("fname")),
                p.get("in_pageindex"), p.get("in_pagesize"), live -> {
                    Map<String, Object> row = stamped(live);
                    row.put("flearningobj", live.get("fcourseintr")); // what sharing a live says
                    return row;
                })));
        server.on(GConstants.LIVERESOURCESADDUPDATE, p -> saveLive(store, p));
        server.on(GConstants.MYLIVEDETAIL, p -> {
            Map<String, Object> live = owned(store, "2", p.get("fliveid"), p.get("fuserid"));
            if (live == null) {
                return Store.fail("直播不存在");
            }
            Map<String, Object> row = stamped(live);
            row.put("ftype", live.get("fpushtype"));
            return Store.ok(List.of(row));
        });
        server.on(GConstants.MYLIVEDEL, p -> delete(store, "2", p.get("fliveid"), p.get("fuserid")));
        // The chat server's token for the user who is about to speak in a room.
        // The teacher sends her userid; a viewer sends fuserid: a user id, or a guest's device id.
        server.on(GConstants.GETRONGRUNTOKEN, p -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            String id = p.getOrDefault("userid", p.getOrDefault("fuserid", ""));
            if (id.isEmpty()) {
                reply.put("code", 404);
                return reply;
            }
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("fuserid", id);
            token.put("fname", p.get("fname"));
            // The chat token is "im-" plus a random UUID made on this server rather than issued by
            // the chat service, and a new token row is stored on every call.
            token.put("ftoken", "im-" + UUID.randomUUID());
            store.insert("imtokens", token);
            reply.put("code", 200);
            reply.put("token", token.get("ftoken"));
            return reply;
        });

        server.on(GConstants.INTCOURSERESOURCESLIST, p -> Store.ok(page(mine(store, "3", p.get("fuserid"), p.get("fname")),
                p.get("in_pageindex"), p.get("in_pagesize"), c -> interaction(store, c))));
        server.on(GConstants.INTCOURSERESOURCESADDUPDATE, p -> saveInteraction(store, p));
        server.on(GConstants.MYINTCOURSEDETAIL, p -> {
            Map<String, Object> course = owned(store, "3", p.get("fintcourseid"), p.get("fuserid"));
            return course == null ? Store.fail("互动课不存在") : Store.ok(List.of(interaction(store, course)));
        });
        server.on(GConstants.MYINTCOURSEDEL, p -> delete(store, "3", p.get("fintcourseid"), p.get("fuserid")));
        // The host opened (1) or closed (0) the class's meeting: so is the class and its lesson.
        server.on(GConstants.MYINTCOURSEOPENORCLOSE, p -> {
            Map<String, Object> course = owned(store, "3", p.get("fintcourseid"), p.get("fuserid"));
            if (course == null) {
                return Store.fail("互动课不存在");
            }
            String status = "1".equals(p.get("fstatus")) ? "1" : "0";
            course.put("fstatus", status);
            Map<String, Object> lesson = store.find("classes", "fid", p.get("fintcourseconid"));
            if (lesson != null && lesson.get("fcourseid").equals(course.get("fid"))) {
                lesson.put("fstatus", status);
            }
            return Store.ok(new ArrayList<>());
        });
        // Gives the user a meeting host account, once.
        server.on(GConstants.AUTOCREATEUSER, p -> {
            Map<String, Object> user = store.find("users", "fid", p.get("fuserid"));
            if (user == null) {
                return Store.fail("用户不存在");
            }
            if (empty(user.get("fzoomhostid"))) {
                // The host id is "host-" plus the user's fid, made here; no account is opened with
                // any meeting service.
                user.put("fzoomhostid", "host-" + user.get("fid"));
            }
            return Store.ok(List.of(Map.of("fzoomhostid", user.get("fzoomhostid"))));
        });
        // The meeting service's record of a host account, with the token to start meetings as it.
        server.on(GConstants.USERINFOGET, p -> {
            Map<String, Object> host = new LinkedHashMap<>();
            Map<String, Object> user = empty(p.get("fzoomuserid")) ? null : store.find("users", "fzoomhostid", p.get("fzoomuserid"));
            if (user != null) {
                host.put("id", user.get("fzoomhostid"));
                host.put("first_name", user.get("fname"));
                host.put("email", user.get("femail"));
                // The account type is always 2, and the start token is a fixed prefix plus the
                // host id rather than one the meeting service issues.
                host.put("type", 2);
                host.put("token", "zoom-" + user.get("fzoomhostid"));
            }
            return host;
        });

        server.on(GConstants.TEACHERCLASS, p -> Store.ok(page(store.where("courses", c -> !"1".equals(c.get("ftype"))
                        && String.valueOf(c.get("fteacherid")).equals(p.get("fteacherid"))
                        && ("2".equals(p.get("ftype")) || !"2".equals(c.get("fstatus")))),
                p.get("pageindex"), p.get("pagesize"), c -> teacherClass(store, c))));
        server.on(GConstants.TEACHERCOURSEDETAIL, p -> {
            Map<String, Object> course = store.find("courses", "fid", p.get("fcourseid"));
            if (course == null) {
                return Store.fail("课程不存在");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("fname", course.get("fname"));
            row.put("fpicurl", course.get("fstorename"));
            row.put("fmoney", course.get("fmoney"));
            row.put("ftype", course.get("ftype"));
            // The registration deadline is simply the start time with ".0" appended; no separate
            // deadline is kept.
            row.put("fregdeadline", course.get("fstarttime") + ".0");
            // 1 not begun, 2 running, 3 over
            row.put("fstage", "2".equals(course.get("fstatus")) ? "3" : "1".equals(course.get("fstatus")) ? "2" : "1");
            row.put("fcoursetotal", course.get("fcusttotal"));
            Map<String, Object> reply = Store.ok(List.of(row));
            Map<String, Object> teacher = store.find("users", "fid", course.get("fteacherid"));
            ((Map<String, Object>) reply.get("map")).put("list1", teacher == null ? List.of() : List.of(Map.of("fname", teacher.get("fname"))));
            return reply;
        });
        server.on(GConstants.PRODUCERCOURSECATALOG, p -> {
            List<Map<String, Object>> lessons = new ArrayList<>();
            for (Map<String, Object> lesson : store.where("classes", l -> l.get("fcourseid").equals(p.get("fcourseid")))) {
                lessons.add(stamped(lesson));
            }
            return Store.ok(lessons.isEmpty() ? List.of() : List.of(Map.of("contactlist", lessons)));
        });
        // The teacher's sales of one month, optionally only the pending (0) or settled (1) ones.
        server.on(GConstants.PRODUCERCOURSETRADE, p -> {
            String month = p.get("fyear") + "-" + (p.get("fmonth").length() == 1 ? "0" : "") + p.get("fmonth");
            List<Map<String, Object>> trades = trades(store, p.get("fteacherid"), month, p.get("faccountstatus"));
            double total = 0;
            for (Map<String, Object> trade : trades) {
                total += Double.parseDouble(String.valueOf(trade.get("fmoney")));
            }
            Map<String, Object> reply = Store.ok(page(trades, p.get("pageindex"), p.get("pagesize"), LinkedHashMap::new));
            ((Map<String, Object>) reply.get("map")).put("totalfund", total);
            ((Map<String, Object>) reply.get("map")).put("totalsize", trades.size());
            return reply;
        });
    }

    /** A teacher's sales of one month ("yyyy-MM"), only those of the given settlement status if one is given. */
    static List<Map<String, Object>> trades(Store store, Object teacherId, String month, String status) {
        return store.where("trades", t -> String.valueOf(t.get("fteacherid")).equals(String.valueOf(teacherId))
                && String.valueOf(t.get("fdatetime")).startsWith(month)
                && (empty(status) || status.equals(t.get("faccountstatus"))));
    }

    interface Shape {
        Map<String, Object> of(Map<String, Object> row);
    }

    static boolean empty(Object value) {
        return value == null || String.valueOf(value).isEmpty() || "null".equals(value);
    }

    /** The teacher's courses of this ftype whose name holds the filter, newest first. */
    static List<Map<String, Object>> mine(Store store, String ftype, String userId, String name) {
        List<Map<String, Object>> rows = store.where("courses", c -> ftype.equals(c.get("ftype")) && String.valueOf(c.get("fteacherid")).equals(userId)
                && (empty(name) || String.valueOf(c.get("fname")).contains(name)));
        rows.sort((a, b) -> Integer.parseInt(String.valueOf(b.get("fid"))) - Integer.parseInt(String.valueOf(a.get("fid"))));
        return rows;
    }

    /** One page (1-based) of the rows, each in the shape the app reads. */
    static List<Map<String, Object>> page(List<Map<String, Object>> rows, String index, String size, Shape shape) {
        int n = empty(size) ? GConstants.NUMBER : Integer.parseInt(size);
        int from = (empty(index) ? 0 : Integer.parseInt(index) - 1) * n;
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = from; i < Math.min(rows.size(), from + n); i++) {
            out.add(shape.of(rows.get(i)));
        }
        return out;
    }

    /** The teacher's own course of this ftype, or null. */
    static Map<String, Object> owned(Store store, String ftype, String id, String userId) {
        Map<String, Object> course = store.find("courses", "fid", id);
        return course != null && ftype.equals(course.get("ftype")) && String.valueOf(course.get("fteacherid")).equals(userId) ? course : null;
    }

    static Map<String, Object> delete(Store store, String ftype, String id, String userId) {
        Map<String, Object> course = owned(store, ftype, id, userId);
        if (course == null) {
            return Store.fail("课程不存在");
        }
        store.table("courses").remove(course);
        store.table("classes").removeIf(l -> l.get("fcourseid").equals(id));
        return Store.ok(new ArrayList<>());
    }

    /** A copy with the server's timestamp shape ("yyyy-MM-dd HH:mm:ss.0") and the share link. */
    static Map<String, Object> stamped(Map<String, Object> row) {
        Map<String, Object> out = new LinkedHashMap<>(row);
        out.put("fstarttime", row.get("fstarttime") + ".0");
        // Every row gets the same share page link, with nothing after the "?" to tell which course
        // it shares.
        out.put("fshareurl", CourseRoutes.base + "files/share.html?");
        return out;
    }

    /** An interactive class as its teacher sees it: the meeting number, host and lessons held. */
    static Map<String, Object> interaction(Store store, Map<String, Object> course) {
        Map<String, Object> out = stamped(course);
        out.put("fcompleted", String.valueOf(store.where("classes", l -> l.get("fcourseid").equals(course.get("fid")) && "2".equals(l.get("fstatus"))).size()));
        out.put("fchatroomid", course.get("fmeetingno"));
        out.put("fcheckpwd", course.get("fpassword"));
        out.put("fintcourseconid", course.get("fclassid"));
        return out;
    }

    /** A row of the educational arrangement; lives carry the plan's status (2 living, 3 over, 4 to start). */
    static Map<String, Object> teacherClass(Store store, Map<String, Object> course) {
        Map<String, Object> out = stamped(course);
        boolean live = "2".equals(course.get("ftype"));
        Map<String, Object> lesson = store.find("classes", "fid", course.get("fclassid"));
        out.put("fclogname", lesson == null ? "" : lesson.get("fname"));
        out.put("fcustcount", course.get("fcusttotal"));
        out.put("fdesc", course.get("fcourseintr"));
        out.put("fphotopath", course.get("fstorename"));
        out.put("fproducerid", course.get("forgid"));
        out.put("fplanid", course.get("fclassid"));
        out.put("flivetype", course.get("fpushtype"));
        out.put("fpushaddress", live ? course.get("fpushurl") : course.get("fmeetingno"));
        Map<String, Object> host = store.find("users", "fid", course.get("fteacherid"));
        out.put("fpushpwd", live || host == null ? "" : host.get("fzoomhostid"));
        if (live) {
            out.put("fstatus", "1".equals(course.get("fstatus")) ? "2" : "2".equals(course.get("fstatus")) ? "3" : "4");
        }
        return out;
    }

    /** Adds or (with fliveid) changes the teacher's live; a live needs a title. */
    static Map<String, Object> saveLive(Store store, Map<String, String> p) {
        Map<String, Object> user = store.find("users", "fid", p.get("fuserid"));
        if (user == null || !"true".equals(user.get("fisteacher"))) {
            return Store.fail("只有讲师才能开直播");
        }
        if (empty(p.get("flivename"))) {
            return Store.fail("请输入直播标题");
        }
        if (time(p.get("flivestart")).length() != 19) {
            return Store.fail("请选择开始时间");
        }
        Map<String, Object> live = empty(p.get("fliveid")) ? newCourse(store, "2", user, 1) : owned(store, "2", p.get("fliveid"), p.get("fuserid"));
        if (live == null) {
            return Store.fail("直播不存在");
        }
        live.put("fname", p.get("flivename"));
        live.put("fstarttime", time(p.get("flivestart")));
        live.put("fcourseintr", p.get("fliveintr"));
        live.put("fpushtype", p.get("ftype"));
        live.put("fscreemflag", p.get("fscreemflag"));
        live.put("fpassword", p.get("fpassword"));
        if (live.get("fpushurl") == null) {
            // The push address is a loopback RTMP address keyed by the live's fid, and the chat
            // room is "room" plus the fid; nothing on this server receives the stream.
            live.put("fpushurl", "rtmp://127.0.0.1/live/" + live.get("fid"));
            live.put("fchatroomid", "room" + live.get("fid"));
        }
        return saveCommon(store, live, p);
    }

    /** Adds or (with fintcourseid) changes the teacher's interactive class; it needs a name. */
    static Map<String, Object> saveInteraction(Store store, Map<String, String> p) {
        Map<String, Object> user = store.find("users", "fid", p.get("fuserid"));
        if (user == null || !"true".equals(user.get("fisteacher"))) {
            return Store.fail("只有讲师才能开互动课");
        }
        if (empty(p.get("fintcoursename"))) {
            return Store.fail("请输入课程名称");
        }
        if (time(p.get("fintcoursestart")).length() != 19) {
            return Store.fail("请选择开始时间");
        }
        int lessons = empty(p.get("flessionnum")) ? 1 : Integer.parseInt(p.get("flessionnum"));
        Map<String, Object> course = empty(p.get("fintcourseid")) ? newCourse(store, "3", user, lessons) : owned(store, "3", p.get("fintcourseid"), p.get("fuserid"));
        if (course == null) {
            return Store.fail("互动课不存在");
        }
        course.put("fname", p.get("fintcoursename"));
        course.put("fstarttime", time(p.get("fintcoursestart")));
        course.put("fcourseintr", p.get("fintcourseintr"));
        course.put("flearningobj", p.get("fintcourseobj"));
        course.put("flessionnum", String.valueOf(lessons));
        if (!empty(p.get("fpassword"))) {
            course.put("fpassword", p.get("fpassword"));
        }
        if (course.get("fmeetingno") == null) {
            // The meeting number is "88" plus the course fid, made here rather than booked with a
            // meeting service; fhostid copies the teacher's fzoomhostid, which is null when the
            // user has none.
            course.put("fmeetingno", "88" + course.get("fid"));
            course.put("fhostid", user.get("fzoomhostid"));
        }
        return saveCommon(store, course, p);
    }

    /** A posted time without the timestamp's ".0" the app may send back. */
    static String time(String posted) {
        return empty(posted) ? "" : posted.length() > 19 ? posted.substring(0, 19) : posted;
    }

    static Map<String, Object> newCourse(Store store, String ftype, Map<String, Object> teacher, int lessons) {
        Map<String, Object> course = new LinkedHashMap<>();
        course.put("ftype", ftype);
        course.put("fteacherid", teacher.get("fid"));
        course.put("forgid", teacher.get("forgid"));
        course.put("fstatus", "0");
        course.put("fcusttotal", "0");
        course.put("fstorename", "");
        store.insert("courses", course);
        for (int i = 1; i <= lessons; i++) {
            Map<String, Object> lesson = new LinkedHashMap<>();
            lesson.put("fcourseid", course.get("fid"));
            // Lessons get generated names such as "Lesson 1" and "Lesson 2"; none are taken from
            // the posted form.
            lesson.put("fname", "Lesson " + i);
            lesson.put("fstatus", "2".equals(ftype) ? "4" : "0");
            store.insert("classes", lesson);
            if (i == 1) {
                course.put("fclassid", lesson.get("fid"));
            }
        }
        return course;
    }

    /** The fields lives and interactive classes share: price, visibility, cover; then replies. */
    static Map<String, Object> saveCommon(Store store, Map<String, Object> course, Map<String, String> p) {
        String money = empty(p.get("fmoney")) ? "0" : p.get("fmoney");
        course.put("fmoney", money);
        course.put("foldmoney", money);
        course.put("fcharge", Double.parseDouble(money) > 0 ? "1" : "0");
        course.put("fispub", "0".equals(p.get("fispub")) ? "false" : "true");
        Map<String, Object> picture = empty(p.get("fmainpic")) ? null : store.find("pictures", "uuid", p.get("fmainpic"));
        if (picture != null) {
            course.put("fmainpic", picture.get("uuid"));
            course.put("fstorename", picture.get("furl"));
        }
        for (Map<String, Object> lesson : store.where("classes", l -> l.get("fcourseid").equals(course.get("fid")))) {
            lesson.put("fstarttime", course.get("fstarttime"));
        }
        return Store.ok(new ArrayList<>());
    }
}

// Part of the replacement server (see Server): interactive classes, sign-ups, orders and payment,
// career-plan (TEFL) sign-ups, my learning, collections, messages and follows.
// Tables: signups (fstatus "1" signed up, "0" cancelled), orders (fstatus "1" unpaid, "2" paid,
// "0" cancelled), payments, assessments, collections, careerplans, messages, notices, follows.
package backend;

import static backend.Store.now;
import static backend.Store.str;
import static backend.HomeRoutes.money;

import com.prilatia.qianke.utils.GConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Serves the app's learning, order and account paths from Store tables, registering one handler
 * per GConstants path on the Server. Orders go through several calls in turn: ORDERCREATE makes or
 * reuses an unpaid order (fstatus "1"), ORDERNEWPAYDETAILS adds a payments row with a fresh
 * fpayuuid, and the WeChat and Alipay handlers then find that row by tradeno equal to fpayuuid,
 * checking that flimitpay names their channel. joined() counts a user as in a course when a
 * standing sign-up names it, or names a package whose stages list it, or when a paid order
 * (fstatus "2") exists; list and detail handlers use it to set fissignup. Cancelling a sign-up
 * marks it "0" and lowers the course's fcusttotal by one, and only a cancelled sign-up can then be
 * deleted.
 */
public class LearnRoutes {
    static void register(Server server, Store store) {
        // Interactive classes, paged, with the asking user's sign-up.
        server.on(GConstants.INTCOURSELIST, p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : page(store.where("courses", r -> "3".equals(r.get("ftype"))), p)) {
                Map<String, Object> row = new LinkedHashMap<>(c);
                row.put("fchatroomid", c.get("fmeetingno"));
                row.put("finputpwd", str(c.get("fpassword")));
                row.put("fcheckpwd", str(c.get("fcheckpwd")));
                row.put("fisauto", "false");
                row.put("fissignup", joined(store, p.get("fuserid"), c) ? "1" : "0");
                rows.add(row);
            }
            return Store.ok(rows);
        });
        // An interactive class: list = its meeting, list1 = the course with the user's state.
        server.on(GConstants.INTCOURSEDETAIL, p -> {
            Map<String, Object> c = store.find("courses", "fid", p.get("fintcourseid"));
            if (c == null || !"3".equals(c.get("ftype"))) {
                return Store.fail("互动课不存在");
            }
            Map<String, Object> meeting = new LinkedHashMap<>();
            meeting.put("fid", c.get("fid"));
            meeting.put("fchatroomid", c.get("fmeetingno"));
            meeting.put("finputpwd", str(c.get("fpassword")));
            meeting.put("fintcoursename", c.get("fname"));
            meeting.put("fstarttime", c.get("fstarttime"));
            meeting.put("fstatus", c.get("fstatus"));
            meeting.put("hostid", c.get("fhostid"));
            Map<String, Object> course = new LinkedHashMap<>(c);
            course.put("fcheckpwd", str(c.get("fcheckpwd")));
            course.put("fsharetitle", c.get("fname"));
            course.put("fshareurl", str(c.get("fshareurl")));
            course.put("fissignup", joined(store, p.get("fuserid"), c) ? "1" : "0");
            course.put("fiscollction", collection(store, p.get("fuserid"), c.get("fid")) != null ? "1" : "0");
            Map<String, Object> reply = Store.ok(List.of(meeting));
            map(reply).put("list1", List.of(course));
            return reply;
        });
        // Evaluations of a course, newest first, paged.
        server.on(GConstants.INTCOURSEASSESSLIST, p -> {
            List<Map<String, Object>> rows = store.where("assessments", r -> r.get("fcourseid").equals(p.get("fcourseid")));
            List<Map<String, Object>> newest = new ArrayList<>(rows);
            java.util.Collections.reverse(newest);
            return Store.ok(page(newest, p));
        });
        // Adds an evaluation by a user: content and 1-5 stars.
        server.on(GConstants.INTCOURSEASSESSADD, p -> {
            Map<String, Object> user = store.find("users", "fid", p.get("userid"));
            if (user == null) {
                return Store.fail("请先登录");
            }
            if (store.find("courses", "fid", p.get("courseid")) == null) {
                return Store.fail("课程不存在");
            }
            if (str(p.get("content")).isEmpty()) {
                return Store.fail("请输入评价内容");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("fcourseid", p.get("courseid"));
            row.put("fuserid", p.get("userid"));
            row.put("username", user.get("nickname"));
            row.put("fstorename", user.get("fphoto"));
            row.put("fname", p.get("content"));
            row.put("fpointid", p.get("point"));
            row.put("fcreatetime", now());
            return Store.ok(List.of(store.insert("assessments", row)));
        });
        // Creates (or gives back the open) unpaid order of a user for a paid course.
        server.on(GConstants.ORDERCREATE, p -> {
            Map<String, Object> c = product(store, p.get("ordertype"), p.get("productid"));
            if (store.find("users", "fid", p.get("userid")) == null || c == null) {
                return Store.fail("用户或课程不存在");
            }
            if (money(c) <= 0) {
                return Store.fail("该课程免费");
            }
            if (paidOrder(store, p.get("userid"), c.get("fid")) != null) {
                return Store.fail("已购买");
            }
            List<Map<String, Object>> open = store.where("orders", o -> o.get("fuserid").equals(p.get("userid"))
                    && o.get("fproductid").equals(c.get("fid")) && "1".equals(o.get("fstatus")));
            Map<String, Object> order = open.isEmpty() ? null : open.get(0);
            if (order == null) {
                order = new LinkedHashMap<>();
                order.put("fuserid", p.get("userid"));
                order.put("fproductid", c.get("fid"));
                order.put("fordertype", p.get("ordertype"));
                order.put("fordercode", "QK" + System.currentTimeMillis() + store.table("orders").size());
                order.put("fordermoney", c.get("fmoney"));
                order.put("fdesc", c.get("fname"));
                order.put("fstatus", "1");
                order.put("fsubtype", "1");
                order.put("fdatetime", now());
                store.insert("orders", order);
            }
            Map<String, Object> reply = Store.ok(new ArrayList<>());
            map(reply).put("orderid", order.get("fid"));
            map(reply).put("tradeno", order.get("fordercode"));
            return reply;
        });
        // An order: list = what it costs, list1 = the courses in it.
        server.on(GConstants.ORDERDETAIL, p -> {
            Map<String, Object> o = store.find("orders", "fid", p.get("orderid"));
            if (o == null) {
                return Store.fail("订单不存在");
            }
            Map<String, Object> head = new LinkedHashMap<>();
            head.put("fdesc", o.get("fdesc"));
            head.put("fmoney", o.get("fordermoney"));
            Map<String, Object> reply = Store.ok(List.of(head));
            map(reply).put("list1", details(store, o));
            return reply;
        });
        // Starts a payment of an unpaid order (limitpay 1 Alipay, 2 WeChat): its trade number.
        server.on(GConstants.ORDERNEWPAYDETAILS, p -> {
            Map<String, Object> o = store.find("orders", "fid", p.get("orderid"));
            if (o == null) {
                return Store.fail("订单不存在");
            }
            if (!"1".equals(o.get("fstatus"))) {
                return Store.fail("该订单无法支付");
            }
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("forderid", o.get("fid"));
            pay.put("flimitpay", p.get("limitpay"));
            pay.put("fpayuuid", UUID.randomUUID().toString().replace("-", ""));
            pay.put("fmoney", o.get("fordermoney"));
            pay.put("fstatus", "0");
            store.insert("payments", pay);
            Map<String, Object> reply = Store.ok(new ArrayList<>());
            map(reply).put("fpayuuid", pay.get("fpayuuid"));
            map(reply).put("paydetailid", pay.get("fid"));
            return reply;
        });
        // The fields WeChat's PayReq takes for a started payment.
        server.on(GConstants.WXAPPGETORDERINFO, p -> {
            Map<String, Object> pay = store.find("payments", "fpayuuid", p.get("tradeno"));
            if (pay == null || !"2".equals(pay.get("flimitpay"))) {
                return Store.fail("微信支付不存在");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("appid", "wx-qianke");
            info.put("partnerid", "1900000001");
            info.put("prepayid", "wx" + pay.get("fpayuuid"));
            pay.put("fprepayid", info.get("prepayid"));
            info.put("package", "Sign=WXPay");
            info.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            info.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // In this stub the appid and partnerid are fixed values, and the sign is only the hex
            // of Java's String.hashCode over the fpayuuid and the money the app sent. WeChat Pay
            // instead expects the merchant's own ids, with a sign computed as an MD5 or
            // HMAC-SHA256 digest of the sorted request fields and the merchant API key.
            info.put("sign", Integer.toHexString((pay.get("fpayuuid") + "" + p.get("money")).hashCode()));
            Map<String, Object> reply = Store.ok(new ArrayList<>());
            map(reply).put("orderInfo", info);
            return reply;
        });
        // The order string Alipay's payV2 takes for a started payment.
        server.on(GConstants.ALIAPPGETORDERINFO, p -> {
            Map<String, Object> pay = store.find("payments", "fpayuuid", p.get("tradeno"));
            if (pay == null || !"1".equals(pay.get("flimitpay"))) {
                return Store.fail("支付宝支付不存在");
            }
            String biz = "{\"out_trade_no\":\"" + pay.get("fpayuuid") + "\",\"total_amount\":\"" + pay.get("fmoney")
                    + "\",\"subject\":\"" + str(p.get("subject")) + "\"}";
            pay.put("fbizcontent", biz);
            Map<String, Object> reply = Store.ok(new ArrayList<>());
            // In this stub the order string carries only a fixed app_id, the method, an unencoded
            // biz_content and a sign that is the hex of biz's String.hashCode. Alipay's app
            // payment string also carries charset, sign_type, timestamp and version, all
            // URL-encoded, and is signed with the merchant's RSA2 private key.
            map(reply).put("orderInfo", "app_id=2021000000000001&method=alipay.trade.app.pay&biz_content=" + biz
                    + "&sign=" + Integer.toHexString(biz.hashCode()));
            return reply;
        });
        // A career-plan (TEFL) sign-up form; the given name is needed.
        server.on(GConstants.USERCAREERPLANSIGNUP, p -> {
            if (store.find("users", "fid", p.get("userid")) == null) {
                return Store.fail("请先登录");
            }
            if (str(p.get("givennames")).trim().isEmpty()) {
                return Store.fail("请输入姓名");
            }
            Map<String, Object> row = new LinkedHashMap<>(p);
            row.remove("token");
            row.put("fcreatetime", now());
            store.insert("careerplans", row);
            return Store.ok(new ArrayList<>());
        });
        // The sign-up forms' pickers: list majors, list1 degrees, list2 English levels.
        server.on(GConstants.BUSDICTIONARY, p -> {
            Map<String, Object> reply = Store.ok(store.where("dictionary", r -> "major".equals(r.get("fgroup"))));
            map(reply).put("list1", store.where("dictionary", r -> "degree".equals(r.get("fgroup"))));
            map(reply).put("list2", store.where("dictionary", r -> "english".equals(r.get("fgroup"))));
            return reply;
        });
        // The courses a user signed up for or bought, with each interactive class's meeting.
        server.on(GConstants.MYSTUDYCOURSE, p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : store.table("courses")) {
                if (joined(store, p.get("fcustid"), c)) {
                    Map<String, Object> row = new LinkedHashMap<>(c);
                    row.put("fpercent", "0");
                    row.put("froomcode", str(c.get("fmeetingno")));
                    row.put("froompwd", str(c.get("fpassword")));
                    row.put("ffirstpwd", str(c.get("fcheckpwd")));
                    rows.add(row);
                }
            }
            return Store.ok(page(rows, p));
        });
        // A user's TEFL (career-plan) sign-ups, each shown as the TEFL programme, paged.
        server.on(GConstants.MYSTUDYTEFL, p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            Map<String, Object> tefl = store.find("teflcourses", "fid", "8DC73B94-AD09-438E-B42E-14EF2C2643D2");
            for (Map<String, Object> s : store.where("careerplans", r -> r.get("userid").equals(p.get("userid")))) {
                Map<String, Object> row = new LinkedHashMap<>(tefl == null ? Map.of() : tefl);
                row.put("fsignupid", s.get("fid"));
                row.put("fpercent", "0");
                rows.add(row);
            }
            return Store.ok(page(rows, p));
        });
        // A user's collected courses, newest first, paged.
        server.on(GConstants.MYCOLLECTIONLIST, p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> col : store.where("collections", r -> r.get("fuserid").equals(p.get("userid")))) {
                Map<String, Object> c = store.find("courses", "fid", col.get("fcourseid"));
                if (c != null) {
                    rows.add(0, c);
                }
            }
            return Store.ok(page(rows, p));
        });
        // A user's sign-ups, the cancelled ones too.
        server.on(GConstants.MYSIGNUPLIST, p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> s : store.where("signups", r -> r.get("fuserid").equals(p.get("userid")))) {
                Map<String, Object> c = store.find("courses", "fid", s.get("fcourseid"));
                if (c != null) {
                    Map<String, Object> row = new LinkedHashMap<>(c);
                    Map<String, Object> teacher = store.find("users", "fid", c.get("fteacherid"));
                    row.put("fsignupid", s.get("fid"));
                    row.put("fstatus", s.get("fstatus"));
                    row.put("ftype", s.get("ftype"));
                    row.put("fproducername", teacher == null ? "" : teacher.get("fname"));
                    rows.add(row);
                }
            }
            return Store.ok(rows);
        });
        // Cancels a sign-up; the row stays, marked "0".
        server.on(GConstants.MYSIGNUPCANCLE, p -> {
            Map<String, Object> s = store.find("signups", "fid", p.get("signupid"));
            if (s == null || !"1".equals(s.get("fstatus"))) {
                return Store.fail("报名不存在");
            }
            s.put("fstatus", "0");
            count(store, s.get("fcourseid"), -1);
            return Store.ok(new ArrayList<>());
        });
        // Deletes a cancelled sign-up.
        server.on(GConstants.MYSIGNUPDELETE, p -> {
            Map<String, Object> s = store.find("signups", "fid", p.get("signupid"));
            if (s == null || !"0".equals(s.get("fstatus"))) {
                return Store.fail("请先取消报名");
            }
            store.table("signups").remove(s);
            return Store.ok(new ArrayList<>());
        });
        // A user's orders, newest first, each with its courses.
        server.on(GConstants.MYORDERLIST, p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : store.where("orders", r -> r.get("fuserid").equals(p.get("userid")))) {
                Map<String, Object> row = new LinkedHashMap<>(o);
                row.put("forderid", o.get("fid"));
                row.put("custorderdetaillist", details(store, o));
                rows.add(0, row);
            }
            return Store.ok(rows);
        });
        // Cancels an unpaid order.
        server.on(GConstants.MYORDERCANCLE, p -> {
            Map<String, Object> o = store.find("orders", "fid", p.get("orderid"));
            if (o == null || !"1".equals(o.get("fstatus"))) {
                return Store.fail("只能取消未支付的订单");
            }
            o.put("fstatus", "0");
            return Store.ok(new ArrayList<>());
        });
        // A user's messages and everyone's notices, newest first, paged.
        server.on(GConstants.MYMESSAGELIST, p -> Store.ok(page(newest(store.where("messages", r -> r.get("fuserid").equals(p.get("userid")))), p)));
        server.on(GConstants.MYNOTICELIST, p -> Store.ok(page(newest(store.table("notices")), p)));
        // The teachers and institutions a user follows; fvirtualorg is the followed id.
        server.on(GConstants.CUSTORGLIST, p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> f : store.where("follows", r -> r.get("fcustid").equals(p.get("fcustid")))) {
                Map<String, Object> teacher = SearchRoutes.teacher(store, str(f.get("forgid")));
                Map<String, Object> t = teacher != null ? teacher : store.find("orgs", "fid", f.get("forgid"));
                if (t != null) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("fname", t.get("fname"));
                    row.put("fpic", teacher != null ? t.get("fphoto") : t.get("fphotopath"));
                    row.put("fteacherintroduce", SearchRoutes.introduce(t));
                    row.put("fvirtualorg", t.get("fid"));
                    rows.add(row);
                }
            }
            return Store.ok(rows);
        });
        // A teacher's (by the teacher's id) or else an institution's courses of one type (1 video,
        // 2 live, 3 interactive), paged, in list1.
        server.on(GConstants.TEACHERPUBCOURSEPAGE, p -> {
            String field = SearchRoutes.teacher(store, p.get("fteacherid")) != null ? "fteacherid" : "forgid";
            List<Map<String, Object>> rows = SearchRoutes.rows(page(store.where("courses", c -> String.valueOf(c.get(field)).equals(p.get("fteacherid"))
                    && String.valueOf(c.get("ftype")).equals(p.get("ftype"))), p));
            Map<String, Object> reply = Store.ok(new ArrayList<>());
            map(reply).put("list1", rows);
            return reply;
        });
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Map<String, Object> reply) {
        return (Map<String, Object>) reply.get("map");
    }

    /** The rows of page pageindex (from 1) of pagesize; all when the app sends no page. */
    static List<Map<String, Object>> page(List<Map<String, Object>> rows, Map<String, String> p) {
        if (p.get("pagesize") == null || p.get("pageindex") == null) {
            return rows;
        }
        int size = Integer.parseInt(p.get("pagesize"));
        int from = Math.max(0, (Integer.parseInt(p.get("pageindex")) - 1) * size);
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        List<Map<String, Object>> copy = new ArrayList<>(rows);
        java.util.Collections.reverse(copy);
        return copy;
    }

    /** The user's standing (not cancelled) sign-up for the course, or for a package whose stages list it, or null. */
    static Map<String, Object> signup(Store store, Object userid, Object courseid) {
        List<Map<String, Object>> rows = store.where("signups", s -> s.get("fuserid").equals(str(userid))
                && (s.get("fcourseid").equals(str(courseid)) || inPackage(store, s.get("fcourseid"), courseid))
                && "1".equals(s.get("fstatus")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Whether a stage of the package (project) lists the course. */
    static boolean inPackage(Store store, Object projectid, Object courseid) {
        return !store.where("stages", st -> st.get("fprojectid").equals(projectid)
                && List.of(str(st.get("fcourseids")).split(" *, *")).contains(str(courseid))).isEmpty();
    }

    /** Moves a course's sign-up count (fcusttotal) by the given number; a package has none. */
    static void count(Store store, Object courseid, int by) {
        Map<String, Object> c = store.find("courses", "fid", courseid);
        if (c != null) {
            c.put("fcusttotal", String.valueOf(HomeRoutes.number(str(c.get("fcusttotal"))) + by));
        }
    }

    static Map<String, Object> paidOrder(Store store, Object userid, Object courseid) {
        List<Map<String, Object>> rows = store.where("orders", o -> o.get("fuserid").equals(str(userid))
                && o.get("fproductid").equals(str(courseid)) && "2".equals(o.get("fstatus")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Signed up, or bought it. */
    static boolean joined(Store store, Object userid, Map<String, Object> course) {
        return signup(store, userid, course.get("fid")) != null || paidOrder(store, userid, course.get("fid")) != null;
    }

    static Map<String, Object> collection(Store store, Object userid, Object courseid) {
        List<Map<String, Object>> rows = store.where("collections", r -> r.get("fuserid").equals(str(userid))
                && r.get("fcourseid").equals(str(courseid)));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** What an order buys: a course, or for ordertype 2 also the TEFL package or a project (at its fcurprice, with its sign-ups). */
    static Map<String, Object> product(Store store, Object ordertype, Object id) {
        Map<String, Object> c = "2".equals(ordertype) ? store.find("teflcourses", "fid", id) : null;
        Map<String, Object> project = "2".equals(ordertype) ? store.find("projects", "fid", id) : null;
        if (c == null && (c = store.find("courses", "fid", id)) == null && project != null) {
            c = new LinkedHashMap<>(project);
            c.put("fmoney", project.get("fcurprice"));
        }
        if (c != null && !c.containsKey("fcusttotal")) {
            c = new LinkedHashMap<>(c);
            c.put("fcusttotal", String.valueOf(store.where("signups", r -> str(id).equals(r.get("fcourseid")) && "1".equals(r.get("fstatus"))).size()));
        }
        return c;
    }

    /** The course lines of an order. */
    static List<Map<String, Object>> details(Store store, Map<String, Object> order) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> c = product(store, order.get("fordertype"), order.get("fproductid"));
        if (c != null) {
            Map<String, Object> row = new LinkedHashMap<>(c);
            row.put("forderid", order.get("fid"));
            row.put("fdesc", c.getOrDefault("fcourseintr", c.get("fdesc")));
            row.put("couretype", c.get("ftype"));
            rows.add(row);
        }
        return rows;
    }
}

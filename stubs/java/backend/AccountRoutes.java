// Part of the replacement server (see Server): accounts (log in, third-party log in, sign-up by
// phone or e-mail, passwords, phone number, nickname), the mine pages, about, feedback, the
// security center (identity, bank cards) and file uploads. SMS and e-mail codes are never sent:
// each is written to the log and kept in table "codes" (fto, fcode), where a test can read it.
package backend;

import com.prilatia.qianke.utils.GConstants;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AccountRoutes {
    /** Where uploaded files are kept; the server serves them under /files/up/. */
    private static File uploads;
    private static final Random RANDOM = new Random();

    static void register(Server server, Store store) {
        // Log in by phone, user name or e-mail with the password.
        server.on(GConstants.LOGIN, p -> {
            Map<String, Object> user = byLogin(store, p.get("username"));
            if (user == null || !String.valueOf(user.get("passwd")).equals(p.get("passwd"))) {
                return Store.fail("用户名或密码错误");
            }
            return Store.ok(List.of(shown(user)));
        });
        // Third-party log in: the user with this platform's openid, created on the first log in.
        server.on(GConstants.AUTHTHIRDUSERREG, p -> {
            String openid = p.get("openid");
            if (empty(openid)) {
                return Store.fail("授权失败");
            }
            List<Map<String, Object>> found = store.where("users", u -> openid.equals(u.get("fthirdid")) && String.valueOf(p.get("type")).equals(u.get("fthirdtype")));
            Map<String, Object> user = found.isEmpty() ? null : found.get(0);
            if (user == null) {
                user = newUser(store);
                user.put("fthirdid", openid);
                user.put("fthirdtype", p.get("type"));
                user.put("fname", p.get("nickname"));
                user.put("nickname", p.get("nickname"));
                user.put("fthirdphoto", p.get("userphoto"));
                user.put("fusername", "");
                user.put("fmobile", "");
            }
            return Store.ok(List.of(shown(user)));
        });
        // SMS codes: type 1 sign-up (number must be new), 2 retrieve (number must exist), 3 bind.
        server.on(GConstants.PHONECODE, p -> {
            String mobile = p.get("mobile");
            Map<String, Object> user = store.find("users", "fmobile", mobile);
            if ("2".equals(p.get("type")) ? user == null : user != null) {
                return Store.fail(user == null ? "该手机号未注册" : "该手机号已注册");
            }
            return sendCode(store, mobile);
        });
        server.on(GConstants.WORLDSENDSMS, p -> sendCode(store, p.get("fmobile")));
        server.on(GConstants.REGISTERED, p -> {
            String mobile = p.get("mobile");
            if (!useCode(store, mobile, p.get("code"))) {
                return Store.fail("验证码错误");
            }
            if (store.find("users", "fmobile", mobile) != null) {
                return Store.fail("该手机号已注册");
            }
            Map<String, Object> user = newUser(store);
            user.put("fmobile", mobile);
            user.put("fusername", mobile);
            user.put("passwd", p.get("passwd"));
            user.put("fname", mobile);
            user.put("nickname", mobile);
            return Store.ok(new ArrayList<>());
        });
        // E-mail codes: ftype 1 sign-up (address must be new), 2 retrieve (address must exist).
        server.on(GConstants.AUTHSENDEMAIL, p -> {
            String email = p.get("femail");
            Map<String, Object> user = store.find("users", "femail", email);
            if ("2".equals(p.get("ftype")) ? user == null : user != null) {
                return Store.fail(user == null ? "该邮箱未注册" : "该邮箱已注册");
            }
            return sendCode(store, email);
        });
        server.on(GConstants.AUTHUSEREMAILREGAPP, p -> {
            String email = p.get("femail");
            if (!useCode(store, email, p.get("fcode"))) {
                return Store.fail("验证码错误");
            }
            if (store.find("users", "femail", email) != null) {
                return Store.fail("该邮箱已注册");
            }
            Map<String, Object> user = newUser(store);
            user.put("femail", email);
            user.put("fusername", email);
            user.put("fmobile", "");
            user.put("passwd", p.get("fpasswd"));
            user.put("fname", email);
            user.put("nickname", email);
            return Store.ok(new ArrayList<>());
        });
        server.on(GConstants.GETPWD, p -> resetPassword(store, "fmobile", p.get("mobile"), p.get("code"), p.get("newpassword")));
        server.on(GConstants.USEREMAILRESETPWD, p -> resetPassword(store, "femail", p.get("femail"), p.get("fcode"), p.get("fpasswd")));
        server.on(GConstants.MYCHANGEPASSWORD, p -> {
            Map<String, Object> user = store.find("users", "fid", p.get("userid"));
            if (user == null || !String.valueOf(user.get("passwd")).equals(p.get("passwdold"))) {
                return Store.fail("原密码错误");
            }
            user.put("passwd", p.get("passwdnew"));
            return Store.ok(new ArrayList<>());
        });
        // Binds a new phone number with the code sent to it.
        server.on(GConstants.MYCHANGEMOBILE, p -> {
            Map<String, Object> user = store.find("users", "fid", p.get("userid"));
            String mobile = p.get("mobile");
            if (user == null) {
                return Store.fail("用户不存在");
            }
            if (!useCode(store, mobile, p.get("code"))) {
                return Store.fail("验证码错误");
            }
            Map<String, Object> other = store.find("users", "fmobile", mobile);
            if (other != null && other != user) {
                return Store.fail("该手机号已被绑定");
            }
            user.put("fmobile", mobile);
            return Store.ok(new ArrayList<>());
        });
        server.on(GConstants.MYUSERNAMEUPDATE, p -> {
            Map<String, Object> user = store.find("users", "fid", p.get("fuserid"));
            if (user == null || empty(p.get("fusername"))) {
                return Store.fail("修改失败");
            }
            user.put("fname", p.get("fusername"));
            user.put("nickname", p.get("fusername"));
            return Store.ok(new ArrayList<>());
        });
        // The mine tab: the user's profile, role and counters.
        server.on(GConstants.FIRSTMY, p -> {
            Map<String, Object> user = store.find("users", "fid", p.get("userid"));
            if (user == null) {
                return Store.fail("用户不存在");
            }
            Map<String, Object> row = counted(store, user);
            row.put("fisteacher", "true".equals(user.get("fisteacher")));
            return Store.ok(List.of(row));
        });
        server.on(GConstants.MYTEACHERMAIN, p -> {
            Map<String, Object> user = store.find("users", "fid", p.get("fteacherid"));
            if (user == null) {
                return Store.fail("讲师不存在");
            }
            if (!"true".equals(user.get("fisteacher"))) { // a user who is no teacher has no teacher page
                return Store.ok(new ArrayList<>());
            }
            Map<String, Object> row = counted(store, user);
            row.put("fteacherid", user.get("fid"));
            // The profit: the teacher's sales of this month.
            row.put("fprofit", TeacherLiveRoutes.trades(store, user.get("fid"), Store.now().substring(0, 7), null).stream()
                    .map(t -> new java.math.BigDecimal(String.valueOf(t.get("fmoney")))).reduce(java.math.BigDecimal.ZERO, java.math.BigDecimal::add).toPlainString());
            return Store.ok(List.of(row));
        });
        // About us in the asked language (flan), else the first one.
        server.on(GConstants.NEWABOUTUS, p -> {
            List<Map<String, Object>> rows = store.where("aboutus", r -> String.valueOf(p.get("flan")).equals(r.get("flan")));
            return Store.ok(rows.isEmpty() ? store.table("aboutus").subList(0, Math.min(1, store.table("aboutus").size())) : rows);
        });
        server.on(GConstants.MYOPINIONNEW, p -> {
            if (store.find("users", "fid", p.get("userid")) == null || empty(p.get("content"))) {
                return Store.fail("提交失败");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("fuserid", p.get("userid"));
            row.put("fcontent", p.get("content"));
            row.put("fpictureid", p.get("pictureiid"));
            store.insert("opinions", row);
            return Store.ok(new ArrayList<>());
        });
        // Identity authentication: a name and an 18-character ID number; a student's application
        // to teach is then under review (fappstatus "0").
        server.on(GConstants.USERAUTH, p -> {
            Map<String, Object> user = store.find("users", "fid", p.get("fcustid"));
            String no = p.get("fuserno");
            if (user == null || empty(p.get("fusername")) || no == null || !no.matches("\\d{17}[\\dXx]")) {
                return Store.fail("认证失败");
            }
            user.put("frealname", p.get("fusername"));
            user.put("fcardnum", no);
            if (!"true".equals(user.get("fisteacher"))) {
                user.put("fappstatus", "0");
            }
            return Store.ok(new ArrayList<>());
        });
        // The authenticated identity, or an empty list before authentication.
        server.on(GConstants.TEACHERIDCARD, p -> {
            Map<String, Object> user = store.find("users", "fid", p.get("fcustid"));
            List<Map<String, Object>> list = new ArrayList<>();
            if (user != null && !empty((String) user.get("fcardnum"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("frealname", user.get("frealname"));
                row.put("fcardnum", user.get("fcardnum"));
                row.put("fphotourl", user.get("fphoto"));
                list.add(row);
            }
            return Store.ok(list);
        });
        server.on(GConstants.TEACHERBANKLIST, p -> Store.ok(store.where("banks", b -> String.valueOf(p.get("fcustid")).equals(b.get("fcustid")))));
        server.on(GConstants.TEACHERBANKADD, p -> {
            Map<String, Object> user = store.find("users", "fid", p.get("fcustid"));
            if (user == null || empty((String) user.get("fcardnum"))) {
                return Store.fail("请先进行身份认证");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : Arrays.asList("fcustid", "fname", "fbankname", "fbankno", "fbranchbankname", "fmobile", "fprovince", "fcity")) {
                row.put(key, p.get(key));
            }
            store.insert("banks", row);
            return Store.ok(new ArrayList<>());
        });
        server.on(GConstants.TEACHERBANKDEL, p -> store.table("banks").removeIf(b -> String.valueOf(p.get("fbankid")).equals(b.get("fid")))
                ? Store.ok(new ArrayList<>()) : Store.fail("银行卡不存在"));
        // The uploaded file (Server has saved it, see upload) is at p's "file"; pictype 1 makes it
        // the user's avatar.
        server.on(GConstants.FILEUPLOAD, p -> {
            if (empty(p.get("file"))) {
                return Store.fail("上传失败");
            }
            String url = server.url() + "files/" + p.get("file");
            Map<String, Object> picture = new HashMap<>();
            picture.put("uuid", p.get("file"));
            picture.put("furl", url);
            picture.put("fuserid", p.get("fuserid"));
            store.insert("pictures", picture);
            if ("1".equals(p.get("pictype"))) {
                Map<String, Object> user = store.find("users", "fid", p.get("fuserid"));
                if (user == null) {
                    return Store.fail("用户不存在");
                }
                user.put("fphoto", url);
            }
            Map<String, Object> map = new HashMap<>();
            map.put("result", "1");
            map.put("msg", "success");
            map.put("picurl", url);
            map.put("uuid", p.get("file"));
            Map<String, Object> body = new HashMap<>();
            body.put("map", map);
            return body;
        });
    }

    /**
     * The fields of a multipart/form-data body; each file part is saved under the upload folder
     * and stands as "file" = its name under /files/.
     */
    static Map<String, String> multipart(String contentType, byte[] body) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(head, "name");
            String filename = attribute(head, "filename");
            if (filename == null) {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                String saved = "up/" + UUID.randomUUID() + extension(filename);
                File file = uploaded(saved);
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
                Server.LOG.info("uploaded " + filename + " as " + file);
                params.put("file", saved);
            }
        }
        return params;
    }

    /** An uploaded file by its name under /files/. */
    static synchronized File uploaded(String name) throws IOException {
        if (uploads == null) {
            uploads = Files.createTempDirectory("qianke-uploads").toFile();
            uploads.deleteOnExit();
        }
        return new File(uploads, name);
    }

    private static String attribute(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static String extension(String filename) {
        int dot = filename.lastIndexOf('.');
        return dot < 0 ? "" : filename.substring(dot).replaceAll("[^.A-Za-z0-9]", "");
    }

    private static Map<String, Object> byLogin(Store store, String login) {
        if (empty(login)) {
            return null;
        }
        List<Map<String, Object>> found = store.where("users", u -> login.equals(u.get("fmobile")) || login.equals(u.get("fusername")) || login.equals(u.get("femail")));
        return found.isEmpty() ? null : found.get(0);
    }

    private static Map<String, Object> newUser(Store store) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("fisteacher", "false");
        user.put("fphoto", "");
        user.put("fthirdphoto", "");
        user.put("femail", "");
        Map<String, Object> row = store.insert("users", user);
        row.put("accountid", "acc" + row.get("fid"));
        return row;
    }

    /** The user as the app reads it: everything but the password, with the mine tab's counters. */
    private static Map<String, Object> shown(Map<String, Object> user) {
        Map<String, Object> row = new LinkedHashMap<>(user);
        row.remove("passwd");
        row.putIfAbsent("fappstatus", "");
        row.putIfAbsent("fstart", "0");
        row.putIfAbsent("studynum", "0");
        row.putIfAbsent("forgnum", "0");
        row.putIfAbsent("collectnum", "0");
        row.putIfAbsent("sordernum", "0");
        return row;
    }

    /** The user as shown, with the counts of the mine pages: the courses my learning lists, what the user follows, collects and ordered. */
    private static Map<String, Object> counted(Store store, Map<String, Object> user) {
        Map<String, Object> row = shown(user);
        String id = String.valueOf(user.get("fid"));
        row.put("studynum", String.valueOf(store.where("courses", c -> LearnRoutes.joined(store, id, c)).size()));
        row.put("forgnum", String.valueOf(store.where("follows", r -> id.equals(r.get("fcustid"))).size()));
        row.put("collectnum", String.valueOf(store.where("collections", r -> id.equals(r.get("fuserid"))).size()));
        row.put("sordernum", String.valueOf(store.where("orders", r -> id.equals(r.get("fuserid"))).size()));
        return row;
    }

    /** Keeps a new six-digit code for the phone or e-mail address and logs it in place of sending. */
    private static Map<String, Object> sendCode(Store store, String to) {
        if (empty(to)) {
            return Store.fail("发送失败");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        store.table("codes").removeIf(c -> to.equals(c.get("fto")));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("fto", to);
        row.put("fcode", code);
        store.insert("codes", row);
        Server.LOG.info("code for " + to + ": " + code);
        return Store.ok(new ArrayList<>());
    }

    /** True when the code is the one sent to this address; a used code is gone. */
    private static boolean useCode(Store store, String to, String code) {
        Map<String, Object> row = store.find("codes", "fto", to);
        if (row == null || code == null || !code.trim().equals(row.get("fcode"))) {
            return false;
        }
        store.table("codes").remove(row);
        return true;
    }

    private static Map<String, Object> resetPassword(Store store, String field, String to, String code, String password) {
        Map<String, Object> user = store.find("users", field, to);
        if (user == null) {
            return Store.fail("用户不存在");
        }
        if (!useCode(store, to, code)) {
            return Store.fail("验证码错误");
        }
        if (password == null || password.length() < 6) {
            return Store.fail("密码至少六位");
        }
        user.put("passwd", password);
        return Store.ok(new ArrayList<>());
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}

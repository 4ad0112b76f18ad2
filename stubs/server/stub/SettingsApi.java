/*
 * Stub server: account settings (profile update, avatar upload, phone change with a code), system
 * notifications and their switch.
 */
package stub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SettingsApi {

    /** One system notification of a user. */
    static class Notice {
        String message;
        long sendTime = System.currentTimeMillis();
        int isOpen;

        Notice(String message) {
            this.message = message;
        }
    }

    private SettingsApi() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        Map<String, List<Notice>> notices = new HashMap<>();
        Map<String, String> noticeSwitch = new HashMap<>();
        Map<String, String> verifiedPhone = new HashMap<>();
        Store.User seed = st.byPhone("13800000000");
        notices.computeIfAbsent(seed.id, k -> new ArrayList<>()).add(new Notice("欢迎使用商城，祝您购物愉快"));

        s.route("/zbds/portal/system/student/update", c -> {
            Store.User u = c.user();
            if (u == null) return Reply.notLoggedIn();
            String phone = c.str("username");
            if (phone != null) {
                if (!phone.equals(verifiedPhone.get(u.id))) return Reply.fail("请先验证新手机号");
                if (st.byPhone(phone) != null) return Reply.fail("该手机号已注册");
                verifiedPhone.remove(u.id);
                u.phone = phone;
                if (!"0".equals(noticeSwitch.get(u.id))) {
                    notices.computeIfAbsent(u.id, k -> new ArrayList<>()).add(new Notice("您的手机号已更换为" + phone));
                }
            }
            String nickname = c.str("nickname");
            if (nickname != null) {
                if (nickname.trim().isEmpty()) return Reply.fail("请输入昵称");
                u.nickname = nickname;
            }
            if (c.str("picUrl") != null) u.picUrl = c.str("picUrl");
            if (c.str("sex") != null) u.sex = c.num("sex", u.sex) == 1 ? 1 : 0;
            return Reply.ok(null);
        });
        s.route("/fileService/file/upload/png", c -> {
            byte[] file = filePart(c);
            if (file == null || file.length == 0) return Reply.fail("没有文件");
            Map<String, Object> m = Reply.ok(null);
            m.put("url", s.keepFile(st.newId() + ".png", file));
            return m;
        });
        s.route("/zbds/portal/api/communication/smsverificode/identification", c -> {
            String phone = c.obj("student").has("username") ? c.obj("student").get("username").getAsString() : "";
            if (!phone.matches("1\\d{10}")) return Reply.fail("请输入正确的手机号码");
            if (st.byPhone(phone) != null) return Reply.fail("该手机号已注册");
            st.issueCode("change", phone);
            return Reply.ok(null);
        });
        s.route("/zbds/portal/system/verificationcode/verifyverificationcode", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            String phone = c.obj("student").has("username") ? c.obj("student").get("username").getAsString() : "";
            if (!st.useCode("change", phone, c.str("clientVC"))) return Reply.fail("验证码错误");
            verifiedPhone.put(c.user().id, phone);
            return Reply.ok(null);
        });
        s.route("/zbds/portal/api/system/sysnotification/findnotification", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            List<Notice> mine = notices.getOrDefault(c.user().id, new ArrayList<>());
            List<Object> rows = new ArrayList<>();
            for (int i = mine.size() - 1; i >= 0; i--) {
                Notice n = mine.get(i);
                rows.add(Reply.map("message", n.message, "sendTime", n.sendTime, "isOpen", n.isOpen));
            }
            Map<String, Object> page = Reply.page(rows, c, 10);
            for (Notice n : mine) n.isOpen = 1;
            return page;
        });
        s.route("/zbds/portal/api/system/notificationmemberseting/findnotificationseting", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            return Reply.ok(Reply.map("sysNotifStatus", noticeSwitch.getOrDefault(c.user().id, "1")));
        });
        s.route("/zbds/portal/api/system/notificationmemberseting/updatenotificationseting", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            String status = c.str("sysNotifStatus");
            if (!"0".equals(status) && !"1".equals(status)) return Reply.fail("参数错误");
            noticeSwitch.put(c.user().id, status);
            return Reply.ok(null);
        });
    }

    /** The bytes of the first file part of a multipart/form-data body. */
    static byte[] filePart(StubServer.Call c) {
        if (c.contentType == null || !c.contentType.contains("boundary=")) return null;
        String boundary = "--" + c.contentType.substring(c.contentType.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(c.raw, StandardCharsets.ISO_8859_1);
        int part = body.indexOf("filename=");
        if (part < 0) return null;
        int start = body.indexOf("\r\n\r\n", part) + 4;
        int end = body.indexOf("\r\n" + boundary, start);
        if (start < 4 || end < 0) return null;
        return body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }
}

/* Stub server: accounts (register, log in and out, password reset, profile, customer service). */
package stub;

import java.util.Map;

final class AccountApi {

    private AccountApi() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.route("/zbds/portal/api/communication/smsverificode/registuser", c -> {
            String phone = c.str("phone");
            if (phone == null || phone.isEmpty()) return Reply.fail("请输入手机号");
            if (st.byPhone(phone) != null) return Reply.fail("该手机号已注册");
            st.issueCode("register", phone);
            return Reply.ok(null);
        });
        s.route("/zbds/portal/system/student/create", c -> {
            String phone = c.str("username");
            String password = c.str("password");
            if (phone == null || password == null || password.isEmpty()) return Reply.fail("信息不完整");
            if (st.byPhone(phone) != null) return Reply.fail("该手机号已注册");
            if (!st.useCode("register", phone, c.str("noteCode"))) return Reply.fail("验证码错误");
            st.addUser(phone, password);
            return Reply.ok(null);
        });
        s.route("/zbds/portal/system/student/login", c -> {
            Store.User u = st.byPhone(String.valueOf(c.str("username")));
            if (u == null || !u.password.equals(c.str("password"))) return Reply.fail("用户名或密码错误");
            c.session.user = u;
            return Reply.ok(Reply.map("id", u.id, "username", u.phone));
        });
        s.route("/zbds/portal/system/student/sessionlogout", c -> {
            c.session.user = null;
            return Reply.ok(null);
        });
        s.route("/zbds/portal/api/communication/smsverificode/forgetpassword", c -> {
            String phone = c.str("phone");
            if (phone == null || st.byPhone(phone) == null) return Reply.fail("该手机号未注册");
            st.issueCode("forget", phone);
            return Reply.ok(null);
        });
        s.route("/zbds/portal/system/student/replace", c -> {
            String phone = c.str("phone");
            Store.User u = phone != null ? st.byPhone(phone) : c.user();
            if (u == null) return Reply.fail("该手机号未注册");
            String password = c.str("password");
            if (password == null || password.isEmpty()) return Reply.fail("请输入密码");
            // a logged-in user (current password checked in the app) changes it without a code
            if (phone != null && !st.useCode("forget", u.phone, c.str("noteCode"))) return Reply.fail("验证码错误");
            u.password = password;
            return Reply.ok(null);
        });
        s.route("/zbds/portal/api/my/studentmember/findMyInfo", c -> {
            Store.User u = c.user();
            if (u == null) return Reply.notLoggedIn();
            Map<String, Object> m = profile(u);
            m.putAll(ShellApi.orderCounts(st, u));
            return Reply.ok(m);
        });
        s.route("/zbds/portal/system/api/setting/customer", c ->
                Reply.ok(Reply.map("customerPhone", st.customerPhone, "customerTime", st.customerTime)));
    }

    static Map<String, Object> profile(Store.User u) {
        return Reply.map("id", u.id, "nickname", u.nickname, "picUrl", u.picUrl, "sex", u.sex,
                "gradeName", "", "redCoin", fmt(u.redCoin), "integralPoint", String.valueOf(u.integralPoint),
                "zoomPoint", String.valueOf(u.zoomPoint), "account", fmt(u.account),
                "identifier", u.identifier, "inviteCode", u.inviteCode, "singleBlue", ShopApi.singleBlue(u),
                "messagenotread", "0", "pendingpayment", "0", "tobeshipped", "0", "receiptofgoods", "0",
                "tobeevaluated", "0", "refundaftersale", "0");
    }

    static String fmt(double money) {
        return String.format("%.2f", money);
    }
}

/*
 * Stub server: the wallet (balance, recharge orders, offline transfers, recharge codes, bank cards,
 * withdrawals and the balance detail). The balance itself is Store.User.account; the rest is kept
 * here per user. Other areas that change a balance call WalletApi.record(user, amount, reason).
 */
package stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

public final class WalletApi {

    /** What the wallet keeps of one user, newest rows last. */
    static class Wallet {
        final List<Card> cards = new ArrayList<>();
        final List<Map<String, Object>> transfers = new ArrayList<>();
        final List<Map<String, Object>> codes = new ArrayList<>();
        final List<Map<String, Object>> withdrawals = new ArrayList<>();
        final List<Map<String, Object>> details = new ArrayList<>();
        final List<Map<String, Object>> orders = new ArrayList<>();
    }

    static class Card {
        String id, bankId, bankNumber, userName, idCard, phone, address;
        int provinceId, cityId, areaId;
    }

    /** Banks a card may be of: id, name, limits per payment, day and month. */
    static final String[][] BANKS = {{"b1", "中国银行", "50000.00", "200000.00", "1000000.00"},
            {"b2", "中国工商银行", "50000.00", "100000.00", "1000000.00"},
            {"b3", "中国建设银行", "20000.00", "100000.00", "500000.00"},
            {"b4", "招商银行", "10000.00", "50000.00", "200000.00"}};
    /** The platform's accounts that take offline transfers: id, bank id, number, payee, branch. */
    static final String[][] RECEIVERS = {{"r1", "b2", "6222020200112233445", "示例商贸有限公司", "广州天河支行"},
            {"r2", "b3", "6217003300556677889", "示例商贸有限公司", "深圳南山支行"}};
    static final double FEE = 0.02;
    static final String FEE_TEXT = "2.0%", VIP_FEE_TEXT = "1.0%";

    private static final Map<Store.User, Wallet> WALLETS = new WeakHashMap<>();
    private static final Random RANDOM = new Random();

    private WalletApi() {
    }

    static synchronized Wallet of(Store.User u) {
        return WALLETS.computeIfAbsent(u, k -> new Wallet());
    }

    /**
     * Adds a row to the user's balance detail for a change of the balance by amount (negative for
     * money going out). It only records: the caller changes user.account itself.
     */
    public static void record(Store.User user, double amount, String reason) {
        of(user).details.add(Reply.map("id", String.valueOf(RANDOM.nextInt(Integer.MAX_VALUE)), "memId", user.id,
                "changeReason", reason, "changeAmount", AccountApi.fmt(Math.abs(amount)), "type", amount >= 0 ? 1 : 2,
                "createTime", System.currentTimeMillis()));
    }

    /**
     * The payment service's notice that a recharge order was paid: the balance rises once and the
     * order shows as paid. False when the order is unknown or already paid.
     */
    public static boolean paid(Store store, String orderNo) {
        for (Store.User u : store.users) {
            for (Map<String, Object> o : of(u).orders) {
                if (o.get("id").equals(orderNo) && (int) o.get("status") == 0) {
                    o.put("status", 1);
                    o.put("payTime", System.currentTimeMillis());
                    double money = Double.parseDouble((String) o.get("money"));
                    u.account += money;
                    record(u, money, "在线充值");
                    return true;
                }
            }
        }
        return false;
    }

    static String[] bank(String id) {
        for (String[] b : BANKS) if (b[0].equals(id)) return b;
        return null;
    }

    static Map<String, Object> bankOf(String id) {
        String[] b = bank(id);
        return Reply.map("id", b[0], "name", b[1], "icon", icon(b[0]));
    }

    /** The bank's logo; the stub server has no pictures, so it loads nothing. */
    static String icon(String id) {
        return "http://img.files.example/bank/" + id + ".png";
    }

    static String[] receiver(String id) {
        for (String[] r : RECEIVERS) if (r[0].equals(id)) return r;
        return null;
    }

    static Card card(Store.User u, String id) {
        for (Card c : of(u).cards) if (c.id.equals(id)) return c;
        return null;
    }

    static <T> List<T> newestFirst(List<T> rows) {
        List<T> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    /** Parses a positive amount, or answers -1. */
    static double amount(String s) {
        try {
            double d = Double.parseDouble(s);
            return d > 0 ? d : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** A new recharge order of the user for the amount, paid by way. */
    static Map<String, Object> order(StubServer.Call c, String way) {
        double money = amount(c.str("totalPrice"));
        if (money < 0) return null;
        Map<String, Object> o = Reply.map("id", "CZ" + System.currentTimeMillis() + RANDOM.nextInt(1000),
                "money", AccountApi.fmt(money), "totalPrice", AccountApi.fmt(money), "name", way, "status", 0,
                "createTime", System.currentTimeMillis(), "payTime", 0L);
        of(c.user()).orders.add(o);
        return o;
    }

    static Object queryOrder(StubServer.Call c) {
        if (c.user() == null) return Reply.notLoggedIn();
        for (Map<String, Object> o : of(c.user()).orders) {
            if (o.get("id").equals(c.str("id"))) {
                return (int) o.get("status") == 1 ? Reply.status(1, "充值成功") : Reply.fail("订单未支付");
            }
        }
        return Reply.fail("订单不存在");
    }

    static Object withdraw(StubServer.Call c, boolean vip) {
        Store.User u = c.user();
        if (u == null) return Reply.notLoggedIn();
        Card card = card(u, c.str("memBankId"));
        if (card == null) return Reply.fail("银行卡不存在");
        double money = amount(c.str("money"));
        if (money < 0) return Reply.fail("请输入正确的提现金额");
        if (money > u.account) return Reply.fail("余额不足");
        u.account -= money;
        record(u, -money, vip ? "VIP提现" : "普通提现");
        of(u).withdrawals.add(Reply.map("id", String.valueOf(RANDOM.nextInt(Integer.MAX_VALUE)),
                "money", AccountApi.fmt(money), "balance", AccountApi.fmt(u.account), "createTime", System.currentTimeMillis(),
                "status", 1, "type", c.str("type"), "memBankId", card.id));
        return Reply.status(1, "提现申请已提交");
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.route("/zbds/portal/api/system/student/findmyaccount", c ->
                c.user() == null ? Reply.notLoggedIn() : Reply.ok(AccountApi.fmt(c.user().account)));

        // recharge orders; payment services answer unpaid, paid() is their notice of payment
        s.route("/zbds/portal/api/system/tongLian/appPayForRecharge", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            Map<String, Object> o = order(c, "通联支付");
            if (o == null) return Reply.fail("充值金额有误");
            return Reply.ok(Reply.map("orderNo", o.get("id"), "orderAmount",
                    String.valueOf(Math.round(Double.parseDouble((String) o.get("money")) * 100)),
                    "orderDatetime", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(o.get("createTime")),
                    "productName", "余额充值", "orderCurrency", "0", "inputCharset", "1", "version", "v1.0",
                    "signType", "1", "payType", "0", "merchantId", "stub", "receiveUrl", c.base()));
        });
        s.route("/zbds/portal/api/zbds/finance_swift_recharge_ali/apppay", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            Map<String, Object> o = order(c, "支付宝");
            if (o == null) return Reply.fail("充值金额有误");
            String page = "<html><body>支付宝充值 订单" + o.get("id") + " ￥" + o.get("money") + "</body></html>";
            return Reply.ok(Reply.map("codeUrl", s.keepFile(o.get("id") + ".html",
                    page.getBytes(java.nio.charset.StandardCharsets.UTF_8)), "outTradeNo", o.get("id")));
        });
        s.route("/zbds/portal/api/zbds/rechargeorder/dxWxApp", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            Map<String, Object> o = order(c, "微信支付");
            if (o == null) return Reply.fail("充值金额有误");
            // The WeChat payment fields here are made up and sign is left empty, while the WeChat
            // SDK checks the signature of an app payment request, so no real payment can start
            // from this answer; the recharge order stays unpaid until paid() is called for it.
            return Reply.ok(Reply.map("appid", "wxstub", "partnerid", "stub", "noncestr",
                    Integer.toHexString(RANDOM.nextInt()), "prepayid", "wx" + o.get("id"), "sign", "",
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "out_trade_no", o.get("id")));
        });
        s.route("/zbds/portal/api/system/tongLian/queryRechargeOrder", WalletApi::queryOrder);
        s.route("/zbds/portal/api/zbds/rechargeorder/queryOrder", WalletApi::queryOrder);
        s.route("/zbds/portal/api/zbds/finance_swift_recharge_ali/queryOrder", WalletApi::queryOrder);
        s.route("/zbds/portal/api/zbds/rechargeorder/findmylist", c ->
                c.user() == null ? Reply.notLoggedIn() : Reply.page(newestFirst(of(c.user()).orders), c, 10));

        // offline transfers
        s.route("/zbds/portal/api/zbds/financeBankInfo/all", c -> {
            List<Object> list = new ArrayList<>();
            for (String[] r : RECEIVERS) {
                list.add(Reply.map("id", r[0], "bankId", r[1], "bankNum", r[2], "userName", r[3],
                        "bankAddress", r[4], "financeBanksDo", bankOf(r[1])));
            }
            return Reply.ok(Reply.map("rondomNo", String.format("%06d", RANDOM.nextInt(1000000)), "list", list));
        });
        s.route("/zbds/portal/api/zbds/offlineorder/save", c -> {
            Store.User u = c.user();
            if (u == null) return Reply.notLoggedIn();
            String[] r = receiver(c.str("bankInfoId"));
            Card card = card(u, c.str("memBankId"));
            double money = amount(c.str("money"));
            if (r == null || card == null) return Reply.fail("请选择银行卡");
            if (money < 0) return Reply.fail("转账金额有误");
            of(u).transfers.add(Reply.map("id", st.newId(), "createTime", System.currentTimeMillis(),
                    "money", AccountApi.fmt(money), "remark", c.str("remark"), "status", 0, "name", bank(r[1])[1],
                    "bankNum", r[2], "userName", r[3], "bankAddress", r[4], "memName", card.userName,
                    "bankNumber", card.bankNumber));
            return Reply.status(1, "提交成功");
        });
        s.route("/zbds/portal/api/zbds/offlineorder/find_my", c ->
                c.user() == null ? Reply.notLoggedIn() : Reply.page(newestFirst(of(c.user()).transfers), c, 10));

        // recharge codes
        s.route("/zbds/portal/system/api/student/rechargeCode/findMyCodes", c -> {
            Store.User u = c.user();
            if (u == null) return Reply.notLoggedIn();
            Map<String, Object> page = Reply.page(newestFirst(of(u).codes), c, 15);
            page.put("data", Reply.map("account", AccountApi.fmt(u.account), "rechargeCodeList", page.get("data")));
            return page;
        });
        s.route("/zbds/portal/system/api/student/rechargeCode/buyCode", c -> {
            Store.User u = c.user();
            if (u == null) return Reply.notLoggedIn();
            double money = amount(c.str("money"));
            if (money < 0) return Reply.fail("请输入正确的金额");
            if (money > u.account) return Reply.fail("余额不足");
            u.account -= money;
            record(u, -money, "购买充值码");
            of(u).codes.add(Reply.map("id", st.newId(), "rechargeCode",
                    String.format("%06d%06d", RANDOM.nextInt(1000000), RANDOM.nextInt(1000000)), "money", AccountApi.fmt(money),
                    "createTime", System.currentTimeMillis(), "useTime", 0L, "status", 0, "owner", u.identifier));
            return Reply.status(1, "购买成功");
        });
        s.route("/zbds/portal/system/api/student/rechargeCode/useCode", c -> {
            Store.User u = c.user();
            if (u == null) return Reply.notLoggedIn();
            for (Store.User owner : st.users) {
                for (Map<String, Object> code : of(owner).codes) {
                    if (!code.get("rechargeCode").equals(c.str("rechargeCode"))) continue;
                    if (!owner.identifier.equals(c.str("identifier"))) return Reply.fail("会员编号与充值码不符");
                    if ((int) code.get("status") == 1) return Reply.fail("充值码已使用");
                    code.put("status", 1);
                    code.put("useTime", System.currentTimeMillis());
                    double money = Double.parseDouble((String) code.get("money"));
                    u.account += money;
                    record(u, money, "充值码充值");
                    Map<String, Object> m = Reply.ok(code.get("money"));
                    m.put("msg", "充值成功");
                    return m;
                }
            }
            return Reply.fail("充值码不存在");
        });

        // bank cards
        s.route("/zbds/portal/api/financebank/all", c -> {
            List<Object> list = new ArrayList<>();
            for (String[] b : BANKS) {
                list.add(Reply.map("id", b[0], "name", b[1], "icon", icon(b[0]), "singlelimit", b[2], "dailylimit", b[3],
                        "monthlimit", b[4], "createTime", 1500269240593L));
            }
            return Reply.page(list, c, 100);
        });
        s.route("/zbds/portal/api/financememberbank/findmybanks", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            List<Object> list = new ArrayList<>();
            for (Card card : of(c.user()).cards) {
                list.add(Reply.map("id", card.id, "bankId", card.bankId, "bankAddress", card.address,
                        "userName", card.userName, "bankNum", card.bankNumber, "financeBanks", bankOf(card.bankId)));
            }
            return Reply.page(list, c, 100);
        });
        s.route("/zbds/portal/api/financememberbank/saveinfo", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            if (bank(String.valueOf(c.str("bankId"))) == null) return Reply.fail("请选择开户银行");
            String number = c.str("bankNumber");
            if (number == null || !number.matches("\\d{16,19}")) return Reply.fail("请输入正确银行卡号");
            if (st.region(c.num("areaid", 0)) == null) return Reply.fail("请填写省市县");
            Card card = new Card();
            card.id = st.newId();
            card.bankId = c.str("bankId");
            card.bankNumber = number;
            card.userName = c.str("username");
            card.idCard = c.str("idCard");
            card.phone = c.str("phone");
            card.address = c.str("address");
            card.provinceId = c.num("provinceid", 0);
            card.cityId = c.num("countyid", 0);
            card.areaId = c.num("areaid", 0);
            of(c.user()).cards.add(card);
            return Reply.status(1, "添加成功");
        });
        s.route("/zbds/portal/api/financememberbank/update", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            Card card = card(c.user(), String.valueOf(c.str("id")));
            if (card == null) return Reply.fail("银行卡不存在");
            if (st.region(c.num("areaid", 0)) == null) return Reply.fail("请填写省市县");
            card.address = c.str("address");
            card.provinceId = c.num("provinceid", 0);
            card.cityId = c.num("countyid", 0);
            card.areaId = c.num("areaid", 0);
            return Reply.status(1, "修改成功");
        });
        s.route("/zbds/portal/api/financememberbank/findbyid", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            Card card = card(c.user(), String.valueOf(c.str("id")));
            if (card == null) return Reply.fail("银行卡不存在");
            return Reply.ok(Reply.map("id", card.id, "bankNumber", card.bankNumber.substring(card.bankNumber.length() - 4),
                    "withdraw", (long) c.user().account, "counterfee", FEE, "financeBanks", bankOf(card.bankId)));
        });

        // withdrawals and the balance detail
        s.route("/zbds/portal/system/api/setting/apply", c ->
                Reply.ok(Reply.map("counterFee", FEE_TEXT, "vipCounterFee", VIP_FEE_TEXT)));
        s.route("/zbds/portal/api/zbds/withdraw/normalCreate", c -> withdraw(c, false));
        s.route("/zbds/portal/api/zbds/withdraw/vipApplySec", c -> withdraw(c, true));
        s.route("/zbds/portal/api/zbds/withdraw/findmylist", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> w : of(c.user()).withdrawals) {
                if (c.str("type") == null || c.str("type").equals(w.get("type"))) rows.add(w);
            }
            return Reply.page(newestFirst(rows), c, 10);
        });
        s.route("/zbds/portal/system/account/detail/findmylist", c ->
                c.user() == null ? Reply.notLoggedIn() : Reply.page(newestFirst(of(c.user()).details), c, 10));
    }
}

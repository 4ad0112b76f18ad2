/*
 * Stub server: opening shops. The shop levels (projects) on sale, the shops users bought with their
 * balance, the gift package of each bought shop, invitations by invite code, commissions and the
 * blue orders (the shop purchases of a user).
 */
package stub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShopApi {

    static final String[] TYPES = {"尚品店", "精品店", "品牌店", "旗舰店"};
    static final String[] FEATURES = {"零门槛开店，商品由平台统一供货，免费推广。", "精选好物，享开店补贴与订单补贴。",
            "品牌直供，补贴更高，专属客服。", "旗舰店需邀请码开通，享最高补贴与团队收益。"};
    static final String[][] GIFTS = {{"定制帆布袋"}, {"定制帆布袋", "精选茶具套装"},
            {"精选茶具套装", "品牌护肤礼盒"}, {"品牌护肤礼盒", "旗舰店专属礼品"}};
    /** Shops one user may own. */
    static final int LIMIT = 10;
    static ShopApi instance;

    /** A shop level on sale. */
    static class Project {
        String id;
        int type;
        String name;
        double lockphase;
        int firstRebate;
        int investment;
        int estiprofit;
    }

    /** A shop a user bought, with the settings its owner edits. */
    static class MemberProject {
        String id;
        String userId;
        String inviterId;
        Project project;
        String projectName;
        String projectCode;
        String projectUrl = "";
        String projectIntro = "";
        long createTime = System.currentTimeMillis();
    }

    /** The gift package of a bought shop; status 1 once received. */
    static class Spree {
        String id;
        String userId;
        String name;
        String[] gifts;
        String addressId;
        int status;
        long createTime = System.currentTimeMillis();
    }

    /** A commission line; type "1".."8" as the app labels them, reason "A，B". */
    static class Profit {
        String id;
        String userId;
        String type;
        String reason;
        double quantity;
        long createTime = System.currentTimeMillis();
    }

    final Store st;
    final List<Project> projects = new ArrayList<>();
    final List<MemberProject> shops = new ArrayList<>();
    final List<Spree> sprees = new ArrayList<>();
    final List<Profit> profits = new ArrayList<>();

    private ShopApi(Store st) {
        this.st = st;
        double[][] levels = {{100, 5, 3, 5}, {300, 6, 4, 6}, {200, 8, 5, 8}, {600, 10, 6, 10},
                {400, 10, 6, 10}, {1000, 12, 8, 12}, {480, 12, 8, 15}, {2000, 15, 10, 15}};
        for (int i = 0; i < levels.length; i++) {
            Project p = new Project();
            p.id = "P" + (i + 1);
            p.type = i / 2;
            p.name = TYPES[p.type] + (i % 2 == 0 ? "A" : "B");
            p.lockphase = levels[i][0];
            p.firstRebate = (int) levels[i][1];
            p.investment = (int) levels[i][2];
            p.estiprofit = (int) levels[i][3];
            projects.add(p);
        }
        // A second user who opened a shop with the seeded user's invite code.
        Store.User seed = st.byPhone("13800000000");
        Store.User friend = st.addUser("13800000008", "123456");
        friend.nickname = "小兰";
        friend.account = 200;
        buy(friend, projects.get(2), seed, 0);
    }

    static void register(StubServer s) {
        ShopApi api = instance = new ShopApi(s.store);
        s.files.put("/files/openshop.html", ("<html><meta charset='utf-8'><body><h3>开店攻略</h3>"
                + "<p>选择店铺类型，用余额开店，领取开店礼包，邀请好友开店获得邀请补贴。</p></body></html>")
                .getBytes(StandardCharsets.UTF_8));
        api.routes(s);
    }

    /** Total of the user's blue orders, or null when there are none (the Mine page hides the entry). */
    static String singleBlue(Store.User u) {
        if (instance == null) return null;
        double sum = 0;
        boolean any = false;
        for (MemberProject m : instance.shopsOf(u)) {
            sum += m.project.lockphase;
            any = true;
        }
        return any ? AccountApi.fmt(sum) : null;
    }

    private void routes(StubServer s) {
        s.route("/zbds/portal/api/financeproject/getsechome", c -> {
            List<Object> nav = new ArrayList<>();
            nav.add(Reply.map("id", "1", "name", "邀请开店", "imgUrl", "", "url", "", "type", 1, "isInvite", 1));
            nav.add(Reply.map("id", "2", "name", "我要开店", "imgUrl", "", "url", "", "type", 1, "isInvite", 2));
            nav.add(Reply.map("id", "3", "name", "开店攻略", "imgUrl", "", "url", c.base() + "/files/openshop.html",
                    "type", 1, "isInvite", 0));
            List<Object> types = new ArrayList<>();
            for (int t = 0; t < TYPES.length; t++) {
                int best = 0;
                for (Project p : projects) if (p.type == t) best = Math.max(best, p.investment);
                types.add(Reply.map("id", String.valueOf(t), "name", TYPES[t], "investment", String.valueOf(best), "type", t));
            }
            int invited = c.user() == null ? 0 : invitedShops(c.user()).size();
            return Reply.ok(Reply.map("inviteNum", String.valueOf(invited), "navList", nav, "projectList", types));
        });
        s.route("/zbds/portal/api/financeproject/getsecdetail", c -> {
            int type = c.num("type", 0);
            if (type < 0 || type >= TYPES.length) return Reply.fail("店铺类型不存在");
            List<Object> levels = new ArrayList<>();
            for (Project p : projects) {
                if (p.type == type) {
                    levels.add(Reply.map("id", p.id, "name", p.name, "lockphase", AccountApi.fmt(p.lockphase),
                            "firstRebate", String.valueOf(p.firstRebate), "investment", p.investment, "estiprofit", p.estiprofit));
                }
            }
            List<Object> pri = new ArrayList<>();
            pri.add(Reply.map("id", "1", "title", "开店补贴", "description", "开店金额按比例返还积分，可兑换云贝", "imgUrl", ""));
            pri.add(Reply.map("id", "2", "title", "邀请补贴", "description", "好友用你的邀请码开店，你得邀请补贴", "imgUrl", ""));
            return Reply.ok(Reply.map("id", String.valueOf(type), "type", type,
                    "projectTeseDo", Reply.map("content", FEATURES[type]), "projectList", levels, "priList", pri));
        });
        s.route("/zbds/portal/api/zbds/projectgrade/list", c -> {
            List<Object> rows = new ArrayList<>();
            for (int t = 0; t < TYPES.length; t++) rows.add(Reply.map("name", TYPES[t], "content", FEATURES[t]));
            return Reply.ok(rows);
        });
        s.route("/zbds/portal/api/zbds/code/checkcode", c -> {
            Store.User owner = byInviteCode(c.str("code"));
            if (owner == null) return Reply.fail("邀请码不存在");
            if (owner == c.user()) return Reply.fail("不能使用自己的邀请码");
            return Reply.ok(null);
        });
        s.route("/zbds/portal/api/financememberproject/open_store_limit", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            if (shopsOf(c.user()).size() >= LIMIT) return Reply.fail("开店数量已达上限");
            return Reply.ok(1);
        });
        s.route("/zbds/portal/api/zbds/account/balancepay", c -> pay(c, null));
        s.route("/zbds/portal/api/zbds/account/buyflagship", c -> pay(c, c.str("code")));
        s.route("/zbds/portal/api/financememberproject/findmylist", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            List<Object> rows = new ArrayList<>();
            for (MemberProject m : shopsOf(c.user())) {
                rows.add(Reply.map("id", m.id, "createTime", m.createTime, "investmoney", AccountApi.fmt(m.project.lockphase),
                        "financeProjectDo", Reply.map("id", m.project.id, "type", m.project.type)));
            }
            return Reply.ok(rows);
        });
        s.route("/zbds/portal/api/financememberproject/findonebyid", c -> {
            MemberProject m = shopOf(c.user(), c.str("id"));
            if (m == null) return Reply.fail("店铺不存在");
            return Reply.ok(Reply.map("id", m.id, "projectName", m.projectName, "projectCode", m.projectCode,
                    "projectUrl", m.projectUrl, "projectIntro", m.projectIntro));
        });
        s.route("/zbds/portal/api/financememberproject/update", c -> {
            MemberProject m = shopOf(c.user(), c.str("projectId"));
            if (m == null) return Reply.fail("店铺不存在");
            String name = c.str("projectName");
            if (name == null || name.trim().isEmpty()) return Reply.fail("请输入店铺名称");
            m.projectName = name.trim();
            m.projectUrl = c.str("projectUrl") == null ? "" : c.str("projectUrl");
            m.projectIntro = c.str("projectIntro") == null ? "" : c.str("projectIntro");
            return Reply.status(1, "保存成功");
        });
        s.route("/zbds/portal/api/zbds/profit/findinfo", c -> {
            Store.User u = c.user();
            if (u == null) return Reply.notLoggedIn();
            double total = 0;
            double today = 0;
            long dayStart = System.currentTimeMillis() / 86400000L * 86400000L;
            for (Profit p : profits) {
                if (p.userId.equals(u.id)) {
                    total += p.quantity;
                    if (p.createTime >= dayStart) today += p.quantity;
                }
            }
            return Reply.ok(Reply.map("total", AccountApi.fmt(total), "today", AccountApi.fmt(today),
                    "inviteNum", String.valueOf(invitedShops(u).size()), "teamNum", String.valueOf(team(u).size())));
        });
        s.route("/zbds/portal/api/zbds/profitdetail/findlist", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            List<Object> rows = new ArrayList<>();
            for (int i = profits.size() - 1; i >= 0; i--) {
                Profit p = profits.get(i);
                if (p.userId.equals(c.user().id)) {
                    rows.add(Reply.map("id", p.id, "type", p.type, "reason", p.reason,
                            "quantity", AccountApi.fmt(p.quantity), "createTime", p.createTime));
                }
            }
            return Reply.page(rows, c, 10);
        });
        s.route("/zbds/portal/api/financememberproject/findmyteam", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<Store.User, Long> e : team(c.user()).entrySet()) {
                Store.User m = e.getKey();
                rows.add(Reply.map("id", m.id, "createTime", e.getValue(), "student", Reply.map("id", m.id,
                        "nickname", m.nickname, "picUrl", m.picUrl, "storenum", String.valueOf(shopsOf(m).size()))));
            }
            return Reply.ok(Reply.map("memNum", String.valueOf(rows.size()), "list", rows));
        });
        s.route("/zbds/portal/api/financememberproject/findmyinvite", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            List<Object> rows = new ArrayList<>();
            for (MemberProject m : invitedShops(c.user())) {
                Store.User buyer = st.byId(m.userId);
                rows.add(Reply.map("id", m.id, "nickname", buyer.nickname, "phone", buyer.phone,
                        "projectName", m.project.name, "createTime", m.createTime));
            }
            return Reply.page(rows, c, 10);
        });
        s.route("/zbds/portal/system/student/getmyregister", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            return Reply.ok(Reply.map("inviteCode", c.user().inviteCode, "inviteNum", String.valueOf(invitedShops(c.user()).size())));
        });
        s.route("/zbds/portal/api/zbds/projectinvite/shareinvite", c -> {
            Store.User u = c.user();
            if (u == null) return Reply.notLoggedIn();
            String url = c.base() + "/files/openshop.html?inviteCode=" + u.inviteCode;
            return Reply.ok(Reply.map("title", "邀请您一起开店", "content", u.nickname + "邀请您开店，邀请码：" + u.inviteCode,
                    "imgUrl", "", "url", url, "shortUrl", url));
        });
        s.route("/zbds/portal/system/studentSpree/details/findMyList", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            List<Object> rows = new ArrayList<>();
            for (int i = sprees.size() - 1; i >= 0; i--) {
                Spree g = sprees.get(i);
                if (g.userId.equals(c.user().id)) {
                    rows.add(Reply.map("id", g.id, "name", g.name, "status", g.status, "createTime", g.createTime));
                }
            }
            return Reply.page(rows, c, 10);
        });
        s.route("/zbds/portal/system/studentSpree/details/findDetailById", c -> {
            Spree g = spreeOf(c.user(), c.str("id"));
            if (g == null) return Reply.fail("礼包不存在");
            Store.Address a = g.addressId != null ? address(c.user(), g.addressId) : st.defaultAddress(c.user());
            List<Object> gifts = new ArrayList<>();
            for (int i = 0; i < g.gifts.length; i++) {
                gifts.add(Reply.map("id", i + 1, "name", g.gifts[i], "mallGoodsSpec", Reply.map("id", i + 1,
                        "examplePic", "", "anticipatedRevenue", 0, "goodsImages", new ArrayList<>())));
            }
            Map<String, Object> addr = a == null ? null : Reply.map("id", a.id, "name", a.name, "phone", a.phone,
                    "fullAddress", a.fullAddress(), "address", a.address, "provinceName", a.provinceName,
                    "cityName", a.cityName, "areaName", a.areaName);
            return Reply.ok(Reply.map("id", g.id, "mallAddress", addr, "list", gifts));
        });
        s.route("/zbds/portal/system/studentSpree/details/receivedById", c -> {
            Spree g = spreeOf(c.user(), c.str("id"));
            if (g == null) return Reply.fail("礼包不存在");
            if (g.status == 1) return Reply.fail("礼包已领取");
            if (address(c.user(), c.str("addressId")) == null) return Reply.fail("请添加收货地址");
            g.status = 1;
            g.addressId = c.str("addressId");
            return Reply.status(1, "领取成功");
        });
        s.route("/zbds/portal/api/my/studentmember/getBalanceInfo", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            List<Object> rows = new ArrayList<>();
            for (MemberProject m : shopsOf(c.user())) {
                rows.add(Reply.map("id", m.id, "name", m.project.name, "money", AccountApi.fmt(m.project.lockphase),
                        "createTime", m.createTime));
            }
            return Reply.ok(rows);
        });
    }

    /** Balance payment of a shop; with an invite code the code's owner is the inviter. */
    private Object pay(StubServer.Call c, String code) {
        Store.User u = c.user();
        if (u == null) return Reply.notLoggedIn();
        Project p = null;
        for (Project x : projects) if (x.id.equals(c.str("projectId"))) p = x;
        if (p == null) return Reply.fail("店铺不存在");
        Store.User inviter = null;
        if (code != null) {
            inviter = byInviteCode(code);
            if (inviter == null || inviter == u) return Reply.fail("邀请码无效");
        } else if (p.type == 3) {
            return Reply.fail("请输入邀请码");
        }
        if (shopsOf(u).size() >= LIMIT) return Reply.fail("开店数量已达上限");
        if (u.account < p.lockphase) return Reply.fail("余额不足");
        String[] ids = buy(u, p, inviter, c.num("turnCoin", 0));
        return Reply.ok(Reply.map("id", ids[0], "studentSpreeId", ids[1]));
    }

    /** Takes the price from the balance, returns the opening subsidy as points (or cloud coins), keeps the shop and its gift package. */
    private String[] buy(Store.User u, Project p, Store.User inviter, int turnCoin) {
        u.account -= p.lockphase;
        WalletApi.record(u, -p.lockphase, "开店");
        double rebate = p.lockphase * p.firstRebate / 100;
        if (turnCoin == 1) u.redCoin += rebate;
        else u.integralPoint += (int) rebate;
        if (turnCoin == 1) PointsApi.of(st).detail(u, "coin", "开店补贴", AccountApi.fmt(rebate), 1);
        else PointsApi.of(st).detail(u, "point", "开店补贴", String.valueOf((int) rebate), 1);
        MemberProject m = new MemberProject();
        m.id = st.newId();
        m.userId = u.id;
        m.project = p;
        m.projectName = p.name;
        m.projectCode = "NB" + m.id;
        m.inviterId = inviter == null ? null : inviter.id;
        shops.add(m);
        profit(u, "2", "开店补贴，" + p.name, rebate);
        if (inviter != null) profit(inviter, "4", "邀请补贴，" + u.nickname + "开" + p.name, p.lockphase * p.estiprofit / 100);
        Spree g = new Spree();
        g.id = st.newId();
        g.userId = u.id;
        g.name = "开店礼包（" + p.name + "）";
        g.gifts = GIFTS[p.type];
        sprees.add(g);
        return new String[]{m.id, g.id};
    }

    private void profit(Store.User u, String type, String reason, double quantity) {
        Profit p = new Profit();
        p.id = st.newId();
        p.userId = u.id;
        p.type = type;
        p.reason = reason;
        p.quantity = quantity;
        profits.add(p);
    }

    private Store.User byInviteCode(String code) {
        for (Store.User u : st.users) if (u.inviteCode.equalsIgnoreCase(String.valueOf(code).trim())) return u;
        return null;
    }

    List<MemberProject> shopsOf(Store.User u) {
        List<MemberProject> out = new ArrayList<>();
        for (int i = shops.size() - 1; i >= 0; i--) if (shops.get(i).userId.equals(u.id)) out.add(shops.get(i));
        return out;
    }

    private MemberProject shopOf(Store.User u, String id) {
        if (u == null) return null;
        for (MemberProject m : shopsOf(u)) if (m.id.equals(id)) return m;
        return null;
    }

    private List<MemberProject> invitedShops(Store.User u) {
        List<MemberProject> out = new ArrayList<>();
        for (int i = shops.size() - 1; i >= 0; i--) if (u.id.equals(shops.get(i).inviterId)) out.add(shops.get(i));
        return out;
    }

    /** The users who opened a shop with the user's code, with the time of their first such shop. */
    private Map<Store.User, Long> team(Store.User u) {
        Map<Store.User, Long> out = new LinkedHashMap<>();
        for (MemberProject m : shops) {
            if (u.id.equals(m.inviterId) && !out.containsKey(st.byId(m.userId))) out.put(st.byId(m.userId), m.createTime);
        }
        return out;
    }

    private Spree spreeOf(Store.User u, String id) {
        if (u == null) return null;
        for (Spree g : sprees) if (g.userId.equals(u.id) && g.id.equals(id)) return g;
        return null;
    }

    private Store.Address address(Store.User u, String id) {
        for (Store.Address a : st.addressesOf(u)) if (a.id.equals(id)) return a;
        return null;
    }
}

/*
 * Stub server: the app shell's paths (the activity popup, hot-issue articles and their pages, the
 * coupon an article gives, my coupons, the version check and its download, feedback).
 */
package stub;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class ShellApi {

    public static final long DAY = 24L * 3600 * 1000;
    static final String EVENT_IMG = "/zbds/files/event.png";
    static final String GIFT = "热点福利券";

    /** The newest app version the server offers (versionNum): the setting nvrenbang.stub.version, else 1. */
    public static String versionNum;
    /** The running activity of the popup, or null when none runs: name and the article it opens. */
    public static String[] event;
    /** Feedback sent, in order: user id (null when logged out) and text. */
    public static final List<String[]> feedback = new ArrayList<>();

    static final String[][] ARTICLES = {
            {"领券指南：热点福利券怎么领？", "<p>登录后点击下方按钮，即可领取一张满99减10的热点福利券，每人限领一张。</p>"
                    + "<button onclick=\"android.checkCoupon()\">立即领取</button>"},
            {"本周好物推荐", null},
            {"如何查看订单物流？", "<p>进入“我的-全部订单”，在待收货订单中点击“查看物流”。</p>"},
            {"余额充值多久到账？", "<p>在线充值支付成功后立即到账，线下转账经审核后到账。</p>"},
            {"积分可以兑换什么？", "<p>积分可在积分商城兑换商品，兑换记录可在积分商城查看。</p>"}};

    private ShellApi() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        versionNum = System.getProperty("nvrenbang.stub.version", "1");
        event = new String[]{"新人福利", "1"};
        feedback.clear();
        s.files.put(EVENT_IMG, picture());
        long now = System.currentTimeMillis();
        Store.User seed = st.byPhone("13800000000");
        give(st, seed, "新人专享券", 20, 199, now - DAY, now + 30 * DAY, 0);
        give(st, seed, "全场通用券", 5, 50, now - DAY, now + 7 * DAY, 0);
        give(st, seed, "开业庆典券", 15, 100, now - 20 * DAY, now + 10 * DAY, 1);
        give(st, seed, "春节特惠券", 30, 300, now - 40 * DAY, now - 10 * DAY, 0);

        s.route("/zbds/portal/api/mall/activity/findone", c -> event == null ? Reply.ok(null)
                : Reply.ok(Reply.map("id", 81, "name", event[0], "imgUrl", c.base() + EVENT_IMG,
                "articleId", event[1], "h5Url", c.base() + page(s, event[1]), "shareUrl", c.base() + page(s, event[1]))));
        s.route("/zbds/portal/api/system/sysarticle/findlist", c -> {
            List<Object> rows = new ArrayList<>();
            for (int i = 0; i < ARTICLES.length; i++) rows.add(Reply.map("id", String.valueOf(i + 1), "title", ARTICLES[i][0]));
            return Reply.page(rows, c, 10);
        });
        s.route("/zbds/portal/api/system/sysarticle/findone", c -> {
            String id = c.str("id");
            String path = page(s, id);
            if (path == null) return Reply.fail("文章不存在");
            String[] a = ARTICLES[Integer.parseInt(id) - 1];
            return Reply.ok(Reply.map("title", a[0], "h5Url", c.base() + path, "shareLogo", c.base() + EVENT_IMG,
                    "shareContent", a[0], "shareUrl", c.base() + path));
        });
        s.route("/zbds/portal/system/studentcoupons/details/checkme", c -> {
            Store.User u = c.user();
            if (u == null) return Reply.notLoggedIn();
            for (Store.Coupon k : st.coupons) if (u.id.equals(k.userId) && GIFT.equals(k.name)) return Reply.fail("您已领取过该优惠券");
            long t = System.currentTimeMillis();
            give(st, u, GIFT, 10, 99, t, t + 30 * DAY, 0);
            return Reply.status(1, "领取成功，已放入“我的优惠券”");
        });
        s.route("/zbds/portal/system/studentcoupons/details/findmy", c -> {
            Store.User u = c.user();
            if (u == null) return Reply.notLoggedIn();
            int status = c.num("status", 0);
            int[] counts = new int[3];
            List<Object> rows = new ArrayList<>();
            for (Store.Coupon k : st.coupons) {
                if (!u.id.equals(k.userId)) continue;
                int state = k.status == 0 && k.endTime < System.currentTimeMillis() ? 2 : k.status;
                counts[state]++;
                if (state == status) rows.add(Reply.map("id", k.id, "status", state, "mallCouponsDo", Reply.map(
                        "id", k.id, "name", k.name, "subtitle", k.subtitle, "intro", k.intro, "faceValue", k.faceValue,
                        "useMinValue", String.valueOf(k.useMinValue), "startTime", k.startTime, "endTime", k.endTime)));
            }
            Map<String, Object> m = Reply.page(rows, c, 10);
            m.put("data", Reply.map("firstNum", "" + counts[0], "secNum", "" + counts[1], "thirdNum", "" + counts[2],
                    "list", m.get("data")));
            return m;
        });
        s.route("/zbds/portal/system/api/appversionsandroid/findnew", c -> {
            byte[] apk = ("stand-in update package, version " + versionNum).getBytes(StandardCharsets.UTF_8);
            s.files.put("/zbds/portal/system/api/appversionsandroid/findnewdown/" + versionNum, apk);
            return Reply.ok(Reply.map("versionName", "v" + versionNum + ".0", "size", String.valueOf(apk.length),
                    "id", versionNum, "description", "修复已知问题，优化使用体验", "versionNum", versionNum));
        });
        s.route("/zbds/portal/system/api/appfeedbackinfo/create", c -> {
            String content = c.str("content");
            if (content == null || content.trim().isEmpty()) return Reply.fail("请输入反馈内容");
            feedback.add(new String[]{c.user() == null ? null : c.user().id, content});
            return Reply.status(1, "感谢您的反馈");
        });
    }

    /** The counts of the Mine page's order badges, from the user's orders. */
    static Map<String, Object> orderCounts(Store st, Store.User u) {
        int[] n = new int[5];
        int uncommented = 0;
        for (Store.Order o : st.orders) {
            if (o.deleted || !u.id.equals(o.userId) || o.status < 1 || o.status > 4) continue;
            n[o.status]++;
            if (o.status == 4 && OrderApi.uncommented(o)) uncommented++;
        }
        return Reply.map("pendingpayment", "" + n[1], "tobeshipped", "" + n[2], "receiptofgoods", "" + n[3],
                "tobeevaluated", "" + uncommented, "refundaftersale", "" + OrderApi.openAftersales(st, u));
    }

    public static void give(Store st, Store.User u, String name, int value, double min, long start, long end, int status) {
        Store.Coupon k = new Store.Coupon();
        k.id = st.newId();
        k.userId = u.id;
        k.name = name;
        k.faceValue = value;
        k.useMinValue = min;
        k.subtitle = "满" + (int) min + "元可用";
        k.intro = "全场商品满" + (int) min + "元减" + value + "元，不与其他优惠同享。";
        k.startTime = start;
        k.endTime = end;
        k.status = status;
        st.coupons.add(k);
    }

    /** Writes the article's page (the goods article lists the catalogue's first goods) and answers its path. */
    static String page(StubServer s, String id) {
        int i;
        try {
            i = Integer.parseInt(id) - 1;
        } catch (NumberFormatException e) {
            return null;
        }
        if (i < 0 || i >= ARTICLES.length) return null;
        String body = ARTICLES[i][1];
        if (body == null) {
            StringBuilder b = new StringBuilder("<p>小编精选，点击查看商品：</p>");
            for (int k = 0; k < Math.min(3, s.store.specs.size()); k++) {
                Store.Spec spec = s.store.specs.get(k);
                Store.Goods g = s.store.goodsOf(spec);
                b.append("<p><a href=\"#\" onclick=\"android.provider('").append(spec.id).append("')\">")
                        .append(g == null ? spec.id : g.name).append("</a></p>");
            }
            body = b.toString();
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + ARTICLES[i][0] + "</title></head><body><h3>"
                + ARTICLES[i][0] + "</h3>" + body + "</body></html>";
        String path = "/zbds/files/article" + (i + 1) + ".html";
        s.files.put(path, html.getBytes(StandardCharsets.UTF_8));
        return path;
    }

    /** The popup's picture: a plain red card. */
    static byte[] picture() {
        BufferedImage img = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(new Color(0xE8, 0x3B, 0x3B));
        g.fillRect(0, 0, 300, 400);
        g.setColor(Color.WHITE);
        g.fillRect(40, 300, 220, 50);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}

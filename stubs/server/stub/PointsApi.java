/* Stub server: cloud coins, union points, points detail, the points mall, its lottery and exchange orders. */
package stub;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Keeps one in-memory points ledger per store, filled with sample goods, prices and histories at
 * registration. Every exchange, sale or draw changes the user's balances directly and records a
 * detail row. The lottery is not random: each goods wins on every third draw while stock lasts.
 * Orders get a waybill only when ship is called.
 */
public final class PointsApi {

    /** Points per cloud coin when points are exchanged for coins. */
    static final int POINTS_PER_COIN = 100;
    /** Union points per yuan of balance. */
    static final int ZOOM_PER_YUAN = 100;
    static final long DAY = 24 * 3600 * 1000L;

    /** One row of a user's coin, union point or point history; type 1 in, 2 out. */
    public static class Detail {
        public String id;
        public String memId;
        public String kind;
        public String reason;
        public String amount;
        public int type;
        public long createTime = System.currentTimeMillis();
    }

    /** A goods of the points mall; type 1 is exchanged, type 2 is a lottery costing price per draw. */
    public static class Goods {
        public String id;
        public String name;
        public int price;
        public int stock;
        public int type;
        public int draws;
    }

    /** A lottery win, waiting for its address (luckdraw) until used. */
    public static class Win {
        public String id;
        public String userId;
        public String nickname;
        public Goods goods;
        public boolean used;
    }

    /** An exchange order. Status 1 to ship, 2 shipped, 3 received. */
    public static class Order {
        public String id;
        public String userId;
        public Goods goods;
        public int type;
        public int num;
        public int total;
        public int status = 1;
        public Store.Address address;
        public long createTime = System.currentTimeMillis();
        /** The shipment once shipped: waybill number and events ({time, context}), oldest first. */
        public String waybill;
        public final List<Map<String, Object>> events = new ArrayList<>();
    }

    private static final Map<Store, PointsApi> ALL = new HashMap<>();

    public final Store store;
    public final List<Detail> details = new ArrayList<>();
    public final List<Goods> goods = new ArrayList<>();
    public final List<Win> wins = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    /** Cloud coin prices in yuan, oldest first, one a day. */
    public final List<double[]> rates = new ArrayList<>();
    public double coinsSold;

    private PointsApi(Store store) {
        this.store = store;
    }

    public static synchronized PointsApi of(Store store) {
        return ALL.get(store);
    }

    static void register(StubServer s) {
        Store st = s.store;
        PointsApi p = new PointsApi(st);
        synchronized (PointsApi.class) {
            ALL.put(st, p);
        }
        long now = System.currentTimeMillis();
        double[] prices = {1.20, 1.22, 1.21, 1.25, 1.27, 1.30, 1.32};
        for (int i = 0; i < prices.length; i++) p.rates.add(new double[]{prices[i], now - (prices.length - 1 - i) * DAY});
        for (Store.User u : st.users) {
            if (u.redCoin > 0) p.detail(u, "coin", "签到奖励", AccountApi.fmt(u.redCoin), 1);
            if (u.integralPoint > 0) p.detail(u, "point", "购物赠送", String.valueOf(u.integralPoint), 1);
            if (u.zoomPoint > 0) p.detail(u, "zoom", "活动赠送", String.valueOf(u.zoomPoint), 1);
        }
        p.addGoods(s, "蓝牙耳机", 500, 10, 1, "#3A7BD5");
        p.addGoods(s, "保温杯", 300, 20, 1, "#2E9E5B");
        p.addGoods(s, "幸运抽奖：电动牙刷", 100, 5, 2, "#E8384F");
        p.addGoods(s, "智能手表", 5000, 3, 1, "#8E44AD");
        Win old = new Win();
        old.id = st.newId();
        old.nickname = "小李";
        old.goods = p.goods.get(2);
        old.used = true;
        p.wins.add(old);

        s.route("/zbds/portal/api/studentcoin/findmycoin", c -> {
            Store.User u = c.user();
            if (u == null) return Reply.notLoggedIn();
            Map<String, Object> page = Reply.page(p.rows(u, "coin"), c, 10);
            page.put("data", Reply.map("coin", AccountApi.fmt(u.redCoin), "frozen", "0.00", "cloudRate", p.rate(),
                    "detailList", page.get("data")));
            return page;
        });
        s.route("/zbds/portal/api/studentcoin/sellmycoin", c -> {
            Store.User u = c.user();
            if (u == null) return Reply.notLoggedIn();
            int n = c.num("changeNum", 0);
            if (n <= 0) return Reply.fail("请输入兑换数额");
            if (n > u.redCoin) return Reply.fail("云贝不足");
            u.redCoin -= n;
            u.account += n * p.rate();
            WalletApi.record(u, n * p.rate(), "出售云贝");
            p.coinsSold += n;
            p.detail(u, "coin", "出售云贝", String.valueOf(n), 2);
            return Reply.status(1, "出售成功");
        });
        s.route("/zbds/portal/api/mall/sixcloud/findlist", c -> {
            List<Object> clouds = new ArrayList<>();
            double max = 0, min = Double.MAX_VALUE;
            for (double[] r : p.rates) {
                clouds.add(0, Reply.map("changeNum", r[0], "createTime", (long) r[1]));
                max = Math.max(max, r[0]);
                min = Math.min(min, r[0]);
            }
            return Reply.ok(Reply.map("maxValue", Math.ceil(max * 12) / 10, "cloudChangeNum", p.coinsSold,
                    "minNum", min, "cloudRate", String.valueOf(p.rate()), "clouds", clouds));
        });
        s.route("/zbds/portal/api/student/zoomPointDetail/list", c -> {
            Store.User u = c.user();
            if (u == null) return Reply.notLoggedIn();
            Map<String, Object> page = Reply.page(p.rows(u, "zoom"), c, 10);
            page.put("data", Reply.map("totalZoomPoint", String.valueOf(u.zoomPoint), "frozenZoomPoint", "0",
                    "list", page.get("data")));
            return page;
        });
        s.route("/zbds/portal/api/student/zoomPointDetail/changeToAccount", c -> {
            Store.User u = c.user();
            if (u == null) return Reply.notLoggedIn();
            int n = c.num("amount", 0);
            if (n < 100) return Reply.fail("兑换数量最少100个");
            if (n > u.zoomPoint) return Reply.fail("中联积分不足");
            u.zoomPoint -= n;
            u.account += (double) n / ZOOM_PER_YUAN;
            WalletApi.record(u, (double) n / ZOOM_PER_YUAN, "中联积分兑换");
            p.detail(u, "zoom", "兑换余额", String.valueOf(n), 2);
            return Reply.status(1, "兑换成功");
        });
        s.route("/zbds/portal/api/student/integralpointdetail/findList", c -> {
            Store.User u = c.user();
            if (u == null) return Reply.notLoggedIn();
            Map<String, Object> page = Reply.page(p.rows(u, "point"), c, 10);
            page.put("data", Reply.map("integralPoint", u.integralPoint, "changeNum", POINTS_PER_COIN + "积分=1云贝",
                    "list", page.get("data")));
            return page;
        });
        s.route("/zbds/portal/api/studentcoin/getCoinByIntegralPoint", c -> {
            Store.User u = c.user();
            if (u == null) return Reply.notLoggedIn();
            int n = c.num("amount", 0);
            if (n <= 0) return Reply.fail("请输入兑换数额");
            if (n > u.integralPoint) return Reply.fail("积分不足");
            u.integralPoint -= n;
            double coins = (double) n / POINTS_PER_COIN;
            u.redCoin += coins;
            p.detail(u, "point", "兑换云贝", String.valueOf(n), 2);
            p.detail(u, "coin", "积分兑换", AccountApi.fmt(coins), 1);
            return Reply.status(1, "兑换成功");
        });

        s.route("/zbds/portal/integral/api/integralhome/findallinfo", c -> {
            Store.User u = c.user();
            if (u == null) return Reply.notLoggedIn();
            List<Object> carousels = new ArrayList<>();
            for (Goods g : p.goods.subList(0, 3)) {
                carousels.add(Reply.map("id", Long.parseLong(g.id), "goodsId", g.id, "goodsSpecId", null,
                        "imgUrl", p.img(c, g), "jumpUrl", null, "type", 2, "createTime", now));
            }
            carousels.add(Reply.map("id", 1L, "goodsId", null, "goodsSpecId", null, "imgUrl", p.img(c, p.goods.get(3)),
                    "jumpUrl", c.base() + "/files/pointmall_rules.html", "type", 1, "createTime", now));
            List<Object> winInfos = new ArrayList<>();
            for (Win w : p.wins) winInfos.add(0, Reply.map("id", w.id, "nickname", w.nickname, "goodsName", w.goods.name));
            return Reply.ok(Reply.map("integralPoint", String.valueOf(u.integralPoint), "redCoin", AccountApi.fmt(u.redCoin),
                    "carousels", carousels, "winInfos", winInfos));
        });
        s.route("/zbds/portal/integral/api/integralgoods/findallgoods", c -> {
            List<Object> rows = new ArrayList<>();
            for (Goods g : p.goods) {
                rows.add(Reply.map("id", g.id, "name", g.name, "price", String.valueOf(g.price), "imgUrl", p.img(c, g),
                        "picUrl", p.img(c, g), "type", g.type, "goodsDetail", g.name, "createTime", now));
            }
            return Reply.page(rows, c, 10);
        });
        s.route("/zbds/portal/integral/api/integralgoods/findbyid", c -> {
            Goods g = p.goods(c.str("id"));
            if (g == null) return Reply.fail("商品不存在");
            Map<String, Object> r = Reply.ok(Reply.map("id", Long.parseLong(g.id), "storeId", 0L, "price", g.price,
                    "stock", g.stock, "status", 1, "name", g.name, "goodsDetail", g.name, "imgUrl", p.img(c, g),
                    "h5Url", c.base() + "/files/pointgood_" + g.id + ".html", "type", g.type, "createTime", now,
                    "images", java.util.Collections.singletonList(Reply.map("id", 1L, "imgUrl", p.img(c, g)))));
            Store.User u = c.user();
            if (u != null && u.integralPoint < g.price) r.put("status", 3);
            return r;
        });
        s.route("/zbds/portal/integral/api/integralgoods/exchangebyid", c -> {
            Store.User u = c.user();
            if (u == null) return Reply.notLoggedIn();
            Goods g = p.goods(c.str("id"));
            if (g == null) return Reply.fail("商品不存在");
            if (g.stock <= 0) return Reply.fail("库存不足");
            if (u.integralPoint < g.price) return Reply.fail("积分不足");
            return Reply.ok(null);
        });
        s.route("/zbds/portal/integral/api/integralorder/islucksec", c -> {
            Store.User u = c.user();
            if (u == null) return Reply.notLoggedIn();
            Goods g = p.goods(c.str("id"));
            if (g == null || g.type != 2) return Reply.fail("该商品不能抽奖");
            if (u.integralPoint < g.price) return Reply.fail("积分不足");
            u.integralPoint -= g.price;
            p.detail(u, "point", "抽奖：" + g.name, String.valueOf(g.price), 2);
            // one draw in three wins while prizes are left
            if (++g.draws % 3 != 0 || g.stock <= 0) return Reply.status(5, "很遗憾，没有中奖");
            g.stock--;
            Win w = new Win();
            w.id = st.newId();
            w.userId = u.id;
            w.nickname = u.nickname;
            w.goods = g;
            p.wins.add(w);
            Map<String, Object> r = Reply.status(4, "恭喜您中奖了");
            r.put("data", Reply.map("infoId", w.id, "name", g.name, "imgUrl", p.img(c, g)));
            return r;
        });
        s.route("/zbds/portal/integral/api/integralorder/confirmorder", c -> {
            Store.User u = c.user();
            if (u == null) return Reply.notLoggedIn();
            Goods g = p.goods(c.str("goodsId"));
            if (g == null) return Reply.fail("商品不存在");
            Store.Address a = p.address(u, c.str("addressId"));
            Object address = a == null ? null : Reply.map("id", a.id, "name", a.name, "phone", a.phone,
                    "fullAddress", a.fullAddress(), "address", a.address, "provinceName", a.provinceName,
                    "cityName", a.cityName, "areaName", a.areaName);
            return Reply.ok(Reply.map("mallAddress", address, "integralGoodsDo",
                    Reply.map("id", g.id, "name", g.name, "imgUrl", p.img(c, g), "price", g.price)));
        });
        s.route("/zbds/portal/integral/api/integralorder/createorder", c -> {
            Store.User u = c.user();
            if (u == null) return Reply.notLoggedIn();
            Goods g = p.goods(c.str("goodsId"));
            if (g == null || g.type != 1) return Reply.fail("商品不存在");
            Store.Address a = p.address(u, c.str("addressId"));
            if (c.str("addressId") == null || a == null) return Reply.fail("请选择收货地址");
            int n = c.num("goodsNum", 1);
            if (n < 1) return Reply.fail("请选择兑换数量");
            if (g.stock < n) return Reply.fail("库存不足");
            if (u.integralPoint < g.price * n) return Reply.fail("积分不足");
            u.integralPoint -= g.price * n;
            g.stock -= n;
            p.detail(u, "point", "兑换：" + g.name, String.valueOf(g.price * n), 2);
            return Reply.ok(p.order(u, g, 1, n, g.price * n, a).id);
        });
        s.route("/zbds/portal/integral/api/integralorder/luckdraw", c -> {
            Store.User u = c.user();
            if (u == null) return Reply.notLoggedIn();
            Win w = null;
            for (Win x : p.wins) if (x.id.equals(c.str("winId")) && u.id.equals(x.userId)) w = x;
            if (w == null || w.used) return Reply.fail("奖品不存在或已领取");
            Store.Address a = p.address(u, c.str("addressId"));
            if (c.str("addressId") == null || a == null) return Reply.fail("请选择收货地址");
            w.used = true;
            return Reply.ok(p.order(u, w.goods, 2, 1, 0, a).id);
        });
        s.route("/zbds/portal/integral/api/integralorder/findlist", c -> {
            Store.User u = c.user();
            if (u == null) return Reply.notLoggedIn();
            List<Object> rows = new ArrayList<>();
            for (Order o : p.orders) {
                if (!o.userId.equals(u.id)) continue;
                rows.add(0, Reply.map("id", o.id, "goodsName", o.goods.name, "goodsPrice", String.valueOf(o.goods.price),
                        "goodsNum", o.num + "个", "imgUrl", p.img(c, o.goods), "type", o.type));
            }
            return Reply.page(rows, c, 10);
        });
        s.route("/zbds/portal/integral/api/integralorder/findonebyid", c -> {
            Store.User u = c.user();
            if (u == null) return Reply.notLoggedIn();
            Order o = p.order(u, c.str("id"));
            if (o == null) return Reply.fail("订单不存在");
            return Reply.ok(Reply.map("id", o.id, "goodsId", o.goods.id, "goodsName", o.goods.name,
                    "imgUrl", p.img(c, o.goods), "goodsPrice", String.valueOf(o.goods.price), "goodsNum", o.num + "个",
                    "totalPrice", String.valueOf(o.total), "receiverName", o.address.name,
                    "receiverPhone", o.address.phone, "specificAddress", o.address.fullAddress(),
                    "createTime", o.createTime, "type", o.type, "status", o.status));
        });
        s.route("/zbds/portal/integral/api/integralorder/receivebyid", c -> {
            Store.User u = c.user();
            if (u == null) return Reply.notLoggedIn();
            Order o = p.order(u, c.str("id"));
            if (o == null) return Reply.fail("订单不存在");
            if (o.status != 2) return Reply.fail("订单未发货");
            o.status = 3;
            return Reply.status(1, "已确认收货");
        });
        s.route("/zbds/portal/api/communication/logistics/getintegraljson", c -> {
            Store.User u = c.user();
            Order o = u == null ? null : p.order(u, c.str("orderId"));
            if (o == null || o.waybill == null) return Reply.fail("暂无物流信息");
            List<Object> events = new ArrayList<>(o.events);
            java.util.Collections.reverse(events);
            return Reply.ok(Reply.map("no", o.waybill, "status", o.status == 3 ? "已签收" : "运输中", "companyName", "顺丰速运",
                    "imgUrl", p.img(c, o.goods), "mallGoodsSpecs", java.util.Collections.singletonList(
                            Reply.map("examplePic", p.img(c, o.goods))), "logisticsDatas", events));
        });
        s.files.put("/files/pointmall_rules.html",
                "<html><body><h3>积分商城规则</h3><p>积分可兑换商品或参与抽奖。</p></body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The merchant ships an order: it waits to be received and gets a shipment record. */
    public void ship(Order o) {
        o.status = 2;
        o.waybill = "SF" + o.id;
        o.events.add(Reply.map("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()),
                "context", "商家已发货"));
    }

    void addGoods(StubServer s, String name, int price, int stock, int type, String color) {
        Goods g = new Goods();
        g.id = s.store.newId();
        g.name = name;
        g.price = price;
        g.stock = stock;
        g.type = type;
        goods.add(g);
        s.files.put("/files/pointgood_" + g.id + ".png", png(Integer.parseInt(color.substring(1), 16)));
        s.files.put("/files/pointgood_" + g.id + ".html", ("<html><body><h3>" + name + "</h3><p>" + price
                + (type == 2 ? "积分抽一次" : "积分兑换") + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** A one-colour picture for a goods. */
    static byte[] png(int rgb) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    String img(StubServer.Call c, Goods g) {
        return c.base() + "/files/pointgood_" + g.id + ".png";
    }

    double rate() {
        return rates.get(rates.size() - 1)[0];
    }

    Goods goods(String id) {
        for (Goods g : goods) if (g.id.equals(id)) return g;
        return null;
    }

    /** The user's address of that id (null if none); without an id the default one. */
    Store.Address address(Store.User u, String id) {
        if (id == null) return store.defaultAddress(u);
        for (Store.Address a : store.addressesOf(u)) if (a.id.equals(id)) return a;
        return null;
    }

    Order order(Store.User u, String id) {
        for (Order o : orders) if (o.id.equals(id) && o.userId.equals(u.id)) return o;
        return null;
    }

    Order order(Store.User u, Goods g, int type, int num, int total, Store.Address a) {
        Order o = new Order();
        o.id = store.newId();
        o.userId = u.id;
        o.goods = g;
        o.type = type;
        o.num = num;
        o.total = total;
        o.address = a;
        orders.add(o);
        return o;
    }

    void detail(Store.User u, String kind, String reason, String amount, int type) {
        Detail d = new Detail();
        d.id = store.newId();
        d.memId = u.id;
        d.kind = kind;
        d.reason = reason;
        d.amount = amount;
        d.type = type;
        details.add(d);
    }

    /** The user's rows of one kind, newest first. */
    List<Object> rows(Store.User u, String kind) {
        List<Object> out = new ArrayList<>();
        for (Detail d : details) {
            if (d.memId.equals(u.id) && d.kind.equals(kind)) {
                out.add(0, Reply.map("id", d.id, "memId", d.memId, "reason", d.reason, "amount", d.amount,
                        "type", d.type, "createTime", d.createTime));
            }
        }
        return out;
    }
}

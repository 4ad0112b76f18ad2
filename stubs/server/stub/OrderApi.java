/*
 * Stub server: checkout (cart/predict, order/nowpay, order/create), the order lists and their
 * actions, shipment records for logistics, and after-sales requests. Creating an order takes its
 * goods out of stock and the cart, uses its coupons and keeps the buyer's note to each store;
 * cancelling gives stock and coupons back. Goods with goodsType "2" are virtual: their orders list
 * under ficty, with one code a piece once paid.
 */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class OrderApi {

    /** A shipment: carrier, waybill number and its events ({time, context}), oldest first. */
    static final class Shipment {
        String company;
        String no;
        final List<Map<String, Object>> events = new ArrayList<>();
    }

    /** Each server's own records: shipments and used coupons by order id, after-sales requests by order goods id. */
    private static final Map<Store, OrderApi> records = new WeakHashMap<>();
    private final Map<String, Shipment> shipments = new HashMap<>();
    private final Map<String, List<Store.Coupon>> usedCoupons = new HashMap<>();
    private final Map<String, Map<String, Object>> aftersales = new HashMap<>();
    private static final String[] REASONS = {"不想要了", "质量问题", "与描述不符", "未收到货"};
    private static final String BASE = "/zbds/portal/api/mall/";

    private OrderApi() {
    }

    /** One goods line at checkout. */
    private static final class Line {
        Store.Spec spec;
        Store.Goods goods;
        int qty;
        String cartId;
    }

    static void register(StubServer s) {
        Store st = s.store;
        OrderApi api = new OrderApi();
        records.put(st, api);
        Map<String, Shipment> shipments = api.shipments;
        Map<String, List<Store.Coupon>> usedCoupons = api.usedCoupons;
        Map<String, Map<String, Object>> aftersales = api.aftersales;
        s.route(BASE + "cart/predict", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            List<Line> lines = new ArrayList<>();
            if (c.body.has("cartIds")) {
                for (JsonElement e : c.body.getAsJsonArray("cartIds")) {
                    for (Store.CartLine cl : st.cart) {
                        if (cl.id.equals(e.getAsString()) && cl.userId.equals(c.user().id)) {
                            lines.add(line(st, cl.specId, cl.quantity, cl.id));
                        }
                    }
                }
            }
            if (lines.isEmpty() || lines.contains(null)) return Reply.fail("订单不存在");
            return Reply.ok(checkout(st, c.user(), lines, c.str("addressId")));
        });
        s.route(BASE + "order/nowpay", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            Line l = line(st, c.str("specId"), Math.max(1, c.num("goodsNum", 1)), null);
            if (l == null) return Reply.fail("商品不存在");
            return Reply.ok(checkout(st, c.user(), Collections.singletonList(l), c.str("addressId")));
        });
        s.route(BASE + "order/create", c -> create(st, c, usedCoupons));
        String[] lists = {"stuordersall", "nopay", "noship", "nosingin", "complited", "nocomment", "ficty"};
        for (int i = 0; i < lists.length; i++) {
            final String list = lists[i];
            final int status = i < 5 ? i : (i == 5 ? 4 : 0);
            s.route(BASE + "order/" + list, c -> {
                if (c.user() == null) return Reply.notLoggedIn();
                List<Object> rows = new ArrayList<>();
                for (int k = st.orders.size() - 1; k >= 0; k--) {
                    Store.Order o = st.orders.get(k);
                    if (o.deleted || !o.userId.equals(c.user().id) || (status != 0 && o.status != status)) continue;
                    if (list.equals("nocomment") && !uncommented(o)) continue;
                    if (list.equals("ficty")) {
                        if (virtual(st, o)) rows.add(virtualRow(st, o));
                    } else {
                        rows.add(row(st, o));
                    }
                }
                return Reply.page(rows, c, 10);
            });
        }
        s.route(BASE + "order/cancel", c -> {
            Store.Order o = order(st, c.user(), c.str("orderId"));
            if (o == null || o.status != 1) return Reply.fail("订单不能取消");
            o.status = 5;
            for (Store.OrderLine l : o.lines) {
                Store.Spec spec = st.spec(l.specId);
                spec.inventory += l.quantity;
                st.goodsOf(spec).sales -= l.quantity;
            }
            List<Store.Coupon> used = usedCoupons.remove(o.id);
            if (used != null) for (Store.Coupon cp : used) cp.status = 0;
            return Reply.ok(null);
        });
        s.route(BASE + "order/receipt", c -> {
            Store.Order o = order(st, c.user(), c.str("orderId"));
            if (o == null || o.status != 3) return Reply.fail("订单不能确认收货");
            o.status = 4;
            return Reply.ok(null);
        });
        s.route(BASE + "order/delete", c -> {
            Store.Order o = order(st, c.user(), c.str("orderId"));
            if (o == null || o.status < 4) return Reply.fail("订单不能删除");
            o.deleted = true;
            return Reply.ok(null);
        });
        s.route("/zbds/portal/api/communication/logistics/getlogisticsInfojson", c -> {
            Store.Order o = order(st, c.user(), c.str("orderId"));
            Shipment sh = o == null ? null : shipments.get(o.id);
            if (sh == null) return Reply.fail("暂无物流信息");
            List<Object> pics = new ArrayList<>();
            for (Store.OrderLine l : o.lines) pics.add(Reply.map("examplePic", st.spec(l.specId).examplePic));
            List<Map<String, Object>> events = new ArrayList<>(sh.events);
            Collections.reverse(events);
            return Reply.ok(Reply.map("no", sh.no, "status", o.status == 4 ? "已签收" : "运输中",
                    "companyName", sh.company, "imgUrl", null, "mallGoodsSpecs", pics, "logisticsDatas", events));
        });
        s.route(BASE + "mallaftersales/findAftersalesgoods", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            List<Object> rows = new ArrayList<>();
            for (int k = st.orders.size() - 1; k >= 0; k--) {
                Store.Order o = st.orders.get(k);
                if (o.deleted || !o.userId.equals(c.user().id) || o.status < 2 || o.status > 4) continue;
                Store.Shop shop = st.shop(o.storeId);
                for (Store.OrderLine l : o.lines) {
                    Store.Spec spec = st.spec(l.specId);
                    Map<String, Object> req = aftersales.get(l.orderGoodsId);
                    rows.add(Reply.map("id", req == null ? "" : req.get("id"), "type", req == null ? "" : req.get("type"),
                            "status", req == null ? "" : req.get("status"),
                            "backMoney", req == null ? AccountApi.fmt(l.price * l.quantity) : req.get("backMoney"),
                            "mallStore", Reply.map("id", o.storeId, "name", shop == null ? "" : shop.name,
                                    "logoImg", shop == null ? "" : shop.logoImg, "type", shop == null ? "1" : shop.type),
                            "mallOrderGoods", Reply.map("id", l.orderGoodsId, "goodsSpec", specText(spec),
                                    "mallGoodsSpec", Reply.map("examplePic", spec.examplePic),
                                    "mallGoods", Reply.map("name", st.goodsOf(spec).name))));
                }
            }
            return Reply.page(rows, c, 10);
        });
        s.route(BASE + "mallaftersales/findaftersalesreason", c -> {
            List<Object> rows = new ArrayList<>();
            for (int i = 0; i < REASONS.length; i++) rows.add(Reply.map("id", String.valueOf(i + 1), "content", REASONS[i]));
            return Reply.ok(rows);
        });
        s.route(BASE + "mallaftersales/applyaftersales", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            JsonObject a = c.obj("mallAftersales");
            String goodsId = a.has("orderGoodsId") ? a.get("orderGoodsId").getAsString() : "";
            Store.OrderLine line = null;
            for (Store.Order o : st.orders) {
                if (o.userId.equals(c.user().id) && o.status >= 2 && o.status <= 4) {
                    for (Store.OrderLine l : o.lines) if (goodsId.equals(l.orderGoodsId)) line = l;
                }
            }
            if (line == null) return Reply.fail("该商品不能申请售后");
            if (aftersales.containsKey(goodsId)) return Reply.fail("该商品已申请售后");
            int reason = a.has("reasonId") ? Integer.parseInt(a.get("reasonId").getAsString()) : 0;
            if (reason < 1 || reason > REASONS.length) return Reply.fail("请选择原因");
            double max = line.price * line.quantity;
            double money;
            try {
                money = Double.parseDouble(a.get("backMoney").getAsString());
            } catch (RuntimeException e) {
                return Reply.fail("请输入正确的金额");
            }
            if (money <= 0 || money > max) return Reply.fail("退款金额不能超过" + AccountApi.fmt(max));
            aftersales.put(goodsId, Reply.map("id", st.newId(), "type", a.has("type") ? a.get("type").getAsString() : "0",
                    "status", "0", "reasonId", String.valueOf(reason), "backMoney", AccountApi.fmt(money),
                    "explainInfo", a.has("explainInfo") ? a.get("explainInfo").getAsString() : ""));
            return Reply.ok(null);
        });
    }

    /** The user's after-sales requests still open (status "0"), the Mine page's after-sales badge. */
    static int openAftersales(Store st, Store.User u) {
        OrderApi api = records.get(st);
        int n = 0;
        for (Store.Order o : st.orders) {
            if (!u.id.equals(o.userId)) continue;
            for (Store.OrderLine l : o.lines) {
                Map<String, Object> req = api.aftersales.get(l.orderGoodsId);
                if (req != null && "0".equals(req.get("status"))) n++;
            }
        }
        return n;
    }

    /** The merchant ships a paid order: it waits to be received and gets a shipment record. */
    public static void ship(Store st, Store.Order o) {
        Shipment sh = new Shipment();
        // The carrier is fixed, the waybill number is made from the order number and both events
        // get the same moment, whatever the order; a real shipment's carrier, waybill and events
        // come from tracking the actual parcel, which this stub does not do.
        sh.company = "顺丰速运";
        sh.no = "SF" + o.orderSn;
        sh.events.add(Reply.map("time", now(), "context", "商家已发货"));
        sh.events.add(Reply.map("time", now(), "context", "快件已到达转运中心"));
        records.get(st).shipments.put(o.id, sh);
        o.status = 3;
    }

    /** The user's order of that id, unless deleted. */
    static Store.Order order(Store st, Store.User u, String id) {
        if (u == null) return null;
        for (Store.Order o : st.orders) if (o.id.equals(id) && o.userId.equals(u.id) && !o.deleted) return o;
        return null;
    }

    private static Line line(Store st, String specId, int qty, String cartId) {
        Store.Spec spec = specId == null ? null : st.spec(specId);
        if (spec == null) return null;
        Line l = new Line();
        l.spec = spec;
        l.goods = st.goodsOf(spec);
        l.qty = qty;
        l.cartId = cartId;
        return l;
    }

    private static Map<String, List<Line>> byStore(List<Line> lines) {
        Map<String, List<Line>> map = new LinkedHashMap<>();
        for (Line l : lines) map.computeIfAbsent(l.goods.storeId, k -> new ArrayList<>()).add(l);
        return map;
    }

    private static double subtotal(List<Line> lines) {
        double sum = 0;
        for (Line l : lines) sum += l.spec.platformPrice * l.qty;
        return sum;
    }

    private static double logistics(List<Line> lines) {
        double fee = 0;
        for (Line l : lines) fee = Math.max(fee, l.goods.logisticsAmount);
        return fee;
    }

    /** The goods amount a coupon is measured against, or -1 when it applies to none of them. */
    private static double couponBase(Store.Coupon cp, Map<String, List<Line>> stores) {
        if (cp.storeId == null) {
            double sum = 0;
            for (List<Line> ls : stores.values()) sum += subtotal(ls);
            return sum;
        }
        return stores.containsKey(cp.storeId) ? subtotal(stores.get(cp.storeId)) : -1;
    }

    /** An unused coupon of the user, within its dates, for some of these goods. */
    private static boolean held(Store.Coupon cp, Store.User u, Map<String, List<Line>> stores) {
        long now = System.currentTimeMillis();
        return cp.userId.equals(u.id) && cp.status == 0 && cp.startTime <= now && now <= cp.endTime
                && couponBase(cp, stores) >= 0;
    }

    private static boolean usable(Store.Coupon cp, Store.User u, Map<String, List<Line>> stores) {
        return held(cp, u, stores) && couponBase(cp, stores) >= cp.useMinValue;
    }

    private static Map<String, Object> checkout(Store st, Store.User u, List<Line> lines, String addressId) {
        Map<String, List<Line>> stores = byStore(lines);
        double total = 0;
        List<Object> storeRows = new ArrayList<>();
        for (Map.Entry<String, List<Line>> e : stores.entrySet()) {
            List<Object> goods = new ArrayList<>();
            for (Line l : e.getValue()) {
                goods.add(Reply.map("id", l.goods.id, "name", l.goods.name,
                        "totalPrice", AccountApi.fmt(l.spec.platformPrice * l.qty), "mallGoodsSpec", Reply.map(
                                "id", l.spec.id, "platformPrice", AccountApi.fmt(l.spec.platformPrice),
                                "examplePic", l.spec.examplePic, "inventory", String.valueOf(l.spec.inventory),
                                "mallCart", Reply.map("id", l.cartId, "quantity", String.valueOf(l.qty)),
                                "mallGoodsSpecNames", specNames(l.spec))));
            }
            Store.Shop shop = st.shop(e.getKey());
            double fee = logistics(e.getValue());
            storeRows.add(Reply.map("id", e.getKey(), "name", shop == null ? "" : shop.name, "type", shop == null ? "1" : shop.type,
                    "totalPrice", AccountApi.fmt(subtotal(e.getValue())), "logisticsAmount", fee == 0 ? "0" : AccountApi.fmt(fee),
                    "delTime", "", "mallGoodsList", goods));
            total += subtotal(e.getValue()) + fee;
        }
        List<Object> coupons = new ArrayList<>();
        Map<String, Object> best = null;
        int bestFace = 0;
        int availableNum = 0;
        for (Store.Coupon cp : st.coupons) {
            if (!held(cp, u, stores)) continue;
            int available = usable(cp, u, stores) ? 1 : 0;
            Map<String, Object> info = Reply.map("id", cp.id, "name", cp.name, "subtitle", cp.subtitle, "intro", cp.intro,
                    "faceValue", cp.faceValue, "startTime", cp.startTime, "endTime", cp.endTime,
                    "exclusive", cp.storeId == null ? 0 : 1, "available", available, "defaultcheck", 0,
                    "useMinValue", AccountApi.fmt(cp.useMinValue), "scopeType", 0);
            coupons.add(Reply.map("id", cp.id, "status", 0, "mallCouponsDo", info));
            availableNum += available;
            if (available == 1 && cp.faceValue > bestFace) {
                best = info;
                bestFace = cp.faceValue;
            }
        }
        if (best != null) best.put("defaultcheck", 1);
        Store.Address a = st.defaultAddress(u);
        for (Store.Address x : st.addressesOf(u)) if (x.id.equals(addressId)) a = x;
        Map<String, Object> address = a == null ? null : Reply.map("id", a.id, "name", a.name, "phone", a.phone,
                "fullAddress", a.fullAddress(), "address", a.address, "province", Reply.map("name", a.provinceName),
                "city", Reply.map("name", a.cityName), "area", Reply.map("name", a.areaName));
        return Reply.map("availableNum", availableNum, "endTime", String.valueOf(System.currentTimeMillis() + 30 * 60 * 1000L),
                "totalPrice", AccountApi.fmt(total - bestFace), "mallAddress", address, "list", coupons, "mallStores", storeRows);
    }

    private static Object create(Store st, StubServer.Call c, Map<String, List<Store.Coupon>> usedCoupons) {
        Store.User u = c.user();
        if (u == null) return Reply.notLoggedIn();
        JsonObject addr = c.obj("mallAddress");
        Store.Address address = null;
        for (Store.Address a : st.addressesOf(u)) if (addr.has("id") && a.id.equals(addr.get("id").getAsString())) address = a;
        if (address == null) return Reply.fail("没有可用的收货地址");
        List<Line> lines = new ArrayList<>();
        if (c.body.has("mallStores")) {
            for (JsonElement store : c.body.getAsJsonArray("mallStores")) {
                for (JsonElement g : store.getAsJsonObject().getAsJsonArray("mallGoodsList")) {
                    JsonObject spec = g.getAsJsonObject().getAsJsonObject("mallGoodsSpec");
                    JsonObject cart = spec.getAsJsonObject("mallCart");
                    JsonElement cartId = cart.get("id");
                    Line l = line(st, spec.get("id").getAsString(), Integer.parseInt(cart.get("quantity").getAsString()),
                            cartId == null || cartId.isJsonNull() ? null : cartId.getAsString());
                    if (l == null || l.qty < 1) return Reply.fail("订单生成失败");
                    lines.add(l);
                }
            }
        }
        if (lines.isEmpty()) return Reply.fail("订单生成失败");
        for (Line l : lines) if (l.qty > l.spec.inventory) return Reply.status(5, "库存不足");
        Map<String, List<Line>> stores = byStore(lines);
        List<Store.Coupon> coupons = new ArrayList<>();
        if (c.body.has("myCouponIds")) {
            for (JsonElement id : c.body.getAsJsonArray("myCouponIds")) {
                for (Store.Coupon cp : st.coupons) {
                    if (cp.id.equals(id.getAsString())) {
                        if (!usable(cp, u, stores)) return Reply.fail("优惠券不可用");
                        coupons.add(cp);
                    }
                }
            }
        }
        for (Store.Coupon cp : coupons) if (cp.storeId != null && coupons.size() > 1) return Reply.fail("优惠券不可同时使用");
        double total = 0;
        List<Object> ids = new ArrayList<>();
        for (Map.Entry<String, List<Line>> e : stores.entrySet()) {
            Store.Order o = new Store.Order();
            o.id = st.newId();
            o.orderSn = "NO" + o.id;
            o.userId = u.id;
            o.storeId = e.getKey();
            o.address = address;
            for (JsonElement store : c.body.getAsJsonArray("mallStores")) {
                JsonObject so = store.getAsJsonObject();
                if (so.has("orderPost") && e.getKey().equals(so.get("id").getAsString())) o.orderPost = so.get("orderPost").getAsString();
            }
            o.logisticsAmount = logistics(e.getValue());
            o.amount = subtotal(e.getValue()) + o.logisticsAmount;
            List<Store.Coupon> used = new ArrayList<>();
            for (Store.Coupon cp : coupons) {
                if (e.getKey().equals(cp.storeId) || (cp.storeId == null && ids.isEmpty())) {
                    o.amount = Math.max(0, o.amount - cp.faceValue);
                    cp.status = 1;
                    used.add(cp);
                }
            }
            usedCoupons.put(o.id, used);
            for (Line l : e.getValue()) {
                Store.OrderLine ol = new Store.OrderLine();
                ol.specId = l.spec.id;
                ol.quantity = l.qty;
                ol.price = l.spec.platformPrice;
                ol.orderGoodsId = st.newId();
                o.lines.add(ol);
                l.spec.inventory -= l.qty;
                l.goods.sales += l.qty;
                if (l.cartId != null) st.cart.removeIf(cl -> cl.id.equals(l.cartId) && cl.userId.equals(u.id));
            }
            st.orders.add(o);
            total += o.amount;
            ids.add(Reply.map("id", o.id));
        }
        return Reply.ok(Reply.map("totalPrice", AccountApi.fmt(total), "mallOrders", ids, "mallPayments", new ArrayList<>()));
    }

    static boolean uncommented(Store.Order o) {
        for (Store.OrderLine l : o.lines) if (l.commentStatus == 0) return true;
        return false;
    }

    private static boolean virtual(Store st, Store.Order o) {
        return "2".equals(st.goodsOf(st.spec(o.lines.get(0).specId)).goodsType);
    }

    private static int pieces(Store.Order o) {
        int n = 0;
        for (Store.OrderLine l : o.lines) n += l.quantity;
        return n;
    }

    private static List<Object> specNames(Store.Spec spec) {
        List<Object> names = new ArrayList<>();
        for (Map.Entry<String, String> e : spec.names.entrySet()) names.add(Reply.map("name", e.getKey(), "value", e.getValue()));
        return names;
    }

    private static String specText(Store.Spec spec) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : spec.names.entrySet()) sb.append(e.getKey()).append(':').append(e.getValue()).append(';');
        return sb.toString();
    }

    private static Map<String, Object> row(Store st, Store.Order o) {
        List<Object> goods = new ArrayList<>();
        for (Store.OrderLine l : o.lines) {
            Store.Spec spec = st.spec(l.specId);
            Store.Goods g = st.goodsOf(spec);
            goods.add(Reply.map("price", AccountApi.fmt(l.price), "goodsNum", String.valueOf(l.quantity),
                    "commentStatus", String.valueOf(l.commentStatus), "mallGoodsSpec", Reply.map("id", spec.id,
                            "marketPrice", AccountApi.fmt(spec.marketPrice), "examplePic", spec.examplePic,
                            "mallGoodsSpecNames", specNames(spec)),
                    "mallGoods", Reply.map("id", g.id, "name", g.name, "showSeven", "0")));
        }
        Store.Shop shop = st.shop(o.storeId);
        Store.Address a = o.address;
        return Reply.map("id", o.id, "orderSn", o.orderSn, "orderStatus", String.valueOf(o.status),
                "orderAmount", AccountApi.fmt(o.amount), "logisticsAmount", AccountApi.fmt(o.logisticsAmount),
                "numTotal", String.valueOf(pieces(o)), "isFicti", virtual(st, o) ? "1" : "0",
                "purchaser", a.name, "phone", a.phone, "province", a.provinceName, "city", a.cityName,
                "district", a.areaName, "address", a.address,
                "mallStore", Reply.map("id", o.storeId, "projectName", shop == null ? "" : shop.name, "type", shop == null ? "1" : shop.type),
                "orderGoodsList", goods);
    }

    private static Map<String, Object> virtualRow(Store st, Store.Order o) {
        List<Object> goods = new ArrayList<>();
        List<Object> codes = new ArrayList<>();
        for (Store.OrderLine l : o.lines) {
            Store.Spec spec = st.spec(l.specId);
            goods.add(Reply.map("goodsNum", String.valueOf(l.quantity), "price", AccountApi.fmt(l.price),
                    "commentStatus", String.valueOf(l.commentStatus), "mallGoods", Reply.map("name", st.goodsOf(spec).name),
                    "mallGoodsSpec", Reply.map("id", spec.id, "examplePic", spec.examplePic, "marketPrice", AccountApi.fmt(spec.marketPrice))));
            for (int i = 0; o.status >= 2 && o.status <= 4 && i < l.quantity; i++) {
                String code = l.orderGoodsId + String.format("%02d", i + 1);
                codes.add(Reply.map("code", code, "status", "0", "codeUrl", null, "barcodeUrl", null,
                        "overdueTime", String.valueOf(o.createTime + 90L * 24 * 3600 * 1000)));
            }
        }
        Store.Shop shop = st.shop(o.storeId);
        return Reply.map("id", o.id, "orderAmount", AccountApi.fmt(o.amount), "orderStatus", String.valueOf(o.status),
                "numTotal", String.valueOf(pieces(o)), "mallStore", Reply.map("id", o.storeId, "type", shop == null ? "1" : shop.type,
                        "name", shop == null ? "" : shop.name), "orderGoodsList", goods, "mallGoodsFictitiousCodes", codes);
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }
}

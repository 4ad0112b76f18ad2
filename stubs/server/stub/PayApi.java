/*
 * Stub server: payment of mall orders and the app's H5 pages. Payment services are billing and are
 * not rebuilt: a prepay only records which orders a payment covers, and a payment counts as paid
 * only when the server's own orders say so (status past "to pay"); nothing here marks them paid.
 */
package stub;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Prepay checks that each listed mall order is the user's and at status 1, then keeps the orders
 * in memory under a new payment number. The query reports a payment paid once none of its orders
 * is at status 1 or 5. No route here changes an order's status.
 */
final class PayApi {

    private PayApi() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        Map<String, List<Store.Order>> payments = new HashMap<>();
        StubServer.Route prepay = c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            List<Store.Order> orders = new ArrayList<>();
            if (c.body.has("mallOrders")) {
                for (JsonElement e : c.body.getAsJsonArray("mallOrders")) {
                    Store.Order o = OrderApi.order(st, c.user(), e.getAsJsonObject().get("id").getAsString());
                    if (o == null || o.status != 1) return Reply.fail("订单不存在或已支付");
                    orders.add(o);
                }
            }
            if (orders.isEmpty()) return Reply.fail("订单不存在或已支付");
            String no = st.newId();
            payments.put(no, orders);
            if (c.path.contains("swift_ali_pay")) {
                return Reply.ok(Reply.map("codeUrl", c.base() + "/pay/h5?no=" + no, "outTradeNo", no));
            }
            return Reply.ok(Reply.map("appid", "wx-standin", "partnerid", "standin", "prepayid", "prepay" + no,
                    "noncestr", no, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "standin",
                    "out_trade_no", no));
        };
        s.route("/zbds/portal/api/wechatpay/apppay", prepay);
        s.route("/zbds/portal/api/mall/swift_ali_pay/apppay", prepay);
        StubServer.Route query = c -> {
            List<Store.Order> orders = payments.get(c.str("id"));
            if (orders == null) return Reply.fail("订单不存在");
            double total = 0;
            for (Store.Order o : orders) {
                if (o.status == 1 || o.status == 5) return Reply.fail("订单未支付");
                total += o.amount;
            }
            return Reply.ok(Reply.map("out_trade_no", c.str("id"), "total_fee", AccountApi.fmt(total)));
        };
        s.route("/zbds/portal/api/wechatpay/orderquery", query);
        s.route("/zbds/portal/api/mall/swift_ali_pay/queryOrder", query);
        s.route("/pay/h5", c -> page("支付宝收银台", "本机没有支付服务，订单未支付。"));
        s.route("/zbds/portal/api/financeproject/findurls", c -> Reply.ok(Reply.map(
                "aboutUsUrl", c.base() + "/h5/about", "agreementUrl", c.base() + "/h5/agreement")));
        s.route("/h5/about", c -> page("关于我们", "本商城：购物、钱包与积分。"));
        s.route("/h5/agreement", c -> page("服务协议", "下单即表示您同意本商城的购买与售后规则。"));
    }

    static String page(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>";
    }
}

package com.selnevik.nvrenbang.order;

import com.selnevik.nvrenbang.AppTest;

import stub.Store;

/** Goods, an address and orders of the seeded user, put straight into the stub server's store. */
abstract class OrderTestBase extends AppTest {

    /**
     * Each call creates its own shop, so two goods added in one test belong to two different
     * stores. The spec gets one option name and value, the given price and the stock, and is what
     * callers use to order the goods.
     */
    protected Store.Spec addGoods(String name, double price, int stock, String goodsType) {
        Store st = server.store;
        Store.Shop shop = new Store.Shop();
        shop.id = st.newId();
        shop.name = "测试店";
        st.shops.add(shop);
        Store.Goods goods = new Store.Goods();
        goods.id = st.newId();
        goods.storeId = shop.id;
        goods.name = name;
        goods.goodsType = goodsType;
        st.goods.add(goods);
        Store.Spec spec = new Store.Spec();
        spec.id = st.newId();
        spec.goodsId = goods.id;
        spec.platformPrice = price;
        spec.inventory = stock;
        spec.names.put("颜色", "红色");
        st.specs.add(spec);
        return spec;
    }

    /**
     * Each call adds one more address for the logged-in user, with fixed name and location fields.
     */
    protected Store.Address addAddress() {
        Store.Address a = new Store.Address();
        a.id = server.store.newId();
        a.userId = server.store.byPhone(PHONE).id;
        a.name = "小美";
        a.phone = PHONE;
        a.provinceName = "广东省";
        a.cityName = "广州市";
        a.areaName = "天河区";
        a.address = "体育西路1号";
        server.store.addresses.add(a);
        return a;
    }

    /**
     * Puts an order with one line straight into the store, at the given status. Stock is not
     * reduced, and the cart is not touched.
     */
    protected Store.Order addOrder(Store.Spec spec, int quantity, int status) {
        Store st = server.store;
        Store.Order o = new Store.Order();
        o.id = st.newId();
        o.orderSn = "NO" + o.id;
        o.userId = st.byPhone(PHONE).id;
        o.storeId = st.goodsOf(spec).storeId;
        o.status = status;
        Store.OrderLine line = new Store.OrderLine();
        line.specId = spec.id;
        line.quantity = quantity;
        line.price = spec.platformPrice;
        line.orderGoodsId = st.newId();
        o.lines.add(line);
        // The amount is price × quantity, for example 59 × 1 = 59 for the single-piece orders in
        // PayTest.
        o.amount = spec.platformPrice * quantity;
        // Each order gets a new address of its own, so every addOrder call also adds to the user's
        // addresses.
        o.address = addAddress();
        st.orders.add(o);
        return o;
    }
}

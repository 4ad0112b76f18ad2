/* Stub server: the mall (catalogue, search, goods detail, specs, cart, favourites, comments). */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MallApi {

    static class Comment {
        String id;
        String goodsId;
        String nickname;
        String comment;
        int evaluation;
        long createTime;
        List<String> images = new ArrayList<>();
        Set<String> likers = new HashSet<>();
        int supports;
        List<Map<String, Object>> replies = new ArrayList<>();
    }

    static class Favourite {
        String id;
        String userId;
        String specId;
        long createTime;
    }

    private final Store st;
    private final Map<String, byte[]> files;
    private int pictures;
    private final List<String> hotWords = Arrays.asList("口红", "苹果", "耳机");
    private final List<Comment> comments = new ArrayList<>();
    private final List<Favourite> favourites = new ArrayList<>();

    private MallApi(StubServer s) {
        this.st = s.store;
        this.files = s.files;
    }

    static void register(StubServer s) {
        new MallApi(s).routes(s);
    }

    private void seed() {
        Store.Shop beauty = shop("美妆小铺", "精选彩妆护肤", "1");
        Store.Shop fruit = shop("鲜果时光", "产地直发的新鲜水果", "2");
        Store.Shop digital = shop("数码优品", "耳机音箱配件", "0");
        Store.Goods ticket = goods(digital, "观影兑换券", "全国影院通用", 0, 5, "下单后发放兑换码，凭码兑换。");
        ticket.goodsType = "2";
        spec(ticket, 35, 45, 100);
        Store.Goods lipstick = goods(beauty, "玫瑰口红", "滋润不拔干", 8, 120, "丝绒质地，显色持久。");
        spec(lipstick, 89, 129, 30, "颜色", "正红", "容量", "3.5g");
        spec(lipstick, 89, 129, 5, "颜色", "豆沙", "容量", "3.5g");
        spec(lipstick, 119, 159, 0, "颜色", "正红", "容量", "5g");
        spec(lipstick, 119, 159, 12, "颜色", "豆沙", "容量", "5g");
        Store.Goods cream = goods(beauty, "保湿面霜", "补水保湿", 0, 60, "温和配方，适合干性肌肤。");
        spec(cream, 158, 198, 20);
        Store.Goods apple = goods(fruit, "红富士苹果", "脆甜多汁", 0, 300, "新鲜采摘，顺丰发货。");
        spec(apple, 39.9, 49.9, 50, "规格", "5斤");
        spec(apple, 69.9, 89.9, 3, "规格", "10斤");
        Store.Goods banana = goods(fruit, "进口香蕉", "软糯香甜", 6, 90, "一箱约三公斤。");
        spec(banana, 29.9, 35, 0);
        Store.Goods earphone = goods(digital, "蓝牙耳机", "降噪长续航", 0, 45, "蓝牙5.0，续航24小时。");
        spec(earphone, 199, 299, 8, "颜色", "白色");
        spec(earphone, 199, 299, 8, "颜色", "黑色");
        Store.Goods speaker = goods(digital, "便携音箱", "小巧低音足", 10, 15, "防水设计，户外可用。");
        spec(speaker, 129, 169, 6);

        Comment first = comment(lipstick, "小红", "颜色很正，很滋润，会回购。", 5);
        first.images.add(picture("/comment/1.png"));
        first.images.add(picture("/comment/2.png"));
        first.supports = 3;
        for (int i = 1; i <= 12; i++) first.replies.add(0, reply(first, "阿明", "回复" + i));
        comment(lipstick, "阿明", "包装精美，物流很快。", 4);
        comment(apple, "小红", "很甜，个头大。", 5);
    }

    private void routes(StubServer s) {
        seed();
        s.route("/zbds/portal/api/mall/hotwords/findall", c -> {
            List<Object> rows = new ArrayList<>();
            for (String w : hotWords) rows.add(Reply.map("name", w));
            return Reply.ok(rows);
        });
        s.route("/zbds/portal/api/mall/goodsspec/allnewreco", c -> {
            List<Object> rows = new ArrayList<>();
            for (int i = st.goods.size() - 1; i >= 0; i--) rows.add(row(firstSpec(st.goods.get(i))));
            return Reply.page(rows, c, 10);
        });
        s.route("/zbds/portal/api/mall/goodsspec/findListByFirst", this::search);
        s.route("/zbds/portal/api/mall/goodsspec/findListByScreen", this::search);
        s.route("/zbds/portal/api/mall/store/searchstore", c -> {
            String name = str(c.obj("mallStore"), "name");
            List<Object> rows = new ArrayList<>();
            for (Store.Shop shop : st.shops) {
                if (name == null || shop.name.contains(name)) {
                    rows.add(Reply.map("id", shop.id, "name", shop.name, "logoImg", shop.logoImg));
                }
            }
            return Reply.page(rows, c, 20);
        });
        s.route("/zbds/portal/api/mall/goods/detail", c -> {
            Store.Spec sp = st.spec(String.valueOf(c.str("id")));
            if (sp == null) return Reply.fail("商品不存在");
            Store.Goods g = st.goodsOf(sp);
            Store.Shop shop = st.shop(g.storeId);
            return Reply.ok(Reply.map("id", g.id, "name", g.name, "subtitle", g.subtitle, "isSpec", g.isSpec,
                    "goodsType", g.goodsType, "logisticsAmount", g.logisticsAmount,
                    "mallStore", Reply.map("id", shop.id, "name", shop.name)));
        });
        s.route("/zbds/portal/api/mall/goods/description", c -> {
            Store.Spec sp = st.spec(String.valueOf(c.str("id")));
            if (sp == null) return Reply.fail("商品不存在");
            return Reply.ok(Reply.map("description", st.goodsOf(sp).detail, "mallGoodsSpec", collectSpec(sp, c.user())));
        });
        specAndCartRoutes(s);
        favouriteRoutes(s);
        commentRoutes(s);
    }

    private Object search(StubServer.Call c) {
        String name = c.str("goodsName");
        String min = c.str("minPrice");
        String max = c.str("maxPrice");
        List<Store.Spec> found = new ArrayList<>();
        for (Store.Goods g : st.goods) {
            Store.Spec sp = firstSpec(g);
            if (name != null && !name.isEmpty() && !g.name.contains(name)) continue;
            if (c.str("storeId") != null && !c.str("storeId").equals(g.storeId)) continue;
            if (min != null && sp.platformPrice < Double.parseDouble(min)) continue;
            if (max != null && sp.platformPrice > Double.parseDouble(max)) continue;
            if ("1".equals(c.str("freeShipping")) && g.logisticsAmount > 0) continue;
            if ("1".equals(c.str("havingGoods")) && sp.inventory <= 0) continue;
            found.add(sp);
        }
        String sort = String.valueOf(c.str("identification"));
        Comparator<Store.Spec> byPrice = Comparator.comparingDouble(sp -> sp.platformPrice);
        if (sort.equals("0")) found.sort(byPrice);
        if (sort.equals("1")) found.sort(byPrice.reversed());
        if (sort.equals("2")) found.sort(Comparator.comparingInt((Store.Spec sp) -> st.goodsOf(sp).sales).reversed());
        List<Object> rows = new ArrayList<>();
        for (Store.Spec sp : found) rows.add(row(sp));
        return Reply.page(rows, c, 20);
    }

    private void specAndCartRoutes(StubServer s) {
        s.route("/zbds/portal/api/mall/goodsspec/findgoodsspec", c -> {
            Store.Spec sp = st.spec(String.valueOf(c.str("id")));
            if (sp == null) return Reply.fail("商品不存在");
            List<String> dims = new ArrayList<>(sp.names.keySet());
            Map<String, Object> data = Reply.map("mallGoodsSpec", specIds(sp));
            for (int i = 0; i < dims.size() && i < 3; i++) {
                String x = "ABC".substring(i, i + 1);
                List<Object> values = new ArrayList<>();
                Set<String> seen = new HashSet<>();
                for (Store.Spec other : specsOf(sp.goodsId)) {
                    String v = other.names.get(dims.get(i));
                    if (v != null && seen.add(v)) values.add(Reply.map("id", v, "value", v));
                }
                data.put("spec" + x + "Name", dims.get(i));
                data.put("spec" + x + "NameId", dims.get(i));
                data.put("spec" + x + "values", values);
            }
            return Reply.ok(data);
        });
        s.route("/zbds/portal/api/mall/goodsspec/getgoodsspec", c -> {
            JsonObject want = c.obj("mallGoodsSpec");
            for (Store.Spec sp : specsOf(str(want, "goodsId"))) {
                List<String> values = new ArrayList<>(sp.names.values());
                boolean match = true;
                for (int i = 0; i < values.size() && i < 3; i++) {
                    String id = str(want, "spec" + "abc".charAt(i) + "ValueId");
                    if (id != null && !id.equals(values.get(i))) match = false;
                }
                if (match) {
                    return Reply.ok(Reply.map("id", sp.id, "goodsId", sp.goodsId, "platformPrice", sp.platformPrice,
                            "examplePic", sp.examplePic, "inventory", String.valueOf(sp.inventory)));
                }
            }
            return Reply.fail("暂无此规格");
        });
        s.route("/zbds/portal/api/mall/cart/createmallcart", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            Store.Spec sp = st.spec(String.valueOf(c.str("goodsSpecId")));
            if (sp == null) return Reply.fail("商品不存在");
            Store.CartLine line = null;
            for (Store.CartLine l : st.cart) {
                if (l.userId.equals(c.user().id) && l.specId.equals(sp.id)) line = l;
            }
            int total = c.num("quantity", 1) + (line == null ? 0 : line.quantity);
            if (total > sp.inventory) return Reply.fail("库存不足");
            if (line == null) {
                line = new Store.CartLine();
                line.id = st.newId();
                line.userId = c.user().id;
                line.specId = sp.id;
                st.cart.add(line);
            }
            line.quantity = total;
            return Reply.ok(line.id);
        });
        s.route("/zbds/portal/api/mall/cart/findmallcart", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            List<Object> stores = new ArrayList<>();
            List<String> storeIds = new ArrayList<>();
            for (Store.CartLine l : st.cart) {
                if (!l.userId.equals(c.user().id)) continue;
                Store.Shop shop = st.shop(st.goodsOf(st.spec(l.specId)).storeId);
                if (!storeIds.contains(shop.id)) {
                    storeIds.add(shop.id);
                    stores.add(Reply.map("id", shop.id, "name", shop.name, "type", shop.type,
                            "mallGoodsList", new ArrayList<>()));
                }
                Map<?, ?> store = (Map<?, ?>) stores.get(storeIds.indexOf(shop.id));
                ((List<Object>) store.get("mallGoodsList")).add(cartRow(l));
            }
            return Reply.ok(stores);
        });
        s.route("/zbds/portal/api/mall/cart/updatecartquantity", c -> {
            Store.CartLine l = line(c);
            if (l == null) return Reply.fail("购物车中没有该商品");
            int q = c.num("quantity", 0);
            if (q < 1 || q > st.spec(l.specId).inventory) return Reply.fail("库存不足");
            l.quantity = q;
            return Reply.ok(null);
        });
        s.route("/zbds/portal/api/mall/cart/updatecartspec", c -> {
            Store.CartLine l = line(c);
            Store.Spec sp = st.spec(String.valueOf(c.str("goodsSpecId")));
            if (l == null || sp == null) return Reply.fail("购物车中没有该商品");
            if (sp.inventory < 1) return Reply.fail("库存不足");
            l.specId = sp.id;
            l.quantity = Math.min(l.quantity, sp.inventory);
            return Reply.ok(cartRow(l));
        });
        s.route("/zbds/portal/api/mall/cart/deletemallcart", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            List<String> ids = ids(c);
            st.cart.removeIf(l -> l.userId.equals(c.user().id) && ids.contains(l.id));
            return Reply.ok(null);
        });
    }

    private void favouriteRoutes(StubServer s) {
        s.route("/zbds/portal/api/mall/collectgoods/createcollectgoods", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            Store.Spec sp = st.spec(String.valueOf(c.str("goodsSpecId")));
            if (sp == null) return Reply.fail("商品不存在");
            Favourite f = favourite(c.user(), sp);
            if (f == null) {
                f = new Favourite();
                f.id = st.newId();
                f.userId = c.user().id;
                f.specId = sp.id;
                f.createTime = System.currentTimeMillis();
                favourites.add(0, f);
            }
            return Reply.ok(f.id);
        });
        s.route("/zbds/portal/api/mall/collectgoods/deletecollectgoods", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            List<String> ids = ids(c);
            favourites.removeIf(f -> f.userId.equals(c.user().id) && ids.contains(f.id));
            return Reply.ok(null);
        });
        s.route("/zbds/portal/api/mall/collectgoods/findcollectgoods", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            List<Object> rows = new ArrayList<>();
            for (Favourite f : favourites) {
                if (!f.userId.equals(c.user().id)) continue;
                rows.add(Reply.map("id", f.id, "createTime", String.valueOf(f.createTime),
                        "mallGoodsSpec", collectSpec(st.spec(f.specId), c.user())));
            }
            return Reply.page(rows, c, 10);
        });
    }

    private void commentRoutes(StubServer s) {
        s.route("/zbds/portal/api/mall/goodscomment/findgoodscommentsgrade", c -> {
            List<Object> rows = new ArrayList<>();
            for (Comment cm : comments) if (cm.goodsId.equals(c.str("goodsId"))) rows.add(commentMap(cm, c.user()));
            return Reply.page(rows, c, 10);
        });
        s.route("/zbds/portal/api/mall/goodscomment/findgoodscomment", c -> {
            Comment cm = comment(str(c.obj("mallGoodsComment"), "id"));
            return cm == null ? Reply.fail("评价不存在") : Reply.ok(commentMap(cm, c.user()));
        });
        s.route("/zbds/portal/api/mall/goodscommentapply/findgoodscommentapplys", c -> {
            Comment cm = comment(str(c.obj("mallGoodsCommentReply"), "commentId"));
            return cm == null ? Reply.fail("评价不存在") : Reply.page(cm.replies, c, 10);
        });
        s.route("/zbds/portal/api/mall/goodscommentsupport/creategoodscommentsupport", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            Comment cm = comment(c.str("commentId"));
            if (cm == null) return Reply.fail("评价不存在");
            if (!cm.likers.add(c.user().id)) return Reply.fail("已点赞");
            cm.supports++;
            return Reply.ok(null);
        });
        s.route("/zbds/portal/api/mall/goodscommentapply/creategoodscommentapply", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            Comment cm = comment(c.str("commentId"));
            String content = c.str("content");
            if (cm == null || content == null || content.trim().isEmpty()) return Reply.fail("回复失败");
            cm.replies.add(0, reply(cm, c.user().nickname, content));
            return Reply.ok(null);
        });
    }

    private Store.Shop shop(String name, String info, String type) {
        Store.Shop shop = new Store.Shop();
        shop.id = st.newId();
        shop.name = name;
        shop.info = info;
        shop.type = type;
        shop.logoImg = picture("/shop/" + shop.id + ".png");
        st.shops.add(shop);
        return shop;
    }

    private Store.Goods goods(Store.Shop shop, String name, String subtitle, double logistics, int sales, String detail) {
        Store.Goods g = new Store.Goods();
        g.id = st.newId();
        g.storeId = shop.id;
        g.name = name;
        g.subtitle = subtitle;
        g.logisticsAmount = logistics;
        g.sales = sales;
        g.detail = detail;
        st.goods.add(g);
        return g;
    }

    /** A spec of the goods; names holds spec name, value, name, value... ; none means a goods without specs. */
    private void spec(Store.Goods g, double price, double market, int inventory, String... names) {
        Store.Spec sp = new Store.Spec();
        sp.id = st.newId();
        sp.goodsId = g.id;
        sp.platformPrice = price;
        sp.marketPrice = market;
        sp.inventory = inventory;
        sp.examplePic = picture("/goods/" + sp.id + ".png");
        for (int i = 0; i + 1 < names.length; i += 2) sp.names.put(names[i], names[i + 1]);
        g.isSpec = names.length > 0 ? "1" : "0";
        st.specs.add(sp);
    }

    /** A one-colour picture in a hue of its own, served under the URL's path (the app fetches it from this server). */
    private String picture(String path) {
        files.put(path, PointsApi.png(java.awt.Color.HSBtoRGB(pictures++ * 0.618f, 0.45f, 0.9f) & 0xFFFFFF));
        return "http://img.files.example" + path;
    }

    private Comment comment(Store.Goods g, String nickname, String text, int evaluation) {
        Comment cm = new Comment();
        cm.id = st.newId();
        cm.goodsId = g.id;
        cm.nickname = nickname;
        cm.comment = text;
        cm.evaluation = evaluation;
        cm.createTime = System.currentTimeMillis();
        comments.add(cm);
        return cm;
    }

    private Map<String, Object> reply(Comment cm, String nickname, String content) {
        return Reply.map("id", st.newId(), "commentId", cm.id, "content", content,
                "createTime", String.valueOf(System.currentTimeMillis()),
                "student", Reply.map("nickname", nickname, "picUrl", ""));
    }

    private Comment comment(String id) {
        for (Comment cm : comments) if (cm.id.equals(id)) return cm;
        return null;
    }

    private Map<String, Object> commentMap(Comment cm, Store.User u) {
        List<Object> images = new ArrayList<>();
        for (String img : cm.images) images.add(Reply.map("imgUrl", img));
        return Reply.map("id", cm.id, "comment", cm.comment, "evaluation", cm.evaluation,
                "createTime", String.valueOf(cm.createTime), "flag", u != null && cm.likers.contains(u.id) ? 1 : 0,
                "supports", String.valueOf(cm.supports), "shareUrl", "http://api.shop.example/share/comment/" + cm.id,
                "student", Reply.map("id", "", "nickname", cm.nickname, "picUrl", ""), "goodsCommentImages", images);
    }

    private List<Store.Spec> specsOf(String goodsId) {
        List<Store.Spec> out = new ArrayList<>();
        for (Store.Spec sp : st.specs) if (sp.goodsId.equals(goodsId)) out.add(sp);
        return out;
    }

    private Store.Spec firstSpec(Store.Goods g) {
        return specsOf(g.id).get(0);
    }

    /** A goods row of the recommend and search lists. */
    private Map<String, Object> row(Store.Spec sp) {
        Store.Goods g = st.goodsOf(sp);
        Store.Shop shop = st.shop(g.storeId);
        return Reply.map("id", sp.id, "examplePic", sp.examplePic, "marketPrice", sp.marketPrice,
                "platformPrice", sp.platformPrice, "inventory", String.valueOf(sp.inventory),
                "mallStore", Reply.map("id", shop.id, "name", shop.name),
                "mallGoods", Reply.map("id", g.id, "name", g.name, "subtitle", g.subtitle, "goodsType", g.goodsType,
                        "isShow", "1", "isSpec", g.isSpec, "logisticsAmount", String.valueOf(g.logisticsAmount)));
    }

    private Map<String, Object> specIds(Store.Spec sp) {
        Map<String, Object> m = Reply.map("id", sp.id, "goodsId", sp.goodsId, "platformPrice", sp.platformPrice,
                "inventory", String.valueOf(sp.inventory), "examplePic", sp.examplePic,
                "mallStore", Reply.map("id", st.goodsOf(sp).storeId));
        List<String> values = new ArrayList<>(sp.names.values());
        for (int i = 0; i < values.size() && i < 3; i++) m.put("spec" + "abc".charAt(i) + "ValueId", values.get(i));
        return m;
    }

    /** The spec as the detail page and the favourites list read it, with the user's favourite id or "". */
    private Map<String, Object> collectSpec(Store.Spec sp, Store.User u) {
        Favourite f = u == null ? null : favourite(u, sp);
        return Reply.map("id", sp.id, "goodsId", sp.goodsId, "name", st.goodsOf(sp).name,
                "value", String.join(";", sp.names.values()), "examplePic", sp.examplePic,
                "platformPrice", sp.platformPrice, "inventory", String.valueOf(sp.inventory), "collectionId", f == null ? "" : f.id);
    }

    private Favourite favourite(Store.User u, Store.Spec sp) {
        for (Favourite f : favourites) if (f.userId.equals(u.id) && f.specId.equals(sp.id)) return f;
        return null;
    }

    private Map<String, Object> cartRow(Store.CartLine l) {
        Store.Spec sp = st.spec(l.specId);
        Store.Goods g = st.goodsOf(sp);
        Map<String, Object> spec = Reply.map("id", sp.id, "platformPrice", sp.platformPrice,
                "marketPrice", sp.marketPrice, "examplePic", sp.examplePic, "inventory", String.valueOf(sp.inventory));
        int i = 0;
        for (Map.Entry<String, String> e : sp.names.entrySet()) {
            if (i < 3) spec.put("mallGoodsSpec" + "ABC".charAt(i++) + "Name", Reply.map("name", e.getKey(), "value", e.getValue()));
        }
        return Reply.map("id", g.id, "isSpec", g.isSpec, "name", g.name, "mallGoodsSpec", spec,
                "mallCart", Reply.map("id", l.id, "quantity", String.valueOf(l.quantity)));
    }

    /** The session user's cart line named by "id". */
    private Store.CartLine line(StubServer.Call c) {
        if (c.user() == null) return null;
        for (Store.CartLine l : st.cart) if (l.id.equals(c.str("id")) && l.userId.equals(c.user().id)) return l;
        return null;
    }

    private static List<String> ids(StubServer.Call c) {
        List<String> ids = new ArrayList<>();
        if (c.body.has("ids") && c.body.get("ids").isJsonArray()) {
            for (JsonElement e : (JsonArray) c.body.get("ids")) ids.add(e.getAsString());
        }
        return ids;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }
}

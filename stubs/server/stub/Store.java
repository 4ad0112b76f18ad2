/* Stub server: the in-memory data that several areas share (users, their money and points, codes). */
package stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {

    public static class User {
        public String id;
        public String phone;
        public String password;
        public String nickname;
        public int sex = 1;
        public String picUrl = "";
        public String inviteCode;
        public String identifier;
        /** Balance in yuan. */
        public double account;
        /** Cloud coins. */
        public double redCoin;
        public int integralPoint;
        public int zoomPoint;
    }

    /** A delivery address (the address book of issue 3; checkout and exchanges read it). */
    public static class Address {
        public String id;
        public String userId;
        public String name;
        public String phone;
        public int provinceId;
        public int cityId;
        public int areaId;
        public String provinceName;
        public String cityName;
        public String areaName;
        public String address;
        public boolean isDefault;

        public String fullAddress() {
            return provinceName + cityName + areaName + address;
        }
    }

    /** A region of the region table: provinces have parentId 0. */
    public static class Region {
        public int id;
        public int parentId;
        public String name;

        Region(int id, int parentId, String name) {
            this.id = id;
            this.parentId = parentId;
            this.name = name;
        }
    }

    /** A store of the mall. */
    public static class Shop {
        public String id;
        public String name;
        public String logoImg;
        public String info;
        public String type = "1";
    }

    public static class Goods {
        public String id;
        public String storeId;
        public String name;
        public String subtitle;
        public String goodsType = "1";
        /** "1" when the goods has specs to choose from. */
        public String isSpec = "1";
        public double logisticsAmount;
        public String detail;
        /** Sales count, for sorting by sales. */
        public int sales;
    }

    /** One buyable variant of a goods, with its price and stock. */
    public static class Spec {
        public String id;
        public String goodsId;
        /** Spec name to value, such as 颜色 to 红色. */
        public Map<String, String> names = new java.util.LinkedHashMap<>();
        public double platformPrice;
        public double marketPrice;
        public int inventory;
        public String examplePic;
    }

    public static class CartLine {
        public String id;
        public String userId;
        public String specId;
        public int quantity;
    }

    public static class OrderLine {
        public String specId;
        public int quantity;
        public double price;
        public String orderGoodsId;
        /** 0 not commented, 1 commented. */
        public int commentStatus;
    }

    /** A mall order. Status: 1 to pay, 2 to ship, 3 to receive, 4 complete, 5 cancelled. */
    public static class Order {
        public String id;
        public String orderSn;
        public String userId;
        public String storeId;
        public int status = 1;
        public List<OrderLine> lines = new ArrayList<>();
        public double amount;
        public double logisticsAmount;
        public Address address;
        public String orderPost;
        public long createTime = System.currentTimeMillis();
        public boolean deleted;
    }

    /** A coupon held by a user. Status: 0 unused, 1 used, 2 expired. */
    public static class Coupon {
        public String id;
        public String userId;
        public String name;
        public String subtitle;
        public String intro;
        public int faceValue;
        public double useMinValue;
        public long startTime;
        public long endTime;
        public int status;
        /** null for a coupon of every store. */
        public String storeId;
    }

    public final List<User> users = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<Region> regions = new ArrayList<>();
    public final List<Shop> shops = new ArrayList<>();
    public final List<Goods> goods = new ArrayList<>();
    public final List<Spec> specs = new ArrayList<>();
    public final List<CartLine> cart = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    /** Verification codes by phone and purpose ("register", "forget", ...). */
    final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    public String customerPhone = "400-800-1234";
    public String customerTime = "09:00-18:00";

    public Store() {
        User seed = addUser("13800000000", "123456");
        seed.nickname = "小美";
        seed.account = 500;
        seed.redCoin = 20;
        seed.integralPoint = 1200;
        seed.zoomPoint = 300;
        String[][] table = {{"广东省", "广州市", "天河区", "越秀区"}, {"广东省", "深圳市", "南山区", "福田区"},
                {"浙江省", "杭州市", "西湖区", "上城区"}};
        for (String[] row : table) {
            Region prov = null;
            for (Region r : regions) if (r.parentId == 0 && r.name.equals(row[0])) prov = r;
            if (prov == null) regions.add(prov = new Region(regions.size() + 1, 0, row[0]));
            Region city = new Region(regions.size() + 1, prov.id, row[1]);
            regions.add(city);
            for (int i = 2; i < row.length; i++) regions.add(new Region(regions.size() + 1, city.id, row[i]));
        }
    }

    public Region region(int id) {
        for (Region r : regions) if (r.id == id) return r;
        return null;
    }

    public List<Address> addressesOf(User u) {
        List<Address> out = new ArrayList<>();
        for (Address a : addresses) if (a.userId.equals(u.id)) out.add(a);
        return out;
    }

    /** The user's default address, else the first one, else null. */
    public Address defaultAddress(User u) {
        List<Address> list = addressesOf(u);
        for (Address a : list) if (a.isDefault) return a;
        return list.isEmpty() ? null : list.get(0);
    }

    public Spec spec(String id) {
        for (Spec s : specs) if (s.id.equals(id)) return s;
        return null;
    }

    public Goods goodsOf(Spec spec) {
        for (Goods g : goods) if (g.id.equals(spec.goodsId)) return g;
        return null;
    }

    public Shop shop(String id) {
        for (Shop s : shops) if (s.id.equals(id)) return s;
        return null;
    }

    public User addUser(String phone, String password) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.phone = phone;
        u.password = password;
        u.nickname = "用户" + phone.substring(phone.length() - 4);
        u.inviteCode = "INV" + u.id;
        u.identifier = "8" + u.id;
        users.add(u);
        return u;
    }

    public User byPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    public User byId(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    public String newId() {
        return String.valueOf(nextId++);
    }

    /** Issues a six-digit code for the phone and purpose; it is printed on the console (no SMS). */
    public String issueCode(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + phone, code);
        System.out.println("stub server: " + purpose + " code for " + phone + " is " + code);
        return code;
    }

    /** The last code issued for the phone and purpose, or null. */
    public String lastCode(String purpose, String phone) {
        return codes.get(purpose + ":" + phone);
    }

    /** True when the code matches; a matched code is used up. */
    public boolean useCode(String purpose, String phone, String code) {
        String key = purpose + ":" + phone;
        if (code == null || !code.equals(codes.get(key))) return false;
        codes.remove(key);
        return true;
    }
}

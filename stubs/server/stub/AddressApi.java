/* Stub server: the user's delivery addresses and the region table (province, city, area). */
package stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AddressApi {

    private AddressApi() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.route("/zbds/portal/api/my/region/findprov", c -> Reply.ok(regions(st, 0)));
        s.route("/zbds/portal/api/my/region/findcity", c -> Reply.ok(regions(st, c.num("parentId", -1))));
        s.route("/zbds/portal/api/mall/malladdress/findmalladdresss", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            List<Object> rows = new ArrayList<>();
            for (Store.Address a : st.addressesOf(c.user())) rows.add(row(a));
            return Reply.ok(rows);
        });
        s.route("/zbds/portal/api/mall/malladdress/createmalladdress", c -> {
            if (c.user() == null) return Reply.notLoggedIn();
            Store.Address a = new Store.Address();
            a.userId = c.user().id;
            String error = fill(st, a, c);
            if (error != null) return Reply.fail(error);
            a.id = st.newId();
            a.isDefault = st.addressesOf(c.user()).isEmpty();
            st.addresses.add(a);
            return Reply.status(1, "添加成功");
        });
        s.route("/zbds/portal/api/mall/malladdress/updatemalladdress", c -> {
            Store.Address a = own(st, c, c.str("id"));
            if (a == null) return Reply.fail("地址不存在");
            String error = fill(st, a, c);
            return error != null ? Reply.fail(error) : Reply.status(1, "修改成功");
        });
        s.route("/zbds/portal/api/mall/malladdress/deletemalladdresss", c -> {
            Store.Address a = own(st, c, c.obj("mallAddress").has("id") ? c.obj("mallAddress").get("id").getAsString() : null);
            if (a == null) return Reply.fail("地址不存在");
            st.addresses.remove(a);
            Store.Address next = st.defaultAddress(c.user());
            if (a.isDefault && next != null) next.isDefault = true;
            return Reply.status(1, "删除成功");
        });
    }

    private static List<Object> regions(Store st, int parentId) {
        List<Object> out = new ArrayList<>();
        for (Store.Region r : st.regions) if (r.parentId == parentId) out.add(Reply.map("id", r.id, "name", r.name));
        return out;
    }

    private static Store.Address own(Store st, StubServer.Call c, String id) {
        if (c.user() == null || id == null) return null;
        for (Store.Address a : st.addressesOf(c.user())) if (a.id.equals(id)) return a;
        return null;
    }

    /** Checks the call's fields and copies them into the address; the region follows from the area. */
    private static String fill(Store st, Store.Address a, StubServer.Call c) {
        String name = c.str("name"), phone = c.str("phone"), detail = c.str("detail");
        if (name == null || name.isEmpty()) return "请输入收货人";
        if (phone == null || !phone.matches("1\\d{10}")) return "请输入正确的手机号码";
        if (detail == null || detail.isEmpty()) return "请输入详细地址";
        Store.Region area = st.region(c.num("areaId", 0));
        Store.Region city = area == null ? null : st.region(area.parentId);
        Store.Region prov = city == null ? null : st.region(city.parentId);
        if (prov == null || prov.parentId != 0) return "请选择所在地区";
        a.name = name;
        a.phone = phone;
        a.address = detail;
        a.provinceId = prov.id;
        a.cityId = city.id;
        a.areaId = area.id;
        a.provinceName = prov.name;
        a.cityName = city.name;
        a.areaName = area.name;
        return null;
    }

    static Map<String, Object> row(Store.Address a) {
        return Reply.map("id", a.id, "name", a.name, "phone", a.phone, "address", a.fullAddress(),
                "region", a.provinceName + " " + a.cityName + " " + a.areaName, "detail", a.address,
                "provinceId", a.provinceId, "cityId", a.cityId, "areaId", a.areaId, "isDefault", a.isDefault);
    }
}

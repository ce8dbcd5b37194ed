/* Stand-in for the company's address service (AppPersonCenterAPI's cook/houseAddress endpoints):
   each user's delivery addresses, one of them the default, kept in memory. */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AddressModule implements Module {

    private static class Address {
        int adressId;
        String userId;
        String linker;
        String phone;
        String address;
        int isDefault;
    }

    private final List<Address> addresses = new ArrayList<>();

    @Override
    public void register(Router r, Store s) {
        r.add("/cook/houseAddress/getAddressByUser", req -> list(s, req, false));
        r.add("/cook/houseAddress/getAddressDefaultByUser", req -> list(s, req, true));
        r.add("/cook/houseAddress/addAddress", req -> save(s, req, null));
        r.add("/cook/houseAddress/modifyAddress", req -> save(s, req, own(s, req, "adressId")));
        r.add("/cook/houseAddress/changeDefaultByUser", req -> changeDefault(s, req));
        r.add("/cook/houseAddress/delAddress", req -> delete(s, req));
    }

    private List<Address> of(String userId) {
        List<Address> list = new ArrayList<>();
        for (Address a : addresses) {
            if (a.userId.equals(userId)) {
                list.add(a);
            }
        }
        return list;
    }

    private Object list(Store s, Req req, boolean defaultOnly) {
        User u = user(s, req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Address a : of(u.userId)) {
            if (!defaultOnly || a.isDefault == 1) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("adressId", a.adressId);
                m.put("linker", a.linker);
                m.put("phone", a.phone);
                m.put("address", a.address);
                m.put("isDefault", a.isDefault);
                list.add(m);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    /** Adds (a == null) or changes an address; the first address of a user is the default. */
    private Object save(Store s, Req req, Address a) {
        User u = user(s, req);
        String linker = req.str("linker");
        String phone = req.str("phone");
        String address = req.str("address");
        if (blank(linker) || blank(address)) {
            throw new Fail("请填写完整的收货信息");
        }
        if (blank(phone) || phone.trim().length() != 11) {
            throw new Fail("手机号有误");
        }
        boolean added = a == null;
        if (added) {
            a = new Address();
            a.adressId = Integer.parseInt(s.newId());
            a.userId = u.userId;
        }
        a.linker = linker.trim();
        a.phone = phone.trim();
        a.address = address.trim();
        if (added) {
            addresses.add(a);
        }
        if (req.intv("isDefault", 0) == 1 || of(u.userId).size() == 1) {
            makeDefault(a);
        }
        return null;
    }

    private Object changeDefault(Store s, Req req) {
        makeDefault(own(s, req, "targetAdressId"));
        return null;
    }

    private Object delete(Store s, Req req) {
        Address a = own(s, req, "adressId");
        addresses.remove(a);
        List<Address> rest = of(a.userId);
        if (a.isDefault == 1 && !rest.isEmpty()) {
            makeDefault(rest.get(0));
        }
        return null;
    }

    private void makeDefault(Address a) {
        for (Address other : of(a.userId)) {
            other.isDefault = other == a ? 1 : 0;
        }
    }

    private Address own(Store s, Req req, String idField) {
        User u = user(s, req);
        int id = req.intv(idField, -1);
        for (Address a : addresses) {
            if (a.adressId == id && a.userId.equals(u.userId)) {
                return a;
            }
        }
        throw new Fail("地址不存在");
    }

    private static User user(Store s, Req req) {
        User u = s.user(req.str("userId"));
        if (u == null) {
            throw new Fail("用户不存在");
        }
        return u;
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }
}

/* Stand-in for the company's city service (AppHomeAPI's cook/city endpoints): the ids of a city
   and of its districts by name, from the seed file account.json. */
package standin.server;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CityModule implements Module {

    private static class Country {
        String countryId;
        String countryName;
    }

    private static class City {
        String cityId;
        String cityName;
        String provinceName;
        List<Country> countries;
    }

    private static class Seed {
        List<City> cities;
    }

    private final List<City> cities = Store.<Seed>seed("account.json", new TypeToken<Seed>() { }.getType()).cities;

    @Override
    public void register(Router r, Store s) {
        r.add("/cook/city/getCityId", req -> cityId(req));
        r.add("/cook/city/getCountryIdByName", req -> countryId(req));
    }

    /** Names match with or without their last character (市, 省, 区, 县). */
    private static boolean sameName(String full, String given) {
        if (full == null || given == null || given.trim().isEmpty()) {
            return false;
        }
        String g = given.trim();
        return full.equals(g) || full.substring(0, full.length() - 1).equals(g);
    }

    private City city(Req req) {
        for (City c : cities) {
            if (sameName(c.cityName, req.str("cityName"))) {
                String province = req.str("provinceName");
                if (province == null || province.isEmpty() || sameName(c.provinceName, province)) {
                    return c;
                }
            }
        }
        throw new Fail("当前城市暂未开通");
    }

    private static Map<String, Object> answer(City c, String id) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cityName", c.cityName.length() > 2 ? c.cityName.substring(0, c.cityName.length() - 1) : c.cityName);
        data.put("countryId", id);
        return data;
    }

    private Object cityId(Req req) {
        City c = city(req);
        return answer(c, c.cityId);
    }

    /** The district's id; a city sent without a district (the municipalities) answers its own id. */
    private Object countryId(Req req) {
        City c = city(req);
        String name = req.str("countryName");
        if (name == null || name.isEmpty()) {
            return answer(c, c.cityId);
        }
        for (Country d : c.countries) {
            if (sameName(d.countryName, name)) {
                return answer(c, d.countryId);
            }
        }
        throw new Fail("当前区县暂未开通");
    }
}

/* Stand-in for the company's backend servers: the state one server instance keeps in memory.
   Users (seeded from /standin/users.json), the SMS codes sent per phone, and a free-form map per
   area for modules that keep other state. */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {

    private static class Sms {
        final String code;
        final String key;

        Sms(String code, String key) {
            this.code = code;
            this.key = key;
        }
    }

    public final String baseUrl;
    public final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, Map<String, Object>> areas = new HashMap<>();
    private final Random random = new Random();
    private long lastId = 10000;

    public Store(String baseUrl) {
        this.baseUrl = baseUrl;
        List<User> seeded = seed("users.json", new TypeToken<List<User>>() { }.getType());
        for (User u : seeded) {
            users.put(u.userId, u);
        }
    }

    /** Reads a seed file from /standin/ on the class path. */
    public static <T> T seed(String file, Type type) {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/standin/" + file), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, type);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed file " + file, e);
        }
    }

    /** The URL of a picture served by this server. */
    public String img(String name) {
        return name == null ? null : baseUrl + "img/" + name + ".png";
    }

    /** Whether two area codes name one area, or one is the city (or province) holding the other: 320102 lies in 320100. */
    public static boolean inArea(String a, String b) {
        if (a == null || b == null || a.isEmpty() || b.isEmpty()) {
            return a != null && a.equals(b);
        }
        return a.startsWith(b.replaceAll("(00)+$", "")) || b.startsWith(a.replaceAll("(00)+$", ""));
    }

    public String newId() {
        return String.valueOf(++lastId);
    }

    public Map<String, Object> area(String name) {
        return areas.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    public User user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.telNum != null && u.telNum.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** Makes and keeps a new 6-digit code for the phone; returns {code, key}. */
    public String[] newSms(String phone) {
        Sms s = new Sms(String.format("%06d", random.nextInt(1000000)), Long.toHexString(random.nextLong()));
        sms.put(phone, s);
        return new String[] {s.code, s.key};
    }

    /** True when code is the last one sent to the phone (and key, if given, is its key). */
    public boolean checkSms(String phone, String code, String key) {
        Sms s = sms.get(phone);
        return s != null && s.code.equals(code) && (key == null || key.isEmpty() || s.key.equals(key));
    }

    public void useSms(String phone) {
        sms.remove(phone);
    }

    public synchronized String lastSmsCode(String phone) {
        Sms s = sms.get(phone);
        return s == null ? null : s.code;
    }
}

/* Stand-in for the company's backend servers: the table of endpoints, matched by exact path
   ("/seed_sys_manage/appUser/userLogin", or with ".do" where the app declares it). */
package standin.server;

import java.util.HashMap;
import java.util.Map;

public class Router {
    private final Map<String, Route> routes = new HashMap<>();

    public void add(String path, Route route) {
        routes.put(path.startsWith("/") ? path : "/" + path, route);
    }

    public Route find(String path) {
        return routes.get(path);
    }
}

/* Stand-in for the company's order service for cook ("cook") and community-shop ("shop") goods
   (AppCookServerAPI's cart, orderReduce, order and pocketPay endpoints, AppPersonCenterAPI's order
   lists, the goods comments): the user's carts, the order calculation with the shops' reductions
   and the delivery fee, orders and their states, and payment from the wallet or the points with
   the pay password; Alipay and WeChat orders stay unpaid. The cook goods are the cook
   organisations' dishes and door services (/standin/cook.json), the shop goods the supermarket's
   goods (/standin/fresh.json, sold by its first store); reductions come from /standin/orders.json.
   Carts are kept as the cook module keeps them: store.area("cart"), one list per "cook:"/"shop:"
   and user id. */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderModule implements Module {

    /** Delivery to the door of a shop order. */
    static final BigDecimal DELIVERY_FEE = new BigDecimal("3");

    public static class Goods {
        public int goodsId;
        public String kind;
        public int organiseId;
        public String goodsName;
        public String goodsImg;
        public String goodsDesc;
        public String price;
        public int isGroup;
    }

    public static class Reduction {
        public int reduceId;
        public int organiseId;
        public int reduceType;
        public String reduceCondition;
        public String reduceMoney;
        public String reduceName;
    }

    private static class Organise {
        int organiseId;
        String organiseName;
    }

    /** One line of an order. */
    public static class Detail {
        public int detailId;
        public int goodsId;
        public int goodsCount;
        public BigDecimal goodsMoney;
        public int isComment;
        public String comment;
        public int star;
    }

    public static class Order {
        public int orderId;
        public String orderNo;
        public String kind;
        public String userId;
        public BigDecimal totalPrice;
        public BigDecimal factPaySum;
        public int payStatus;
        public int takeStatus;
        public String orderDate;
        public int isDelivery;
        public String linker;
        public String phone;
        public String address;
        public String organiseId;
        public String payMode;
        public List<Detail> details = new ArrayList<>();
    }

    private static class Seed {
        List<Organise> organises;
        List<Goods> goods;
        List<Reduction> reductions;
    }

    private Seed seed;
    private Store s;

    @Override
    public void register(Router r, Store s) {
        this.s = s;
        this.seed = load();
        for (String kind : new String[] {"cook", "shop"}) {
            String p = "/" + kind;
            r.add(p + "/cart/getGoodsInCart", req -> cartView(kind, req));
            r.add(p + "/cart/delGoodsInCartByUser", req -> clearCart(kind, req));
            r.add(p + "/cart/delGoodsInCartById", req -> deleteLines(kind, req, List.of(req.str("shoppingId"))));
            r.add(p + "/cart/delPartGoodsByIds", req -> deleteLines(kind, req, ids(req)));
            r.add(p + "/orderReduce/calculateOrder", req -> calculate(kind, req));
            r.add(p + "/order/createOrder", req -> createOrder(kind, req));
            r.add(p + "/order/getOrderDetailById", req -> orderDetail(kind, req));
            r.add(p + "/order/getOrderListByUserId", req -> orderList(kind, req));
            r.add(p + "/pocketPay/orderPay", req -> pay(kind, req));
        }
        r.add("/cook/cart/addGoods", req -> addToCart("cook", req));
        r.add("/shop/goodsController/insertShoppingCart", req -> addToCart("shop", req));
        r.add("/shop/goodsComments/creatComment", this::comment);
        r.add("/seed_sys_manage/businessPay/appPay", this::storePay);
    }

    /** An order a shop's till made for the user whose code it scanned; the app is pushed its fields. */
    public static class StoreOrder {
        public int orderId;
        public String orderNo;
        public String userId;
        public BigDecimal orderTotal;
        public boolean paid;
    }

    @SuppressWarnings("unchecked")
    public static List<StoreOrder> storeOrders(Store s) {
        synchronized (s) {
            return (List<StoreOrder>) s.area("orders").computeIfAbsent("store", k -> new ArrayList<StoreOrder>());
        }
    }

    /**
     * Pays a scanned in-store order: 3 from the wallet, 4 from the public-welfare points, with the
     * pay password; 1 (WeChat) and 2 (Alipay) answer what their client would be handed and the
     * order stays unpaid.
     */
    private Object storePay(Req req) {
        StoreOrder o = null;
        for (StoreOrder so : storeOrders(s)) {
            if (String.valueOf(so.orderId).equals(req.str("orderId")) && so.userId.equals(req.str("appUserId"))) {
                o = so;
            }
        }
        if (o == null) {
            throw new Fail("订单不存在");
        }
        if (o.paid) {
            throw new Fail("订单已支付");
        }
        String mode = req.str("payMode");
        if ("3".equals(mode) || "4".equals(mode)) {
            WalletModule.pay(s, o.userId, req.str("payPassword"), "3".equals(mode) ? "3" : "2", o.orderTotal,
                    "到店支付 " + o.orderNo);
            o.paid = true;
            return WalletModule.done("支付成功");
        }
        if ("1".equals(mode)) {
            return WalletModule.wechatPrepay(o.orderNo);
        }
        if ("2".equals(mode)) {
            // Alipay's app payment takes a merchant-signed order string with parameters such as
            // app_id, method, biz_content and sign. This stub returns only the trade number,
            // amount and subject, unsigned, and no payment result ever comes back to mark the
            // order paid.
            return "out_trade_no=" + o.orderNo + "&total_amount=" + o.orderTotal.toPlainString() + "&subject=store";
        }
        throw new Fail("请选择付款方式");
    }

    /** The reductions of orders.json with the cook and shop goods and their organisations. */
    private static Seed load() {
        Seed seed = Store.seed("orders.json", new TypeToken<Seed>() { }.getType());
        seed.goods = new ArrayList<>();
        seed.organises = new ArrayList<>();
        Gson gson = new Gson();
        JsonObject cook = Store.seed("cook.json", JsonObject.class);
        for (JsonElement e : cook.getAsJsonArray("orgs")) {
            seed.organises.add(gson.fromJson(e, Organise.class));
        }
        for (JsonElement e : cook.getAsJsonArray("goods")) {
            Goods g = gson.fromJson(e, Goods.class);
            g.kind = "cook";
            g.goodsDesc = e.getAsJsonObject().get("goodsDetail").getAsString();
            seed.goods.add(g);
        }
        for (JsonElement e : cook.getAsJsonArray("services")) {
            JsonObject o = e.getAsJsonObject();
            Goods g = new Goods();
            g.kind = "cook";
            g.goodsId = o.get("serviceId").getAsInt();
            g.organiseId = o.get("organiseId").getAsInt();
            g.goodsName = o.get("serviceName").getAsString();
            g.goodsImg = o.get("serviceImg").getAsString();
            g.goodsDesc = o.get("serviceDetail").getAsString();
            g.price = o.get("price").getAsString();
            g.isGroup = 1;
            seed.goods.add(g);
        }
        JsonObject fresh = Store.seed("fresh.json", JsonObject.class);
        Organise shop = gson.fromJson(fresh.getAsJsonArray("stores").get(0), Organise.class);
        seed.organises.add(shop);
        for (JsonElement e : fresh.getAsJsonArray("goods")) {
            Goods g = gson.fromJson(e, Goods.class);
            g.kind = "shop";
            g.organiseId = shop.organiseId;
            g.goodsImg = "fresh-goods-" + g.goodsId;
            g.price = e.getAsJsonObject().get("goodsPrice").getAsString();
            seed.goods.add(g);
        }
        return seed;
    }

    // ---- state

    /** The user's cart of the kind, as the cook module keeps it. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> cart(Store s, String kind, String userId) {
        synchronized (s) {
            return (List<Map<String, Object>>) s.area("cart").computeIfAbsent(kind + ":" + userId, k -> new ArrayList<Map<String, Object>>());
        }
    }

    @SuppressWarnings("unchecked")
    public static List<Order> orders(Store s) {
        synchronized (s) {
            return (List<Order>) s.area("orders").computeIfAbsent("list", k -> new ArrayList<Order>());
        }
    }

    /** Puts the goods in the user's cart (a test's or the goods screen's doing). */
    public static void putInCart(Store s, String kind, String userId, int goodsId, int count) {
        Seed seed = load();
        for (Goods g : seed.goods) {
            if (g.kind.equals(kind) && g.goodsId == goodsId) {
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("shoppingId", Integer.valueOf(s.newId()));
                line.put("goodsId", g.goodsId);
                line.put("organiseId", g.organiseId);
                line.put("isGroup", g.isGroup);
                line.put("goodsName", g.goodsName);
                line.put("goodsImg", g.goodsImg);
                line.put("goodsPrice", g.price);
                line.put("buyNum", count);
                cart(s, kind, userId).add(line);
                return;
            }
        }
        throw new IllegalArgumentException("no goods " + goodsId);
    }

    /** Makes an order of one goods as a shop would hold it (a test's doing). */
    public static Order addOrder(Store s, String kind, String userId, int goodsId, int count, int payStatus, int takeStatus) {
        Seed seed = load();
        for (Goods g : seed.goods) {
            if (g.kind.equals(kind) && g.goodsId == goodsId) {
                Order o = new Order();
                o.kind = kind;
                o.userId = userId;
                o.orderId = Integer.parseInt(s.newId());
                o.orderNo = kind.toUpperCase() + o.orderId;
                o.orderDate = WalletModule.now();
                o.isDelivery = 1;
                o.linker = s.user(userId).userName;
                Detail d = new Detail();
                d.detailId = Integer.parseInt(s.newId());
                d.goodsId = goodsId;
                d.goodsCount = count;
                d.goodsMoney = money(g.price).multiply(BigDecimal.valueOf(count));
                o.details.add(d);
                o.totalPrice = d.goodsMoney;
                o.factPaySum = "shop".equals(kind) ? d.goodsMoney.add(DELIVERY_FEE) : d.goodsMoney;
                o.payStatus = payStatus;
                o.takeStatus = takeStatus;
                orders(s).add(o);
                return o;
            }
        }
        throw new IllegalArgumentException("no goods " + goodsId);
    }

    private Goods goods(String kind, String goodsId) {
        for (Goods g : seed.goods) {
            if (g.kind.equals(kind) && String.valueOf(g.goodsId).equals(goodsId)) {
                return g;
            }
        }
        throw new Fail("商品不存在");
    }

    private String organiseName(int organiseId) {
        for (Organise o : seed.organises) {
            if (o.organiseId == organiseId) {
                return o.organiseName;
            }
        }
        return "";
    }

    private User user(Req req) {
        User u = s.user(req.str("userId"));
        if (u == null) {
            throw new Fail("请先登录");
        }
        return u;
    }

    private static int num(Object o) {
        return ((Number) o).intValue();
    }

    // ---- cart

    private Object cartView(String kind, Req req) {
        User u = user(req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> line : cart(s, kind, u.userId)) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("goodsId", num(line.get("goodsId")));
            g.put("goodsName", line.get("goodsName"));
            g.put("goodsImg", s.img(String.valueOf(line.get("goodsImg"))));
            g.put("goodsPrice", line.get("goodsPrice"));
            g.put("buyNum", num(line.get("buyNum")));
            g.put("isGroup", num(line.get("isGroup")));
            g.put("organiseId", String.valueOf(num(line.get("organiseId"))));
            g.put("isPublish", 1);
            g.put("isDel", 0);
            g.put("orgExsit", 1);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("shoppingId", num(line.get("shoppingId")));
            entry.put("goodsList", List.of(g));
            list.add(entry);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    /** goodsNum 1 adds one (a new line if the goods isn't there), -1 takes one away. */
    private Object addToCart(String kind, Req req) {
        User u = user(req);
        int change = req.intv("goodsNum", 1);
        for (Map<String, Object> line : cart(s, kind, u.userId)) {
            if (String.valueOf(num(line.get("goodsId"))).equals(req.str("goodsId"))) {
                int count = num(line.get("buyNum")) + change;
                if (count < 1) {
                    throw new Fail("商品数量不能少于1件");
                }
                line.put("buyNum", count);
                return done(kind, "修改成功");
            }
        }
        if (change < 1) {
            throw new Fail("购物车中没有该商品");
        }
        Goods g = goods(kind, req.str("goodsId"));
        putInCart(s, kind, u.userId, g.goodsId, change);
        return done(kind, "已加入购物车");
    }

    /** The cart answers of the cook screens carry result 1; the shop's carry the message. */
    private static Object done(String kind, String message) {
        if ("cook".equals(kind)) {
            return Map.of("result", 1);
        }
        return WalletModule.done(message);
    }

    private Object clearCart(String kind, Req req) {
        cart(s, kind, user(req).userId).clear();
        return Map.of("result", 1);
    }

    private static List<String> ids(Req req) {
        List<String> ids = new ArrayList<>();
        JsonElement e = req.body.get("shoppingIds");
        if (e != null && e.isJsonArray()) {
            for (JsonElement id : e.getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        }
        return ids;
    }

    /** Deletes the cart lines by id; the single delete names no user, so every cart of the kind is searched. */
    @SuppressWarnings("unchecked")
    private Object deleteLines(String kind, Req req, List<String> ids) {
        int removed = 0;
        for (Map.Entry<String, Object> e : s.area("cart").entrySet()) {
            if (!e.getKey().startsWith(kind + ":")) {
                continue;
            }
            List<Map<String, Object>> lines = (List<Map<String, Object>>) e.getValue();
            int before = lines.size();
            lines.removeIf(line -> ids.contains(String.valueOf(num(line.get("shoppingId")))));
            removed += before - lines.size();
        }
        if (removed == 0) {
            throw new Fail("购物车中没有该商品");
        }
        return Map.of("result", 1);
    }

    // ---- calculation and orders

    private static BigDecimal money(String text) {
        return new BigDecimal(text).setScale(2, RoundingMode.HALF_UP);
    }

    /** Lines of the request (goodsId, goodsCount), priced by the server's goods list. */
    private List<Detail> lines(String kind, Req req) {
        JsonElement e = req.body.get("orderDetails");
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() == 0) {
            throw new Fail("请先选择商品");
        }
        List<Detail> lines = new ArrayList<>();
        for (JsonElement d : e.getAsJsonArray()) {
            JsonObject o = d.getAsJsonObject();
            Goods g = goods(kind, o.get("goodsId").getAsString());
            Detail line = new Detail();
            line.goodsId = g.goodsId;
            line.goodsCount = o.get("goodsCount").getAsInt();
            if (line.goodsCount < 1) {
                throw new Fail("商品数量错误");
            }
            line.goodsMoney = money(g.price).multiply(BigDecimal.valueOf(line.goodsCount));
            lines.add(line);
        }
        return lines;
    }

    private List<Reduction> reductions(String kind, List<Detail> lines) {
        List<Reduction> out = new ArrayList<>();
        for (Reduction r : seed.reductions) {
            BigDecimal sub = BigDecimal.ZERO;
            for (Detail d : lines) {
                if (goods(kind, String.valueOf(d.goodsId)).organiseId == r.organiseId) {
                    sub = sub.add(d.goodsMoney);
                }
            }
            if (sub.signum() > 0 && sub.compareTo(money(r.reduceCondition)) >= 0) {
                out.add(r);
            }
        }
        return out;
    }

    private static BigDecimal total(List<Detail> lines) {
        BigDecimal total = BigDecimal.ZERO;
        for (Detail d : lines) {
            total = total.add(d.goodsMoney);
        }
        return total;
    }

    private static BigDecimal reduced(List<Reduction> reductions) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Reduction r : reductions) {
            sum = sum.add(money(r.reduceMoney));
        }
        return sum;
    }

    /** The calculation's answer; a shop order is reckoned with delivery to the door. */
    private Map<String, Object> calculation(String kind, List<Detail> lines, BigDecimal factPaySum) {
        Map<Integer, List<Detail>> byOrg = new LinkedHashMap<>();
        for (Detail d : lines) {
            byOrg.computeIfAbsent(goods(kind, String.valueOf(d.goodsId)).organiseId, k -> new ArrayList<>()).add(d);
        }
        List<Map<String, Object>> orderGoods = new ArrayList<>();
        for (Map.Entry<Integer, List<Detail>> e : byOrg.entrySet()) {
            List<Map<String, Object>> goodsList = new ArrayList<>();
            for (Detail d : e.getValue()) {
                Goods g = goods(kind, String.valueOf(d.goodsId));
                Map<String, Object> gm = new LinkedHashMap<>();
                gm.put("goodsId", g.goodsId);
                gm.put("goodsName", g.goodsName);
                gm.put("imgUrl", s.img(g.goodsImg));
                gm.put("goodsPrice", g.price);
                gm.put("goodsCount", String.valueOf(d.goodsCount));
                gm.put("goodsMoney", d.goodsMoney);
                gm.put("isGroup", g.isGroup);
                goodsList.add(gm);
            }
            Map<String, Object> og = new LinkedHashMap<>();
            og.put("organiseName", organiseName(e.getKey()));
            og.put("organisePrice", total(e.getValue()));
            og.put("goodsList", goodsList);
            orderGoods.add(og);
        }
        List<Map<String, Object>> reduceList = new ArrayList<>();
        for (Reduction r : reductions(kind, lines)) {
            Map<String, Object> rm = new LinkedHashMap<>();
            rm.put("reduceId", r.reduceId);
            rm.put("organiseId", String.valueOf(r.organiseId));
            rm.put("reduceType", r.reduceType);
            rm.put("reduceCondition", r.reduceCondition);
            rm.put("reduceMoney", r.reduceMoney);
            rm.put("reduceName", r.reduceName);
            reduceList.add(rm);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("totalPrice", total(lines));
        info.put("factPaySum", factPaySum);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderInfo", info);
        data.put("reduceList", reduceList);
        data.put("orderGoods", orderGoods);
        return data;
    }

    private Object calculate(String kind, Req req) {
        user(req);
        List<Detail> lines = lines(kind, req);
        BigDecimal fact = total(lines).subtract(reduced(reductions(kind, lines)));
        if ("shop".equals(kind)) {
            fact = fact.add(DELIVERY_FEE);
        }
        return calculation(kind, lines, fact);
    }

    @SuppressWarnings("unchecked")
    private Object createOrder(String kind, Req req) {
        JsonObject info = req.body.getAsJsonObject("orderInfo");
        if (info == null) {
            throw new Fail("订单信息不全");
        }
        User u = s.user(info.has("memberId") ? info.get("memberId").getAsString() : null);
        if (u == null) {
            throw new Fail("请先登录");
        }
        List<Detail> lines = lines(kind, req);
        Order o = new Order();
        o.kind = kind;
        o.userId = u.userId;
        o.isDelivery = info.has("isDelivery") ? info.get("isDelivery").getAsInt() : 1;
        o.linker = str(info, "linker");
        o.phone = str(info, "phone");
        o.address = str(info, "address");
        o.organiseId = str(info, "organiseId");
        o.payMode = str(info, "payMode");
        if (o.isDelivery == 1 && (o.linker == null || o.linker.isEmpty())) {
            throw new Fail("请选择收货信息");
        }
        if (o.isDelivery == 0 && (o.organiseId == null || o.organiseId.isEmpty())) {
            throw new Fail("请选择社区");
        }
        o.totalPrice = total(lines);
        o.factPaySum = o.totalPrice.subtract(reduced(reductions(kind, lines)));
        if ("shop".equals(kind) && o.isDelivery == 1) {
            o.factPaySum = o.factPaySum.add(DELIVERY_FEE);
        }
        o.orderId = Integer.parseInt(s.newId());
        o.orderNo = kind.toUpperCase() + o.orderId;
        o.orderDate = WalletModule.now();
        for (Detail d : lines) {
            d.detailId = Integer.parseInt(s.newId());
            o.details.add(d);
        }
        orders(s).add(o);
        JsonElement ids = req.body.get("shoppingIds");
        if (ids != null && ids.isJsonArray()) {
            List<String> bought = new ArrayList<>();
            for (JsonElement id : (JsonArray) ids) {
                bought.add(id.getAsString());
            }
            cart(s, kind, u.userId).removeIf(line -> bought.contains(String.valueOf(num(line.get("shoppingId")))));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("factPaySum", o.factPaySum);
        data.put("orderId", o.orderId);
        data.put("orderNo", o.orderNo);
        return data;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private Order order(String kind, Req req) {
        for (Order o : orders(s)) {
            if (o.kind.equals(kind) && String.valueOf(o.orderId).equals(req.str("orderId"))) {
                if (!o.userId.equals(req.str("userId"))) {
                    throw new Fail("订单不存在");
                }
                return o;
            }
        }
        throw new Fail("订单不存在");
    }

    private Object orderDetail(String kind, Req req) {
        Order o = order(kind, req);
        return calculation(kind, o.details, o.factPaySum);
    }

    /** The user's orders of the kind, newest first, by payStatus and takeStatus when given. */
    private Object orderList(String kind, Req req) {
        User u = user(req);
        String pay = req.str("payStatus");
        String take = req.str("takeStatus");
        List<Map<String, Object>> list = new ArrayList<>();
        List<Order> all = orders(s);
        for (int i = all.size() - 1; i >= 0; i--) {
            Order o = all.get(i);
            if (!o.kind.equals(kind) || !o.userId.equals(u.userId)) {
                continue;
            }
            if (pay != null && !pay.isEmpty() && !pay.equals(String.valueOf(o.payStatus))) {
                continue;
            }
            if (take != null && !take.isEmpty() && (o.payStatus == 0 || !take.equals(String.valueOf(o.takeStatus)))) {
                continue;
            }
            List<Map<String, Object>> details = new ArrayList<>();
            for (Detail d : o.details) {
                Goods g = goods(kind, String.valueOf(d.goodsId));
                Map<String, Object> gm = new LinkedHashMap<>();
                gm.put("goodsImg", s.img(g.goodsImg));
                gm.put("goodsName", g.goodsName);
                gm.put("goodsDesc", g.goodsDesc);
                gm.put("goodsPrice", money(g.price));
                Map<String, Object> dm = new LinkedHashMap<>();
                dm.put("detailId", d.detailId);
                dm.put("goodsId", d.goodsId);
                dm.put("goodsCount", d.goodsCount);
                dm.put("goodsMoney", d.goodsMoney);
                dm.put("isComment", d.isComment);
                dm.put("goods", gm);
                details.add(dm);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("orderId", o.orderId);
            m.put("orderDate", o.orderDate);
            m.put("factPaySum", o.factPaySum);
            m.put("payStatus", o.payStatus);
            m.put("takeStatus", o.takeStatus);
            m.put("orderDetail", details);
            list.add(m);
        }
        return WalletModule.page(req, list);
    }

    /**
     * payMode 3 pays from the wallet's money, 4 from the public-welfare points, both with the pay
     * password; 1 (WeChat) and 2 (Alipay) answer what their client would be handed, and the order
     * stays unpaid.
     */
    private Object pay(String kind, Req req) {
        Order o = order(kind, req);
        if (o.payStatus != 0) {
            throw new Fail("订单已支付");
        }
        String mode = req.str("payMode");
        if ("3".equals(mode) || "4".equals(mode)) {
            WalletModule.pay(s, o.userId, req.str("payPassword"), "3".equals(mode) ? "3" : "2", o.factPaySum,
                    "订单支付 " + o.orderNo);
            o.payStatus = 1;
            o.takeStatus = 0;
            o.payMode = mode;
            return WalletModule.done("支付成功");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if ("1".equals(mode)) {
            data.put("sdkSignatureAndroid", new Gson().toJson(WalletModule.wechatPrepay(o.orderNo)));
        } else if ("2".equals(mode)) {
            // As with the in-store order, this is an unsigned string of trade number, factPaySum
            // and subject, not the signed order string Alipay's app payment takes. The order keeps
            // payStatus 0 because no Alipay notification ever reaches this stub.
            data.put("sdkSignatureAndroid", "out_trade_no=" + o.orderNo + "&total_amount=" + o.factPaySum.toPlainString() + "&subject=order");
        } else {
            throw new Fail("支付方式错误");
        }
        return data;
    }

    /** Rates one line of one of the member's paid orders, once. */
    private Object comment(Req req) {
        String member = req.str("memberId");
        for (Order o : orders(s)) {
            for (Detail d : o.details) {
                if (String.valueOf(d.detailId).equals(req.str("detailId")) && o.userId.equals(member)) {
                    if (o.payStatus == 0) {
                        throw new Fail("订单未支付");
                    }
                    if (d.isComment == 1) {
                        throw new Fail("已评价");
                    }
                    String content = req.str("appraiseContent");
                    if (content == null || content.trim().isEmpty()) {
                        throw new Fail("请输入评价内容");
                    }
                    d.isComment = 1;
                    d.comment = content;
                    d.star = req.intv("appraiseVal", 5);
                    return WalletModule.done("评价成功");
                }
            }
        }
        throw new Fail("订单不存在");
    }
}

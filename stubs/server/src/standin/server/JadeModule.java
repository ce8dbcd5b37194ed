/* Stand-in for the company's jade mall service (AppJadeServerAPI and the jade/jadeJson endpoints
   of AppEducationServerAPI): categories, brands and goods from the seed file jade.json, filtered,
   sorted and paged by the request; orders paid with points (payMode 5) or the wallet (3, and the
   older pocketPay) after the pay password and the balance are checked; Alipay and WeChat orders
   stay unpaid. Orders are kept in the store's "jade" area. */
package standin.server;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JadeModule implements Module {

    static class Category {
        int id;
        int parentId;
        String name;
        String img;
        boolean homePage;
    }

    static class Named {
        int id;
        String name;
        String img;
    }

    static class Goods {
        int goodsId;
        String goodsName;
        int catalogId;
        int brandId;
        int kindId;
        int integral;
        String price;
        String oldPrice;
        int sales;
        List<String> pics;
        String video;
        String desc;
        String language;
        String service;
    }

    static class Video {
        int videoId;
        String name;
        String icon;
        String summary;
        List<Integer> goodsIds;
    }

    static class Seed {
        List<Category> firstCategories;
        List<Category> secondCategories;
        List<Named> brands;
        List<Named> kinds;
        List<Goods> goods;
        List<Video> videos;
    }

    /** One jade order. State 0 unpaid, 1 ordered (paid), 2 shipped (awaiting receipt), 3 done. */
    public static class Order {
        public int orderId;
        public String orderNo;
        public String userId;
        public int goodsId;
        public int goodsCount;
        public int payMode;
        public String addressId;
        public int totalIntegral;
        public BigDecimal totalPrice;
        public int orderState;
        public String expressType;
        public String expressNo;
        public String orderDate;
    }

    private static final int PAGE_SIZE = 10;
    private static final String[] STATE_NAMES = {"待付款", "已下单", "待收货", "已完成"};

    private final Seed seed = Store.seed("jade.json", new TypeToken<Seed>() { }.getType());

    @Override
    public void register(Router r, Store s) {
        r.add("/jade/jadeJson/getFirstLevelCategoryList", req -> firstCategories(s));
        r.add("/jade/jadeJson/getSecondCategoryList", req -> secondCategories(s, req));
        r.add("/jade/jadeJson/getGoodsListByCategoryId", req -> goodsGroups(s, req));
        r.add("/jade/jadeJson/getGoodsInfoList", req -> goodsBySort(s, req));
        r.add("/jade/jadeJson/getGoodsCountList", req -> goodsCount(req));
        r.add("/jade/jadeJson/getGoodsBrandList", req -> brands(s, req));
        r.add("/jade/jadeJson/getGoodsBrandCategoryList", req -> kinds(req));
        r.add("/jade/jadeJson/jadeGoodsDetail", req -> goodsDetail(s, req));
        r.add("/jade/searchBar/substance", req -> search(req));
        r.add("/jade/jadeJson/createOrder", req -> createOrder(s, req));
        r.add("/jade/jadeJson/jadePay", req -> pay(s, req));
        r.add("/jade/jadeJson/orderList", req -> orderList(s, req));
        r.add("/jade/jadeJson/confirmOrder", req -> confirmOrder(s, req));
        r.add("/jade/recharge/getOrderListByUserId", req -> myOrders(s, req));
        // the older goods pages
        r.add("/jade/jadeJson/goodsDetail.do", req -> oldGoodsDetail(s, req));
        r.add("/jade/order/buyNow.do", req -> buyNow(s, req));
        r.add("/jade/pocketPay/orderPay", req -> pocketPay(s, req));
        r.add("/jade/jadeJson/jadeCatalogAndList.do", req -> oldCatalogs());
        r.add("/jade/jadeJson/goodsList.do", req -> oldGoodsList(s, req));
        r.add("/jade/recharge/buyAndRecharge", req -> buyAndRecharge(s, req));
        r.add("/jade/jadeJson/videoList.do", req -> videoList(s, req));
        r.add("/jade/jadeJson/getVideoInfo.do", req -> videoInfo(s, req));
    }

    /** The orders the server holds, oldest first. */
    @SuppressWarnings("unchecked")
    public static List<Order> orders(Store s) {
        return (List<Order>) s.area("jade").computeIfAbsent("orders", k -> new ArrayList<Order>());
    }

    /** The merchant ships a paid order: it then awaits the buyer's receipt. */
    public static void ship(Store s, String orderNo, String expressType, String expressNo) {
        for (Order o : orders(s)) {
            if (o.orderNo.equals(orderNo) && o.orderState == 1) {
                o.orderState = 2;
                o.expressType = expressType;
                o.expressNo = expressNo;
            }
        }
    }

    // ---- categories, brands, goods

    private Object firstCategories(Store s) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Category c : seed.firstCategories) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dictionaryId", c.id);
            m.put("dictionaryName", c.name);
            m.put("dictionaryImgUrlCheck", s.img(c.img));
            list.add(m);
        }
        return dictionaryList(list);
    }

    /** isHomePage "1" keeps the categories shown on the home page; any other value keeps all. */
    private Object secondCategories(Store s, Req req) {
        int parent = req.intv("catalogId", -1);
        boolean homeOnly = "1".equals(req.str("isHomePage"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Category c : seed.secondCategories) {
            if (c.parentId == parent && (!homeOnly || c.homePage)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("dictionaryId", c.id);
                m.put("dictionaryName", c.name);
                m.put("dictionaryImgUrl", s.img(c.img));
                list.add(m);
            }
        }
        return dictionaryList(list);
    }

    /** The home page's goods groups: each home category of the first-level one with up to 4 goods. */
    private Object goodsGroups(Store s, Req req) {
        int parent = req.intv("catalogId", -1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Category c : seed.secondCategories) {
            if (c.parentId != parent || !c.homePage) {
                continue;
            }
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Goods g : seed.goods) {
                if (g.catalogId == c.id && goods.size() < 4) {
                    goods.add(goodsRow(s, g));
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dictionaryId", c.id);
            m.put("dictionaryName", c.name);
            m.put("goodsList", goods);
            list.add(m);
        }
        return dictionaryList(list);
    }

    /** Sort 5 composite (as listed), 3 sales, 1 price low to high, 2 price high to low. */
    private Object goodsBySort(Store s, Req req) {
        List<Goods> found = filter(req);
        String sort = req.str("sort");
        if ("3".equals(sort)) {
            found.sort(Comparator.comparingInt((Goods g) -> g.sales).reversed());
        } else if ("1".equals(sort)) {
            found.sort(Comparator.comparing((Goods g) -> new BigDecimal(g.price)));
        } else if ("2".equals(sort)) {
            found.sort(Comparator.comparing((Goods g) -> new BigDecimal(g.price)).reversed());
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Goods g : page(found, req.page())) {
            list.add(goodsRow(s, g));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goodsList", list);
        return data;
    }

    private Object goodsCount(Req req) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", filter(req).size());
        return data;
    }

    /** The brands of the category's goods. */
    private Object brands(Store s, Req req) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (Goods g : inCatalog(req.intv("catalogId", -1))) {
            ids.add(g.brandId);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Named b : seed.brands) {
            if (ids.contains(b.id)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("dictionaryId", b.id);
                m.put("dictionaryName", b.name);
                m.put("dictionaryImgUrlCheck", s.img(b.img));
                list.add(m);
            }
        }
        return dictionaryList(list);
    }

    /** The kinds (品类) of the category's goods. */
    private Object kinds(Req req) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (Goods g : inCatalog(req.intv("catalogId", -1))) {
            ids.add(g.kindId);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Named k : seed.kinds) {
            if (ids.contains(k.id)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("dictionaryId", k.id);
                m.put("dictionaryName", k.name);
                list.add(m);
            }
        }
        return dictionaryList(list);
    }

    /** The category's goods with the brand (comma-joined ids), kind and price filters applied. */
    private List<Goods> filter(Req req) {
        Set<String> brandIds = ids(req.str("goodsBrands"));
        Set<String> kindIds = ids(req.str("goodsCategoryId"));
        BigDecimal min = decimal(req.str("minPrice"));
        BigDecimal max = decimal(req.str("maxPrice"));
        List<Goods> out = new ArrayList<>();
        for (Goods g : inCatalog(req.intv("catalogId", -1))) {
            BigDecimal price = new BigDecimal(g.price);
            if ((brandIds.isEmpty() || brandIds.contains(String.valueOf(g.brandId)))
                    && (kindIds.isEmpty() || kindIds.contains(String.valueOf(g.kindId)))
                    && (min == null || price.compareTo(min) >= 0)
                    && (max == null || price.compareTo(max) <= 0)) {
                out.add(g);
            }
        }
        return out;
    }

    /** Goods of a second-level category, or of every category under a first-level one. */
    private List<Goods> inCatalog(int catalogId) {
        List<Goods> out = new ArrayList<>();
        for (Goods g : seed.goods) {
            if (g.catalogId == catalogId || parentOf(g.catalogId) == catalogId) {
                out.add(g);
            }
        }
        return out;
    }

    /** A goods cell of the lists: the six fields the home groups and the sorted list show. */
    private static Map<String, Object> goodsRow(Store s, Goods g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("goodsId", g.goodsId);
        m.put("goodsName", g.goodsName);
        m.put("goodsPic", s.img(g.pics.get(0)));
        m.put("integral", String.valueOf(g.integral));
        m.put("goodsPrice", g.price);
        m.put("oldGoodsPrice", g.oldPrice);
        return m;
    }

    private Object goodsDetail(Store s, Req req) {
        Goods g = goods(req.intv("goodsId", -1));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("goodsId", g.goodsId);
        info.put("goodsName", g.goodsName);
        info.put("goodsPic", s.img(g.pics.get(0)));
        List<Map<String, Object>> imgs = new ArrayList<>();
        for (String p : g.pics) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("imgUrl", s.img(p));
            imgs.add(m);
        }
        info.put("goodsImgInfo", imgs);
        info.put("goodsIntegral", String.valueOf(g.integral));
        info.put("goodsService", g.service);
        info.put("goodsBrand", named(seed.brands, g.brandId).name);
        // shown beside the brand on the detail page
        info.put("catalogId", category(g.catalogId).name);
        info.put("goodsVideoUrl", g.video == null ? null : s.baseUrl + "video/" + g.video + ".mp4");
        info.put("goodsDesc", g.desc);
        info.put("goodsLanguage", g.language);
        info.put("goodsSellerCount", g.sales);
        info.put("goodsPrice", g.price);
        info.put("oldGoodsPrice", g.oldPrice);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goodsInfo", info);
        return data;
    }

    /** Goods whose name holds the search text; blank text finds nothing. */
    private Object search(Req req) {
        String text = req.str("appoint");
        List<Map<String, Object>> list = new ArrayList<>();
        if (text == null || text.trim().isEmpty()) {
            return list;
        }
        for (Goods g : seed.goods) {
            if (g.goodsName.contains(text.trim())) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("goodsId", g.goodsId);
                m.put("goodsName", g.goodsName);
                list.add(m);
            }
        }
        return list;
    }

    // ---- orders

    private Object createOrder(Store s, Req req) {
        User u = user(s, req.str("appUserId"));
        Goods g = goods(req.intv("goodsId", -1));
        int count = req.intv("goodsCount", 0);
        if (count < 1) {
            throw new Fail("购买数量有误");
        }
        String addressId = req.str("addressId");
        if (addressId == null || addressId.trim().isEmpty()) {
            throw new Fail("请选择收货地址");
        }
        int payMode = req.intv("payMode", 0);
        if (payMode != 1 && payMode != 2 && payMode != 3 && payMode != 5) {
            throw new Fail("不支持的付款方式");
        }
        Order o = newOrder(s, u, g, count, payMode);
        o.addressId = addressId;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderNo", o.orderNo);
        return data;
    }

    /**
     * Points (5) and wallet (3) orders are paid here after the pay password and the balance are
     * checked. WeChat (1) and Alipay (2) get what their SDKs need to start, and the order stays
     * unpaid until the payment service reports back, which it never does here.
     */
    private Object pay(Store s, Req req) {
        User u = user(s, req.str("appUserId"));
        Order o = null;
        for (Order each : orders(s)) {
            if (each.orderNo.equals(req.str("orderNo")) && each.userId.equals(u.userId)) {
                o = each;
            }
        }
        if (o == null) {
            throw new Fail("订单不存在");
        }
        if (o.orderState != 0) {
            throw new Fail("订单已支付");
        }
        if (o.payMode == 5) {
            checkPayPassword(u, req.str("payPassword"));
            BigDecimal need = BigDecimal.valueOf(o.totalIntegral);
            if (u.myIntegral.compareTo(need) < 0) {
                throw new Fail("积分不足");
            }
            WalletModule.pay(s, u.userId, req.str("payPassword"), "1", need, "玉文化积分兑换");
            o.orderState = 1;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("myIntegral", u.myIntegral);
            data.put("payIntegral", o.totalIntegral);
            return data;
        }
        if (o.payMode == 3) {
            payFromWallet(s, u, o, req.str("payPassword"));
            return null;
        }
        if (o.payMode == 1) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("appid", "standin-wechat");
            data.put("partnerid", "standin-partner");
            data.put("prepayid", "prepay-" + o.orderNo);
            data.put("package", "Sign=WXPay");
            data.put("noncestr", Integer.toHexString(o.orderNo.hashCode()));
            data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign here is only a hash of the prepay id. WeChat Pay instead needs a signature
            // computed with the merchant's key over appid, partnerid, prepayid, package, noncestr
            // and timestamp, and the WeChat app checks that signature before it starts a payment.
            data.put("sign", Integer.toHexString(("prepay-" + o.orderNo).hashCode()));
            return data;
        }
        return alipayOrderString(o.orderNo, o.totalPrice);
    }

    private Object orderList(Store s, Req req) {
        User u = user(s, req.str("appUserId"));
        int state = req.intv("orderState", -1);
        List<Order> mine = new ArrayList<>();
        for (Order o : orders(s)) {
            if (o.userId.equals(u.userId) && o.orderState == state) {
                mine.add(0, o);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : page(mine, req.page())) {
            Goods g = goods(o.goodsId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("orderId", o.orderId);
            m.put("catalogName", category(g.catalogId).name);
            m.put("takeStatusStr", STATE_NAMES[o.orderState]);
            m.put("goodsName", g.goodsName);
            m.put("goodsPrice", g.price);
            m.put("goodsCount", o.goodsCount);
            m.put("telNum", u.telNum);
            m.put("linker", u.userName);
            m.put("orderNo", o.orderNo);
            m.put("totalIntegral", String.valueOf(o.totalIntegral));
            m.put("orderState", o.orderState);
            m.put("expressNo", o.expressNo);
            m.put("expressType", o.expressType);
            m.put("imgUrl", s.img(g.pics.get(0)));
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderList", list);
        return data;
    }

    /**
     * The user's orders in the shape of the cook and shop orders of "my orders", newest first:
     * state 0 is unpaid (payStatus 0), 1 paid (takeStatus 0), 2 shipped (1), 3 done (2). The jade
     * mall takes no comments, so no line awaits one.
     */
    private Object myOrders(Store s, Req req) {
        User u = user(s, req.str("userId"));
        String pay = req.str("payStatus");
        String take = req.str("takeStatus");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : orders(s)) {
            int payStatus = o.orderState == 0 ? 0 : 1;
            int takeStatus = Math.max(0, o.orderState - 1);
            if (!o.userId.equals(u.userId) || (pay != null && !pay.isEmpty() && !pay.equals(String.valueOf(payStatus)))
                    || (take != null && !take.isEmpty() && (payStatus == 0 || !take.equals(String.valueOf(takeStatus))))) {
                continue;
            }
            Goods g = goods(o.goodsId);
            Map<String, Object> gm = new LinkedHashMap<>();
            gm.put("goodsImg", s.img(g.pics.get(0)));
            gm.put("goodsName", g.goodsName);
            gm.put("goodsDesc", g.desc);
            gm.put("goodsPrice", new BigDecimal(g.price));
            Map<String, Object> dm = new LinkedHashMap<>();
            dm.put("detailId", o.orderId);
            dm.put("goodsId", o.goodsId);
            dm.put("goodsCount", o.goodsCount);
            // what the order was paid with: points (payMode 5) or money
            Object paid = o.payMode == 5 ? BigDecimal.valueOf(o.totalIntegral) : o.totalPrice;
            dm.put("goodsMoney", paid);
            dm.put("isComment", 1);
            dm.put("goods", gm);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("orderId", o.orderId);
            m.put("orderDate", o.orderDate);
            m.put("factPaySum", paid);
            m.put("payStatus", payStatus);
            m.put("takeStatus", takeStatus);
            m.put("orderDetail", List.of(dm));
            list.add(0, m);
        }
        return WalletModule.page(req, list);
    }

    private Object confirmOrder(Store s, Req req) {
        User u = user(s, req.str("appUserId"));
        Order o = order(s, u, req.intv("orderId", -1));
        if (o.orderState != 2) {
            throw new Fail("订单不是待收货状态");
        }
        o.orderState = 3;
        return null;
    }

    // ---- the older goods pages

    private Object oldGoodsDetail(Store s, Req req) {
        Goods g = goods(req.intv("goodsId", -1));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goodsId", g.goodsId);
        data.put("goodsName", g.goodsName);
        data.put("catalogId", g.catalogId);
        data.put("goodsBrand", named(seed.brands, g.brandId).name);
        data.put("goodsDesc", g.desc);
        data.put("goodsLanguage", g.language);
        data.put("goodsIntegral", g.integral);
        data.put("goodsPrice", g.price);
        data.put("oldGoodsPrice", g.oldPrice);
        data.put("goodsSellerCount", g.sales);
        data.put("praiseCount", 0);
        data.put("praiseIntegral", 0);
        List<Map<String, Object>> imgs = new ArrayList<>();
        for (int i = 0; i < g.pics.size(); i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("goodsImgId", i + 1);
            m.put("goods_id", g.goodsId);
            m.put("imgUrl", s.img(g.pics.get(i)));
            imgs.add(m);
        }
        data.put("goodsImgs", imgs);
        return data;
    }

    /** An unpaid wallet order of one item, paid later through pocketPay/orderPay. */
    private Object buyNow(Store s, Req req) {
        User u = user(s, req.str("memberId"));
        Goods g = goods(req.intv("goodsId", -1));
        int count = Math.max(1, req.intv("goodsCount", 1));
        Order o = newOrder(s, u, g, count, 3);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderId", o.orderId);
        return data;
    }

    private Object pocketPay(Store s, Req req) {
        User u = user(s, req.str("userId"));
        Order o = order(s, u, req.intv("orderId", -1));
        if (o.orderState != 0) {
            throw new Fail("订单已支付");
        }
        payFromWallet(s, u, o, req.str("payPassword"));
        return null;
    }

    private Object oldCatalogs() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Category c : seed.secondCategories) {
            if (c.parentId == 3) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("catalogId", c.id);
                m.put("catalogName", c.name);
                list.add(m);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goodsCatalogList", list);
        data.put("goodsList", new ArrayList<>());
        return data;
    }

    private Object oldGoodsList(Store s, Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Goods g : page(inCatalog(req.intv("catalogId", -1)), req.page())) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("goodsId", g.goodsId);
            m.put("goodsName", g.goodsName);
            m.put("goodsPrice", g.price);
            m.put("imgUrl", s.img(g.pics.get(0)));
            m.put("goodsIntegral", String.valueOf(g.integral));
            m.put("goodsBrand", named(seed.brands, g.brandId).name);
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goodsList", list);
        return data;
    }

    /** Buying a bundle recharges through Alipay: an unpaid Alipay order and its order string. */
    private Object buyAndRecharge(Store s, Req req) {
        User u = user(s, req.str("userId"));
        Goods g = goods(req.intv("goodsId", -1));
        if (!"2".equals(req.str("payMode"))) {
            throw new Fail("不支持的付款方式");
        }
        Order o = newOrder(s, u, g, Math.max(1, req.intv("goodsCount", 1)), 2);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sdkSignature", alipayOrderString(o.orderNo, o.totalPrice));
        return data;
    }

    private Object videoList(Store s, Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Video v : page(seed.videos, req.page())) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("videoId", v.videoId);
            m.put("videoIcon", s.img(v.icon));
            m.put("videoName", v.name);
            m.put("videoSummary", v.summary);
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("videoList", list);
        return data;
    }

    private Object videoInfo(Store s, Req req) {
        int id = req.intv("videoId", -1);
        for (Video v : seed.videos) {
            if (v.videoId == id) {
                List<Map<String, Object>> goods = new ArrayList<>();
                for (int goodsId : v.goodsIds) {
                    Goods g = goods(goodsId);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("imgUrl", g.pics.get(0) + ".png"); // a file name: the app puts the picture host before it
                    m.put("goodsName", g.goodsName);
                    m.put("goodsPrice", g.price);
                    goods.add(m);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("videoUrl", s.baseUrl + "video/" + v.icon + ".mp4");
                data.put("videoSummary", v.summary);
                data.put("videoName", v.name);
                data.put("videoIcon", s.img(v.icon));
                data.put("goodsList", goods);
                return data;
            }
        }
        throw new Fail("视频不存在");
    }

    // ---- helpers

    private Order newOrder(Store s, User u, Goods g, int count, int payMode) {
        Order o = new Order();
        o.orderId = Integer.parseInt(s.newId());
        o.orderNo = "J" + o.orderId;
        o.userId = u.userId;
        o.goodsId = g.goodsId;
        o.goodsCount = count;
        o.payMode = payMode;
        o.totalIntegral = g.integral * count;
        o.totalPrice = new BigDecimal(g.price).multiply(BigDecimal.valueOf(count));
        o.orderDate = WalletModule.now();
        orders(s).add(o);
        return o;
    }

    private static void payFromWallet(Store s, User u, Order o, String payPassword) {
        checkPayPassword(u, payPassword);
        if (u.myMoney.compareTo(o.totalPrice) < 0) {
            throw new Fail("余额不足");
        }
        WalletModule.pay(s, u.userId, payPassword, "3", o.totalPrice, "购买玉文化商品");
        o.orderState = 1;
    }

    private static void checkPayPassword(User u, String payPassword) {
        if (u.payPassword == null || u.payPassword.isEmpty()) {
            throw new Fail("请先设置支付密码");
        }
        if (!u.payPassword.equals(payPassword)) {
            throw new Fail("支付密码错误");
        }
    }

    private static String alipayOrderString(String orderNo, BigDecimal amount) {
        // The string carries only the order number, the amount and a subject, with no app id and
        // no sign. A real Alipay app-payment order string is signed by the merchant's server, and
        // the Alipay SDK needs that signature to start a payment.
        return "out_trade_no=" + orderNo + "&total_amount=" + amount.setScale(2, RoundingMode.HALF_UP) + "&subject=jade";
    }

    private static Order order(Store s, User u, int orderId) {
        for (Order o : orders(s)) {
            if (o.orderId == orderId && o.userId.equals(u.userId)) {
                return o;
            }
        }
        throw new Fail("订单不存在");
    }

    private static User user(Store s, String userId) {
        User u = s.user(userId);
        if (u == null) {
            throw new Fail("请先登录");
        }
        return u;
    }

    private Goods goods(int goodsId) {
        for (Goods g : seed.goods) {
            if (g.goodsId == goodsId) {
                return g;
            }
        }
        throw new Fail("商品不存在");
    }

    private Category category(int id) {
        for (Category c : seed.secondCategories) {
            if (c.id == id) {
                return c;
            }
        }
        throw new Fail("分类不存在");
    }

    private int parentOf(int catalogId) {
        for (Category c : seed.secondCategories) {
            if (c.id == catalogId) {
                return c.parentId;
            }
        }
        return -1;
    }

    private static Named named(List<Named> list, int id) {
        for (Named n : list) {
            if (n.id == id) {
                return n;
            }
        }
        throw new Fail("品牌不存在");
    }

    private static Map<String, Object> dictionaryList(List<Map<String, Object>> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dictionaryList", list);
        return data;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private static Set<String> ids(String joined) {
        Set<String> out = new LinkedHashSet<>();
        if (joined != null) {
            for (String id : joined.split(",")) {
                if (!id.trim().isEmpty()) {
                    out.add(id.trim());
                }
            }
        }
        return out;
    }

    private static BigDecimal decimal(String v) {
        if (v == null || v.trim().isEmpty()) {
            return null;
        }
        try {
            return new BigDecimal(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

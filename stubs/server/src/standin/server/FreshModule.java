/* Stand-in for the company's community supermarket service (AppEducationServerAPI's /shop/goodsShop,
   /shop/shopHomePage and /shop/freight endpoints, and AppFreshServerAPI's older /shop/goodsController,
   /shop/goodsCatalog and /shop/bindCommunity ones): banners, categories, catalogs, goods, carts,
   orders with their payment, pick-up and return states, and the community stores and their clerks.
   Goods, stores and clerks come from /standin/fresh.json; carts and orders are kept in memory. */
package standin.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the community supermarket routes from a seed read once in register, which must run before
 * any handler: the seed's users go into the shared Store, its goods into the goods map, and carts
 * and orders live only in this instance's list and map. An order's status runs 1 unpaid, 2 paid, 3
 * at the store, 4 done or 0 cancelled, and returnState tracks a return beside it. Buyers pay,
 * cancel, confirm receipt and ask for returns. Users whose orgTypeId is "14" act as clerks of the
 * store in their organiseId: they receive shipments, audit returns and refund wallet or points
 * payments.
 */
public class FreshModule implements Module {

    private static class Seed {
        List<User> users;
        List<Banner> banners;
        List<Dictionary> dictionaries;
        List<Catalog> catalogs;
        List<Goods> goods;
        List<Shop> stores;
        List<Comment> comments;
    }

    private static class Banner {
        int activeId;
        String activePic;
        List<Integer> goodsIds;
    }

    private static class Dictionary {
        int dictionaryId;
        String dictionaryName;
        int dictionaryValue;
        int store;
        String pic;
    }

    private static class Catalog {
        int catalogId;
        String catalogName;
        String categoryCode;
        int parentId;
    }

    private static class Sku {
        String skuCode;
        String skuName;
        String salesPrice;
    }

    private static class Goods {
        int goodsId;
        String goodsName;
        String goodsPrice;
        String oldGoodsPrice;
        double rebate;
        String goodsSellingPoints;
        int goodsSellerCount;
        String categoryCode;
        List<Integer> dictionaryIds;
        String videoUrl;
        String goodsDesc;
        String saleLanguage;
        String goodsLanguage;
        List<Sku> skus;
    }

    private static class Shop {
        int organiseId;
        String organiseName;
        String address;
        String code;
        String areaId;
        String x;
        String y;
        String fee;
    }

    private static class Comment {
        int goodsId;
        String userName;
        String userIcon;
        String content;
        String time;
    }

    private static class CartLine {
        int shoppingId;
        String userId;
        int goodsId;
        String skuCode;
        int goodsNum;
    }

    private static class OrderLine {
        int goodsId;
        String skuCode;
        String skuName;
        BigDecimal price;
        int count;
    }

    /** status: 1 unpaid, 2 paid and on its way to the store, 3 at the store, 4 done, 0 cancelled. */
    private static class Order {
        int orderId;
        String orderNo;
        String userId;
        int organiseId;
        String isDelivery;
        BigDecimal deliveryFee = BigDecimal.ZERO;
        String addressId;
        String buyMessage;
        int payMode;
        BigDecimal factPaySum;
        List<OrderLine> lines = new ArrayList<>();
        int status = 1;
        boolean deleted;
        /** 0 none, 1 asked, 2 agreed, 3 refused, 4 refunded. */
        int returnState;
        String returnMessage;
        String turnDownMessage;
        String returnCourierNumber;
        String invoiceNo;
        Date createTime = new Date();
        Date payDate;
    }

    private final Map<Integer, Goods> goods = new LinkedHashMap<>();
    private final List<CartLine> carts = new ArrayList<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private Seed seed;
    private int lastCartId = 100;
    private int lastOrderId = 3000;

    @Override
    public void register(Router r, Store s) {
        seed = Store.seed("fresh.json", Seed.class);
        for (User u : seed.users) {
            s.users.put(u.userId, u);
        }
        for (Goods g : seed.goods) {
            goods.put(g.goodsId, g);
        }
        String p = "/shop/goodsShop/";
        r.add("/shop/shopHomePage/shopPic", req -> banners(s));
        r.add("/shop/shopHomePage/getShopDetails", req -> bannerGoods(s, req));
        r.add(p + "getGoodsDictionary", req -> dictionaries(s));
        r.add(p + "getGoodsByDictionaryId", req -> dictionaryGoods(s, req));
        r.add(p + "getCatalogList", req -> catalogs(0));
        r.add(p + "getCatalogByCatalogId", req -> catalogs(req.intv("catalogId", -1)));
        r.add(p + "getGoodsList", req -> goodsList(s, req));
        r.add(p + "getGoods", req -> goodsList(s, req));
        r.add(p + "getGoodsDetailByGoodsId", req -> goodsDetail(s, req));
        r.add(p + "addtoCart", req -> addToCart(s, req));
        r.add(p + "getShoppingCartsByUserId", req -> cartList(s, req));
        r.add(p + "editGoodsCount", req -> editCount(s, req));
        r.add(p + "deleteCartByGoodsId", req -> deleteCart(s, req));
        r.add(p + "settlementCarts", req -> settle(s, req));
        r.add("/shop/freight/getFee", req -> fee(s, req));
        r.add(p + "createOrder", req -> createOrder(s, req));
        r.add(p + "appPay", req -> pay(s, req, orderByNo(s, req)));
        r.add(p + "payNow", req -> pay(s, req, ownOrder(s, req)));
        r.add(p + "getMyOrder", req -> myOrders(s, req));
        r.add(p + "cancelOrder", req -> cancel(s, req));
        r.add(p + "confirmOrder", req -> confirmReceipt(s, req));
        r.add(p + "returnOrderByOrderId", req -> askReturn(s, req));
        r.add(p + "returnCourierNumberByOrderId", req -> courierNumber(s, req));
        r.add(p + "deleteOrder", req -> deleteOrder(s, req));
        r.add(p + "getOrderListByInvoiceNo", req -> invoiceOrders(s, req));
        r.add(p + "confirmOrderByNo", req -> receiveShipment(s, req));
        r.add(p + "getOrderListByOrderId", req -> clerkOrders(s, req));
        r.add(p + "confirmOrderByOrderId", req -> clerkReceive(s, req));
        r.add(p + "auditByOrderId", req -> audit(s, req));
        r.add(p + "confirmRefund", req -> refund(s, req));
        // the older shop
        r.add("/shop/bindCommunity/getOrgListByAreaId", req -> stores(req));
        r.add("/shop/bindCommunity/updateUserCommunity", req -> bindCommunity(s, req));
        r.add("/shop/goodsCatalog/getCatalogByTypeId", req -> oldCatalogs(s));
        r.add("/shop/goodsController/pageByParam", req -> oldGoodsPage(s, req));
        r.add("/shop/goodsController/getGoodsInfo", req -> oldGoodsInfo(s, req));
        r.add("/shop/goodsController/getGoodsComment", req -> oldComments(s, req));
        // the older shop's cart buttons and the cart screen's + and - go to the shop cart (OrderModule)
    }

    // ---------------------------------------------------------------- home, catalogs, goods

    private Object banners(Store s) {
        List<Object> list = new ArrayList<>();
        for (Banner b : seed.banners) {
            list.add(map("activeId", b.activeId, "activePic", s.img(b.activePic)));
        }
        return list;
    }

    private Object bannerGoods(Store s, Req req) {
        int activeId = req.intv("activeId", -1);
        for (Banner b : seed.banners) {
            if (b.activeId == activeId) {
                List<Object> list = new ArrayList<>();
                for (int id : b.goodsIds) {
                    list.add(goodsItem(s, goods.get(id)));
                }
                return map("goodsList", list);
            }
        }
        throw new Fail("活动不存在");
    }

    private Object dictionaries(Store s) {
        List<Object> list = new ArrayList<>();
        for (Dictionary d : seed.dictionaries) {
            list.add(map("dictionaryId", d.dictionaryId, "dictionaryName", d.dictionaryName,
                    "dictionaryValue", d.dictionaryValue, "store", d.store, "dictionaryPic", s.img(d.pic)));
        }
        return map("dictionaryList", list);
    }

    /** isFirst "1": the few goods of the home section; otherwise the category's goods, paged. */
    private Object dictionaryGoods(Store s, Req req) {
        int dictionaryId = req.intv("dictionaryId", -1);
        List<Goods> found = new ArrayList<>();
        for (Goods g : goods.values()) {
            if (g.dictionaryIds.contains(dictionaryId)) {
                found.add(g);
            }
        }
        if ("1".equals(req.str("isFirst"))) {
            found = found.subList(0, Math.min(3, found.size()));
        } else {
            found = page(found, req.page(), req.size());
        }
        return map("goodsList", goodsItems(s, found));
    }

    private Object catalogs(int parentId) {
        List<Object> list = new ArrayList<>();
        for (Catalog c : seed.catalogs) {
            if (c.parentId == parentId) {
                list.add(map("catalogId", c.catalogId, "catalogName", c.catalogName, "categoryCode", c.categoryCode));
            }
        }
        return map("catalogList", list);
    }

    /** Goods whose category code starts with the given one and whose name holds the search text. */
    private Object goodsList(Store s, Req req) {
        String code = req.str("categoryCode");
        String text = req.str("searchText");
        List<Goods> found = new ArrayList<>();
        for (Goods g : goods.values()) {
            if ((blank(code) || g.categoryCode.startsWith(code)) && (blank(text) || g.goodsName.contains(text))) {
                found.add(g);
            }
        }
        return map("goodsList", goodsItems(s, page(found, req.page(), req.size())));
    }

    private Object goodsDetail(Store s, Req req) {
        Goods g = goods(req.intv("goodsId", -1));
        Map<String, Object> info = goodsItem(s, g);
        List<Object> imgs = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            imgs.add(map("goodsImgId", g.goodsId * 10 + i, "goodsImgUrl", s.img("fresh-goods-" + g.goodsId + "-" + i)));
        }
        List<Object> skus = new ArrayList<>();
        for (Sku k : g.skus) {
            skus.add(map("skuCode", k.skuCode, "skuName", k.skuName, "salesPrice", k.salesPrice));
        }
        info.put("goodsImgs", imgs);
        info.put("skus", skus);
        info.put("videoUrl", g.videoUrl);
        info.put("goodsDesc", g.goodsDesc);
        info.put("saleLanguage", g.saleLanguage);
        info.put("goodsLanguage", g.goodsLanguage);
        info.put("categoryCode", g.categoryCode);
        return map("goodsInfo", info);
    }

    private List<Object> goodsItems(Store s, List<Goods> list) {
        List<Object> out = new ArrayList<>();
        for (Goods g : list) {
            out.add(goodsItem(s, g));
        }
        return out;
    }

    private Map<String, Object> goodsItem(Store s, Goods g) {
        return map("goodsId", g.goodsId, "goodsName", g.goodsName, "goodsImgUrl", s.img("fresh-goods-" + g.goodsId),
                "goodsPrice", g.goodsPrice, "oldGoodsPrice", g.oldGoodsPrice, "rebate", g.rebate,
                "goodsSellingPoints", g.goodsSellingPoints, "goodsSellerCount", g.goodsSellerCount);
    }

    // ---------------------------------------------------------------- cart

    private Object addToCart(Store s, Req req) {
        User u = user(s, req);
        Goods g = goods(req.intv("goodsId", -1));
        int count = req.intv("goodsCount", 0);
        if (count < 1) {
            throw new Fail("请选择购买数量");
        }
        String skuCode = blank(req.str("skuCode")) ? "" : req.str("skuCode");
        if (!skuCode.isEmpty()) {
            sku(g, skuCode);
        }
        for (CartLine c : carts) {
            if (c.userId.equals(u.userId) && c.goodsId == g.goodsId && c.skuCode.equals(skuCode)) {
                c.goodsNum += count;
                return null;
            }
        }
        CartLine c = new CartLine();
        c.shoppingId = ++lastCartId;
        c.userId = u.userId;
        c.goodsId = g.goodsId;
        c.skuCode = skuCode;
        c.goodsNum = count;
        carts.add(c);
        return null;
    }

    private Object cartList(Store s, Req req) {
        User u = user(s, req);
        List<Object> list = new ArrayList<>();
        for (CartLine c : carts) {
            if (c.userId.equals(u.userId)) {
                Goods g = goods.get(c.goodsId);
                Sku k = c.skuCode.isEmpty() ? null : sku(g, c.skuCode);
                list.add(map("shoppingId", c.shoppingId, "goodsNum", c.goodsNum, "goodsPrice", g.goodsPrice,
                        "salesprice", k == null ? null : k.salesPrice, "skuCode", c.skuCode,
                        "skuName", k == null ? "" : k.skuName, "goodsName", g.goodsName,
                        "goodsImgUrl", s.img("fresh-goods-" + g.goodsId)));
            }
        }
        return map("cartsList", list);
    }

    private Object editCount(Store s, Req req) {
        User u = user(s, req);
        CartLine c = cartLine(u, req.str("shoppingId"));
        int count = req.intv("goodsNum", 0);
        if (count < 1) {
            throw new Fail("数量不能少于1");
        }
        c.goodsNum = count;
        return null;
    }

    private Object deleteCart(Store s, Req req) {
        User u = user(s, req);
        List<CartLine> lines = cartLines(u, req.str("shoppingIds"));
        carts.removeAll(lines);
        return null;
    }

    private Object settle(Store s, Req req) {
        User u = user(s, req);
        BigDecimal total = BigDecimal.ZERO;
        for (CartLine c : cartLines(u, req.str("shoppingIds"))) {
            total = total.add(linePrice(c).multiply(BigDecimal.valueOf(c.goodsNum)));
        }
        return map("totalPrice", total.setScale(2, RoundingMode.HALF_UP));
    }

    private CartLine cartLine(User u, String shoppingId) {
        for (CartLine c : carts) {
            if (c.userId.equals(u.userId) && String.valueOf(c.shoppingId).equals(shoppingId)) {
                return c;
            }
        }
        throw new Fail("购物车中没有该商品");
    }

    private List<CartLine> cartLines(User u, String ids) {
        if (blank(ids)) {
            throw new Fail("请选择商品");
        }
        List<CartLine> lines = new ArrayList<>();
        for (String id : ids.split(",")) {
            lines.add(cartLine(u, id.trim()));
        }
        return lines;
    }

    private BigDecimal linePrice(CartLine c) {
        Goods g = goods.get(c.goodsId);
        return new BigDecimal(c.skuCode.isEmpty() ? g.goodsPrice : sku(g, c.skuCode).salesPrice);
    }

    // ---------------------------------------------------------------- orders

    /** Store code "001" is a pick-up point with no fee; other stores deliver for their fee. */
    private Object fee(Store s, Req req) {
        user(s, req);
        String code = req.str("code");
        if (blank(code)) {
            throw new Fail("请选择社区店");
        }
        for (Shop shop : seed.stores) {
            if (shop.code.equals(code)) {
                return map("fee", shop.fee);
            }
        }
        throw new Fail("社区店不存在");
    }

    private Object createOrder(Store s, Req req) {
        User u = user(s, req);
        if (blank(req.str("addressId"))) {
            throw new Fail("请选择收货地址");
        }
        Shop shop = shop(req.intv("organiseId", -1));
        int payMode = req.intv("payMode", -1);
        if (payMode < 1 || payMode > 4) {
            throw new Fail("请选择付款方式");
        }
        Order o = new Order();
        if (!blank(req.str("shoppingIds"))) {
            List<CartLine> lines = cartLines(u, req.str("shoppingIds"));
            for (CartLine c : lines) {
                o.lines.add(orderLine(goods.get(c.goodsId), c.skuCode, c.goodsNum));
            }
            carts.removeAll(lines);
        } else {
            int count = req.intv("goodsCount", 0);
            if (count < 1) {
                throw new Fail("请选择购买数量");
            }
            o.lines.add(orderLine(goods(req.intv("goodsId", -1)), req.str("skuCode"), count));
        }
        o.orderId = ++lastOrderId;
        o.orderNo = "SC" + o.orderId;
        o.userId = u.userId;
        o.organiseId = shop.organiseId;
        o.isDelivery = "2".equals(req.str("isDelivery")) ? "2" : "1";
        if ("2".equals(o.isDelivery)) {
            o.deliveryFee = new BigDecimal(shop.fee);
        }
        o.addressId = req.str("addressId");
        o.buyMessage = req.str("buyMessage");
        o.payMode = payMode;
        BigDecimal sum = o.deliveryFee;
        for (OrderLine l : o.lines) {
            sum = sum.add(l.price.multiply(BigDecimal.valueOf(l.count)));
        }
        o.factPaySum = sum.setScale(2, RoundingMode.HALF_UP);
        orders.put(o.orderId, o);
        return map("orderNo", o.orderNo);
    }

    private OrderLine orderLine(Goods g, String skuCode, int count) {
        OrderLine l = new OrderLine();
        l.goodsId = g.goodsId;
        l.skuCode = blank(skuCode) ? "" : skuCode;
        Sku k = l.skuCode.isEmpty() ? null : sku(g, l.skuCode);
        l.skuName = k == null ? "" : k.skuName;
        l.price = new BigDecimal(k == null ? g.goodsPrice : k.salesPrice);
        l.count = count;
        return l;
    }

    /**
     * Pays an unpaid order in the way chosen when it was made. Wallet (3) and welfare points (4)
     * are taken here after checking the pay password and the balance; WeChat (1) and Alipay (2)
     * answer with a request for the payment app, and the order stays unpaid until it reports back.
     */
    private Object pay(Store s, Req req, Order o) {
        User u = user(s, req);
        if (!o.userId.equals(u.userId)) {
            throw new Fail("订单不存在");
        }
        if (o.status != 1) {
            throw new Fail("订单已支付或已取消");
        }
        switch (o.payMode) {
            case 1:
                // The WeChat request is built here from fixed ids, and its sign is the text
                // "unsigned"; nothing is sent to WeChat. WeChat Pay's app SDK needs a prepay id
                // issued by WeChat and a valid signature, so it cannot complete a payment with
                // these values.
                return map("appid", "wx-standin", "partnerid", "standin", "prepayid", "prepay-" + o.orderNo,
                        "package", "Sign=WXPay", "noncestr", o.orderNo, "timestamp", String.valueOf(o.createTime.getTime() / 1000),
                        "sign", "unsigned");
            case 2:
                // The Alipay order string holds only app_id, biz_content and method, with no sign,
                // so the Alipay SDK cannot complete a payment with it.
                return "app_id=standin&biz_content=" + o.orderNo + "&method=alipay.trade.app.pay";
            default:
                if (u.payPassword == null) {
                    throw new Fail("请先设置支付密码");
                }
                if (!u.payPassword.equals(req.str("payPassword"))) {
                    throw new Fail("支付密码错误");
                }
                if (o.payMode == 3) {
                    if (u.myMoney.compareTo(o.factPaySum) < 0) {
                        throw new Fail("钱包余额不足");
                    }
                    WalletModule.pay(s, u.userId, req.str("payPassword"), "3", o.factPaySum, "超市购物");
                } else {
                    if (u.commonwealIntegral.compareTo(o.factPaySum) < 0) {
                        throw new Fail("福利积分不足");
                    }
                    WalletModule.pay(s, u.userId, req.str("payPassword"), "2", o.factPaySum, "超市购物");
                }
                o.status = 2;
                o.payDate = new Date();
                o.invoiceNo = "FH" + o.organiseId + "-" + o.orderId;
                return null;
        }
    }

    private Order orderByNo(Store s, Req req) {
        String orderNo = req.str("orderNo");
        for (Order o : orders.values()) {
            if (o.orderNo.equals(orderNo) && !o.deleted) {
                return o;
            }
        }
        throw new Fail("订单不存在");
    }

    private Order ownOrder(Store s, Req req) {
        User u = user(s, req);
        Order o = orders.get(req.intv("orderId", -1));
        if (o == null || o.deleted || !o.userId.equals(u.userId)) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    /** Tabs 1 unpaid, 2 on the way, 3 at the store, 4 done, 5 returns; returns in progress leave 3 and 4. */
    private Object myOrders(Store s, Req req) {
        User u = user(s, req);
        int tab = req.intv("orderStatus", 1);
        List<Order> found = new ArrayList<>();
        for (Order o : newestFirst()) {
            if (!o.userId.equals(u.userId) || o.deleted) {
                continue;
            }
            boolean returning = o.returnState == 1 || o.returnState == 2 || o.returnState == 4;
            if (tab == 5 ? o.returnState != 0 : (o.status == tab && !returning)) {
                found.add(o);
            }
        }
        return map("orderList", orderItems(s, page(found, req.page(), req.size())));
    }

    private Object cancel(Store s, Req req) {
        Order o = ownOrder(s, req);
        if (o.status != 1 && o.status != 2) {
            throw new Fail("该订单不能取消");
        }
        if (o.status == 2) {
            giveBack(s, o);
        }
        o.status = 0;
        return null;
    }

    private Object confirmReceipt(Store s, Req req) {
        Order o = ownOrder(s, req);
        if (o.status != 3) {
            throw new Fail("商品还未到社区店");
        }
        o.status = 4;
        return null;
    }

    private Object askReturn(Store s, Req req) {
        Order o = ownOrder(s, req);
        if (o.status != 3 && o.status != 4) {
            throw new Fail("该订单不能退货");
        }
        if (o.returnState != 0) {
            throw new Fail("该订单已申请过退货");
        }
        if (blank(req.str("returnMessage"))) {
            throw new Fail("请填写退货原因");
        }
        o.returnState = 1;
        o.returnMessage = req.str("returnMessage");
        return null;
    }

    private Object courierNumber(Store s, Req req) {
        Order o = ownOrder(s, req);
        if (o.returnState != 2) {
            throw new Fail("退货申请还未通过");
        }
        if (blank(req.str("returnCourierNumber"))) {
            throw new Fail("请填写快递单号");
        }
        o.returnCourierNumber = req.str("returnCourierNumber");
        return null;
    }

    private Object deleteOrder(Store s, Req req) {
        Order o = ownOrder(s, req);
        if (o.status != 4 && o.status != 0) {
            throw new Fail("该订单不能删除");
        }
        o.deleted = true;
        return null;
    }

    // ---------------------------------------------------------------- clerk

    /** The paid orders on their way to the clerk's store, by the shipment's invoice number. */
    private Object invoiceOrders(Store s, Req req) {
        int shopId = clerkShop(s, req);
        String invoiceNo = req.str("invoiceNo");
        List<Object> list = new ArrayList<>();
        for (Order o : newestFirst()) {
            if (o.organiseId == shopId && o.status == 2 && !o.deleted
                    && (blank(invoiceNo) || o.invoiceNo.contains(invoiceNo))) {
                Map<String, Object> m = map("orderId", o.orderId, "orderNo", o.orderNo, "deliveryCode", o.invoiceNo,
                        "payStatusStr", "已支付");
                m.put("goodsList", lineItems(s, o));
                list.add(m);
            }
        }
        return map("orderList", list);
    }

    private Object receiveShipment(Store s, Req req) {
        int shopId = clerkShop(s, req);
        String ids = req.str("orderIds");
        if (blank(ids)) {
            throw new Fail("请选择订单");
        }
        List<Order> found = new ArrayList<>();
        for (String id : ids.split(",")) {
            found.add(shopOrder(shopId, id.trim(), 2));
        }
        for (Order o : found) {
            o.status = 3;
        }
        return null;
    }

    /**
     * The store's orders: 1 on the way, 2 at the store, 3 done, 4 cancelled, 5 returns; "orderId"
     * holds the search text (an order id from a scanned code, a name or a phone number) and
     * dateStatus 1-4 picks today, yesterday, the day before or earlier.
     */
    private Object clerkOrders(Store s, Req req) {
        int shopId = clerkShop(s, req);
        int tab = req.intv("orderStatus", 1);
        int day = req.intv("dateStatus", 0);
        String text = req.str("orderId");
        List<Order> found = new ArrayList<>();
        for (Order o : newestFirst()) {
            if (o.organiseId != shopId || o.deleted || o.status == 1) {
                continue;
            }
            User buyer = s.user(o.userId);
            boolean inTab = tab == 5 ? o.returnState != 0 : tab == 4 ? o.status == 0 : o.status == tab + 1;
            boolean matches = blank(text) || String.valueOf(o.orderId).equals(text) || o.orderNo.equals(text)
                    || buyer.userName.contains(text) || buyer.telNum.contains(text);
            if (inTab && matches && (day == 0 || daysAgo(o.createTime, day))) {
                found.add(o);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Object item : orderItems(s, page(found, req.page(), req.size()))) {
            list.add(item);
        }
        return map("orderList", list);
    }

    private Object clerkReceive(Store s, Req req) {
        Order o = shopOrder(clerkShop(s, req), req.str("orderId"), 2);
        o.status = 3;
        return null;
    }

    /** isAgree "1" agrees to the return, "2" refuses it with the reason. */
    private Object audit(Store s, Req req) {
        Order o = shopOrder(clerkShop(s, req), req.str("orderId"), -1);
        if (o.returnState != 1) {
            throw new Fail("该订单没有待审核的退货申请");
        }
        if ("1".equals(req.str("isAgree"))) {
            o.returnState = 2;
        } else {
            if (blank(req.str("turnDownMessage"))) {
                throw new Fail("请填写驳回原因");
            }
            o.returnState = 3;
            o.turnDownMessage = req.str("turnDownMessage");
        }
        return null;
    }

    private Object refund(Store s, Req req) {
        Order o = shopOrder(clerkShop(s, req), req.str("orderId"), -1);
        if (o.returnState != 2) {
            throw new Fail("该订单不能退款");
        }
        giveBack(s, o);
        o.returnState = 4;
        return null;
    }

    private int clerkShop(Store s, Req req) {
        User u = user(s, req);
        if (!"14".equals(u.orgTypeId) || blank(u.organiseId)) {
            throw new Fail("您不是社区店员");
        }
        return Integer.parseInt(u.organiseId);
    }

    private Order shopOrder(int shopId, String orderId, int status) {
        for (Order o : orders.values()) {
            if (String.valueOf(o.orderId).equals(orderId) && o.organiseId == shopId && !o.deleted) {
                if (status != -1 && o.status != status) {
                    throw new Fail("订单状态已改变");
                }
                return o;
            }
        }
        throw new Fail("订单不存在");
    }

    /** Wallet and points orders get their money back; the payment apps refund on their side. */
    private void giveBack(Store s, Order o) {
        User u = s.user(o.userId);
        if (o.payMode == 3) {
            u.myMoney = u.myMoney.add(o.factPaySum);
        } else if (o.payMode == 4) {
            u.commonwealIntegral = u.commonwealIntegral.add(o.factPaySum);
        }
    }

    private List<Object> orderItems(Store s, List<Order> list) {
        String[] take = {"已取消", "待支付", "待发货", "待收货", "已完成"};
        String[] back = {"", "退货申请中", "同意退货", "已驳回", "已退款"};
        String[] modes = {"", "微信支付", "支付宝支付", "钱包支付", "福利积分支付"};
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<Object> out = new ArrayList<>();
        for (Order o : list) {
            User buyer = s.user(o.userId);
            int count = 0;
            for (OrderLine l : o.lines) {
                count += l.count;
            }
            Map<String, Object> m = map("orderId", o.orderId, "orderNo", o.orderNo, "payMode", o.payMode,
                    "factPaySum", o.factPaySum, "deliveryFee", o.deliveryFee.toPlainString(), "goodsCount", count,
                    "payStatusStr", o.status == 1 ? "待支付" : o.status == 0 ? "已取消" : "已支付",
                    "takeStatusStr", take[o.status], "returnState", (double) o.returnState,
                    "retundStateStr", back[o.returnState], "returnCourierNumber", o.returnCourierNumber,
                    "turnDownMessage", o.turnDownMessage, "returnMessage", o.returnMessage,
                    "linker", buyer.userName, "phone", buyer.telNum,
                    "payDate", o.payDate == null ? "" : f.format(o.payDate), "payModeStr", modes[o.payMode]);
            m.put("goodsList", lineItems(s, o));
            out.add(m);
        }
        return out;
    }

    private List<Object> lineItems(Store s, Order o) {
        List<Object> list = new ArrayList<>();
        for (OrderLine l : o.lines) {
            Goods g = goods.get(l.goodsId);
            list.add(map("goodsName", g.goodsName, "goodsImgUrl", s.img("fresh-goods-" + g.goodsId),
                    "goodsPrice", l.price.toPlainString(), "goodsCount", l.count, "skuName", l.skuName));
        }
        return list;
    }

    private List<Order> newestFirst() {
        List<Order> list = new ArrayList<>(orders.values());
        list.sort(Comparator.comparingInt((Order o) -> o.orderId).reversed());
        return list;
    }

    /** dateStatus 1 today, 2 yesterday, 3 the day before, 4 earlier. */
    private static boolean daysAgo(Date time, int dateStatus) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long start = day.getTimeInMillis() - (dateStatus - 1) * 86400000L;
        long t = time.getTime();
        if (dateStatus >= 4) {
            return t < start + 86400000L;
        }
        return t >= start && t < start + 86400000L;
    }

    // ---------------------------------------------------------------- stores and the older shop

    private Object stores(Req req) {
        String areaId = req.str("areaId");
        List<Object> list = new ArrayList<>();
        for (Shop shop : seed.stores) {
            if (blank(areaId) || Store.inArea(areaId, shop.areaId)) {
                list.add(map("organiseId", shop.organiseId, "organiseName", shop.organiseName, "address", shop.address,
                        "code", shop.code, "areaId", shop.areaId, "x", shop.x, "y", shop.y));
            }
        }
        return list;
    }

    private Object bindCommunity(Store s, Req req) {
        User u = s.user(req.str("userId"));
        if (u == null) {
            throw new Fail("请先登录");
        }
        Shop shop = shop(req.intv("organiseId", -1));
        u.communityBind = 1;
        u.communityId = shop.organiseId;
        return map("communityBind", u.communityBind, "communityId", u.communityId);
    }

    private Object oldCatalogs(Store s) {
        List<Object> list = new ArrayList<>();
        for (Catalog c : seed.catalogs) {
            if (c.parentId == 0) {
                list.add(map("catalogId", c.catalogId, "catalogName", c.catalogName, "imgUrl", s.img("fresh-catalog-" + c.catalogId)));
            }
        }
        Map<String, Object> data = map("activePic", s.img("fresh-banner-11"));
        data.put("list", list);
        return data;
    }

    /** sortType 1 newest, 2/3 sales up/down, 4/5 price up/down, 6 most comments; catalogs include their children. */
    private Object oldGoodsPage(Store s, Req req) {
        Shop shop = shop(req.intv("organiseId", -1));
        String code = null;
        for (Catalog c : seed.catalogs) {
            if (String.valueOf(c.catalogId).equals(req.str("catalogId"))) {
                code = c.categoryCode;
            }
        }
        List<Goods> found = new ArrayList<>();
        for (Goods g : goods.values()) {
            if (code == null || g.categoryCode.startsWith(code)) {
                found.add(g);
            }
        }
        switch (req.intv("sortType", 1)) {
            case 2:
                found.sort(Comparator.comparingInt((Goods g) -> g.goodsSellerCount));
                break;
            case 3:
                found.sort(Comparator.comparingInt((Goods g) -> g.goodsSellerCount).reversed());
                break;
            case 4:
                found.sort(Comparator.comparing((Goods g) -> new BigDecimal(g.goodsPrice)));
                break;
            case 5:
                found.sort(Comparator.comparing((Goods g) -> new BigDecimal(g.goodsPrice)).reversed());
                break;
            case 6:
                found.sort(Comparator.comparingInt((Goods g) -> praise(g)).reversed());
                break;
            default:
                found.sort(Comparator.comparingInt((Goods g) -> g.goodsId).reversed());
        }
        List<Object> list = new ArrayList<>();
        for (Goods g : page(found, req.page(), req.size())) {
            list.add(map("goodsId", g.goodsId, "goodsName", g.goodsName, "imgUrl", s.img("fresh-goods-" + g.goodsId),
                    "goodsPrice", g.goodsPrice, "oldGoodsPrice", g.oldGoodsPrice, "isGroup", 0,
                    "organiseName", shop.organiseName, "catalogId", req.intv("catalogId", 0),
                    "goodsSellerCount", g.goodsSellerCount, "praiseCount", praise(g)));
        }
        return map("list", list);
    }

    /** The goods' comments, the praise the older shop sorts by. */
    private int praise(Goods g) {
        int n = 0;
        for (Comment c : seed.comments) {
            if (c.goodsId == g.goodsId) {
                n++;
            }
        }
        return n;
    }

    private Object oldGoodsInfo(Store s, Req req) {
        Goods g = goods(req.intv("goodsId", -1));
        Shop shop = seed.stores.get(0);
        List<Object> imgs = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            imgs.add(map("imgUrl", s.img("fresh-goods-" + g.goodsId + "-" + i)));
        }
        Map<String, Object> data = map("goodsId", g.goodsId, "goodsName", g.goodsName, "price", g.goodsPrice,
                "score", 4.5, "organiseId", shop.organiseId, "organiseName", shop.organiseName,
                "goodsDetail", g.goodsDesc, "isGroup", 0);
        data.put("imgList", imgs);
        for (Comment c : seed.comments) {
            if (c.goodsId == g.goodsId) {
                data.put("goodsAppraise", map("userName", c.userName, "headImg", s.img(c.userIcon),
                        "appraiseContent", c.content, "createTime", c.time));
                break;
            }
        }
        return data;
    }

    private Object oldComments(Store s, Req req) {
        int goodsId = req.intv("goodsId", -1);
        List<Comment> found = new ArrayList<>();
        for (Comment c : seed.comments) {
            if (c.goodsId == goodsId) {
                found.add(c);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Comment c : page(found, req.page(), req.size())) {
            list.add(map("userIcon", s.img(c.userIcon), "praiseUser", c.userName, "appraiseContent", c.content,
                    "createTime", c.time));
        }
        return map("list", list);
    }

    // ---------------------------------------------------------------- helpers

    private Goods goods(int goodsId) {
        Goods g = goods.get(goodsId);
        if (g == null) {
            throw new Fail("商品不存在");
        }
        return g;
    }

    private static Sku sku(Goods g, String skuCode) {
        for (Sku k : g.skus) {
            if (k.skuCode.equals(skuCode)) {
                return k;
            }
        }
        throw new Fail("商品规格不存在");
    }

    private Shop shop(int organiseId) {
        for (Shop shop : seed.stores) {
            if (shop.organiseId == organiseId) {
                return shop;
            }
        }
        throw new Fail("请选择社区店");
    }

    private static User user(Store s, Req req) {
        User u = s.user(req.str("appUserId"));
        if (u == null) {
            throw new Fail("请先登录");
        }
        return u;
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}

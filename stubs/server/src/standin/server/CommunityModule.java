/* Stand-in for the company's community-shop service (AppPersonCenterAPI's /shop/order/*.do
   endpoints): a community's purchase requests, confirmed on receipt with the bill's photo and the
   amount paid, and the residents' orders the community hands out, confirmed or returned with a
   reason. Seeded from /standin/community.json. */
package standin.server;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommunityModule implements Module {

    /** The order states by number, as the screens send them. */
    static final String[] TAKE_STATUS = {"", "已发货", "社区已收货", "已完成", "已取消"};
    /** The purchase request states by number, as the purchase screen sends them. */
    static final List<String> PURCHASES_STATE = List.of("", "未申请进货", "已申请退货", "正在派送", "确认收货");

    public static class Detail {
        public int detailId;
        public int goodsId;
        public String goodsName;
        public String goodsIcon;
        public String price;
        public int goodsCount;
        public int purchasesId;
        public double actualMoney;
        public double actualNum;
    }

    public static class Purchase {
        public int purchasesId;
        public String organiseId;
        public String createDateStr;
        public String hopeTimeStr;
        public int goodsCount;
        public String purchasesState;
        public String arriveName;
        public String arriveManTel;
        public int arriveCount;
        public String payState;
        public String hopeMoney;
        public List<Detail> purchasesrDetailList;
        /** Filled on receipt. */
        public String money;
        public String detailList;
        public int billBytes;
    }

    public static class Line {
        public String goodsName;
        public String goodsImg;
        public double goodsPrice;
        public int goodsCount;
        public String memberName;
        public String telNum;
    }

    public static class Order {
        public int orderId;
        public String organiseId;
        public String orderNo;
        public int takeStatus;
        public int memberId;
        public String memberName;
        public String telNum;
        public String orderDateStr;
        public String payDateStr;
        public String payMode;
        public int isDelivery;
        public int deliveryFee;
        public double factPaySum;
        public List<Line> list;
        public String reason;
    }

    private static class Seed {
        List<Purchase> purchases;
        List<Order> orders;
    }

    @Override
    public void register(Router r, Store s) {
        Seed seed = Store.seed("community.json", new TypeToken<Seed>() { }.getType());
        s.area("community").put("purchases", seed.purchases);
        s.area("community").put("orders", seed.orders);
        r.add("/shop/order/getGoodsPurchases.do", req -> purchases(s, req));
        r.add("/shop/order/getDetailByPurchasesId.do", req -> view(s, purchase(s, req.str("purchasesId"))));
        r.add("/shop/order/goodsConfirm.do", req -> confirmReceipt(s, req));
        r.add("/shop/order/getChangeOrderList.do", req -> orders(s, req));
        r.add("/shop/order/getOrderDetail.do", req -> orderDetail(s, req));
        r.add("/shop/order/changeOrderStatus.do", req -> changeStatus(s, req));
    }

    @SuppressWarnings("unchecked")
    public static List<Purchase> purchases(Store s) {
        synchronized (s) {
            return (List<Purchase>) s.area("community").get("purchases");
        }
    }

    @SuppressWarnings("unchecked")
    public static List<Order> orders(Store s) {
        synchronized (s) {
            return (List<Order>) s.area("community").get("orders");
        }
    }

    private static Purchase purchase(Store s, String id) {
        for (Purchase p : purchases(s)) {
            if (String.valueOf(p.purchasesId).equals(id)) {
                return p;
            }
        }
        throw new Fail("进货单不存在");
    }

    private static Order order(Store s, String id) {
        for (Order o : orders(s)) {
            if (String.valueOf(o.orderId).equals(id)) {
                return o;
            }
        }
        throw new Fail("订单不存在");
    }

    /** The purchase as the screens read it (without what the server keeps of the receipt). */
    private static Map<String, Object> view(Store s, Purchase p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("purchasesId", p.purchasesId);
        m.put("createDateStr", p.createDateStr);
        m.put("hopeTimeStr", p.hopeTimeStr);
        m.put("goodsCount", p.goodsCount);
        m.put("purchasesState", p.purchasesState);
        m.put("arriveName", p.arriveName);
        m.put("arriveManTel", p.arriveManTel);
        m.put("arriveCount", p.arriveCount);
        m.put("payState", p.payState);
        m.put("hopeMoney", p.hopeMoney);
        List<Map<String, Object>> details = new ArrayList<>();
        for (Detail d : p.purchasesrDetailList) {
            Map<String, Object> dm = new LinkedHashMap<>();
            dm.put("detailId", d.detailId);
            dm.put("goodsId", d.goodsId);
            dm.put("goodsName", d.goodsName);
            dm.put("goodsIcon", s.img(d.goodsIcon));
            dm.put("price", d.price);
            dm.put("goodsCount", d.goodsCount);
            dm.put("purchasesId", d.purchasesId);
            dm.put("actualMoney", d.actualMoney);
            dm.put("actualNum", d.actualNum);
            details.add(dm);
        }
        m.put("purchasesrDetailList", details);
        return m;
    }

    /** The community's purchase requests, by state number ("purchasesState", 1-4) and arrival day ("dateStatus", 1-4) when given. */
    private Object purchases(Store s, Req req) {
        String org = req.str("organiseId");
        String state = req.str("purchasesState");
        String date = req.str("dateStatus");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Purchase p : purchases(s)) {
            if (p.organiseId.equals(org) && (state == null || state.isEmpty() || state.equals(String.valueOf(PURCHASES_STATE.indexOf(p.purchasesState))))
                    && (date == null || date.isEmpty() || hopeDay(p, date))) {
                list.add(view(s, p));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goodsPurchasesInfoList", WalletModule.page(req, list));
        return data;
    }

    /** Whether the purchase is hoped to arrive on the day the number names: 1 today, 2 yesterday, 3 tomorrow, 4 before. */
    private static boolean hopeDay(Purchase p, String date) {
        long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.parse(p.hopeTimeStr.substring(0, 10)));
        return "4".equals(date) ? days < -1 : date.equals(String.valueOf(List.of(0L, -1L, 1L).indexOf(days) + 1));
    }

    private Object confirmReceipt(Store s, Req req) {
        Purchase p = purchase(s, req.str("purchasesId"));
        if (!p.organiseId.equals(req.str("organiseId"))) {
            throw new Fail("不是本社区的进货单");
        }
        if ("确认收货".equals(p.purchasesState)) {
            throw new Fail("该进货单已确认收货");
        }
        Req.Part bill = req.part("purchasesImg");
        if (bill == null || bill.fileName == null || bill.bytes.length == 0) {
            throw new Fail("请上传进货单据");
        }
        String money = req.str("money");
        if (money == null || WalletModule.amount(money).signum() <= 0) {
            throw new Fail("请输入金额");
        }
        p.purchasesState = "确认收货";
        p.money = money;
        p.detailList = req.str("detailList");
        p.billBytes = bill.bytes.length;
        return WalletModule.done("确认收货成功");
    }

    private static Map<String, Object> orderView(Order o, Store s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderId", o.orderId);
        m.put("orderNo", o.orderNo);
        m.put("takeStatus", TAKE_STATUS[o.takeStatus]);
        m.put("memberId", o.memberId);
        m.put("memberName", o.memberName);
        m.put("telNum", o.telNum);
        m.put("orderDateStr", o.orderDateStr);
        m.put("payDateStr", o.payDateStr);
        m.put("payMode", o.payMode);
        m.put("isDelivery", o.isDelivery);
        m.put("deliveryFee", o.deliveryFee);
        m.put("factPaySum", o.factPaySum);
        int count = 0;
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Line l : o.list) {
            count += l.goodsCount;
            Map<String, Object> lm = new LinkedHashMap<>();
            lm.put("goodsName", l.goodsName);
            lm.put("goodsImg", s.img(l.goodsImg));
            lm.put("goodsPrice", l.goodsPrice);
            lm.put("goodsCount", l.goodsCount);
            lm.put("memberName", l.memberName);
            lm.put("telNum", l.telNum);
            lines.add(lm);
        }
        m.put("goodsCount", count);
        m.put("list", lines);
        return m;
    }

    /** The community's orders, by state number ("purchasesState", 1-4) and order day ("dateStatus", 1-4) when given. */
    private Object orders(Store s, Req req) {
        String org = req.str("organiseId");
        String state = req.str("purchasesState");
        String date = req.str("dateStatus");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : orders(s)) {
            if (o.organiseId.equals(org) && (state == null || state.isEmpty() || state.equals(String.valueOf(o.takeStatus)))
                    && (date == null || date.isEmpty() || orderDay(o, date))) {
                Map<String, Object> m = orderView(o, s);
                m.remove("list");
                list.add(m);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("changeOrderList", WalletModule.page(req, list));
        return data;
    }

    /** Whether the order was placed on the day the number names: 1 today, 2 yesterday, 3 the day before, 4 earlier. */
    private static boolean orderDay(Order o, String date) {
        long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(o.orderDateStr.substring(0, 10)), java.time.LocalDate.now());
        return "4".equals(date) ? days > 2 : date.equals(String.valueOf(days + 1));
    }

    private Object orderDetail(Store s, Req req) {
        Order o = order(s, req.str("orderId"));
        if (!o.organiseId.equals(req.str("organiseId"))) {
            throw new Fail("不是本社区的订单");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", orderView(o, s));
        return data;
    }

    /** 3 confirms an order the community has received; 4 returns one not yet done, with a reason. */
    private Object changeStatus(Store s, Req req) {
        Order o = order(s, req.str("orderId"));
        String to = req.str("takeStatus");
        if ("3".equals(to)) {
            if (o.takeStatus != 2) {
                throw new Fail("订单未到社区，不能确认");
            }
            o.takeStatus = 3;
            return WalletModule.done("确认成功");
        }
        if ("4".equals(to)) {
            if (o.takeStatus >= 3) {
                throw new Fail("订单已结束，不能退货");
            }
            String reason = req.str("reason");
            if (reason == null || reason.trim().isEmpty()) {
                throw new Fail("请输入退货原因");
            }
            o.takeStatus = 4;
            o.reason = reason;
            return WalletModule.done("退货成功");
        }
        throw new Fail("订单状态错误");
    }
}

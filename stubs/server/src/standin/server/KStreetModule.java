/* Stand-in for the company's K-street service (AppEducationServerAPI's community/shopModel,
   community/kStreet, community/shopCook and community/search endpoints, and the dictionary of shop
   categories): shops, their promotions, videos, goods, dishes, rooms and orders. Seed data is in
   /standin/kstreet.json (with the seed user's orders in the states the shop's back office makes);
   orders, comments and appraisals are kept in the module. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KStreetModule implements Module {

    private JsonObject seed;
    private Store s;

    @Override
    public void register(Router r, Store s) {
        this.s = s;
        this.seed = Store.seed("kstreet.json", JsonObject.class);
        r.add("community/dictionary/getDictionary", this::getDictionary);
        r.add("community/shopModel/pageShop", this::pageShop);
        r.add("community/shopModel/shopActivity", this::shopActivity);
        r.add("community/shopModel/getActiveDetail", this::getActiveDetail);
        r.add("community/search/popularRecommendation", req -> hot());
        r.add("community/search/getShopDetail", req -> List.of(shopData(shop(req.intv("organiseId", 0)))));
        r.add("community/search/getAppointInfo", this::getAppointInfo);
        r.add("community/shopModel/pageLiveVideo", this::pageLiveVideo);
        r.add("community/shopModel/pageComment", this::pageComment);
        r.add("community/shopModel/addComment", this::addComment);
        r.add("community/shopModel/pageVideoGoods", this::pageVideoGoods);
        r.add("community/kStreet/getGoodsDetail", this::getGoodsDetail);
        r.add("community/kStreet/getMerchandiseSpecifications", req -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("specifications", goods(req.intv("merchandiseId", 0)).get("specifications"));
            return m;
        });
        r.add("community/kStreet/getMerchandiseAppraiseList", this::getAppraiseList);
        r.add("community/kStreet/creatOrder", this::creatOrder);
        r.add("community/kStreet/appPay", this::appPay);
        r.add("community/kStreet/getMyOrder", this::getMyOrder);
        r.add("community/kStreet/payNow", req -> {
            User u = user(req);
            return pay(myOrder(req, u), u, req.str("payPassword"));
        });
        r.add("community/kStreet/cancelOrder", req -> {
            Order o = myOrder(req, user(req));
            if (o.status != 0) {
                throw new Fail("订单已支付，不能取消");
            }
            o.status = 5;
            return null;
        });
        r.add("community/kStreet/deleteOrder", req -> {
            Order o = myOrder(req, user(req));
            if (o.status != 4 && o.status != 5 && o.status != 2) {
                throw new Fail("订单进行中，不能删除");
            }
            orders().remove(o);
            return null;
        });
        r.add("community/kStreet/confirmTakeState", req -> {
            Order o = myOrder(req, user(req));
            if (o.status != 1) {
                throw new Fail("订单状态有误");
            }
            o.status = 2;
            return null;
        });
        r.add("community/kStreet/appRefund", req -> {
            Order o = myOrder(req, user(req));
            if (o.status != 1 || o.refundReason != null) {
                throw new Fail("该订单不能退款");
            }
            if (blank(req.str("chargebackReason"))) {
                throw new Fail("请填写退款原因");
            }
            o.refundReason = req.str("chargebackReason");
            o.status = 3;
            return null;
        });
        r.add("community/kStreet/saveAppraise", this::saveAppraise);
        r.add("community/kStreet/getOrganiseIdOrder", this::getOrganiseIdOrder);
        r.add("community/kStreet/confirmOrder", req -> {
            User merchant = user(req);
            Order o = orderById(req.intv("merchandiseOrderId", 0));
            if (!String.valueOf(o.organiseId).equals(merchant.organiseId)) {
                throw new Fail("不是本店订单");
            }
            if (o.status != 1 || !"1".equals(o.receiveType) || o.refundReason != null) {
                throw new Fail("该订单不能取件");
            }
            o.status = 2;
            o.takeTime = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
            return null;
        });
        r.add("community/shopModel/catalogList", this::catalogList);
        r.add("community/shopModel/pageFood", this::pageFood);
        r.add("community/shopModel/foodDetail", req -> {
            JsonObject f = food(req.intv("merchandiseId", 0));
            Map<String, Object> m = foodItem(f);
            List<Map<String, Object>> imgs = new ArrayList<>();
            for (int i = 1; i <= 2; i++) {
                imgs.add(Map.of("imgUrl", s.img(str(f, "img") + "-" + i)));
            }
            m.put("imgList", imgs);
            return m;
        });
        r.add("community/shopCook/creatOrderRoom", this::creatOrderRoom);
        r.add("community/shopModel/pageGoods", req -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (JsonObject room : list("rooms")) {
                if (room.get("organiseId").getAsInt() == req.intv("organiseId", 0)) {
                    all.add(roomItem(room));
                }
            }
            return page(all, req.page(), 10);
        });
        r.add("community/shopModel/pageGoodsDetail", req -> {
            JsonObject room = room(req.intv("merchandiseId", 0));
            Map<String, Object> m = roomItem(room);
            List<Map<String, Object>> imgs = new ArrayList<>();
            for (int i = 1; i <= 2; i++) {
                imgs.add(Map.of("imgUrl", s.img(str(room, "img") + "-" + i)));
            }
            m.put("imgList", imgs);
            m.put("merchandiseLanguage", str(room, "merchandiseLanguage"));
            return m;
        });
        r.add("community/shopModel/orderRoom", this::orderRoom);
        r.add("community/shopModel/pageMyRoom", req -> {
            User u = user(req);
            List<Map<String, Object>> all = new ArrayList<>();
            for (int i = orders().size() - 1; i >= 0; i--) {
                Order o = orders().get(i);
                if (o.userId.equals(u.userId) && "hotel".equals(o.kind) && o.status != 0 && o.status != 5) {
                    all.add(bookingData(o));
                }
            }
            return page(all, req.page(), 10);
        });
        r.add("community/shopModel/deleteMyRoom", req -> {
            User u = user(req);
            Order o = myOrder(req, u);
            if (!"hotel".equals(o.kind) || o.status != 1) {
                throw new Fail("该预约不能取消");
            }
            refund(o, u);
            o.status = 5;
            return null;
        });
        r.add("community/shopModel/pageRoom", req -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (JsonObject room : list("foodRooms")) {
                if (room.get("organiseId").getAsInt() == req.intv("organiseId", 0) && str(room, "catalogId").equals(req.str("catalogId"))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("merchandiseId", str(room, "merchandiseId"));
                    m.put("merchandiseName", str(room, "merchandiseName"));
                    m.put("merchandisePrice", str(room, "merchandisePrice"));
                    m.put("merchandiseDesc", str(room, "merchandiseDesc"));
                    m.put("imgUrl", s.img(str(room, "img")));
                    all.add(m);
                }
            }
            return page(all, req.page(), 10);
        });
        r.add("community/shopCook/pageRoomState", req -> {
            Map<String, Object> m = new LinkedHashMap<>();
            String[] names = {"lunch", "dinner", "snack"};
            for (int slot = 0; slot < 3; slot++) {
                m.put(names[slot], roomTaken(req.str("merchandiseId"), req.str("arriveTime"), String.valueOf(slot)) ? "0.0" : "1.0");
            }
            return m;
        });
        r.add("community/shopCook/myOrderFood", req -> {
            User u = user(req);
            List<Map<String, Object>> all = new ArrayList<>();
            for (int i = orders().size() - 1; i >= 0; i--) {
                Order o = orders().get(i);
                if (o.userId.equals(u.userId) && "food".equals(o.kind) && o.status != 0 && o.status != 5) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("orderId", o.orderId);
                    m.put("orderNo", o.orderNo);
                    m.put("typeName", str(shop(o.organiseId), "typeName"));
                    m.put("arriveTime", o.arriveTime);
                    m.put("payMoney", o.total().doubleValue());
                    m.put("payStatus", 1);
                    m.put("chargebackState", o.chargebackState());
                    m.put("refuseReason", o.refuseReason);
                    m.put("isAppraise", o.status == 2 && !o.appraised ? 1 : 0);
                    m.put("goodsList", dishList(o));
                    all.add(m);
                }
            }
            return page(all, req.page(), 10);
        });
        r.add("community/shopCook/refundOrder", req -> {
            Order o = orderById(req.intv("merchandiseOrderId", 0));
            if (o.status != 1) {
                throw new Fail("该订单不能退单");
            }
            if (blank(req.str("chargebackReason"))) {
                throw new Fail("请填写退单原因");
            }
            o.refundReason = req.str("chargebackReason");
            o.status = 3;
            return null;
        });
        r.add("community/shopCook/myOrderRoom", req -> {
            User u = user(req);
            List<Map<String, Object>> all = new ArrayList<>();
            for (int i = orders().size() - 1; i >= 0; i--) {
                Order o = orders().get(i);
                if (o.userId.equals(u.userId) && "room".equals(o.kind) && o.status != 0 && o.status != 5) {
                    JsonObject room = foodRoom(String.valueOf(o.merchandiseId));
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("merchandiseOrderId", o.orderId);
                    m.put("orderId", o.orderId);
                    m.put("orderNo", o.orderNo);
                    m.put("merchandiseId", o.merchandiseId);
                    m.put("roomName", str(room, "merchandiseName"));
                    m.put("typeName", str(shop(o.organiseId), "typeName"));
                    m.put("imgUrl", s.img(str(room, "img")));
                    m.put("arriveTime", o.arriveTime);
                    m.put("linkerName", o.linker);
                    m.put("linkerTle", o.linkerTel);
                    m.put("payMoney", o.total().doubleValue());
                    m.put("payMode", o.payMode);
                    m.put("payStatus", 1);
                    m.put("payStatus2", o.restPaid ? 1 : 0);
                    m.put("isCan", Integer.parseInt(o.isCan));
                    m.put("payMoneyRest", o.restPaid ? 0 : o.rest.doubleValue());
                    m.put("totalMoney", o.total().add(o.rest).doubleValue());
                    m.put("isAppraise", o.status == 2 && !o.appraised ? 1 : 0);
                    m.put("goodsList", dishList(o));
                    all.add(m);
                }
            }
            return page(all, req.page(), 10);
        });
        r.add("community/shopCook/creatOrderRest", req -> {
            User u = user(req);
            Order room = order(req.str("orderNo"), u);
            if (!"room".equals(room.kind) || room.status != 1 || room.restPaid || room.rest.signum() == 0) {
                throw new Fail("没有待付的菜款");
            }
            Order rest = new Order();
            rest.orderId = Integer.parseInt(s.newId());
            rest.orderNo = "K" + rest.orderId;
            rest.userId = u.userId;
            rest.kind = "rest";
            rest.organiseId = room.organiseId;
            rest.num = 1;
            rest.price = room.rest;
            rest.payMode = room.payMode;
            rest.receiveType = "1";
            rest.detailId = "";
            rest.parent = room;
            orders().add(rest);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderNo", rest.orderNo);
            return data;
        });
        r.add("community/shopModel/liveDetail", req -> {
            for (JsonObject live : list("lives")) {
                if (live.get("organiseId").getAsInt() == req.intv("organiseId", 0)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("status", shop(live.get("organiseId").getAsInt()).get("status").getAsInt());
                    m.put("liveType", live.get("liveType").getAsInt());
                    m.put("liveStreamingId", live.get("liveStreamingId").getAsInt());
                    m.put("roomId", str(live, "roomId"));
                    m.put("liveStreamingUrl", s.baseUrl + "live/" + str(live, "liveStreamingId"));
                    JsonObject shop = shop(live.get("organiseId").getAsInt());
                    m.put("organiseId", shop.get("organiseId").getAsInt());
                    m.put("typeName", str(shop, "typeName"));
                    m.put("organiseIcon", s.img(str(shop, "img")));
                    m.put("organiseDetail", str(shop, "organiseDetail"));
                    return m;
                }
            }
            return null;
        });
        r.add("community/shopModel/pageLiveGoods", req -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (JsonObject live : list("lives")) {
                if (str(live, "liveStreamingId").equals(req.str("liveStreamingId"))) {
                    for (JsonElement id : live.getAsJsonArray("goods")) {
                        all.add(goodsItem(goods(id.getAsInt())));
                    }
                }
            }
            return page(all, req.page(), 10);
        });
        if (seed.has("merchants")) {
            for (JsonElement e : seed.getAsJsonArray("merchants")) {
                User u = new com.google.gson.Gson().fromJson(e, User.class);
                s.users.put(u.userId, u);
            }
        }
        // Orders in the states only the shop's back office makes (shipped, refund refused or done, finished).
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            Order o = new com.google.gson.Gson().fromJson(e, Order.class);
            o.dishes.forEach(d -> d[1] = ((Number) d[1]).intValue());
            orders().add(o);
        }
    }

    // ---- shops and categories ----

    private Object getDictionary(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        int size = req.size();
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (out.size() >= size) {
                break;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dictionaryId", c.get("dictionaryId").getAsInt());
            m.put("dictionaryName", str(c, "dictionaryName"));
            m.put("dictionaryImgUrl", s.img(str(c, "img")));
            m.put("dictionaryImgUrlCheck", s.img(str(c, "img") + "-on"));
            out.add(m);
        }
        return out;
    }

    private Object pageShop(Req req) {
        String dictionaryId = req.str("dictionaryId");
        String areaCode = req.str("areaCode");
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonObject shop : shops()) {
            if (!blank(dictionaryId) && !"-1".equals(dictionaryId) && !dictionaryId.equals(str(shop, "dictionaryId"))) {
                continue;
            }
            if (!blank(areaCode) && !Store.inArea(areaCode, str(shop, "areaCode"))) {
                continue;
            }
            all.add(shopData(shop));
        }
        return page(all, req.page(), 10);
    }

    /** The promotions of a category's shops, shown as the banner. */
    private Object shopActivity(Req req) {
        String dictionaryId = req.str("dictionaryId");
        String areaCode = req.str("areaCode");
        int size = req.size();
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject shop = shop(a.get("organiseId").getAsInt());
            if (!blank(dictionaryId) && !"-1".equals(dictionaryId) && !dictionaryId.equals(str(a, "dictionaryId"))) {
                continue;
            }
            if (!blank(areaCode) && !Store.inArea(areaCode, str(shop, "areaCode"))) {
                continue;
            }
            if (out.size() >= size) {
                break;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("activeId", str(a, "activeId"));
            m.put("activeName", str(a, "activeName"));
            m.put("activePic", s.img(str(a, "img")));
            m.put("activeSummary", str(a, "activeSummary"));
            m.put("address", str(shop, "address"));
            m.put("typeName", str(shop, "typeName"));
            m.put("startTime", str(a, "startTime"));
            m.put("endTime", str(a, "endTime"));
            out.add(m);
        }
        return out;
    }

    /** A promotion's pictures with its shop, which "join" opens. */
    private Object getActiveDetail(Req req) {
        for (JsonElement e : seed.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "activeId").equals(req.str("activeId"))) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("organise", shopData(shop(a.get("organiseId").getAsInt())));
                List<Map<String, Object>> pics = new ArrayList<>();
                int id = 0;
                for (JsonElement pic : a.getAsJsonArray("pics")) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("goodsImgId", ++id);
                    m.put("imgUrl", s.img(pic.getAsString()));
                    pics.add(m);
                }
                data.put("activeDetilList", pics);
                return data;
            }
        }
        throw new Fail("活动不存在");
    }

    // ---- search ----

    private Object hot() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("hot")) {
            JsonObject h = e.getAsJsonObject();
            out.add(h.get("TYPE").getAsInt() == 0 ? shopHit(shop(h.get("organiseId").getAsInt()))
                    : goodsHit(goods(h.get("merchandiseId").getAsInt())));
        }
        return out;
    }

    /** Shops and goods whose name holds the text; nothing for a blank text. */
    private Object getAppointInfo(Req req) {
        String text = req.str("appoint");
        List<Map<String, Object>> out = new ArrayList<>();
        if (blank(text)) {
            return out;
        }
        for (JsonObject shop : shops()) {
            if (str(shop, "typeName").contains(text.trim())) {
                out.add(shopHit(shop));
            }
        }
        for (JsonObject g : list("goods")) {
            if (str(g, "merchandiseName").contains(text.trim())) {
                out.add(goodsHit(g));
            }
        }
        return out;
    }

    private Map<String, Object> shopHit(JsonObject shop) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("TYPE", 0);
        m.put("shopType", shop.get("shopType").getAsInt());
        m.put("organiseId", shop.get("organiseId").getAsInt());
        m.put("merchandiseId", 0);
        m.put("areaCode", str(shop, "areaCode"));
        m.put("appraiseVal", str(shop, "appraiseVal"));
        m.put("typeName", str(shop, "typeName"));
        return m;
    }

    private Map<String, Object> goodsHit(JsonObject g) {
        JsonObject shop = shop(g.get("organiseId").getAsInt());
        Map<String, Object> m = shopHit(shop);
        m.put("TYPE", 1);
        m.put("merchandiseId", g.get("merchandiseId").getAsInt());
        m.put("typeName", str(g, "merchandiseName"));
        return m;
    }

    // ---- videos and their comments ----

    private Object pageLiveVideo(Req req) {
        int organiseId = req.intv("organiseId", 0);
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonObject v : list("videos")) {
            if (v.get("organiseId").getAsInt() == organiseId) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("videoId", v.get("videoId").getAsInt());
                m.put("videoName", str(v, "videoName"));
                m.put("videoIcon", s.img(str(v, "img")));
                m.put("videoUrl", s.baseUrl + str(v, "url"));
                m.put("organiseId", organiseId);
                all.add(m);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalCount", all.size());
        data.put("videoList", page(all, req.page(), 10));
        return data;
    }

    /** Seeded comments of the video, then those posted here, newest first. */
    private Object pageComment(Req req) {
        String videoId = req.str("videoId");
        List<Map<String, Object>> all = new ArrayList<>(videoComments(videoId));
        for (JsonObject c : list("videoComments")) {
            if (str(c, "videoId").equals(videoId)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("commentName", str(c, "commentName"));
                m.put("commentHead", s.img(str(c, "head")));
                m.put("commentContent", str(c, "commentContent"));
                m.put("praiseNum", c.get("praiseNum").getAsInt());
                m.put("createTime", str(c, "createTime"));
                all.add(m);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalCount", all.size());
        data.put("commentList", page(all, req.page(), 10));
        return data;
    }

    private Object addComment(Req req) {
        User u = user(req);
        String text = req.str("commentContent");
        if (blank(text)) {
            throw new Fail("评论内容不能为空");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("commentName", u.nickname);
        m.put("commentHead", s.img(u.headPicture));
        m.put("commentContent", text);
        m.put("praiseNum", req.intv("praiseNum", 5));
        m.put("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        videoComments(req.str("videoId")).add(0, m);
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> videoComments(String videoId) {
        return (List<Map<String, Object>>) s.area("kstreet-comments").computeIfAbsent(String.valueOf(videoId), k -> new ArrayList<>());
    }

    // ---- goods ----

    /** A shop's goods, or only those shown under a video when videoId is given. */
    private Object pageVideoGoods(Req req) {
        int organiseId = req.intv("organiseId", 0);
        String videoId = req.str("videoId");
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonObject g : list("goods")) {
            if (g.get("organiseId").getAsInt() != organiseId) {
                continue;
            }
            if (!blank(videoId) && !g.getAsJsonArray("videoIds").toString().matches(".*\\b" + videoId.trim() + "\\b.*")) {
                continue;
            }
            all.add(goodsItem(g));
        }
        return page(all, req.page(), 10);
    }

    private Map<String, Object> goodsItem(JsonObject g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("merchandiseId", g.get("merchandiseId").getAsInt());
        m.put("merchandiseName", str(g, "merchandiseName"));
        m.put("merchandisePrice", str(g, "merchandisePrice"));
        m.put("imgUrl", s.img(str(g, "img")));
        return m;
    }

    private Object getGoodsDetail(Req req) {
        JsonObject g = goods(req.intv("merchandiseId", 0));
        Map<String, Object> info = goodsItem(g);
        info.put("merchandiseDesc", str(g, "merchandiseDesc"));
        info.put("merchandiseLanguage", str(g, "merchandiseLanguage"));
        info.put("typeName", str(shop(g.get("organiseId").getAsInt()), "typeName"));
        List<Map<String, Object>> imgs = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("merchandiseImgId", i);
            m.put("merchandiseId", g.get("merchandiseId").getAsInt());
            m.put("imgUrl", s.img(str(g, "img") + "-" + i));
            imgs.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("merchandiseInfo", info);
        data.put("merchandiseImgList", imgs);
        return data;
    }

    private JsonObject goods(int merchandiseId) {
        for (JsonObject g : list("goods")) {
            if (g.get("merchandiseId").getAsInt() == merchandiseId) {
                return g;
            }
        }
        throw new Fail("商品不存在");
    }

    /** Appraisals of a shop (organiseId) or of one of its goods (merchandiseId). */
    private Object getAppraiseList(Req req) {
        String organiseId = req.str("organiseId");
        int merchandiseId = req.intv("merchandiseId", 0);
        List<Map<String, Object>> all = new ArrayList<>();
        List<JsonObject> appraises = new ArrayList<>(appraises());
        appraises.addAll(list("appraises"));
        for (JsonObject a : appraises) {
            boolean hit = !blank(organiseId) ? organiseId.equals(str(a, "organiseId")) : a.get("merchandiseId").getAsInt() == merchandiseId;
            if (!hit) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("appraiseId", a.get("appraiseId").getAsInt());
            m.put("memberId", a.get("memberId").getAsInt());
            m.put("memberName", str(a, "memberName"));
            m.put("headPicture", s.img(str(a, "head")));
            m.put("appraiseVal", a.get("appraiseVal").getAsInt());
            m.put("appraiseContent", str(a, "appraiseContent"));
            m.put("createTimeStr", str(a, "createTimeStr"));
            all.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("merchandiseAppraiseList", page(all, req.page(), 10));
        return data;
    }

    @SuppressWarnings("unchecked")
    private List<JsonObject> appraises() {
        return (List<JsonObject>) s.area("kstreet").computeIfAbsent("appraises", k -> new ArrayList<JsonObject>());
    }

    // ---- orders and payment ----

    /** payMode: 1 WeChat, 2 Alipay, 3 wallet, 4 welfare points. receiveType "0" delivery, "1" pick-up. */
    private Object creatOrder(Req req) {
        User u = user(req);
        JsonObject g = goods(req.intv("merchandiseId", 0));
        int num = req.intv("num", 0);
        if (num < 1) {
            throw new Fail("请选择数量");
        }
        String detailId = req.str("detailId");
        if (blank(detailId)) {
            throw new Fail("请选择规格");
        }
        String receiveType = req.str("receiveType");
        if ("0".equals(receiveType) && blank(req.str("adressId"))) {
            throw new Fail("请选择收货地址");
        }
        Order o = new Order();
        o.orderId = Integer.parseInt(s.newId());
        o.orderNo = "K" + o.orderId;
        o.userId = u.userId;
        o.kind = "clothes";
        o.organiseId = g.get("organiseId").getAsInt();
        o.merchandiseId = g.get("merchandiseId").getAsInt();
        o.name = str(g, "merchandiseName");
        o.img = str(g, "img");
        o.detailId = detailId;
        o.num = num;
        o.price = new java.math.BigDecimal(str(g, "merchandisePrice"));
        o.payMode = req.intv("payMode", 0);
        o.receiveType = receiveType;
        o.adressId = req.str("adressId");
        o.takeCode = String.valueOf(100000 + o.orderId);
        orders().add(o);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderNo", o.orderNo);
        return data;
    }

    /** Pays an order by the way chosen at its creation. WeChat and Alipay answer unpaid. */
    private Object appPay(Req req) {
        User u = user(req);
        Order o = order(req.str("orderNo"), u);
        return pay(o, u, req.str("payPassword"));
    }

    Object pay(Order o, User u, String payPassword) {
        if (o.status != 0) {
            throw new Fail("订单已支付");
        }
        java.math.BigDecimal sum = o.total();
        switch (o.payMode) {
            case 1: {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("appid", "standin");
                m.put("partnerid", "standin");
                m.put("prepayid", "unpaid-" + o.orderNo);
                m.put("package", "Sign=WXPay");
                m.put("noncestr", o.orderNo);
                m.put("timestamp", "0");
                m.put("sign", "unpaid");
                return m;
            }
            case 2:
                return "unpaid:" + o.orderNo;
            case 3:
            case 4: {
                if (blank(u.payPassword)) {
                    throw new Fail("请先设置支付密码");
                }
                if (!u.payPassword.equals(payPassword)) {
                    throw new Fail("支付密码错误");
                }
                if (o.payMode == 3) {
                    if (u.myMoney.compareTo(sum) < 0) {
                        throw new Fail("余额不足");
                    }
                    WalletModule.pay(s, u.userId, payPassword, "3", sum, "K街订单" + o.orderNo);
                } else {
                    if (u.commonwealIntegral.compareTo(sum) < 0) {
                        throw new Fail("公益积分不足");
                    }
                    WalletModule.pay(s, u.userId, payPassword, "2", sum, "K街订单" + o.orderNo);
                }
                o.status = 1;
                if (o.parent != null) {
                    o.parent.restPaid = true;
                }
                return null;
            }
            default:
                throw new Fail("支付方式有误");
        }
    }

    /**
     * The tabs of "my clothes orders": 1 unpaid, 2 paid for delivery, 3 paid for pick-up (refunded
     * ones stay there, to be deleted), 4 done (received or taken). Cancelled orders show nowhere.
     */
    private Object getMyOrder(Req req) {
        User u = user(req);
        int tab = req.intv("orderStatus", 0);
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = orders().size() - 1; i >= 0; i--) {
            Order o = orders().get(i);
            if (o.userId.equals(u.userId) && "clothes".equals(o.kind) && o.tab() == tab) {
                all.add(orderData(o));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("merchandiseOrderList", page(all, req.page(), 10));
        return data;
    }

    private Map<String, Object> orderData(Order o) {
        JsonObject shop = shop(o.organiseId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("merchandiseOrderId", o.orderId);
        m.put("orderNo", o.orderNo);
        m.put("merchandiseId", o.merchandiseId);
        m.put("merchandiseName", o.name);
        m.put("merchandiseImgUrl", s.img(o.img));
        m.put("typeName", str(shop, "typeName"));
        m.put("num", o.num);
        m.put("payMoney", o.price.doubleValue());
        m.put("factPaySum", o.total().doubleValue());
        m.put("payMode", o.payMode);
        m.put("payStatus", o.status == 0 ? 0 : o.status == 5 ? 2 : 1);
        m.put("orderStatus", o.tab());
        m.put("receiveType", Integer.parseInt(o.receiveType));
        m.put("takeState", o.status == 2 ? 1 : 0);
        m.put("takeStateStr", o.status == 2 ? "已取件" : "待取件");
        m.put("takeTimeStr", o.takeTime);
        m.put("isAppraise", o.status == 2 && !o.appraised ? 1 : 0);
        m.put("chargebackState", o.chargebackState());
        m.put("chargebackReason", o.refundReason);
        m.put("refuseReason", o.refuseReason);
        String[] spec = o.detailId.split("-");
        m.put("clothesType1", spec.length > 0 ? specName(o.merchandiseId, spec, 1) : null);
        m.put("clothesType2", spec.length > 1 ? specName(o.merchandiseId, spec, 2) : null);
        m.put("clothesType3", spec.length > 2 ? specName(o.merchandiseId, spec, 3) : null);
        m.put("clothesType1Name", m.get("clothesType1"));
        m.put("clothesType2Name", m.get("clothesType2"));
        m.put("clothesType3Name", m.get("clothesType3"));
        User buyer = s.user(o.userId);
        m.put("linkerName", buyer.nickname);
        m.put("linkerTle", buyer.telNum);
        m.put("expressType", o.expressType);
        m.put("expressCode", o.expressCode);
        return m;
    }

    /** The name of the spec value at the level (1-3) on the path the detail id names. */
    private String specName(int merchandiseId, String[] path, int level) {
        JsonArray nodes = goods(merchandiseId).getAsJsonArray("specifications");
        String name = null;
        for (int i = 0; i < level && nodes != null; i++) {
            JsonObject hit = null;
            for (JsonElement e : nodes) {
                if (str(e.getAsJsonObject(), "clothesType").equals(path[i])) {
                    hit = e.getAsJsonObject();
                }
            }
            if (hit == null) {
                return null;
            }
            name = str(hit, "clothesTypeName");
            nodes = hit.has("next") ? hit.getAsJsonArray("next") : null;
        }
        return name;
    }

    /** A finished order's appraisal; it joins the goods' and the shop's appraisals. */
    private Object saveAppraise(Req req) {
        User u = user(req);
        Order o = myOrder(req, u);
        if (o.status != 2) {
            throw new Fail("订单未完成，不能评价");
        }
        if (o.appraised) {
            throw new Fail("已评价");
        }
        JsonObject a = new JsonObject();
        a.addProperty("appraiseId", Integer.parseInt(s.newId()));
        a.addProperty("organiseId", o.organiseId);
        a.addProperty("merchandiseId", o.merchandiseId);
        a.addProperty("memberId", Integer.parseInt(u.userId));
        a.addProperty("memberName", u.nickname);
        a.addProperty("head", u.headPicture);
        a.addProperty("appraiseVal", (int) Double.parseDouble(req.str("appraiseVal") == null ? "5" : req.str("appraiseVal")));
        a.addProperty("appraiseContent", req.str("appraiseContent"));
        a.addProperty("createTimeStr", java.time.LocalDate.now().toString());
        appraises().add(0, a);
        o.appraised = true;
        return null;
    }

    /**
     * A merchant's pick-up orders: tab 1 waiting, 2 taken; or the one whose order id, buyer name
     * or phone matches the search.
     */
    private Object getOrganiseIdOrder(Req req) {
        User merchant = user(req);
        if (blank(merchant.organiseId)) {
            throw new Fail("您不是商家");
        }
        int tab = req.intv("orderStatus", 0);
        String orderId = req.str("merchandiseOrderId");
        String text = req.str("searchText");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Order o : orders()) {
            if (!String.valueOf(o.organiseId).equals(merchant.organiseId) || !"1".equals(o.receiveType) || o.status == 0 || o.status == 5) {
                continue;
            }
            User buyer = s.user(o.userId);
            boolean hit;
            if (!blank(orderId)) {
                hit = orderId.trim().equals(String.valueOf(o.orderId));
            } else if (!blank(text)) {
                hit = buyer.nickname.contains(text.trim()) || buyer.telNum.contains(text.trim()) || o.orderNo.contains(text.trim());
            } else {
                hit = tab == 1 ? o.status == 1 : o.status == 2;
            }
            if (hit) {
                all.add(orderData(o));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("merchandiseOrderList", page(all, req.page(), 10));
        return data;
    }

    private Order myOrder(Req req, User u) {
        Order o = orderById(req.intv("merchandiseOrderId", 0));
        if (!o.userId.equals(u.userId)) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    private Order orderById(int id) {
        for (Order o : orders()) {
            if (o.orderId == id) {
                return o;
            }
        }
        throw new Fail("订单不存在");
    }

    /** One order of the user's, as the server keeps it. */
    static class Order {
        int orderId;
        String orderNo;
        String userId;
        String kind;
        int organiseId;
        int merchandiseId;
        String name;
        String img;
        String detailId;
        int num;
        java.math.BigDecimal price;
        int payMode;
        String receiveType;
        String adressId;
        String takeCode;
        /** 0 unpaid, 1 paid (to take / to receive), 2 received or taken, 3 refunding, 4 refunded, 5 cancelled. */
        int status;
        String takeTime;
        String arriveTime;
        String peopleNum;
        String linker;
        String linkerTel;
        String stay;
        String isCan;
        boolean restPaid;
        Order parent;
        java.math.BigDecimal rest = java.math.BigDecimal.ZERO;
        List<Object[]> dishes = new ArrayList<>();
        boolean appraised;
        String refundReason;
        /** Set by the shop (seed data): its refusal of the refund, and the parcel's carrier and number. */
        String refuseReason;
        String expressType;
        String expressCode;

        int tab() {
            if (status == 0) {
                return 1;
            }
            if (status == 1 || status == 3 || status == 4) {
                return "1".equals(receiveType) ? 3 : 2;
            }
            return status == 5 ? 0 : 4;
        }

        /** null none asked, "0.0" under review, "1.0" refused, "3.0" refunded. */
        String chargebackState() {
            return refundReason == null ? null : status == 4 ? "3.0" : refuseReason != null ? "1.0" : "0.0";
        }

        java.math.BigDecimal total() {
            return price.multiply(java.math.BigDecimal.valueOf(num));
        }
    }

    @SuppressWarnings("unchecked")
    List<Order> orders() {
        return (List<Order>) s.area("kstreet").computeIfAbsent("orders", k -> new ArrayList<Order>());
    }

    private Order order(String orderNo, User u) {
        for (Order o : orders()) {
            if (o.orderNo.equals(orderNo) && o.userId.equals(u.userId)) {
                return o;
            }
        }
        throw new Fail("订单不存在");
    }

    private User user(Req req) {
        String id = req.str("appUserId");
        if (blank(id)) {
            id = req.str("userId");
        }
        User u = s.user(id);
        if (u == null) {
            throw new Fail("请先登录");
        }
        return u;
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private List<JsonObject> shops() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("shops")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private JsonObject shop(int organiseId) {
        for (JsonObject shop : shops()) {
            if (shop.get("organiseId").getAsInt() == organiseId) {
                return shop;
            }
        }
        throw new Fail("商家不存在");
    }

    private Map<String, Object> shopData(JsonObject shop) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("organiseId", shop.get("organiseId").getAsInt());
        m.put("typeName", str(shop, "typeName"));
        m.put("shopType", shop.get("shopType").getAsInt());
        m.put("address", str(shop, "address"));
        m.put("rang", str(shop, "rang"));
        m.put("status", shop.get("status").getAsInt());
        m.put("factoryOutlet", shop.get("factoryOutlet").getAsInt());
        m.put("appraiseVal", str(shop, "appraiseVal"));
        m.put("organiseIcon", s.img(str(shop, "img")));
        m.put("photoUrl", s.img(str(shop, "img") + "-bg"));
        m.put("organisePhone", str(shop, "organisePhone"));
        m.put("organiseDetail", str(shop, "organiseDetail"));
        m.put("organiseSummary", str(shop, "organiseSummary"));
        m.put("positionX", str(shop, "positionX"));
        m.put("positionY", str(shop, "positionY"));
        return m;
    }

    // ---- restaurants ----

    private Object catalogList(Req req) {
        JsonObject shop = shop(req.intv("organiseId", 0));
        List<Map<String, Object>> catalogs = new ArrayList<>();
        for (JsonObject c : list("foodCatalogs")) {
            if (c.get("organiseId").getAsInt() == shop.get("organiseId").getAsInt()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("catalogId", c.get("catalogId").getAsInt());
                m.put("catalogName", str(c, "catalogName"));
                catalogs.add(m);
            }
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("typeName", str(shop, "typeName"));
        detail.put("organiseIcon", s.img(str(shop, "img")));
        detail.put("organisePhone", str(shop, "organisePhone"));
        detail.put("status", shop.get("status").getAsInt() == 2 ? "直播中" : "营业中");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("catalogList", catalogs);
        data.put("organiseDetail", detail);
        return data;
    }

    private Object pageFood(Req req) {
        int organiseId = req.intv("organiseId", 0);
        String catalogId = req.str("catalogId");
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonObject f : list("foods")) {
            if (f.get("organiseId").getAsInt() == organiseId && (blank(catalogId) || catalogId.equals(str(f, "catalogId")))) {
                all.add(foodItem(f));
            }
        }
        return page(all, req.page(), 10);
    }

    private Map<String, Object> foodItem(JsonObject f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("merchandiseId", f.get("merchandiseId").getAsInt());
        m.put("catalogId", f.get("catalogId").getAsInt());
        m.put("organiseId", f.get("organiseId").getAsInt());
        m.put("merchandiseName", str(f, "merchandiseName"));
        m.put("merchandisePrice", str(f, "merchandisePrice"));
        m.put("oldMerchandisePrice", str(f, "oldMerchandisePrice"));
        m.put("imgUrl", s.img(str(f, "img")));
        m.put("merchandiseDesc", str(f, "merchandiseDesc"));
        m.put("merchandiseLanguage", str(f, "merchandiseLanguage"));
        return m;
    }

    private JsonObject food(int merchandiseId) {
        for (JsonObject f : list("foods")) {
            if (f.get("merchandiseId").getAsInt() == merchandiseId) {
                return f;
            }
        }
        throw new Fail("菜品不存在");
    }

    /**
     * A restaurant order: type "1" the dishes of the cart, priced here from the menu; type "2" a
     * private room's deposit (payMoney), with optional dishes paid later.
     */
    private Object creatOrderRoom(Req req) {
        User u = user(req);
        if (blank(req.str("arriveTime"))) {
            throw new Fail("选择预约到店时间");
        }
        if (blank(req.str("linkerName")) || blank(req.str("linkerTle"))) {
            throw new Fail("请填写联系人");
        }
        Order o = new Order();
        o.orderId = Integer.parseInt(s.newId());
        o.orderNo = "K" + o.orderId;
        o.userId = u.userId;
        o.payMode = req.intv("payMode", 0);
        o.receiveType = "1";
        o.detailId = "";
        o.num = 1;
        o.arriveTime = req.str("arriveTime");
        o.peopleNum = req.str("peopleNum");
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        com.google.gson.JsonArray goods = req.body.has("goodsList") && req.body.get("goodsList").isJsonArray() ? req.body.getAsJsonArray("goodsList") : new JsonArray();
        for (JsonElement e : goods) {
            JsonObject line = e.getAsJsonObject();
            JsonObject f = food(line.get("merchandiseId").getAsInt());
            int n = line.get("number").getAsInt();
            sum = sum.add(new java.math.BigDecimal(str(f, "merchandisePrice")).multiply(java.math.BigDecimal.valueOf(n)));
            o.organiseId = f.get("organiseId").getAsInt();
            o.dishes.add(new Object[] {str(f, "merchandiseName"), n, Double.parseDouble(str(f, "merchandisePrice"))});
        }
        if ("2".equals(req.str("type"))) {
            JsonObject room = foodRoom(req.str("merchandiseId"));
            o.organiseId = room.get("organiseId").getAsInt();
            o.isCan = req.str("isCan") == null ? "0" : req.str("isCan");
            if (roomTaken(req.str("merchandiseId"), o.arriveTime, o.isCan)) {
                throw new Fail("当前包间已被预定");
            }
            o.linker = req.str("linkerName");
            o.linkerTel = req.str("linkerTle");
            o.kind = "room";
            o.merchandiseId = req.intv("merchandiseId", 0);
            o.price = new java.math.BigDecimal(req.str("payMoney"));
            o.rest = sum;
        } else {
            if (goods.size() == 0) {
                throw new Fail("请选择菜品");
            }
            o.kind = "food";
            o.price = sum;
        }
        orders().add(o);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderNo", o.orderNo);
        return data;
    }

    private JsonObject foodRoom(String merchandiseId) {
        for (JsonObject room : list("foodRooms")) {
            if (str(room, "merchandiseId").equals(merchandiseId)) {
                return room;
            }
        }
        throw new Fail("包间不存在");
    }

    /** Whether a paid booking holds the room on the day of the time, in the meal slot. */
    private boolean roomTaken(String merchandiseId, String time, String slot) {
        String day = time == null ? "" : time.trim().split(" ")[0];
        for (Order o : orders()) {
            if ("room".equals(o.kind) && (o.status == 1 || o.status == 2) && String.valueOf(o.merchandiseId).equals(merchandiseId)
                    && o.arriveTime != null && o.arriveTime.trim().split(" ")[0].equals(day) && slot.equals(o.isCan)) {
                return true;
            }
        }
        return false;
    }

    private List<Map<String, Object>> dishList(Order o) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Object[] d : o.dishes) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("merchandiseName", d[0]);
            g.put("merchandiseCount", d[1]);
            g.put("merchandisePrice", d[2]);
            g.put("merchandiseMoney", (Integer) d[1] * (Double) d[2]);
            goods.add(g);
        }
        return goods;
    }

    // ---- hotels ----

    private Map<String, Object> roomItem(JsonObject room) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[] {"merchandiseId", "organiseId", "area", "bunk", "Bathroom", "breakfast", "inNum", "window", "wifi"}) {
            m.put(k, room.get(k).getAsInt());
        }
        m.put("merchandiseName", str(room, "merchandiseName"));
        m.put("merchandisePrice", str(room, "merchandisePrice"));
        m.put("merchandiseBrand", str(shop(room.get("organiseId").getAsInt()), "typeName"));
        m.put("imgUrl", s.img(str(room, "img")));
        return m;
    }

    private JsonObject room(int merchandiseId) {
        for (JsonObject room : list("rooms")) {
            if (room.get("merchandiseId").getAsInt() == merchandiseId) {
                return room;
            }
        }
        throw new Fail("房型不存在");
    }

    /** A room booking; its sum is the room's price times rooms times the nights between the dates. */
    private Object orderRoom(Req req) {
        User u = user(req);
        JsonObject room = room(req.intv("merchandiseId", 0));
        int num = req.intv("num", 0);
        java.time.LocalDate start;
        java.time.LocalDate end;
        try {
            start = java.time.LocalDate.parse(req.str("startTime"), java.time.format.DateTimeFormatter.ofPattern("y-M-d"));
            end = java.time.LocalDate.parse(req.str("endTime"), java.time.format.DateTimeFormatter.ofPattern("y-M-d"));
        } catch (RuntimeException e) {
            throw new Fail("请选择入住日期");
        }
        long nights = java.time.temporal.ChronoUnit.DAYS.between(start, end);
        if (num < 1 || nights < 1) {
            throw new Fail("请选择入住日期和房间数");
        }
        if (blank(req.str("linkerName")) || blank(req.str("linkerTle"))) {
            throw new Fail("请填写联系人");
        }
        Order o = new Order();
        o.orderId = Integer.parseInt(s.newId());
        o.orderNo = "K" + o.orderId;
        o.userId = u.userId;
        o.kind = "hotel";
        o.organiseId = room.get("organiseId").getAsInt();
        o.merchandiseId = room.get("merchandiseId").getAsInt();
        o.name = str(room, "merchandiseName");
        o.img = str(room, "img");
        o.detailId = "";
        o.num = num;
        o.price = new java.math.BigDecimal(str(room, "merchandisePrice")).multiply(java.math.BigDecimal.valueOf(nights));
        o.payMode = req.intv("payMode", 0);
        o.receiveType = "1";
        o.arriveTime = req.str("arriveTime");
        o.linker = req.str("linkerName");
        o.linkerTel = req.str("linkerTle");
        o.stay = req.str("startTime") + " 至 " + req.str("endTime");
        o.takeCode = String.valueOf(100000 + o.orderId);
        orders().add(o);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderNo", o.orderNo);
        return data;
    }

    private Map<String, Object> bookingData(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("merchandiseOrderId", o.orderId);
        m.put("typeName", str(shop(o.organiseId), "typeName"));
        m.put("imgUrl", s.img(o.img));
        m.put("status", o.status == 1 ? 0 : 1); // 0 booked, 1 over (stayed)
        m.put("merchandiseName", o.name);
        m.put("num", o.num);
        m.put("linkerName", o.linker);
        m.put("linkerTle", o.linkerTel);
        m.put("time", o.stay);
        m.put("arriveTime", o.arriveTime);
        m.put("factPaySum", o.total().toPlainString());
        m.put("arriveCode", o.takeCode);
        m.put("takeState", o.status == 2 ? 1 : 0);
        m.put("isAppraise", o.status == 2 && !o.appraised ? 1 : 0);
        return m;
    }

    /** Gives back what a paid order took from the wallet or the welfare points. */
    private static void refund(Order o, User u) {
        if (o.payMode == 3) {
            u.myMoney = u.myMoney.add(o.total());
        } else if (o.payMode == 4) {
            u.commonwealIntegral = u.commonwealIntegral.add(o.total());
        }
    }

    // ---- helpers ----

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }
}

/*
 * Declares the Retrofit service for the app's HTTP backend. Each abstract method maps one POST
 * endpoint, and Retrofit builds the implementation from the annotations when the interface is
 * passed to a Retrofit instance's create. Most methods take an okhttp RequestBody that the caller
 * builds and that is sent as the request body. A few take a query map, multipart parts or a single
 * form field, and some take no argument at all. Education and streaming calls decode into typed
 * beans, while the rest declare Object, so their parsed shape depends on the converter set on the
 * Retrofit instance. Paths with a leading slash resolve from the host root, and those without one
 * resolve under the base URL's path.
 */
package com.selvalin.interfaces;

import com.selvalin.bean.BusinessOnListResponseBean;
import com.selvalin.bean.BusinessOnMapResponseBean;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.EduTypeBean;
import com.selvalin.bean.EducationDetailIntroduceResponseBean;
import com.selvalin.bean.EducationDevelopmentBean;
import com.selvalin.bean.EducationIntroduceResponseBean;
import com.selvalin.bean.EducationIntroduceTeacherResponseBean;
import com.selvalin.bean.EducationIntroduceVideoResponseBean;
import com.selvalin.bean.EducationTeacherResponseBean;
import com.selvalin.bean.EducationTeacherVideoResponseBean;
import com.selvalin.bean.EducationVideoCommonResponseBean;
import com.selvalin.bean.EducationVideoFourResponseBean;
import com.selvalin.bean.EducationVideoOneResponseBean;
import com.selvalin.bean.EducationVideoThreeResponseBean;
import com.selvalin.bean.EducationVideoTwoResponseBean;
import com.selvalin.bean.MapFilterTypeResponseBean;
import com.selvalin.bean.edu.CreateLiveRes;
import com.selvalin.bean.edu.HostListres;
import com.selvalin.bean.edu.LiveDetailres;
import com.selvalin.bean.edu.LiveListres;
import com.selvalin.bean.edu.MyCastClassRes;
import com.selvalin.bean.edu.MyLiveListres;
import com.selvalin.bean.edu.OrderOfVideores;
import com.selvalin.bean.edu.ProfessionListRes;
import com.selvalin.bean.edu.TIMSignRes;
import com.selvalin.bean.edu.TRTCRoomNameRes;
import com.selvalin.bean.edu.TRTCSignRes;
import com.selvalin.bean.personcenter.UserLoginres;
import com.selvalin.bean.trtc.UserIdOrPhoen;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * 接口服务
 */
public interface AppEducationServerAPI {
    //教育馆
    @POST("/education/orgType/getOrgListInMap")
    @Headers("Content-Type: application/json; charset=utf-8")
    Call<BusinessOnMapResponseBean> getBusinessOnMap(@Body RequestBody route);


    @POST("/education/orgType/getOrgTypeList")
    @Headers({"Content-Type: application/json","Accept: application/json"})
    Call<MapFilterTypeResponseBean> getMapFilterType(@Body RequestBody route);

    @POST("/education/orgType/getOrgListInPage")
    Call<BusinessOnListResponseBean> getBusinessOnList(@Body RequestBody route);

    //获取教育机构的分类
    @POST("/seed_sys_manage/frontOrgType/getTypeListByParent")
    Call<EduTypeBean> getEduType(@Body RequestBody route);

    /**
     * This returns EducationIntroduceResponseBean, while getDetailEducation posts to a different
     * orgType path and decodes into EducationDetailIntroduceResponseBean. Two separate calls are
     * therefore needed to fill both beans. The JSON fields the body must carry are set by the
     * caller.
     */
    @POST("/education/orgType/getOrgInfoById")
    Call<EducationIntroduceResponseBean> getEducation(@Body RequestBody route);

    /**
     * This is one of the orgType lookups that posts a caller-built body to the host-root
     * /education path. It decodes into EducationDevelopmentBean, a different bean from the other
     * lookups, so each screen part is fetched by its own call.
     */
    @POST("/education/orgType/getOrgSummaryById")
    Call<EducationDevelopmentBean> getOrgSummaryById(@Body RequestBody route);

    /**
     * The response is decoded as EducationIntroduceTeacherResponseBean. getTeacherDetail uses a
     * different path and bean, so a list entry and its detail view come from two separate
     * requests.
     */
    @POST("/education/orgType/getOrgUserListById")
    Call<EducationIntroduceTeacherResponseBean> getOrgUserListById(@Body RequestBody route);

    /**
     * This path sits under the video route group, not orgType, but it still resolves from the host
     * root because of the leading slash. The result decodes into
     * EducationIntroduceVideoResponseBean.
     */
    @POST("/education/video/getOrgVideoGroupById")
    Call<EducationIntroduceVideoResponseBean> getOrgVideoGroupById(@Body RequestBody route);

    /**
     * This is the detail counterpart of getEducation. It posts to a different orgType path and
     * decodes into EducationDetailIntroduceResponseBean.
     */
    @POST("/education/orgType/getOrgDetailById")
    Call<EducationDetailIntroduceResponseBean> getDetailEducation(@Body RequestBody route);

    /**
     * This is a single-teacher lookup under orgType that decodes into
     * EducationTeacherResponseBean. getTeacherVideo, under the video group, supplies the matching
     * video list for the same screen as a separate call.
     */
    @POST("/education/orgType/getOrgUserInfoById")
    Call<EducationTeacherResponseBean> getTeacherDetail(@Body RequestBody route);

    /**
     * The result decodes into EducationTeacherVideoResponseBean. Like the other video-group calls,
     * it depends on the caller's RequestBody for every parameter, since the method itself adds no
     * headers or query values.
     */
    @POST("/education/video/getVideoGroupByTeacher")
    Call<EducationTeacherVideoResponseBean> getTeacherVideo(@Body RequestBody route);

    /**
     * The getVideoPlayOne to getVideoPlayFour methods post to four different /education/video
     * paths, and each decodes into its own numbered bean. A view that needs all four results has
     * to issue four independent Calls and combine their responses itself.
     */
    @POST("/education/video/getVideoGroupDetailByGroupId")
    Call<EducationVideoOneResponseBean> getVideoPlayOne(@Body RequestBody route);

    /**
     * This is the second of the four playback calls. It posts to a different /education/video path
     * from the other three and decodes into EducationVideoTwoResponseBean.
     */
    @POST("/education/video/getVideoListByGroupId")
    Call<EducationVideoTwoResponseBean> getVideoPlayTwo(@Body RequestBody route);

    /**
     * This is the third of the four playback calls. It shares the same RequestBody-only signature
     * as the others but decodes into EducationVideoThreeResponseBean.
     */
    @POST("/education/video/getGroupsLinkedById")
    Call<EducationVideoThreeResponseBean> getVideoPlayThree(@Body RequestBody route);

    /**
     * This fourth playback call reads comments by video. sendVideoCommon posts to the separate
     * videoComments path to add one, so a refreshed comment list needs a new call to this method
     * after a send.
     */
    @POST("/education/video/getCommentsByVideoId")
    Call<EducationVideoFourResponseBean> getVideoPlayFour(@Body RequestBody route);

    /**
     * This posts a new comment and decodes the reply as EducationVideoCommonResponseBean. It does
     * not return the updated comment list; getVideoPlayFour has to be called again for that.
     */
    @POST("/education/videoComments/createComments")
    Call<EducationVideoCommonResponseBean> sendVideoCommon(@Body RequestBody route);

    /**
     * The reply is the generic CodeDataMessage rather than a specific bean, so only the code, data
     * and message it carries are available to the caller. Each Call instance can be executed once,
     * so repeated taps need a new call or clone().
     */
    @POST("/education/videoClick/createVideoClick")
    Call<CodeDataMessage> getClickGood(@Body RequestBody route);

    //直播
    @POST("/education/streaming/createCast")
    Call<CreateLiveRes> createLive(@QueryMap HashMap<String, String> map);

    @Multipart
    @POST("/education/streaming/creatCastClass")
    Call<CodeDataMessage> createCastClass(@QueryMap HashMap<String, String> map, @Part List<MultipartBody.Part> pic);

    /**
     * Although it reads a streaming record, this call goes to the host-root seed_sys_manage group
     * instead of /education. It decodes into LiveDetailres.
     */
    @POST("/seed_sys_manage/streaming/getCastInfoById")
    Call<LiveDetailres> getLiveDetail(@Body RequestBody route);

    /**
     * The live-order and video-order creators both decode into OrderOfVideores, so the same bean
     * holds the created order for either kind. The path decides which kind the server creates.
     */
    @POST("/education/liveOrder/createOrder")
    Call<OrderOfVideores> eduLiveCreateOrder(@Body RequestBody route);

    //视频订单的生成
    @POST("/education/changeVideo/createOrder")
    Call<OrderOfVideores> eduVideoCreateOrder(@Body RequestBody route);

    /**
     * This pays for a video order through the pocketPay path and answers with CodeDataMessage. It
     * is the video counterpart of eduPockPayLive, which posts to the liveOrder group instead.
     */
    @POST("/education/pocketPay/videoPay")
    Call<CodeDataMessage>  eduPockPayVideo(@Body RequestBody route);

    /**
     * This pays for a live order using the liveOrder group's livePay path. Its reply has the same
     * CodeDataMessage shape as the video payment.
     */
    @POST("/education/liveOrder/livePay")
    Call<CodeDataMessage>  eduPockPayLive(@Body RequestBody route);


    /**
     * The body chooses which casts are listed, and the reply decodes into LiveListres. getCastList
     * uses a different streaming path and decodes into MyLiveListres.
     */
    @POST("/education/streaming/getCastListByOrgId")
    Call<LiveListres> getLiveList(@Body RequestBody route);

    /**
     * This sends one request per Call. Periodic reporting needs the caller to create or clone a
     * new Call for every round, because an executed Retrofit Call cannot run again.
     */
    @POST("/seed_sys_manage/polling/pollingOrgUser")
    Call<CodeDataMessage> userOnLine(@Body RequestBody route);



    //直播回播列表
    @POST("/education/streaming/getCastInfoByUserId")
    Call<MyLiveListres> getCastList(@Body RequestBody route);

    //开通直播间
    @POST("community/KJLiveStreaming/createCast")
    Call<Object> createLive(@Body RequestBody route);

    //开通直播间改变直播间状态
    @POST("community/KJLiveStreaming/updateCastStatus")
    Call<Object> createLiveChangeStatus(@Body RequestBody route);

    /**
     * The path has no leading slash, so it resolves under the base URL's path. With a base URL
     * whose path is /api/, it reaches /api/seed_sys_manage/TXLiveVideo/addVideoRoomPersonInfo,
     * while userIdOrPhone in the same group reaches /seed_sys_manage/... from the root. The two
     * forms only meet when the base URL has no path.
     */
    @POST("seed_sys_manage/TXLiveVideo/addVideoRoomPersonInfo")
    Call<Object> addPeopleToTrtc(@Body RequestBody route);

    /**
     * This undoes addPeopleToTrtc through a sibling relative path. Both reply as untyped Object,
     * so any result check depends on how the configured converter represents the body.
     */
    @POST("seed_sys_manage/TXLiveVideo/removeVideoRoomUserInfo")
    Call<Object> removePeopleToTrtc(@Body RequestBody route);

    /**
     * Unlike its TXLiveVideo neighbours, this path starts with a slash and so ignores any base URL
     * path. It is also the only one of them decoded into a typed bean, UserIdOrPhoen.
     */
    @POST("/seed_sys_manage/TXLiveVideo/getAppUserInfoByMobile")
    Call<UserIdOrPhoen> userIdOrPhone(@Body RequestBody route);

    //获取个人中心的视频内容
    @POST("seed_sys_manage/videoModule/getVideoBuiedByUser")
    Call<Object> getMyVideo(@Body RequestBody route);

    /**
     * This is the live-video sibling of getMyVideo. Both use relative paths under videoModule and
     * return Object, so the two lists are fetched and parsed separately.
     */
    @POST("seed_sys_manage/videoModule/getLiveBuiedByUser")
    Call<Object> getMyLiveVideo(@Body RequestBody route);

    //获取视频内容的table
    @POST("seed_sys_manage/videoModule/getTypeList")
    Call<Object> getTab();

    //获取首页视频的列表
    @POST("seed_sys_manage/getEcoVideoList")
    Call<Object> mainVideo(@Body RequestBody route);

    //获取首页教育home的视频列表
    @POST("seed_sys_manage/getTopGroupList")
    Call<Object> mainEduVideo(@Body RequestBody route);

    //获取首页的轮播图的接口
    @POST("seed_sys_manage/getAdvertising")
    Call<Object> advertisement(@Body RequestBody route);

    /**
     * The leading slash sends this to the host root, unlike most seed_sys_manage paths in this
     * group. The body is passed through unchanged, so every value the transfer needs comes from
     * the caller's RequestBody.
     */
    @POST("/seed_sys_manage/dynamics/transfer")
    Call<Object> transferAccount(@Body RequestBody route);

    //获取增值美食的一级菜单分类接口
    @POST("community/shopModel/catalogList")
    Call<Object> kstreetFoodcatalog(@Body RequestBody route);

    //获取增值美食列表
    @POST("community/shopModel/pageFood")
    Call<Object> kstreetFoodList(@Body RequestBody route);

    //获取增值美食详情
    @POST("community/shopModel/foodDetail")
    Call<Object> kstreetFoodDetail(@Body RequestBody route);

    //获取增值商城首页店铺列表
    @POST("community/shopModel/pageShop")
    Call<Object> kstreetShopMainList(@Body RequestBody route);


    //获取增值商城店铺详情内的列表
    @POST("community/shopModel/shopActivity")
    Call<Object> kstreetShopList(@Body RequestBody route);

    //获取增值商城店铺首页里的评论数据
    @POST("community/shopModel/pageComment")
    Call<Object> kstreetShopVideoComment(@Body RequestBody route);

    //获取增值商城店铺首页里添加评论
    @POST("community/shopModel/addComment")
    Call<Object> kstreetShopVideoCommentAdd(@Body RequestBody route);

    //获取增值商城店铺首页里视频直播里面的列表
    @POST("community/shopModel/pageLiveVideo")
    Call<Object> kstreetShopVideoList(@Body RequestBody route);

    //增值商城右上角分享接口
    @POST("community/shopModel/getActiveDetail")
    Call<Object> kstreetAllPic(@Body RequestBody route);

    //获取增值商城店铺详情内的列表的直播列表接口
    @POST("community/shopModel/pageLiveGoods")
    Call<Object> kstreetLiveAboutShop(@Body RequestBody route);

    //获取增值商城店铺详情内的列表的直播详情接口
    @POST("community/shopModel/liveDetail")
    Call<Object> kstreetLiveState(@Body RequestBody route);

    //获取增值商城服饰的列表的直播
    @POST("community/shopModel/pageGoods")
    Call<Object> kstreetHotelList(@Body RequestBody route);

    //获取增值商城店铺详情内的列表点击服饰具体item进入的详情页
    @POST("community/shopModel/pageGoodsDetail")
    Call<Object> kstreetHotelDetail(@Body RequestBody route);

    //获取增值商城店铺详情内的列表我的预约服饰列表
    @POST("community/shopModel/pageMyRoom")
    Call<Object> kstreetHotelAppoinentList(@Body RequestBody route);

    //获取增值商城店铺详情内的列表预约定制服饰
    @POST("community/shopModel/orderRoom")
    Call<Object> kstreetHotelAppoinent(@Body RequestBody route);
    //获取增值商城店铺详情内的列表取消预约服饰
    @POST("community/shopModel/deleteMyRoom")
    Call<Object> kstreetHotelAppoinentCancel(@Body RequestBody route);

    //服饰购买
    @POST("community/kStreet/getMerchandiseSpecifications")
    Call<Object> kstreetClothesSize(@Body RequestBody route);

    //服饰历史评论接口
    @POST("community/kStreet/getMerchandiseAppraiseList")
    Call<Object> kstreetClothesComment(@Body RequestBody route);

    //服饰可立即购买
    @POST("community/kStreet/getGoodsDetail")
    Call<Object> kstreetClothesDetail(@Body RequestBody route);

    //服饰可立即购买
    @POST("community/kStreet/creatOrder")
    Call<Object> kstreetClothesCreateOrder(@Body RequestBody route);

    //服饰订单支付
    @POST("community/kStreet/appPay")
    Call<Object> kstreetClothesOrderPay(@Body RequestBody route);

    //退款申请接口
    @POST("community/kStreet/appRefund")
    Call<Object> kstreetClothesOrderGetMoney(@Body RequestBody route);

    //我的服饰订单列表接口
    @POST("community/kStreet/getMyOrder")
    Call<Object> kstreetClothesOrderList(@Body RequestBody route);
    //立即支付
    @POST("community/kStreet/payNow")
    Call<Object> kstreetClothesOrderTopay(@Body RequestBody route);

    //取消服饰订单
    @POST("community/kStreet/cancelOrder")
    Call<Object> kstreetClothesOrderCancel(@Body RequestBody route);

    //删除服饰订单
    @POST("community/kStreet/deleteOrder")
    Call<Object> kstreetAgreeDelet(@Body RequestBody route);

    //确认服饰订单的接口
    @POST("community/kStreet/confirmTakeState")
    Call<Object> kstreetClothesOrderConfirm(@Body RequestBody route);

    //发布服饰的评价的接口
    @POST("community/kStreet/saveAppraise")
    Call<Object> kstreetClothesOrderComment(@Body RequestBody route);

    //服饰管理员接口
    @POST("community/kStreet/getOrganiseIdOrder")
    Call<Object> kstreetManagerList(@Body RequestBody route);

    //服饰管理员确认订单
    @POST("community/kStreet/confirmOrder")
    Call<Object> kstreetManagerConfirmGet(@Body RequestBody route);

    //获取服饰列表
    @POST("community/shopModel/pageVideoGoods")
    Call<Object> kstreetClothesList(@Body RequestBody route);
    //socker获取当前的视频观看人数
    @POST("/seed_sys_manage/videoView/addViewRecord")
    Call<CodeDataMessage> getCurrentNumber(@Body RequestBody route);
    //服饰IM签名接口
    @POST("/seed_sys_manage/appUser/getUserTicket")
    Call<TIMSignRes> getUserTIMSign(@Body RequestBody route);

    //服饰TRTCmy信息签名接口
    @POST("/seed_sys_manage/TXLiveVideo/getTXUserSign")
    Call<TRTCSignRes> getUserTRTCSign(@Body RequestBody route);
    //互动聊天室的房间号和直播间号接口
    @POST("seed_sys_manage/chatRoomController/getRandomRoom")
    Call<TRTCRoomNameRes> getInteractName();

    //新增的个人中心签到
    //app添加签到
    @POST("seed_sys_manage/appUser/addSign")
    Call<Object> userAddSign(@Body RequestBody route);

    /**
     * This reads the records that userAddSign writes, through a sibling relative path. A list that
     * should show a fresh sign-in has to be requested after the add call's response arrives, since
     * the two Calls run independently.
     */
    @POST("seed_sys_manage/appUser/getSignList")
    Call<Object> getSignList(@Body RequestBody route);

    //获得用户教师信息列表
    @POST("/education/orgFrontUser/getHostListByOrgId")
    Call<HostListres> getHostList(@Body RequestBody route);

    //创建直播之前的老师列表
    @POST("/education/streaming/getProfessionList")
    Call<ProfessionListRes> getProfessionList(@Body RequestBody route);

    //回播列表
    @POST("/education/streaming/getMyCastClassList")
    Call<MyCastClassRes> getMyCastClass(@Body RequestBody route);

    //更新上下课接口
    @POST("/education/streaming/updateCastStatus")
    Call<CodeDataMessage> updataCastStatus(@Body RequestBody route);

    //下载最新的App版本
    @POST("img/yiheyijia.apk")
    Call<ResponseBody> downLoadingApk();

    //更新版本的接口
    @POST("seed_sys_manage/versionController/getVersion")
    Call<Object> getLineVersion();

    //服饰二级菜单
    @POST("community/dictionary/getDictionary")
    Call<Object> kstreetShopMainType(@Body RequestBody route);
    //商城
    //增值商城主界面轮播图
    @POST("/shop/shopHomePage/shopPic")
    Call<Object> freshLooper();

    //增值商城进入商城也查询店铺的信息
    @POST("/shop/shopHomePage/getShopDetails")
    Call<Object> freshLooperDetail(@Body RequestBody route);

    //增值商城购物车数量增加或减少
    @POST("/shop/goodsShop/editGoodsCount")
    Call<Object> freshChangeGoodsNum(@Body RequestBody route);

    //增值商城根据账户id查询购物车列表
    @POST("/shop/goodsShop/getShoppingCartsByUserId")
    Call<Object> freshGetCartList(@Body RequestBody route);

    //增值商城根据购物车ID删除购物车中商品
    @POST("/shop/goodsShop/deleteCartByGoodsId")
    Call<Object> freshDeletFromCart(@Body RequestBody route);

    //增值商城根据购物车id结算，返回订单价格,订单id
    @POST("/shop/goodsShop/settlementCarts")
    Call<Object> freshCalculate(@Body RequestBody route);

    //增值商城根据邮费，生成待支付订单
    @POST("/shop/goodsShop/createOrder")
    Call<Object> freshCreateOrder(@Body RequestBody route);

    //增值商城邮费列表查询
    @POST("/shop/freight/getFee")
    Call<Object> freshGetDeleryFee(@Body RequestBody route);

    //增值商城该账户下的订单列表（未支付，未完成）
    @POST("/shop/goodsShop/getMyOrder")
    Call<Object> freshGetOrderList(@Body RequestBody route);

    //增值商城支付订单
    @POST("/shop/goodsShop/appPay")
    Call<Object> freshOrderToPay(@Body RequestBody route);


    //业务模块
    //商城获取一级目录
    @POST("/shop/goodsShop/getCatalogList")
    Call<Object> freshCatalogidFirst(@Body RequestBody route);

    /**
     * This is the second catalog level. It posts to a different goodsShop path than
     * freshCatalogidFirst, so the caller fetches the first level and then puts the chosen catalog
     * id in this body for the next request.
     */
    @POST("/shop/goodsShop/getCatalogByCatalogId")
    Call<Object> freshCatalogidSecond(@Body RequestBody route);

    //增值商城获取所有一级分类商品
    @POST("/shop/goodsShop/getGoodsByDictionaryId")
    Call<Object> freshCatalogList(@Body RequestBody route);

    //增值商城获取商品详情
    @POST("/shop/goodsShop/getGoodsDetailByGoodsId")
    Call<Object> freshGoodDetail(@Body RequestBody route);

    //增值商城获取商品列表
    @POST("/shop/goodsShop/getGoodsList")
    Call<Object> freshGoodLists(@Body RequestBody route);

    //增值商城首页目录
    @POST("/shop/goodsShop/getGoodsDictionary")
    Call<Object> freshMainCatalog(@Body RequestBody route);

    //增值商城首页价格目录
    @POST("/shop/goodsShop/getGoods")
    Call<Object> freshMainMessage(@Body RequestBody route);

    //增值商城添加购物车
    @POST("/shop/goodsShop/addtoCart")
    Call<Object> freshGoodToCar(@Body RequestBody route);

    //增值商城首页价格目录点进去有的
    @POST("/jade/order/forGoods")
    Call<Object> freshMainWelfareChangeGoods(@Body RequestBody route);

    //增值商城查询发票列表
    @POST("/shop/goodsShop/getOrderListByInvoiceNo")
    Call<Object> freshGetAllInvoice(@Body RequestBody route);

    //新增用户选好发票后生成购买订单接口
    @POST("/shop/goodsShop/confirmOrderByNo")
    Call<Object> freshConfirminvoice(@Body RequestBody route);

    //删除订单
    @POST("/shop/goodsShop/deleteOrder")
    Call<Object> freshOrderDelete(@Body RequestBody route);

    //取消未支付订单
    @POST("/shop/goodsShop/cancelOrder")
    Call<Object> freshCabcekOrder(@Body RequestBody route);

    //未支付订单从列表中点进去详情，支付
    @POST("/shop/goodsShop/payNow")
    Call<Object> freshOrderToPayInList(@Body RequestBody route);

    //快递员确认收货
    @POST("/shop/goodsShop/confirmOrder")
    Call<Object> freshOrderConfirmGet(@Body RequestBody route);

    //管理员获取所有商品
    @POST("/shop/goodsShop/getOrderListByOrderId")
    Call<Object> freshClerkGetAllOrder(@Body RequestBody route);

    //管理员确认订单
    @POST("/shop/goodsShop/confirmOrderByOrderId")
    Call<Object> freshClerkConfirmOrder(@Body RequestBody route);

    //管理员确认退款
    @POST("/shop/goodsShop/confirmRefund")
    Call<Object> freshNewClerkConfirmBackMoney(@Body RequestBody route);

    //管理员确认退货
    @POST("/shop/goodsShop/returnOrderByOrderId")
    Call<Object> freshNewGetMoney(@Body RequestBody route);


                   //管理员不同意
    @POST("/shop/goodsShop/auditByOrderId")
    Call<Object> freshNewClerkIsagree(@Body RequestBody route);

    //退货管理商户写订单号
    @POST("/shop/goodsShop/returnCourierNumberByOrderId")
    Call<Object> freshNewWriteOrderNum(@Body RequestBody route);

  //这里是快街的接口
    //快街主页的所有的接口
    //获取最多网友热搜接口
    @POST("community/search/popularRecommendation")
    Call<Object> kStreetPopularRecommendation();
    //获取每个店铺的详情数据，首页的
    @POST("community/search/getShopDetail")
    Call<Object> kstreetRecommendationDetail(@Body RequestBody route);
    //获取每个店铺的预约的信息
    @POST("community/search/getAppointInfo")
    Call<Object> kstreetGoodsShopsList(@Body RequestBody route);
    //获取个人中所有食物订单的信息
    @POST("community/shopCook/myOrderFood")
    Call<Object> kStreetOrderFoodList(@Body RequestBody route);
    //从食物订单中点申请退款的接口
    @POST("community/shopCook/refundOrder")
    Call<Object> kStreetOrderGetMoney(@Body RequestBody route);
    //创建无用户ID预约房间模式
    @POST("community/shopCook/creatOrderRoom")
    Call<Object> kStreetFoodOrder(@Body RequestBody route);
    //获取用户房间提交页面的信息
    @POST("community/shopCook/pageRoomState")
    Call<Object> kStreetFoodRoomUse(@Body RequestBody route);
    //获取店铺的房间列表
    @POST("community/shopModel/pageRoom")
    Call<Object> kStreetPrivateRoom(@Body RequestBody route);
    //查询我的房间预约 个人中心中
    @POST("community/shopCook/myOrderRoom")
    Call<Object> kStreetOrderFoodRoomList(@Body RequestBody route);
    //查询非房间预约点餐 个人中心中
    @POST("community/shopCook/creatOrderRest")
    Call<Object> kStreetOrderOtherMoney(@Body RequestBody route);


    //微三角
    //微讯的轮播图接口
    @POST("community/communityHome/activityPic")
    Call<Object> welfareSowingMap();
    //微三角的活动列表的筛选
    @POST("community/active/selectActiveTypeList")
    Call<Object> welfareTable();
    //微三角的活动列表首页的详情一页3条
    @POST("community/communityHome/getActivityList")
    Call<Object> welfareHomeAct(@Body RequestBody route);
    //微三角的活动的创建
    @Multipart
    @POST("community/active/saveActive")
    Call<Object> welfareActRelease(@Part List<MultipartBody.Part> str, @Part MultipartBody.Part file);
    //微三角的活动的报名
    @POST("community/active/joinActive")
    Call<Object> welfareActSignUp(@Body RequestBody route);
    //微三角的活动的历史项目
    @POST("community/active/getHistoryActiveList")
    Call<Object> welfareHomeActHistory(@Body RequestBody route);
    //微三角的活动的我的活动
    @POST("community/active/getActiveList")
    Call<Object> welfareActMyRelease(@Body RequestBody route);
    //微三角的活动的我参加的的活动
    @POST("community/communityHome/pageActivityList")
    Call<Object> welfareActMyJoin(@Body RequestBody route);
    //微三角的活动的编辑更新活动是否结束
    @POST("community/comActivityConnector/updateJoinState.do")
    Call<Object> welfareActHaveJoin(@Body RequestBody route);
    //微三角的活动的取消活动
    @POST("community/comActivityConnector/cancelTheActivity.do")
    Call<Object> welfareActCancel(@Body RequestBody route);
    //微三角更多选择的参加人员列表
    @POST("community/comActivityConnector/getJoinActivityUserInfo.do")
    Call<Object> welfareActPeople(@Body RequestBody route);
    //微三角返回对应id的所有内容
    @FormUrlEncoded
    @POST("community/communityHome/getById")
    Call<Object> welfareActDetail(@Field("activeId") String activeId);
    //微三角返回对应id的所有内容
    @POST("community/communityHome/getById")
    Call<Object> welfareActDetail(@Body RequestBody route);

    //jade积分兑换物品的分类
    @POST("jade/jadeJson/jadeTypeByPrice")
    Call<Object> jadeIntegralType(@Body RequestBody route);
    //jade积分订单的列表
    @POST("jade/jadeJson/orderList")
    Call<Object> jadeOrderList(@Body RequestBody route);
    //jade积分必乘订单
    @POST("jade/jadeJson/createOrder")
    Call<Object> jadeExchangeOrder(@Body RequestBody route);
			//jade查看积分兑换具体的订单信息
			@POST("jade/jadeJson/jadeGoodsDetail")
			Call<Object> jadeDetail(@Body RequestBody route);
			//jade弹出的微信或者支付宝的支付
			@POST("jade/jadeJson/jadePay")
			Call<Object> jadeExchangeOrderPay(@Body RequestBody route);
			//jade订单确认收货
			@POST("jade/jadeJson/confirmOrder")
			Call<Object> jadeOrderConfirm(@Body RequestBody route);


					//预约上课接口部分
					//预约订单的生成
					@POST("seed_sys_manage/appOneToOne/creatOrder")
					Call<Object> onetooneCreateOrder(@Body RequestBody route);
					//老师每天的课接口
					@POST("seed_sys_manage/appOneToOne/oneToOneClassList")
					Call<Object> onetooneTimeList(@Body RequestBody route);
					//个人中心你的评价部分
					//用户给老师打完分以后
					@POST("seed_sys_manage/appOneToOne/saveScore")
					Call<Object> onetooneReleaseEvaluate(@Body RequestBody route);

					//个人中心我的预约课列表
					@POST("seed_sys_manage/appOneToOne/getMyOneToOne")
					Call<Object> onetooneMyClass(@Body RequestBody route);
			    //单个的课程点座回返的信息
					@POST("seed_sys_manage/appOneToOne/getOneToOneDetailById")
					Call<Object> onetooneEvaluateMessage(@Body RequestBody route);
					//首页获取的老师列表
					@POST("seed_sys_manage/appOneToOne/getTeacherList")
					Call<Object> onetooneTeacherList(@Body RequestBody route);
					//首页获取的点开老师后的具体信息列表
					@POST("seed_sys_manage/appOneToOne/getTeacherDetail")
					Call<Object> onetooneTeacherDetail(@Body RequestBody route);
					//首页获取个人标签
					@POST("seed_sys_manage/appOneToOne/getPersonnelLabels")
					Call<Object> onetooneClassLabel(@Body RequestBody route);
					//首页获取个人标签的一级目录
					@POST("seed_sys_manage/appOneToOne/getFirstProfession")
					Call<Object> onetooneLabelOne(@Body RequestBody route);
					//首页获取个人标签的二级目录
					@POST("seed_sys_manage/appOneToOne/getProfession")
					Call<Object> onetooneLabelTwo(@Body RequestBody route);
					//用户支付订单成功后，修改订单状态
					@POST("seed_sys_manage/appOneToOne/appPay")
					Call<Object> onetooneOrderPay(@Body RequestBody route);


					//老师教学部分
					//老师取消上课
					@POST("seed_sys_manage/teacherLive/cancleClass")
					Call<Object> onetooneCancelClass(@Body RequestBody route);
					//老师改变上课状态的接口
					@POST("seed_sys_manage/teacherLive/updateClassState")
					Call<Object> onetooneChangestate(@Body RequestBody route);
					//发布预约上课选择老师专业列表接口
					@POST("seed_sys_manage/teacherLive/getProfessions")
					Call<Object> onetooneReleaseLabelAll(@Body RequestBody route);
					//发布预约上课选择老师专业的第一个老师标签的父级接口
					@POST("seed_sys_manage/teacherLive/getParentProfession")
					Call<Object> onetooneReleaseLabelEdu(@Body RequestBody route);
					//发布预约上课后弹出选择的时间
					@POST("seed_sys_manage/teacherLive/getSelectData")
					Call<Object> onetooneLevelTime();

					//老师上课的列表数据
					@POST("seed_sys_manage/teacherLive/pageClass")
					Call<Object> onetooneReleaseClass(@Body RequestBody route);
					//插入上课数据
					@POST("seed_sys_manage/teacherLive/insertData")
					Call<Object> onetooneRelease(@Body RequestBody route);
					//用于更改上课下课的状态
					@POST("seed_sys_manage/teacherLive/onOrLineClass")
					Call<Object> onetooneUpOrDownClass(@Body RequestBody route);

			//查看用户是否属于好友
			@POST("seed_sys_manage/TXLiveVideo/verifyFriendCheck")
			Call<Object> searchIsFriend(@Body RequestBody route);


					//最全的登录接口
					//新的登录接口，不含三方登录
					@POST("seed_sys_manage/thirdLogin/appLogin")
					Call<UserLoginres> loginBindPassword(@Body RequestBody route);
					//三方登录接口
					@POST("seed_sys_manage/thirdLogin/bindState")
					Call<UserLoginres> loginIsBind(@Body RequestBody route);
					//二维码支付
					@POST("seed_sys_manage/businessPay/appPay")
					Call<Object> codePay(@Body RequestBody route);

			//上报App的错误信息
			@POST("/seed_sys_manage/versionController/addMessage")
			Call<Object> collectionAppError(@Body RequestBody route);


}

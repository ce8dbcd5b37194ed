/*
 * Holds, as constants of one interface, the text the app needs to reach its servers: several base
 * URLs, relative endpoint paths grouped by feature, share-link prefixes that end in a query
 * parameter still waiting for its value, and bare host and port pairs for a payment-code service.
 * A request address is formed by joining one base with one path, so each path is only usable with
 * a base whose slash form matches it. Every field is implicitly public, static and final, and each
 * is a literal or, for one test page address, a concatenation with BASE_URL_NOMAL.
 */
package com.selvalin.common;

/**
 * 全局的常量接口
 *
 */

public interface Constent {
    //测试服务器地址
     String BASE_URL_NOMAL = "http://10.0.0.30:8080";
     /**
      * Another test-server base in the same form as BASE_URL_NOMAL: http scheme, explicit port
      * 8080 and no trailing slash, so it can be swapped in for that base without touching any
      * path. Because it ends without a slash, a path that starts with one, such as USER_LOGIN,
      * joins by plain concatenation. A path like getTab, which starts directly with
      * seed_sys_manage, needs a slash inserted between the two, or the port digits and the first
      * path word run together. Its host part is the same string as PAY_CODE_TEST_IP.
      */
     String BASE_URL_NETWORK_JJP = "http://10.0.0.98:8080";
    //测试
     String BASE_URL_TEST = "http://10.0.0.2:8080";
    //测试
     String BASE_URL_TEST_ZHAOJIAN = "http://10.0.0.119:8080";
    /**
     * One more interchangeable test base, again ending at the port with no slash. Tracing a join:
     * this base followed by ADD_ADDRESS gives the base, then /cook/houseAddress/addAddress, which
     * is a well-formed address. The same base followed by FIND_COMMUNITY, which begins with
     * shop/bindCommunity, would place shop straight after the port digits unless a slash is added.
     * The path constants therefore fall into two groups, with and without a leading slash.
     * Whatever code picks among these bases has to join both groups the same way for each base
     * ending at the port.
     */
    String BASE_URL_NETWORK_CC = "http://10.0.0.222:8080";


    //网络80端口
     String BASE_URL_NETWORK = "http://203.0.113.10";
    // 图片地址
    String BASE_PICTUREURL = "http://10.11.5.68:8080/img/";
     /**
      * Same string as BASE_PICTUREURL above, but the two are separate literals, so editing one
      * does not carry over to the other. Unlike the server bases, both end in /img/ with a
      * trailing slash, so an image file name is appended with no separator: a name such as a.png
      * becomes the base followed directly by a.png. A name that itself starts with a slash would
      * produce a double slash after img. Java copies a String constant like this into each class
      * that reads it, so a changed value only reaches classes rebuilt after the change.
      */
     String BASE_URL_PICTURE = "http://10.11.5.68:8080/img/";
    // >>>>>>>>>>>>>>>>>>>>>>>>>>>  用户模块    >>>>>>>>>>>>>>>>>>>>>>>>>>>
    //获取标签
    String getTab = "seed_sys_manage/videoModule/getTypeList";
    //用户注册
    String USER_REGISTER = "/seed_sys_manage/appUser/userRegister";
    //用户登陆
    String USER_LOGIN = "/seed_sys_manage/appUser/userLogin";
    //第三方登录是否已绑定
    String THREE_LOGIN_IS_BIND = "seed_sys_manage/thirdLogin/bindState";
    //第三方登录
    String THREE_LOGIN_PASSWORD = "seed_sys_manage/thirdLogin/appLogin";
    //版本号获取
    String getLineVersion = "seed_sys_manage/versionController/getVersion";
    //app 版本反馈
    String COLLECTION_APP_ERROR = "/seed_sys_manage/versionController/addMessage";
    //签到事件
    String userAddSign = "seed_sys_manage/appUser/addSign";
    //年进度
    String getSignList = "seed_sys_manage/appUser/getSignList";
    //搜索全局商家
    String KSTREET_POPULAR_RECOMMENDATION = "community/search/popularRecommendation";
    //忘记密码
    String USER_FORGETPWD = "/seed_sys_manage/appUser/forgetPwd";
    //修改用户
    String UPDATA_USER_MESSAGE = "/seed_sys_manage/appUser/updateUserImgById";
    //获取标签列表
    String GET_LABEL = "seed_sys_manage/getLabelList.do";
    //接口名：用户轮播图，详情。
    String LOOPER_PAGER_detail = "/shop/shopHomePage/getShopDetails";
    //接口名：用户轮播图
    String LOOPER_PAGER = "/shop/shopHomePage/shopPic";
    //群用户地址
    String USER_ONLINE = "/seed_sys_manage/polling/pollingOrgUser";
    // >>>>>>>>>>>>>>>>>>>>>>>>>>>  活动模块    >>>>>>>>>>>>>>>>>>>>>>>>>>>
    //活动轮播图
    String ACT_VIEWPAGER = "activity/activity/isFrontActivityList.do";
    //活动列表
    String ACT_LISR = "activity/activity/activityList.do";
    //活动详情
    String ACT_DETAIL = "activity/activity/activityDetail.do";
    //活动报名
    String ACT_SING_UP = "activity/activity/activeJoinAdd.do";
    //点赞
    String ACT_PRAISE = "activity/activity/praise.do";
    //报名团队
    String ACT_TEAM_LIST = "activity/activity/activeJoinList.do";
    //获取视频签收列表
    String ACT_VIDEO_SIGN = "activity/activity/getJoinList";
    //获取视频签收详情
    String ACT_VIDEO_SIGN_DETAIL = "activity/activity/videoDetail";
    //获取当期团队
    String ACT_PERIOD_GROUP = "activity/activity/periodGroupList.do";

    // >>>>>>>>>>>>>>>>>>>>>>>>>>> 直播相关接口    >>>>>>>>>>>>>>>>>>>>>>>>>>>
    //发布直播
    String CREATE_LIVE = "/education/streaming/createCast";
    //更改状态
    String UPDATE_CAST_STATUS = "/education/streaming/updateCastStatus";
    //获取直播列表
    String GET_LIVELIST_BYORGID = "/education/streaming/getCastListByOrgId";
    //获取直播详情
    String GET_LIVE_DETAIL = "/seed_sys_manage/streaming/getCastInfoById";
    //更改关注状态
    String FOLLOW_YESORNO = "seed_sys_manage/videoLive/updateStatus";
    //获取用户直播列表
    String GET_LIVE_LIST = "/education/streaming/getCastInfoByUserId";

    //开课和下课
    String ONETOONE_CHANGE_CLASS_STATE = "seed_sys_manage/teacherLive/updateClassState";
    //全部标签
    String ONETOONE_LABEL_ALL = "seed_sys_manage/teacherLive/getProfessions";
    //学历标签
    String ONETOONE_LABEL_EDU = "seed_sys_manage/teacherLive/getParentProfession";
    //批量上线 或者下线
    String ONETOONE_UP_OR_DOWN_CLASS = "seed_sys_manage/teacherLive/onOrLineClass";
    //发布信息
    String ONETOONE_RELEASE = "seed_sys_manage/teacherLive/insertData";
    //个人发布记录
    String ONETOONE_MYRELEASE_CLASS = "seed_sys_manage/teacherLive/pageClass";
    //等级和标签显示
    String ONETOONE_LEVEL_TIME = "seed_sys_manage/teacherLive/getSelectData";
    //删除个人发布信息
    String ONETOONE_CANCEL_CLASS = "seed_sys_manage/teacherLive/cancleClass";


    //一对一模块
    //一对一模块  获取老师列表
    String ONETOONE_GET_TEACHER_LIST = "seed_sys_manage/appOneToOne/getTeacherList";
    //一对一模块  创建订单
    String ONETOONE_CREATE_ORDER = "seed_sys_manage/appOneToOne/creatOrder";
    //一对一模块  支付订单
    String ONETOONE_TOPAY = "seed_sys_manage/appOneToOne/appPay";
    //一对一模块  我的一对一
    String ONETOONE_MYCLASS = "seed_sys_manage/appOneToOne/getMyOneToOne";
    //一对一模块  一级标签列表
    String ONETOONE_CLASS_LABEL = "seed_sys_manage/appOneToOne/getPersonnelLabels";
    //一对一模块  二级标签
    String ONETOONE_LABEL_ONE = "seed_sys_manage/appOneToOne/getFirstProfession";
    //一对一模块  三级标签
    String ONETOONE_LABEL_TWO = "seed_sys_manage/appOneToOne/getProfession";
    //轮播图
    String HOME_VIEW_PAGER = "seed_sys_manage/activityHome/activityPic";
    //活动列表
    String HOME_ACT_LIST = "seed_sys_manage/activityHome/getActivityList";
    //活动列表详情
    String HOME_ACT_LIST_DETAIL = "seed_sys_manage/activityHome/getActivityDetail";
    //活动列表分页
    String HOME_ACT_LIST_MORE = "seed_sys_manage/activityHome/pageActivityList";
    //视频评论
    String VIDEO_ABOUT_VIDEO_COMMON = "seed_sys_manage/videoComment/getComment";
    //视频评论添加
    String VIDEO_ABOUT_VIDEO_COMMON_ADD = "seed_sys_manage/videoComment/addComment";
    //预约课时间表
    String ONETOONE_TIME_LIST = "seed_sys_manage/appOneToOne/oneToOneClassList";
    //确定评价教师
    String ONETOONE_RELEASE_EVALUATE = "seed_sys_manage/appOneToOne/saveScore";
    //获取评价信息
    String ONETOONE_EVALUATE_MESSAGE = "seed_sys_manage/appOneToOne/getOneToOneDetailById";
    //获取老师信息
    String ONETOONE_TEACHER_DETAIL = "seed_sys_manage/appOneToOne/getTeacherDetail";
    //查询好友关系
    String SEARCH_IS_FRIEND = "seed_sys_manage/TXLiveVideo/verifyFriendCheck";
    //获取用户腾讯云音视频签名

    String GET_USER_TRTC_SIGN = "/seed_sys_manage/TXLiveVideo/getTXUserSign";

    //根据手机号获取用户信息
    String USERID_PHONE = "/seed_sys_manage/TXLiveVideo/getAppUserInfoByMobile";

    //添加用户到视频房间
    String ADD_PEOPLE_TRTC = "seed_sys_manage/TXLiveVideo/addVideoRoomPersonInfo";
    //从视频房间移除用户
    String REMOVE_PEOPLE_TRTC = "seed_sys_manage/TXLiveVideo/removeVideoRoomUserInfo";

    //更改直播状态
    String create_live_change_status = "community/KJLiveStreaming/updateCastStatus";
    //创建直播
    String create_live = "community/KJLiveStreaming/createCast";

    // >>>>>>>>>>>>>>>>>>>>>>>>>>>  视频    >>>>>>>>>>>>>>>>>>>>>>>>>>>
    //视频群组
    String VIDEO_GROUP = "seed_sys_manage/videoModule/getVideoGroup";
    //视频模块
    String VIDEO_MODEL = "seed_sys_manage/videoModule/getProfession";
    //群组里面的视频
    String VIDEO_BY_GROUPID = "seed_sys_manage/videoTransmit/getVideoTransmit";
    //获取主页推荐视频
    String MAIN_VIDEO = "seed_sys_manage/getEcoVideoList";
    //教育模块-教育视频
    String MAIN_EDU_VIDEO = "seed_sys_manage/getTopGroupList";
    //获取关于视频的直播
    String VIDEO_ABOUT_LIVE = "seed_sys_manage/videoModule/getOnLine";
    //查询已添加的用户
    String SERCH_ADDED_USER = "/seed_sys_manage/existAppUser/getExistAppUserList.do";
    //查询用户
    String SERCH_USER = "/seed_sys_manage/existAppUser/getAppUserList.do";
    //添加用户
    String ADD_USER = "/seed_sys_manage/existAppUser/addStudentUser.do";
    //删除用户
    String DEL_USER = "/seed_sys_manage/existAppUser/delStudentUser.do";
    //获取全部主播列表
    String GET_HOST_LIST = "/education/orgFrontUser/getHostListByOrgId";


    //获取关于视频的直播人员
    String VIDEO_ABOUT_PERSON = "seed_sys_manage/videoTransmit/getOnLinePersonnel";
    //获取关于视频的视频
    String VIDEO_ABOUT_VIDEO = "seed_sys_manage/videoTransmit/getVideoList";
    //立即购买
    String JADE_BUY_NOW = "/jade/order/buyNow.do";
    //直播列表
    String GET_ONLINE_BIG_AND_SMALL = "seed_sys_manage/liveList.do";
    //机构列表
    String GET_ORGANISETYPEID = "seed_sys_manage/organiseList.do";
    //添加观看记录
    String VIDEO_CURRENT_NUMBER = "/seed_sys_manage/videoView/addViewRecord";

    //我购买的视频
    String getMyVideo = "seed_sys_manage/videoModule/getVideoBuiedByUser";
    //我购买的直播
    String getMyLiveVideo = "seed_sys_manage/videoModule/getLiveBuiedByUser";

    // >>>>>>>>>>>>>>>>>>>>>>>>>>>  K街    >>>>>>>>>>>>>>>>>>>>>>>>>>>
    //K街服务大厅购买商品 积分支付
    String K_STREET_CLOTHES_ORDER_PAY = "community/kStreet/appPay";
    //K街服务大厅  我的美食订单
    String KSTREET_FOOD_LIST = "community/shopCook/myOrderFood";
    //全局搜索详情
    String K_STREET_RECOMMENDATION_DETAIL = "community/search/getShopDetail";
    //K街搜索
    String K_STREET_GOODS_SHOPS_LIST = "community/search/getAppointInfo";
    //分享视频投票
    String SHARE_VIDEO_VOTE = "http://app.example/seed_sys_manage/wx/wxLogin?backUrl=";
    //分享视频投票
    String SHARE_VIDEO_VOTE_2 = "http://app.example/seed_sys_manage/wx/shareDetail?param=3_";
    //义乌购分享的接口
    String SHARE_COMMENT_JADE_WELFARE = "http://app.example/seed_sys_manage/wx/shareDetail?param=7_";
    //K街服务大厅  美食  预订包间
    String KSTREET_FOOD_ORDER = "community/shopCook/creatOrderRoom";
    //K街服务大厅  美食  获取包间订单
    String KSTREET_FOOD_ORDER_LIST = "community/shopCook/myOrderRoom";
    //K街服务大厅  美食  退款
    String KSTREET_FOOD_ORDER_GET_MONEY = "community/shopCook/refundOrder";
    //K街服务大厅  美食  提交订单
    String KSTREET_FOOD_ORDER_OTHER_ORDER = "community/shopCook/creatOrderRest";
    //K街服务大厅  美食  获取房间使用情况
    String KSTREET_FOOD_ROOM_USE = "community/shopCook/pageRoomState";
    //K街服务大厅  美食详情
    String K_STREET_FOOD_DETAIL = "community/shopModel/foodDetail";
    //K街服务大厅  美食列表
    String K_STREET_FOOD_LIST = "community/shopModel/pageFood";
    //K街服务大厅  分类列表
    String K_STREET_FOOD_CATALOG = "community/shopModel/catalogList";
    //K街服务大厅  宾馆   获取页面
    String K_STREET_HOTEL_LIST = "community/shopModel/pageGoods";
    //K街服务大厅  宾馆   详情
    String K_STREET_HOTEL_DETAIL = "community/shopModel/pageGoodsDetail";
    //K街直播详情
    String K_STREET_LIVE_STATE = "community/shopModel/liveDetail";
    //K街直播相关商品
    String K_STREET_LIVE_ABOUT_SHOP = "community/shopModel/pageLiveGoods";
    //预约宾馆
    String K_STREET_HOTEL_APPOINENT = "community/shopModel/orderRoom";
    //包间列表
    String KSTREET_PRIVATE_ROOM = "community/shopModel/pageRoom";
    //取消预约房间
    String K_STREET_HOTEL_APPOINENT_CANCEL = "community/shopModel/deleteMyRoom";
    //管理员确认订单
    String K_STREET_MANAGER_COMFIRM_GET = "community/kStreet/confirmOrder";
    //管理者获取订单列表
    String K_STREET_MANAGER_LIST = "community/kStreet/getOrganiseIdOrder";
    //删除订单
    String K_STREET_AGREE_DELET = "community/kStreet/deleteOrder";
    //预约宾馆详情列表
    String K_STREET_HOTEL_APPOINENT_LIST = "community/shopModel/pageMyRoom";

    //获取K街列表直播
    String K_STREET_SHOPVIDEOLIST = "community/shopModel/pageLiveVideo";
    //获取K街直播评论
    String K_STREET_SHOPVIDCOMMENT = "community/shopModel/pageComment";
    //存储K街详情直播评论内容
    String K_STREET_SHOPVIDCOMMENT_ADD = "community/shopModel/addComment";
    //获取服务大厅主页分类
    String K_STREET_SHOPMAIN_TYPE = "community/dictionary/getDictionary";
    //获取服务大厅主页
    String K_STREET_SHOPLIST = "community/shopModel/shopActivity";
    //获取商品列表
    String K_STREET_SHOPMAINLIST = "community/shopModel/pageShop";

    //取消订单
    String K_STREET_CLOTHES_ORDER_CANCEL = "community/kStreet/cancelOrder";
    //进行确定取货
    String K_STREET_CLOTHES_ORDER_CONFIRM = "community/kStreet/confirmTakeState";
    //进行评论
    String K_STREET_CLOTHES_ORDER_COMMENT = "community/kStreet/saveAppraise";
    //进行取消订单拿钱
    String K_STREET_CLOTHES_ORDER_GET_MONEY = "community/kStreet/appRefund";
    //宝贝评价列表
    String K_STREET_CLOTHES_COMMENT = "community/kStreet/getMerchandiseAppraiseList";
    //获取商品详情
    String K_STREET_CLOTHES_DETAIL = "community/kStreet/getGoodsDetail";
    //进行立即购买获取支付宝订单号
    String K_STREET_CLOTHES_ORDER_TO_PAY = "community/kStreet/payNow";
    //进行衣服购买，生成订单
    String K_STREET_CLOTHES_CREATE_ORDER = "community/kStreet/creatOrder";
    //进行获取衣服的规格
    String K_STREET_CLOTHES_SIZE = "community/kStreet/getMerchandiseSpecifications";
    //进行获取订单列表
    String K_STREET_CLOTHES_ORDER_LIST = "community/kStreet/getMyOrder";

    //视频直播话题  衣服列表
    String K_STREET_CLOTHES_LIST = "community/shopModel/pageVideoGoods";

    // >>>>>>>>>>>>>>>>>>>>>>>>>>>  社区活动    >>>>>>>>>>>>>>>>>>>>>>>>>>>
    //根据名称获取区域id
    String GETAREAID = "cook/city/getCountryIdByName";
    //获取城市id
    String GET_AREA_ID_PRIVIOUS = "cook/city/getCityId";
    //微社区微活动社区动态
    String WELFARE_HOME_ACT = "community/communityHome/getActivityList";
    //义乌购中获取点赞和评论的视频
    String GETVIDEO_INFO = "/jade/jadeJson/getVideoInfo.do";
    //获取首页头部页面
    String WELFARE_SOWINGMAP = "community/communityHome/activityPic";
    //获取活动详情图片
    String k_street_all_pic = "community/shopModel/getActiveDetail";
    //首页获取历史活动列表
    String WELFARE_HOME_ACT_HISTORY = "community/active/getHistoryActiveList";
    //活动类型表格
    String WELFARE_TABLE = "community/active/selectActiveTypeList";
    //发布活动
    String WELFARE_ACT_RELEASE = "community/active/saveActive";
    //获取已经发布的活动列表
    String WELFARE_ACT_MY_RELEASE = "community/active/getActiveList";
    //活动报名
    String WELFARE_ACT_SIGN_UP = "community/active/joinActive";
    //获取参加的活动列表
    String WELFARE_ACT_MY_JOIN = "community/communityHome/pageActivityList";
    //获取活动详情
    String WELFARE_ACT_DETAIL = "community/communityHome/getById";
    //活动详情，已经参加
    String WELFARE_ACT_HAVE_JOIN = "community/comActivityConnector/updateJoinState.do";
    //活动详情，取消活动
    String WELFARE_ACT_CANCEL_ACT = "community/comActivityConnector/cancelTheActivity.do";
    //获取活动人员名单
    String WELFARE_ACT_ACT_PEOPLE = "community/comActivityConnector/getJoinActivityUserInfo.do";


    //测试地址
    String WELFARE_ACT_HTML_TEST = BASE_URL_NOMAL + "/img/video.html?equipment_id=";
    //正式地址
    String WELFARE_ACT_HTML = "http://app.example:8080/video.html?equipment_id=";

    //发布直播课
    String CREATE_CAST_CLASS = "/education/streaming/creatCastClass";
    //我发布的直播课
    String CLASS_REVIEW = "education/streaming/getMyCastClassList";
    //我发布的直播课
    String GET_MY_CAST_CLASS = "/education/streaming/getMyCastClassList";
    //获取直播课分类
    String GET_PROFESSION_LIST = "/education/streaming/getProfessionList";
    //获取用户IM签名
    String GET_USER_TIM_SIGN = "/seed_sys_manage/appUser/getUserTicket";
    //在线教学
    String GET_ONE_TO_ONE = "seed_sys_manage/teachingOnline.do";
    //创建观看记录
    String CREATE_VIEW_RECORD = "education/streaming/createViewRecord";
    //获取广告图片
    String ADVERTISEMENT = "seed_sys_manage/getAdvertising";


    // >>>>>>>>>>>>>>>>>>>>>>>>>>>  微社区-福利    >>>>>>>>>>>>>>>>>>>>>>>>>>>
    //列表模式获取机构
    String COOK_INLIST = "/cook/organise/getOrgListInPage";
    /**
     * Path under the cook goods controller, placed among the organisation lookups for list and map
     * modes. Like the cook paths around it, it begins with a slash and therefore joins to a base
     * ending at the port by plain concatenation. It shares the /cook/goods prefix with
     * COOK_SERVICE_LIST and COOK_COMMODITY_DETAIL, so if that controller prefix changes on the
     * server, all three strings need the same edit.
     */
    String COOK_FOOD_MESSAGE = "/cook/goods/getGoodsList";  // 获取食材信息

    /**
     * COOK_INMAP_cesgu points at the cook base controller, the only path in this interface under
     * /cook/base. The COOK_INLIST and COOK_INMAP constants on either side of it use the organise
     * controller instead. Its leading slash puts it in the same joining group as those two.
     */
    String COOK_INMAP_cesgu = "/cook/base/getObjectList";

    //地图模式获取机构
    String COOK_INMAP = "/cook/organise/getOrgListInMap";

    // 生活中心接口    /生活中心接口
    // ///////////////////////////////////////////////////////////////////////////////////////////////////

    //生活中心接口    首页接口        活动公告。
    String COOK_ACTIVITY_NOTICE = "/cook/organise/getOrgActiveListById";

    //首页详情图    首页详情显示所有
    String COOK_DETAIL = "/cook/organise/getUserInfoById";

    //首页视频界面    首页视频展示
    String COOK_DETAIL_VIDEO = "/cook/video/getVideoGroupListByUser";

    // 商超首页    商超首页
    String COOK_MAIN_INTRODUCE = "/cook/organise/getOrgInfoById";

    //首页详情-发展历程    首页发展历程。
    String COOK_DEVELOPMENT = "/cook/organise/getOrgSummaryById";

    //商品分类和分类商品展示    首页商品分类和分类商品展示。
    String COOK_FOOD_TYPE = "/cook/organise/getOrgGoodTypeById";

    //上门服务列表
    String COOK_SERVICE_LIST = "/cook/goods/getArrivalServiceById";

    //详情-家庭教师    家庭教师首页展示
    String COOK_LIST = "/cook/organise/getOrgUserById";
    //商品评论    的接口。
    String COOK_CATALOG_COMMONT = "/cook/goodsComments/getMoreComments";
    //商品规格   的接口。
    String COOK_COMMODITY_DETAIL = "/cook/goods/getGoodsInfoById";

    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    //接口名称：点击分享出去的接口。 食材分享出去的接口
    String SHARE_COMMENT_COMMUNITY = "http://app.example/seed_sys_manage/wx/shareDetail?param=5_";
    //接口名称：点击分享出去的接口。 校企用品分享接口
    String SHARE_COMMENT_KSTREET = "http://app.example/seed_sys_manage/wx/shareDetail?param=4_";
    //接口名称：直播分享出去的接口。
    String SHARE_COMMENT_K_STREET_LIVE = "http://app.example/seed_sys_manage/wx/shareDetail?param=6_";


    //首页视频界面商品跟视频
    String COOK_TEACHVIDEO = "/cook/video/getGroupDetailById";
    //首页视频界面商品跟视频视频目录
    String COOK_TEACHVIEW_CATALOG = "/cook/video/getVideoListById";
    //首页视频界面商品跟视频视频简介
    String COOK_TEACHVIEW_ABOUT = "/cook/video/getGoodsLinkedByVideo";


    /////////////////////地址相关/////////////////////////////////
    String DEL_ADDRESS = "/cook/houseAddress/delAddress";
    /**
     * All six address paths share the /cook/houseAddress prefix and a leading slash, so they form
     * one block that has to be edited together if that controller prefix changes. This one ends in
     * modifyAddress and is the update counterpart of ADD_ADDRESS and DEL_ADDRESS.
     */
    String MODIFY_ADDRESS = "/cook/houseAddress/modifyAddress";
    /**
     * Ends in getAddressByUser. GETADDRESS_DEFAULT two lines down ends in getAddressDefaultByUser,
     * so the two paths differ only by the word Default in the middle and must not be swapped when
     * editing either one.
     */
    String GET_ADDRESS_BYUSER = "/cook/houseAddress/getAddressByUser";
    /**
     * changeDefaultByUser is the only path in this block that writes to the default choice, and
     * GETADDRESS_DEFAULT on the next line reads it back. Its constant name, CHANGE_DEFAULT,
     * contains no address wording, so a search for ADDRESS in constant names will not find it.
     */
    String CHANGE_DEFAULT = "/cook/houseAddress/changeDefaultByUser";
    /**
     * The constant name runs GETADDRESS together with no underscore, unlike GET_ADDRESS_BYUSER two
     * lines above. Any reference has to match each spelling exactly.
     */
    String GETADDRESS_DEFAULT = "/cook/houseAddress/getAddressDefaultByUser";
    /**
     * Closes the address block. Together with DEL_ADDRESS and MODIFY_ADDRESS it gives the add,
     * delete and modify paths under /cook/houseAddress. Like the rest of the block, it begins with
     * a slash and joins to a port-ending base without a separator.
     */
    String ADD_ADDRESS = "/cook/houseAddress/addAddress";

    //查询可以服务的社区
    String FIND_COMMUNITY = "shop/bindCommunity/getOrgListByAreaId";
    //转账
    String TRANSFER_ACCOUNT = "/seed_sys_manage/dynamics/transfer";
    //安装包下载路径
    String downLoadingApk = "img/yiheyijia.apk";
    //我购买的视频
    String MY_VIDEO_OF_BUY = "/education/video/getVideoBuiedByUser";

    ////////////////////////////家庭教师订单相关/////////////////////////
    //生活中心-家庭教师-创建订单
    String CREATE_ORDER = "/cook/order/createOrder";
    //生活中心-家庭教师-购物车订单查询    我的订单。
    String GET_COOK_ORDERLIST = "/cook/order/getOrderListByUserId";
    //生活中心-家庭教师-支付
    String PACKETPAY_ORDERPAY = "/cook/pocketPay/orderPay";


    //购物车商品
    String COOK_SHOPPINGCAR_DETAIL = "/cook/cart/getGoodsInCart";
    //购物车添加
    String COOK_ADDTO_SHOPPINGCAR = "/cook/cart/addGoods";
    //清空购物车
    String DELETE_ALL_CART = "/cook/cart/delGoodsInCartByUser";
    //删除购物车单个商品
    String DELETE_SINGLE_CART = "/cook/cart/delGoodsInCartById";
    //删除购物车多个商品
    String DELETE_MANY_CART = "/cook/cart/delPartGoodsByIds";

    //活动详情
    String GET_ACTIVE_DETAIL = "/cook/active/getActiveDetail";
    //活动商品
    String GET_ACTIVE_GOODS_BYID = "/cook/active/getActiveGoodsById";
    //活动商品组
    String GET_ACTIVE_GOODS_GROUP_BYID = "/cook/active/getActiveGoodsGroupById";
    //视频点赞
    String VIDEO_CLICK_GOOD = "/education/videoClick/createVideoClick";
    //视频点赞
    String VIDEO_COOK_CLICK_GOOD = "/cook/videoClick/createVideoClick";

    //生活中心-义乌购首页的接口
    String JADE_MAIN = "/jade/jadeJson/index.do";
    //生活中心-义乌购-分类列表的接口
    String JADE_CATALOG_ANDLIST = "/jade/jadeJson/jadeCatalogAndList.do";
    //生活中心-义乌购-商品详情的接口
    String JADE_GOODS_DETAIL = "/jade/jadeJson/goodsDetail.do";

    //生活中心-义乌购-搜索区域关键字
    String JADE_SEARCH = "/jade/searchBar/substance";

    //生活中心-义乌购-视频
    String JADE_VIDEOLIST = "/jade/jadeJson/videoList.do";

    //生活中心-义乌购-分类下的接口
    String JADE_GET_FIRST_CATALOG = "/jade/jadeJson/getFirstLevelCategoryList";
    //生活中心-义乌购-根据分类id获取商品的接口
    String JADE_GET_SECOND_CATALOG_GOODS = "/jade/jadeJson/getGoodsListByCategoryId";
    //生活中心-义乌购-根据分类id获取次级分类的接口
    String JADE_GET_SECOND_CATALOG = "/jade/jadeJson/getSecondCategoryList";
    //生活中心-义乌购-根据品牌id获取品牌分类的接口
    String JADE_GET_BRAND_CATALOG_LIST = "/jade/jadeJson/getGoodsBrandCategoryList";
    //生活中心-义乌购-获取品牌列表的接口
    String JADE_GET_BRAND_LIST = "/jade/jadeJson/getGoodsBrandList";
    //生活中心-义乌购-根据条件获取商品的接口
    String JADE_GET_GOOD_BY_SORT = "/jade/jadeJson/getGoodsInfoList";
    //生活中心-义乌购-获取商品数量的接口
    String JADE_GET_GOOD_COUNT = "/jade/jadeJson/getGoodsCountList";
    //生活中心-义乌购-获取商品详情的接口
    String JADE_GET_GOOD_DETAIL = "/jade/jadeJson/jadeGoodsDetail";
    //生活中心-义乌购-商品列表
    String JADE_GOODS_LIST = "/jade/jadeJson/goodsList.do";

    //生活中心-义乌购-充值-充值列表和已充值列表
    String JADE_BUYANDRECHARGE = "/jade/recharge/buyAndRecharge";

    //生活中心-义乌购-订单支付
    String JADE_ORDER_PAY = "/jade/pocketPay/orderPay";

    //生活中心-义乌购-兑换-获取积分分类的接口
    String jade_integral_type = "jade/jadeJson/jadeTypeByPrice";
    //生活中心-义乌购-兑换-获取商品详情的接口
    String jade_detail = "jade/jadeJson/jadeGoodsDetail";
    //生活中心-义乌购-兑换-生成订单
    String jade_exchange_order = "jade/jadeJson/createOrder";
    //生活中心-义乌购-兑换-支付订单
    String jade_exchange_order_pay = "jade/jadeJson/jadePay";
    //生活中心-义乌购-确认订单
    String jade_order_confirm = "jade/jadeJson/confirmOrder";
    //生活中心-义乌购-订单列表
    String jade_order_lisg = "jade/jadeJson/orderList";


    //////支付相关
    String WECHAT_PAY = "/seed_sys_manage/wx/appPay";
    /**
     * Pairs with WECHAT_PAY on the line above: both sit under /seed_sys_manage and both end in
     * /appPay. They differ only in the controller segment, ali against wx, so choosing a payment
     * channel comes down to choosing one of these two strings. CODE_PAY, which follows, also ends
     * in appPay but has no leading slash, so it belongs to the other joining group described at
     * the server bases.
     */
    String ALI_APPPAY = "/seed_sys_manage/ali/appPay";
    //商家扫码支付
    String CODE_PAY = "seed_sys_manage/businessPay/appPay";
    ////////////////////////////////////
    // 直播公共模块接口
    String INTERACT_CHAT_NAME = "seed_sys_manage/chatRoomController/getRandomRoom";


    //////////////////////////////////////////////////////////////////////////////////
    ////////////////教育相关////////////////////////////
    // education-orgType 模块
    //地图模式显示教育类型
    String MAP_SELECTIC_TYPE = "/education/orgType/getOrgTypeList";
    //列表展示教育产业
    String LIST_SHOW_BUSINESS = "/education/orgType/getOrgListInPage";
    //地图展示教育产业
    String MAP_SHOW_BUSINESS = "/education/orgType/getOrgListInMap";
    //详情页面，首页展示。机构介绍接口
    String EDUCATION_DETAIL_INTODUCE = "/education/orgType/getOrgDetailById";
    //机构首页
    String EDUCATION_INTODUCE = "/education/orgType/getOrgInfoById";
    //机构首页发展历程
    String EDUCATION_DEVELOPMENT = "/education/orgType/getOrgSummaryById";
    //机构首页教师列表
    String EDUCATION_TEACHER_LIST = "/education/orgType/getOrgUserListById";
    //教师展示的详情
    String EDUCATION_TEACHER_DETAIL = "/education/orgType/getOrgUserInfoById";
    //教师展示的视频
    String EDUCATION_TEACHER_VIDEO = "/education/video/getVideoGroupByTeacher";
    //机构给出来的展示
    String EDUCATION_VIDEO = "/education/video/getOrgVideoGroupById";
    //机构视频组详情
    String EDUCATION_VIDEO_PLAY = "/education/video/getVideoGroupDetailByGroupId";
    //机构视频组的小列表目录
    String EDUCATION_VIDEO_PLAY_TWO = "/education/video/getVideoListByGroupId";
    //机构视频组的产品推荐
    String EDUCATION_VIDEO_PLAY_Three = "/education/video/getGroupsLinkedById";
    //机构视频的视频评论
    String EDUCATION_VIDEO_PLAY_Four = "/education/video/getCommentsByVideoId";
    //发送视频评论
    String EDUCATION_VIDEO_COMMON = "/education/videoComments/createComments";
    ////////////////////////////////////////////////////////////////////////////
    // education-video  课程（视频）相关信息
    // 所有标签
    String EDU_TYPE = "/seed_sys_manage/frontOrgType/getTypeListByParent";
    ////////////////////////////////////////////////////////////////////////////
    // education-pocketPay  钱包
    // 视频购买
    String EDU_POCKPAY_VIDEO = "/education/pocketPay/videoPay";
    // 直播预约
    String EDU_POCKPAY_LIVE = "/education/liveOrder/livePay";

    //////////////////////////////////////////////////////////////////////
    // education-changeOrder  购买订单
    //视频购买生成订单
    String EDU_VIDEO_CREATE_ORDER = "/education/changeVideo/createOrder";
    //直播预约生成订单
    String EDU_LIVE_CREATE_ORDER = "/education/liveOrder/createOrder";
    //////////////////////////////教育接口/////////////////////////////////////


    // >>>>>>>>>>>>>>>>>>>>>>>>>>>  微社区福利接口    >>>>>>>>>>>>>>>>>>>>>>>>>>>
    //扫码绑定社区
    String BIND_COMMUNITY = "shop/bindCommunity/updateUserCommunity";
    //购买福利的接口。
    String COMMUNITY_APPLY = "/shop/order/getGoodsPurchases.do";
    //订单变更 获取 订单变更动态接口    --官方购买-订单退款
    String COMMUNITY_ORDER = "/shop/order/getChangeOrderList.do";
    //订单变更 订单变更动态详情接口    --官方购买-订单退款回调
    String COMMUNITY_ORDER_DETAIL = "/shop/order/getOrderDetail.do";
    //获取购买商品订单接口    --官方购买-申领
    String COMMUNITY_APPLY_DETAIL = "/shop/order/getDetailByPurchasesId.do";
    //确认购买到货商品    --官方购买-申领-获得
    String COMMUNITY_APPLY_DETAIL_CONFIRM = "/shop/order/goodsConfirm.do";
    //取消福利订单接口
    String CANCEL_CONFIRM_ORDER = "/shop/order/changeOrderStatus.do";


    /////////////////////////////////////////////////////////////////////////////////////////////////////
    //用户发送手机验证码.
    String SEND_SMS = "/seed_sys_manage/appUser/sendSMS";
    //输入验证码，判断验证码是否正确. 用户验证手机号码
    String VALIDATE_PHONE = "/seed_sys_manage/appUser/validateOriginPhone";
    //用户更新手机
    String UPDATE_USER_PHONE = "/seed_sys_manage/appUser/updateUserPhoneById";
    //用户更新密码
    String UPDATE_USER_PASSWORD = "/seed_sys_manage/appUser/updateUserPasswordByOriginPwd";


    ////////////////////////////////////////////////////////////////////////////////////////////////////
    //钱包余额
    String GET_BALANCE = "/seed_sys_manage/userMoney/getBalanceByUserId";
    //消费明细
    String GET_CONSUME_DETAIL = "/seed_sys_manage/userMoney/getConsumeDetailByUserId";
    //充值明细
    String GET_RECHARGE_DETAIL = "/seed_sys_manage/userMoney/getRechargeDetailByUserId";
    //获取充值单号
    String GET_RECHARGE_NO = "/seed_sys_manage/changeOrder2/getRechargeNo";
    //可提现金额
    String MY_AVAILABLE_MONEY = "/seed_sys_manage/income/availableMoney";
    //总收入
    String MY_INCOME_TOTAL = "/seed_sys_manage/income/totalIncome";
    //课程收入合计
    String MY_INCOME_TOTAL_CLASS = "/seed_sys_manage/income/getClassTotal";
    //课程收入列表
    String MY_INCOME_TOTAL_CLASSO_LIST = "/seed_sys_manage/income/classIncomeList";
    //直播收入合计
    String MY_INCOME_TOTAL_Live = "/seed_sys_manage/income/getLiveTotal";
    //直播收入列表
    String MY_INCOME_TOTAL_Live_LIST = "/seed_sys_manage/income/liveIncomeList";
    //视频收入合计
    String MY_INCOME_TOTAL_VIDEO = "/seed_sys_manage/income/getVideoTotal";
    //视频收入列表
    String MY_INCOME_TOTAL_VIDEO_LIST = "/seed_sys_manage/income/videoIncomeList";
    //申请提现
    String MY_MONEY_PUT_FORWARD = "/seed_sys_manage/income/applyMoney";
    //提现记录
    String MY_PUT_FORWARD_LIST = "/seed_sys_manage/income/getList";

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    //获取支付价钱
    String ORDER_REDUCE_CALCULATE = "/cook/orderReduce/calculateOrder";
    //支付密码
    String PAY_PASSWORD_SET_UPDATE = "/seed_sys_manage/appUser/updatePayPwd";
    //付款码服务
    String PAY_CODE_NETWORK_IP = "203.0.113.10";
    /**
     * The port is kept as an int rather than inside a URL string, so the payment-code service is
     * addressed by a separate host and port, not by a base URL plus a path. Its host,
     * PAY_CODE_NETWORK_IP, is the host of BASE_URL_NETWORK without the http scheme. That base has
     * no port and so uses the scheme's default, while this service uses its own listed port, so
     * neither form can be produced from the other by a simple string edit.
     */
    int PAY_CODE_NETWORK_PORT = 8999;

    /**
     * Test counterpart of PAY_CODE_NETWORK_IP, given as a bare host with no scheme or port. It is
     * the same host string that appears inside BASE_URL_NETWORK_JJP, so pointing the app at that
     * test API base and at this payment-code service targets one host.
     */
    String PAY_CODE_TEST_IP = "10.0.0.98";
    /**
     * Same value as PAY_CODE_NETWORK_PORT, so switching the payment-code service between the test
     * and network pairs changes only the host. If either port is edited, the two pairs no longer
     * mirror each other and both need checking. As a primitive constant initialised with a
     * literal, Java copies its value into each class that reads it, so a changed port only takes
     * effect in classes rebuilt afterwards.
     */
    int PAY_CODE_TEST_PORT = 8999;


    ////////////////////////////////////////////////////////////////////////////////////////////////////

    // >>>>>>>>>>>>>>>>>>>>>>>>>>> 服务大厅  >>>>>>>>>>>>>>>>>>>>>>>>>>>
    //服务大厅主页
    String FHRESH_MAIN_MESSAGE = "/shop/goodsShop/getGoods";
    //服务大厅获取大类分组表
    String FHRESH_MAIN_CATALOG = "/shop/goodsShop/getGoodsDictionary";
    //服务大厅二级目录的商品
    String FHRESH_CATALOG_GOODS = "/shop/goodsShop/getGoodsByDictionaryId";
    //服务大厅搜索
    String FHRESH_GOOD_LISTS = "/shop/goodsShop/getGoodsList";
    //服务大厅商品详情
    String FHRESH_GOOD_DETAIL = "/shop/goodsShop/getGoodsDetailByGoodsId";
    //服务大厅评论接口
    String FRESH_GOOD_COMMENT = "shop/goodsController/getGoodsComment";
    //商品信息
    String FRESH_GOOD_DETAIL = "shop/goodsController/getGoodsInfo";
    //加入购物车
    String FRESH_ADDTO_SHOPPINGCAR = "shop/goodsController/insertShoppingCart";
    //服务大厅加入购物车
    String FHRESH_GOOD_TO_CAR = "/shop/goodsShop/addtoCart";
    //服务大厅获取购物车
    String FHRESH_CART_LIST = "/shop/goodsShop/getShoppingCartsByUserId";
    //服务大厅购物车改变商品数量
    String FHRESH_CHANGE_GOODS_NUM = "/shop/goodsShop/editGoodsCount";
    //服务大厅计算价格
    String FHRESH_CALCULATE = "/shop/goodsShop/settlementCarts";
    //服务大厅计算物流费用
    String FHRESH_GET_DELERY_FEE = "/shop/freight/getFee";
    //服务大厅购物车删除
    String FHRESH_DELET_GOOD_FROM_CART = "/shop/goodsShop/deleteCartByGoodsId";
    //服务大厅生成订单
    String FHRESH_CREATE_ORDER = "/shop/goodsShop/createOrder";
    //服务大厅获取订单
    String FHRESH_GET_ORDER_LIST = "/shop/goodsShop/getMyOrder";
    //服务大厅立即购买
    String FHRESH_ORDER_TO_PAY = "/shop/goodsShop/payNow";
    //服务大厅取消订单
    String FHRESH_CANCEL_ORDER = "/shop/goodsShop/cancelOrder";
    //服务大厅确认收货
    String FHRESH_ORDER_CONFIRM_GET = "/shop/goodsShop/confirmOrder";
    //服务大厅删除订单
    String FHRESH_ORDER_DELETE = "/shop/goodsShop/deleteOrder";
    //服务大厅支付 微信和支付宝
    String FHRESH_TO_PAY = "/shop/goodsShop/appPay";
    //商品评价
    String EVALUATE_GOOD = "/shop/goodsComments/creatComment";
    //商家预约单编号获取所有快递单
    String FHRESH_CLERK_GET_ALL_ORDER = "/shop/goodsShop/getOrderListByOrderId";
    //根据单号确认订单
    String FHRESH_CONFIRM_INVOICE = "/shop/goodsShop/confirmOrderByNo";
    //商家快递单详细
    String FHRESH_GET_ALL_INVOICE = "/shop/goodsShop/getOrderListByInvoiceNo";
    //商家快递写入单号
    String FHRESH_NEW_WRITE_ORDER_NUM = "/shop/goodsShop/returnCourierNumberByOrderId";
    //商家确认收到退货
    String FHRESH_CLERK_CONFIRM_ORDER = "/shop/goodsShop/confirmOrderByOrderId";
    //商家确认退货，同意申请
    String FHRESH_NEW_CLERK_ISAGREE = "/shop/goodsShop/auditByOrderId";
    //商家同意退货，把钱返回卖家
    String FHRESH_NEW_GET_MONEY = "/shop/goodsShop/returnOrderByOrderId";
    //商家确认退款
    String FHRESH_NEW_CLERK_CONFIRM_BACK_MONEY = "/shop/goodsShop/confirmRefund";
    //按条件分页获取所有数据
    String FRESH_PAGEBY_PARAM = "/shop/goodsController/pageByParam";
    //获取购买福利,二级页面
    String FHRESH_MAIN_WELFARE_CHANGE_GOODS = "/jade/order/forGoods";
    //商品三级分类
    String FRESH_GET_MAIN = "/shop/goodsCatalog/getCatalogByTypeId";
    //获取第一个分类
    String FHRESH_CATALOGID_FIRST = "/shop/goodsShop/getCatalogList";
    //根据分类获取下级分类
    String FHRESH_CATALOGID_SECOND = "/shop/goodsShop/getCatalogByCatalogId";


}

/*
 * Carries a flat set of named parameters in one mutable object. Each private field has a getter
 * that returns the stored value and a setter that assigns its argument unchanged, with no
 * validation, trimming, conversion or defaulting. Most values are kept as text, even prices,
 * counts, times and status codes. The exceptions are num, size and page (int), score (double) and
 * praiseNum (float). Primitives start at zero and Strings at null, so an unset numeric field reads
 * the same as an explicit zero. Instances share no state, and the only order needed is to set a
 * value before reading it.
 */
package com.selvalin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The class implements Serializable without declaring a serialVersionUID, so Java serialization
 * computes one from the class structure. Adding, removing or retyping any field changes that
 * value, and instances serialized before the change then fail to deserialize. No constructor is
 * written, so only the implicit public no-argument one exists. Default serialization also writes
 * the detailList list and its elements, so those must be serializable whenever the list is
 * non-null.
 */
public class BaseRequestBean implements Serializable {

	private String password;                     //type不为0，用户密码
	private String targetUserId;                 //针对每一条动态的发布者进行举报时，举报人ID
	private String friendId;                     //朋友圈消息关注时点赞人ID
	private String mobile;                       //移动设备号
	/**
	 * isAll holds its flag as text, so a consumer has to compare strings such as "1" rather than
	 * numbers. The setter accepts any other text, an empty string or null without complaint.
	 */
	private String isAll;                        //是否需要积分和佣金字段 1需要
	private String videoRoomId;                  //房间ID
	private String goodsBrands;                  //商品规格
	private String catalogIds;                   //商品属性
	private String goodsCategoryId;              //商品分类ID
	/**
	 * minPrice and maxPrice are independent Strings, and nothing keeps the minimum at or below the
	 * maximum. As text they also do not order numerically: "10".compareTo("9") is negative because
	 * '1' sorts before '9'.
	 */
	private String minPrice;                     //最小价格
	private String maxPrice;                     //最大价格
	private String sort;                         //排序
	private String goodsBrand;                   //商品品牌
	private String isHomePage;                   //是否为首页商品
	/**
	 * pageSize is text, while size further down is an int that also holds a per-page count. They
	 * are separate fields, so setting one leaves the other at null or 0 respectively.
	 */
	private String pageSize;
	private String appoint;                      //约课申请教练名字
	private String dictionaryId;                 //学科id
	private String androidType;
	private String errorMessage;                 //错误信息
	private String remark;
	/**
	 * orderIds keeps all identifiers in a single String. The bean never splits, counts or
	 * deduplicates them, so the separator and the number of entries are whatever the sender
	 * supplied.
	 */
	private String orderIds;                     //购物车结算下订单的时候，传过去的商品的订单号
	private String isAgree;                      //审核订单的时候，是否通过
	private String turnDownMessage;              //拒绝的原因
	private String returnCourierNumber;          //商家给的快递单号
	private String returnMessage;                //商品快递价格
	private String buyMessage;                   //买的商品的留言
	/**
	 * isDelivery and the other coded fields here, such as isAgree, invoiceNo, payMode, payStatus
	 * and takeStatus, keep their codes as text. No setter limits them to the listed values, so "2"
	 * or an empty string is stored as readily as "0" or "1".
	 */
	private String isDelivery;                   //0快递，1线下
	private String invoiceNo;                    //是否需要发票0不需要 1需要
	private String deliveryFee;                  //快递费用
	/**
	 * shoppingIds and shoppingId are distinct fields. Setting the joined list does not fill the
	 * single id, or the reverse, so a reader of one sees null if only the other was set.
	 */
	private String shoppingIds;                  //购物车的id用，分割
	private String shoppingId;                   //购物车的id
	private String skuCode;                      //商品sku
	private String categoryCode;                 //类别code
	private String isFirst;                      //首页商品：是否为首页商品

	/**
	 * orderBy, desc, sort and sortType are four separate ordering fields with no link between
	 * them. Setting one changes none of the others, and nothing checks that they agree.
	 */
	private String orderBy;                      //排序
	private String desc;                         //升降序
	/**
	 * orderState here and orderStatus a few lines below are different properties. Each setter
	 * writes only its own field, so the value must go through the exact name the consumer reads.
	 */
	private String orderState;                   //订单状态
	/**
	 * addressId here and adressId a few lines below are separate properties whose names differ by
	 * one letter. A value set through setAddressId is not visible through getAdressId.
	 */
	private String addressId;                    //地址id
	private String advertType;                   //文章类型
	private String liveStreamingId;              //文章ID
	private String adressId;                     //地址id
	private String chargebackReason;             //退货原因0
	private String orderStatus;                  //订单状态
	private String receiveType;                  //收货时间点：（0，立即购买，1，购物车购买，2，小邑严选）
	private String merchandiseOrderId;
	private String arriveTime;                   //预约时间
	private String note;                         //预约备注
	private String linkerTle;                    //称呼
	private String linkerName;                   //地址详情

	/**
	 * num is an int, so a fresh instance reports 0 until setNum is called. A request that leaves
	 * it out therefore looks the same as one asking for zero units. Negative values are stored as
	 * given.
	 */
	private int num;                             //用户购买个数：
	private String merchandiseId;                //商品id
	private String classState;                   //课程状态0线下，1线上(直播),2线上(模板)
	private String labelIds;                     //课程标签ID
	private String oneToOneClassIds;             //一对一课程分类
	private String oneToOneClassId;              //一对一课程分类ID
	private String oneToOneClassName;            //课程名称
	private String oneToOneClassSummary;         //课程描述
	/**
	 * startTime and endTime are plain text: nothing parses them or checks that the start comes
	 * before the end. They are also separate from the startTimeStr and endTimeStr fields in the
	 * activity group below.
	 */
	private String startTime;                    //课程开始时间
	private String endTime;                      //课程结束时间
	private String professionIds;                //标签ID
	private String participatorMessage;          //参与者留言
	private String createUser;                   //用户票据
	private String state;                        //约课状态0，代表已申请，1表示对方已同意
	//活动
	private String activeName;                   //活动名字
	/**
	 * enrollNum and needMoney hold a count and an amount as text. Nothing enforces a numeric form
	 * or a non-negative value, so "-5" or "abc" is stored unchanged.
	 */
	private String enrollNum;                    //名额数
	private String needMoney;                    //活动费用
	/**
	 * The four *TimeStr fields are independent strings. No ordering between enrollment start,
	 * enrollment end, activity start and activity end is enforced here.
	 */
	private String enrollStartTimeStr;           //报名开始时间
	private String enrollEndTimeStr;             //报名截止时间
	private String startTimeStr;                 //活动开始时间
	private String endTimeStr;                   //活动结束时间
	private String activeAddress;                //活动地址
	private String activeSummary;                //活动描述
	private String arriveAddress;                //指定送达地址
	private String leaderName;                   //联系人姓名
	private String leaderTel;                    //联系人电话
	private String activeTypeId;
	private String reason;                       //删除理由
	// 课程结算（审核）接口接收参数
	private String money;                        //转入数值
	//修改课时接口
	private List<Multipartrequest> detailList;
	private String purchasesId;                  //采购订单Id
	/**
	 * purchasesState holds its state code as text, and the setter accepts values outside the
	 * listed states.
	 */
	private String purchasesState;               //采购订单状态（1.提现中，2.已提现，3，已驳回）
	private String arriveManTel;                 //收货人电话
	private String payType;                      //支付方式分期
	//评论接口
	private String dateStatus;                   //判断是否是我发起的视频
	/**
	 * appraiseVal keeps a rating as text, while score below is a double. They are two separate
	 * rating fields, and setting one leaves the other untouched.
	 */
	private String appraiseVal;                  //评论分数
	private String appraiseContent;              //评论内容
	private String detailId;                     //课程id
	private String payStatus;                    //支付状态0待付款,1已付款
	private String takeStatus;                   //收货状态0待收货,1已收货
	private String flag;                         //标志位
	private String applayType;                   //是否团购
	private String applayNum;                    //团购人数
	/**
	 * avtiveId and activeId (further down) are separate properties whose names differ by one
	 * letter. Setting one leaves the other null, so the exact spelling read by the consumer must
	 * be used.
	 */
	private String avtiveId;                     //消息ID
	/**
	 * size is an int, so an instance where it was never set reports 0 per page. That is
	 * indistinguishable from a request that explicitly sent zero.
	 */
	private int size;                            //每页条数
	private String scopeDistance;                //范围
	private String labels;                       //标签
	private String classType;                    //班级类型1直播，2非直播
	/**
	 * score is a binary double, so decimal values are held only approximately, and arithmetic on
	 * them can pick up rounding: 0.1 + 0.2 evaluates to 0.30000000000000004.
	 */
	private double score;                        //课程评分
	private String commentId;                    //对应的评论id
	private String commentContent;               //对应回复的评论
	private String videoGroupId;
	private String professionCode;               //专业Id(父级)
	/**
	 * praiseNum is a float with 24 bits of precision, so whole numbers are exact only up to
	 * 16,777,216. Larger counts are rounded to the nearest representable float.
	 */
	private float praiseNum;
	private String parentId;
	private String communityId;                  //标签ID
	/**
	 * factPaySum keeps an amount as text, with no scale, rounding or currency applied. Any
	 * arithmetic depends on how the reader parses it.
	 */
	private String factPaySum;                   //金额
	private String orderNo;
	private String telNum;
	/**
	 * type, payType and payMode are three separate fields. The bean does not derive any one of
	 * them from another.
	 */
	private String type;                         //支付方式
	//修改金币接口
	private String phone;                        //手机号码
	private String key;                          //用户选择操作的参考
	private String code;                         //平台验证码
	//我的消息
	private String searchText;                   //消息搜索内容
	/**
	 * currStatus is a text code; values other than those in the note are stored unchanged.
	 */
	private String currStatus;                   //消息当前状态0未处理原状为的都算,7是已处理
	//获取签名
	private String userid;
	//获取省市地址
	private String areaId;
	private String provinceName;                 //获取省的名称
	private String cityName;                     //获取市的名字
	private String countryName;                  //获取区县的名字
	/**
	 * positionX and positionY are kept as text, with no numeric conversion or range check. A
	 * swapped or empty pair is stored exactly as given.
	 */
	private String positionX;                    //课程位置
	private String positionY;
	//退出登录
	private String userId;                       //用户Id
	//获取班级列表
	private String hostId;
	private String streamClassId;
	//获取多人直播课详情
	private String followStatus;                 //1为关注0为为否
	//视频录制
	private String liveStreamingClassId;
	//更换手机号
	private String appUserId;                    //用户id
	//获取班级直播链接
	private String status;                       //0正常1不正常
	private String streamId;                     //播放串流唯一标识
	/**
	 * organiseId and organiseTypeId further down are distinct fields; setting one does not fill
	 * the other.
	 */
	private String organiseId;                   //校区id
	//个人详情
	private String keyWord;                      //搜索关键字
	private String professionId;
	private String joinId;                      //获取我参加的,我请求的活动id
	//全部文章
	private String seatchText;                  //文章标题
	//我的班级列表
	private String groupId;                   //组ID
	//课程ID
	private String periodId;
	//活动id
	private String activeId;                    //活动id
	//友盟推送
	private String serarchText;
	//根据adCode获取城市名字
	private String areaCode;                   //用户选择的区域ID
	//用户修改数量接口
	private String count;                        //修改数量
	private String userName;
	/**
	 * isGroup and applayType are separate group-buying fields, and applayNum is a third. No setter
	 * keeps them consistent with one another.
	 */
	private String isGroup;                       //是否是团购
	//订单填写必传列表
	private String goodsNum;                      //商品数量
	// 退款接口
	private String sortType;
	//我的擂台列表
	private String organiseTypeId;               //校区类型ID
	//微信支付参数
	private String payMode;                      //支付方式：1线上，0线下
	/**
	 * orderId, orderNo, orderIds and merchandiseOrderId are four separate order fields. Each
	 * setter writes only its own field.
	 */
	private String orderId;                      //订单号
	private String payPassword;                  //支付密码
	private String memberId;                     //服务单号
	// 添加购物车接口参数
	private String goodsCount;                   //购物车商品的数量
	private String goodsId;                      //商品类型
	private String catalogId;                    //天猫商城类型
	//长链接(Web Socker)
	private int page;                           //页码
	private String videoId;

	/**
	 * uId sits beside userId, userid and appUserId as a fourth independent user identifier field.
	 */
	private String uId;
	private String shopType;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTargetUserId() {
		return targetUserId;
	}

	public void setTargetUserId(String targetUserId) {
		this.targetUserId = targetUserId;
	}

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getIsAll() {
		return isAll;
	}

	public void setIsAll(String isAll) {
		this.isAll = isAll;
	}

	public String getVideoRoomId() {
		return videoRoomId;
	}

	public void setVideoRoomId(String videoRoomId) {
		this.videoRoomId = videoRoomId;
	}

	public String getGoodsBrands() {
		return goodsBrands;
	}

	public void setGoodsBrands(String goodsBrands) {
		this.goodsBrands = goodsBrands;
	}

	public String getCatalogIds() {
		return catalogIds;
	}

	public void setCatalogIds(String catalogIds) {
		this.catalogIds = catalogIds;
	}

	public String getGoodsCategoryId() {
		return goodsCategoryId;
	}

	public void setGoodsCategoryId(String goodsCategoryId) {
		this.goodsCategoryId = goodsCategoryId;
	}

	public String getMinPrice() {
		return minPrice;
	}

	/**
	 * The minimum price is stored as passed, including null, an empty string or surrounding
	 * spaces.
	 */
	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public String getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getGoodsBrand() {
		return goodsBrand;
	}

	public void setGoodsBrand(String goodsBrand) {
		this.goodsBrand = goodsBrand;
	}

	public String getIsHomePage() {
		return isHomePage;
	}

	public void setIsHomePage(String isHomePage) {
		this.isHomePage = isHomePage;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getAppoint() {
		return appoint;
	}

	public void setAppoint(String appoint) {
		this.appoint = appoint;
	}

	public String getDictionaryId() {
		return dictionaryId;
	}

	public void setDictionaryId(String dictionaryId) {
		this.dictionaryId = dictionaryId;
	}

	public String getAndroidType() {
		return androidType;
	}

	public void setAndroidType(String androidType) {
		this.androidType = androidType;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getOrderIds() {
		return orderIds;
	}

	public void setOrderIds(String orderIds) {
		this.orderIds = orderIds;
	}

	public String getIsAgree() {
		return isAgree;
	}

	public void setIsAgree(String isAgree) {
		this.isAgree = isAgree;
	}

	public String getTurnDownMessage() {
		return turnDownMessage;
	}

	public void setTurnDownMessage(String turnDownMessage) {
		this.turnDownMessage = turnDownMessage;
	}

	public String getReturnCourierNumber() {
		return returnCourierNumber;
	}

	public void setReturnCourierNumber(String returnCourierNumber) {
		this.returnCourierNumber = returnCourierNumber;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public void setReturnMessage(String returnMessage) {
		this.returnMessage = returnMessage;
	}

	public String getBuyMessage() {
		return buyMessage;
	}

	public void setBuyMessage(String buyMessage) {
		this.buyMessage = buyMessage;
	}

	public String getIsDelivery() {
		return isDelivery;
	}

	public void setIsDelivery(String isDelivery) {
		this.isDelivery = isDelivery;
	}

	public String getInvoiceNo() {
		return invoiceNo;
	}

	public void setInvoiceNo(String invoiceNo) {
		this.invoiceNo = invoiceNo;
	}

	public String getDeliveryFee() {
		return deliveryFee;
	}

	public void setDeliveryFee(String deliveryFee) {
		this.deliveryFee = deliveryFee;
	}

	public String getShoppingIds() {
		return shoppingIds;
	}

	/**
	 * The joined id string is kept verbatim; splitting it into single ids is left to whoever reads
	 * it.
	 */
	public void setShoppingIds(String shoppingIds) {
		this.shoppingIds = shoppingIds;
	}

	public String getShoppingId() {
		return shoppingId;
	}

	public void setShoppingId(String shoppingId) {
		this.shoppingId = shoppingId;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getIsFirst() {
		return isFirst;
	}

	public void setIsFirst(String isFirst) {
		this.isFirst = isFirst;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getAdvertType() {
		return advertType;
	}

	public void setAdvertType(String advertType) {
		this.advertType = advertType;
	}

	public String getLiveStreamingId() {
		return liveStreamingId;
	}

	public void setLiveStreamingId(String liveStreamingId) {
		this.liveStreamingId = liveStreamingId;
	}

	public String getAdressId() {
		return adressId;
	}

	public void setAdressId(String adressId) {
		this.adressId = adressId;
	}

	public String getChargebackReason() {
		return chargebackReason;
	}

	public void setChargebackReason(String chargebackReason) {
		this.chargebackReason = chargebackReason;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getReceiveType() {
		return receiveType;
	}

	public void setReceiveType(String receiveType) {
		this.receiveType = receiveType;
	}

	public String getMerchandiseOrderId() {
		return merchandiseOrderId;
	}

	public void setMerchandiseOrderId(String merchandiseOrderId) {
		this.merchandiseOrderId = merchandiseOrderId;
	}

	public String getArriveTime() {
		return arriveTime;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getLinkerTle() {
		return linkerTle;
	}

	public void setLinkerTle(String linkerTle) {
		this.linkerTle = linkerTle;
	}

	public String getLinkerName() {
		return linkerName;
	}

	public void setLinkerName(String linkerName) {
		this.linkerName = linkerName;
	}

	/**
	 * Returns 0 for an instance where setNum was never called, because int fields default to zero.
	 */
	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getMerchandiseId() {
		return merchandiseId;
	}

	public void setMerchandiseId(String merchandiseId) {
		this.merchandiseId = merchandiseId;
	}

	public String getClassState() {
		return classState;
	}

	public void setClassState(String classState) {
		this.classState = classState;
	}

	public String getLabelIds() {
		return labelIds;
	}

	public void setLabelIds(String labelIds) {
		this.labelIds = labelIds;
	}

	public String getOneToOneClassIds() {
		return oneToOneClassIds;
	}

	public void setOneToOneClassIds(String oneToOneClassIds) {
		this.oneToOneClassIds = oneToOneClassIds;
	}

	/**
	 * Reads personnelId, which is declared below this method. A field's position in the class body
	 * has no effect on access, since every field has its default before any method runs.
	 */
	public String getPersonnelId() {
		return personnelId;
	}

	public void setPersonnelId(String personnelId) {
		this.personnelId = personnelId;
	}

	/**
	 * These fields and publishState sit among the accessors rather than with the other fields.
	 * Moving them would change neither behavior nor the getter and setter names.
	 */
	private String personnelId;                      //老师ID
	/**
	 * teachLevel holds its level code as text, and the setter accepts values outside the three
	 * listed.
	 */
	private String teachLevel;                      //老师等级1:初级老师，2：中级老师，3：高级老师
	private String teacherTimeStr;

	public String getTeachLevel() {
		return teachLevel;
	}

	public void setTeachLevel(String teachLevel) {
		this.teachLevel = teachLevel;
	}

	public String getTeacherTimeStr() {
		return teacherTimeStr;
	}

	public void setTeacherTimeStr(String teacherTimeStr) {
		this.teacherTimeStr = teacherTimeStr;
	}

	/**
	 * publishState is text, and no set of allowed states is enforced here.
	 */
	private String publishState;                  //课程发布状态
	public String getPublishState() {
		return publishState;
	}

	public void setPublishState(String publishState) {
		this.publishState = publishState;
	}

	public String getOneToOneClassId() {
		return oneToOneClassId;
	}

	public void setOneToOneClassId(String oneToOneClassId) {
		this.oneToOneClassId = oneToOneClassId;
	}

	public String getOneToOneClassName() {
		return oneToOneClassName;
	}

	public void setOneToOneClassName(String oneToOneClassName) {
		this.oneToOneClassName = oneToOneClassName;
	}

	public String getOneToOneClassSummary() {
		return oneToOneClassSummary;
	}

	public void setOneToOneClassSummary(String oneToOneClassSummary) {
		this.oneToOneClassSummary = oneToOneClassSummary;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getProfessionIds() {
		return professionIds;
	}

	public void setProfessionIds(String professionIds) {
		this.professionIds = professionIds;
	}

	public String getParticipatorMessage() {
		return participatorMessage;
	}

	public void setParticipatorMessage(String participatorMessage) {
		this.participatorMessage = participatorMessage;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getActiveName() {
		return activeName;
	}

	public void setActiveName(String activeName) {
		this.activeName = activeName;
	}

	public String getEnrollNum() {
		return enrollNum;
	}

	public void setEnrollNum(String enrollNum) {
		this.enrollNum = enrollNum;
	}

	public String getNeedMoney() {
		return needMoney;
	}

	public void setNeedMoney(String needMoney) {
		this.needMoney = needMoney;
	}

	public String getEnrollStartTimeStr() {
		return enrollStartTimeStr;
	}

	public void setEnrollStartTimeStr(String enrollStartTimeStr) {
		this.enrollStartTimeStr = enrollStartTimeStr;
	}


	public String getEnrollEndTimeStr() {
		return enrollEndTimeStr;
	}

	public void setEnrollEndTimeStr(String enrollEndTimeStr) {
		this.enrollEndTimeStr = enrollEndTimeStr;
	}

	public String getStartTimeStr() {
		return startTimeStr;
	}

	public void setStartTimeStr(String startTimeStr) {
		this.startTimeStr = startTimeStr;
	}

	public String getEndTimeStr() {
		return endTimeStr;
	}

	public void setEndTimeStr(String endTimeStr) {
		this.endTimeStr = endTimeStr;
	}

	public String getActiveAddress() {
		return activeAddress;
	}

	public void setActiveAddress(String activeAddress) {
		this.activeAddress = activeAddress;
	}

	public String getActiveSummary() {
		return activeSummary;
	}

	public void setActiveSummary(String activeSummary) {
		this.activeSummary = activeSummary;
	}

	public String getArriveAddress() {
		return arriveAddress;
	}

	public void setArriveAddress(String arriveAddress) {
		this.arriveAddress = arriveAddress;
	}

	public String getLeaderName() {
		return leaderName;
	}

	public void setLeaderName(String leaderName) {
		this.leaderName = leaderName;
	}

	public String getLeaderTel() {
		return leaderTel;
	}

	public void setLeaderTel(String leaderTel) {
		this.leaderTel = leaderTel;
	}

	public String getActiveTypeId() {
		return activeTypeId;
	}

	public void setActiveTypeId(String activeTypeId) {
		this.activeTypeId = activeTypeId;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes to it are seen through
	 * this bean as well. The result is null if the list was never set.
	 */
	public List<Multipartrequest> getDetailList() {
		return detailList;
	}

	/**
	 * Keeps the caller's list reference rather than copying it, so later changes the caller makes
	 * to that list show up here. Passing null clears the field.
	 */
	public void setDetailList(List<Multipartrequest> detailList) {
		this.detailList = detailList;
	}

	public String getPurchasesId() {
		return purchasesId;
	}

	public void setPurchasesId(String purchasesId) {
		this.purchasesId = purchasesId;
	}

	public String getPurchasesState() {
		return purchasesState;
	}

	public void setPurchasesState(String purchasesState) {
		this.purchasesState = purchasesState;
	}

	public String getArriveManTel() {
		return arriveManTel;
	}

	public void setArriveManTel(String arriveManTel) {
		this.arriveManTel = arriveManTel;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getDateStatus() {
		return dateStatus;
	}

	public void setDateStatus(String dateStatus) {
		this.dateStatus = dateStatus;
	}

	public String getAppraiseVal() {
		return appraiseVal;
	}

	public void setAppraiseVal(String appraiseVal) {
		this.appraiseVal = appraiseVal;
	}

	public String getAppraiseContent() {
		return appraiseContent;
	}

	public void setAppraiseContent(String appraiseContent) {
		this.appraiseContent = appraiseContent;
	}

	public String getDetailId() {
		return detailId;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getTakeStatus() {
		return takeStatus;
	}

	public void setTakeStatus(String takeStatus) {
		this.takeStatus = takeStatus;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getApplayType() {
		return applayType;
	}

	public void setApplayType(String applayType) {
		this.applayType = applayType;
	}

	public String getApplayNum() {
		return applayNum;
	}

	public void setApplayNum(String applayNum) {
		this.applayNum = applayNum;
	}

	public String getAvtiveId() {
		return avtiveId;
	}

	public void setAvtiveId(String avtiveId) {
		this.avtiveId = avtiveId;
	}

	/**
	 * Returns 0 when size was never set. Callers that need a real page size must treat 0 as
	 * missing.
	 */
	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getScopeDistance() {
		return scopeDistance;
	}

	public void setScopeDistance(String scopeDistance) {
		this.scopeDistance = scopeDistance;
	}

	public String getLabels() {
		return labels;
	}

	public void setLabels(String labels) {
		this.labels = labels;
	}

	public String getClassType() {
		return classType;
	}

	public void setClassType(String classType) {
		this.classType = classType;
	}

	/**
	 * Returns 0.0 for an instance where setScore was never called.
	 */
	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public String getVideoGroupId() {
		return videoGroupId;
	}

	public void setVideoGroupId(String videoGroupId) {
		this.videoGroupId = videoGroupId;
	}

	public String getProfessionCode() {
		return professionCode;
	}

	public void setProfessionCode(String professionCode) {
		this.professionCode = professionCode;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getFactPaySum() {
		return factPaySum;
	}

	public void setFactPaySum(String factPaySum) {
		this.factPaySum = factPaySum;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getTelNum() {
		return telNum;
	}

	public void setTelNum(String telNum) {
		this.telNum = telNum;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSearchText() {
		return searchText;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	public String getCurrStatus() {
		return currStatus;
	}

	public void setCurrStatus(String currStatus) {
		this.currStatus = currStatus;
	}

	public String getCommunityId() {
		return communityId;
	}

	public float getPraiseNum() {
		return praiseNum;
	}

	/**
	 * An int passed here is silently widened to float. For example, 16,777,217 becomes
	 * 16,777,216.0 because the nearest float is one lower.
	 */
	public void setPraiseNum(float praiseNum) {
		this.praiseNum = praiseNum;
	}

	/**
	 * This setter sits after the praiseNum accessors, apart from getCommunityId. Its position does
	 * not affect the property it writes.
	 */
	public void setCommunityId(String communityId) {
		this.communityId = communityId;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getPositionX() {
		return positionX;
	}

	public void setPositionX(String positionX) {
		this.positionX = positionX;
	}

	public String getPositionY() {
		return positionY;
	}

	public void setPositionY(String positionY) {
		this.positionY = positionY;
	}

	public String getHostId() {
		return hostId;
	}

	public void setHostId(String hostId) {
		this.hostId = hostId;
	}

	public String getStreamClassId() {
		return streamClassId;
	}

	public void setStreamClassId(String streamClassId) {
		this.streamClassId = streamClassId;
	}

	public String getFollowStatus() {
		return followStatus;
	}

	public void setFollowStatus(String followStatus) {
		this.followStatus = followStatus;
	}

	public String getLiveStreamingClassId() {
		return liveStreamingClassId;
	}

	public void setLiveStreamingClassId(String liveStreamingClassId) {
		this.liveStreamingClassId = liveStreamingClassId;
	}

	/**
	 * appUserId, userId, userid and uId are four independent user-id fields. Filling one leaves
	 * the others null.
	 */
	public String getAppUserId() {
		return appUserId;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStreamId() {
		return streamId;
	}

	public void setStreamId(String streamId) {
		this.streamId = streamId;
	}

	public String getOrganiseId() {
		return organiseId;
	}

	public void setOrganiseId(String organiseId) {
		this.organiseId = organiseId;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getProfessionId() {
		return professionId;
	}

	public void setProfessionId(String professionId) {
		this.professionId = professionId;
	}

	public String getJoinId() {
		return joinId;
	}

	public void setJoinId(String joinId) {
		this.joinId = joinId;
	}

	/**
	 * seatchText, serarchText, searchText and keyWord are four separate search-text fields whose
	 * names are similar but distinct. Each keeps only what its own setter received.
	 */
	public String getSeatchText() {
		return seatchText;
	}

	public void setSeatchText(String seatchText) {
		this.seatchText = seatchText;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getPeriodId() {
		return periodId;
	}

	public void setPeriodId(String periodId) {
		this.periodId = periodId;
	}

	public String getActiveId() {
		return activeId;
	}

	public void setActiveId(String activeId) {
		this.activeId = activeId;
	}

	/**
	 * serarchText is its own property; a value set through setSearchText or setSeatchText does not
	 * appear here.
	 */
	public String getSerarchText() {
		return serarchText;
	}

	public void setSerarchText(String serarchText) {
		this.serarchText = serarchText;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	/**
	 * count is a quantity kept as text, unlike the int num. No numeric check is applied.
	 */
	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIsGroup() {
		return isGroup;
	}

	public void setIsGroup(String isGroup) {
		this.isGroup = isGroup;
	}

	public String getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(String goodsNum) {
		this.goodsNum = goodsNum;
	}

	public String getSortType() {
		return sortType;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	public String getOrganiseTypeId() {
		return organiseTypeId;
	}

	public void setOrganiseTypeId(String organiseTypeId) {
		this.organiseTypeId = organiseTypeId;
	}

	public String getPayMode() {
		return payMode;
	}

	public void setPayMode(String payMode) {
		this.payMode = payMode;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPayPassword() {
		return payPassword;
	}

	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	/**
	 * goodsCount and goodsNum are text quantities, separate from count and the int num. Setting
	 * one leaves the rest unchanged.
	 */
	public String getGoodsCount() {
		return goodsCount;
	}

	public void setGoodsCount(String goodsCount) {
		this.goodsCount = goodsCount;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getCatalogId() {
		return catalogId;
	}

	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}

	/**
	 * Returns 0 when page was never set, so a reader that counts pages from 1 sees an unset page
	 * as 0 rather than 1.
	 */
	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	/**
	 * These accessors keep the lowercase u from the field name. Bean introspection derives the
	 * property name from the accessor name, so that spelling must be kept as it is when renaming.
	 */
	public String getuId() {
		return uId;
	}

	public void setuId(String uId) {
		this.uId = uId;
	}

	/**
	 * getUserId and getUserid below expose two properties, userId and userid, that differ only in
	 * the case of one letter. Each reads its own field.
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getShopType() {
		return shopType;
	}

	public void setShopType(String shopType) {
		this.shopType = shopType;
	}

	/**
	 * Returns userid, not userId, so a value set through setUserId is not seen here.
	 */
	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}

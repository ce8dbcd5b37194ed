/*
 * Declares the Retrofit endpoints behind the personal-centre screens: account and password, phone
 * and pay password, avatar, community orders, wallet and payments, addresses, purchased videos,
 * earnings and linked users. Each method only builds a Call, and nothing is sent until a caller
 * runs execute or enqueue on it. The response body is then mapped into the declared bean by
 * whatever converter the Retrofit instance was built with. Most methods post a RequestBody built
 * by the caller unchanged, so field names and encoding are decided in the calling code. Paths
 * starting with a slash resolve against the host root and drop any path in the base URL; the two
 * without one resolve relative to it.
 */
package com.selvalin.interfaces;

import com.selvalin.activity.personcenter.GetAdressDefault;
import com.selvalin.base.RetrofitListResponse;
import com.selvalin.base.RetrofitResponse;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.personcenter.AddAddressres;
import com.selvalin.bean.personcenter.AliApppayres;
import com.selvalin.bean.personcenter.CommunityApplyDetailres;
import com.selvalin.bean.personcenter.CommunityApplyres;
import com.selvalin.bean.personcenter.CommunityOrderDetailres;
import com.selvalin.bean.personcenter.CommunityOrderres;
import com.selvalin.bean.personcenter.GetAddressByuserres;
import com.selvalin.bean.personcenter.GetBalanceres;
import com.selvalin.bean.personcenter.GetCookOrderListres;
import com.selvalin.bean.personcenter.GetRechargeNores;
import com.selvalin.bean.personcenter.SearchAddedUserres;
import com.selvalin.bean.personcenter.SendSMSres;
import com.selvalin.bean.personcenter.UpdatauserMessageres;
import com.selvalin.bean.personcenter.UserLoginres;
import com.selvalin.bean.personcenter.Wechatpayres;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface AppPersonCenterAPI {

    /** 用户账号**/
    @POST("/seed_sys_manage/appUser/sendSMS")
    Call<SendSMSres> sendSMS(@Body RequestBody description);
    @POST("/seed_sys_manage/appUser/userRegister")
    Call<CodeAndMessage>userRegister(@Body RequestBody description);
    @POST("/seed_sys_manage/appUser/userLogin")
    Call<UserLoginres>userLogin(@Body RequestBody description);
    @POST("/seed_sys_manage/appUser/forgetPwd")
    Call<CodeAndMessage>userForgetPwd(@Body RequestBody description);
    @POST("/seed_sys_manage/appUser/updateUserPasswordByOriginPwd")
    Call<CodeDataMessage>updateUserPassword(@Body RequestBody description);
    @POST("/seed_sys_manage/appUser/validateOriginPhone")
    Call<CodeDataMessage>validatePhone(@Body RequestBody description);
    @POST("/seed_sys_manage/appUser/updateUserPhoneById")
    Call<CodeDataMessage>updateUserPhone(@Body RequestBody description);
    @POST("/seed_sys_manage/appUser/updatePayPwd")
    Call<CodeDataMessage>payPasswordSetUpdate(@Body RequestBody description);
    /**
     * Multipart upload: userId goes in the URL query string, and each MultipartBody.Part in list
     * becomes one part of the body. The list must therefore already hold the image parts, built
     * with their form names.
     */
    @Multipart
    @POST("/seed_sys_manage/appUser/updateUserImgById")
    Call<UpdatauserMessageres> updataUserHead(@Query("userId") String userId,
                                              @Part List<MultipartBody.Part> list);
    /**
     * Uses the same path as updataUserHead but is not multipart. Every entry of options is
     * appended to the URL as a query parameter and no body content is sent. A null key or value in
     * the map makes Retrofit throw when the request is created.
     */
    @POST("/seed_sys_manage/appUser/updateUserImgById")
    Call<UpdatauserMessageres> updataUserMessage(@QueryMap Map<String, Object> options);
    /**
     * The /shop/order endpoints are absolute paths with a .do suffix. The full string, suffix
     * included, is what reaches the server.
     */
    @POST("/shop/order/getGoodsPurchases.do")
    Call<CommunityApplyres>communityApply(@Body RequestBody description);

    @POST("/shop/order/getChangeOrderList.do")
    Call<CommunityOrderres>communityOrder(@Body RequestBody description);

    @POST("/shop/order/getOrderDetail.do")
    Call<CommunityOrderDetailres>communityOrderDetail(@Body RequestBody description);

    /**
     * Posts to the generic changeOrderStatus endpoint, so the order and target status come only
     * from the body the caller builds.
     */
    @POST("/shop/order/changeOrderStatus.do")
    Call<CodeDataMessage>orderCancel(@Body RequestBody description);

    @POST("/shop/order/getDetailByPurchasesId.do")
    Call<CommunityApplyDetailres>CommunityApplyDetail(@Body RequestBody description);

    /**
     * Both goodsConfirm variants hit the same endpoint. This one puts the map entries in the URL
     * query string and sends only the picture parts in the multipart body.
     */
    @Multipart
    @POST("/shop/order/goodsConfirm.do")
    Call<CodeDataMessage>CommunityApplyDetailConfirm(@QueryMap HashMap<String, String> map,
                                                     @Part List<MultipartBody.Part> list);

    /**
     * This variant sends organiseId, purchasesId, money and detailList as named multipart form
     * parts next to the pictures, so the server reads them from the body, not the query string.
     * Each RequestBody carries the content type the caller gave it.
     */
    @Multipart
    @POST("/shop/order/goodsConfirm.do")
    Call<CodeDataMessage>CommunityApplyDetailConfirm2(@Part List<MultipartBody.Part>pictures,
                                                      @Part("organiseId")RequestBody organiseId,
                                                      @Part("purchasesId")RequestBody purchasesId,
                                                      @Part("money")RequestBody money,
                                                      @Part("detailList")RequestBody detailList);
    /** 获取钱包信息*/
    @POST("/seed_sys_manage/userMoney/getBalanceByUserId")
    Call<GetBalanceres> getBalance(@Body RequestBody description);
    /** 获取充值流水号*/
    @POST("/seed_sys_manage/changeOrder2/getRechargeNo")
    Call<GetRechargeNores> getRechargeNO(@Body RequestBody description);
    /**获取消费明细（原始数据）*/
    @POST("/seed_sys_manage/userMoney/getConsumeDetailByUserId")
    Call<Object> getConsumeDetailString(@Body RequestBody description);
    /**获取消费明细*/
    @POST("/seed_sys_manage/userMoney/getConsumeDetailByUserId")
    Call<RetrofitListResponse> getConsumeDetail(@Body RequestBody description);


    /**获取厨艺直播,美玉直播订单列表**/
    @POST("{cook}/order/getOrderListByUserId")
    Call<GetCookOrderListres>getCookOrderList(@Path("cook") String cook, @Body RequestBody description);

    /**获取成长钱包记录*/
    @POST("/seed_sys_manage/userMoney/getRechargeDetailByUserId")
    Call<Object> getRechargeDetail(@Body RequestBody description);
    /**支付宝支付*/
    @POST("/seed_sys_manage/ali/appPay")
    Call<AliApppayres> aliApppay(@Body RequestBody description);

    /** 微信支付 **/
    @POST("/seed_sys_manage/wx/appPay")
    Call<Wechatpayres> wechatPay(@Body RequestBody description);
    /**获取地址以及默认地址*/
    @POST("/cook/houseAddress/getAddressByUser")
    Call<GetAddressByuserres>getAddressByuser(@Body RequestBody description);
    /**
     * Decoded into GetAdressDefault, while getAddressByuser uses GetAddressByuserres. The two
     * address reads therefore map their responses through different beans.
     */
    @POST("/cook/houseAddress/getAddressDefaultByUser")
    Call<GetAdressDefault>getAddressDefault(@Body RequestBody description);
    /** 添加地址*/
    @POST("/cook/houseAddress/addAddress")
    Call<AddAddressres>addAddress(@Body RequestBody description);
    /**
     * modifyAddress, changeDefault and delAddress reuse AddAddressres as their response type, as
     * addAddress does. Adding or removing a field there changes how all four address-writing
     * responses decode.
     */
    @POST("/cook/houseAddress/modifyAddress")
    Call<AddAddressres>modifyAddress(@Body RequestBody description);
    /**
     * No address id appears in the signature, so which address becomes the default is carried
     * entirely in the body the caller builds.
     */
    @POST("/cook/houseAddress/changeDefaultByUser")
    Call<AddAddressres>changeDefault(@Body RequestBody description);
    @POST("/cook/houseAddress/delAddress")
    Call<AddAddressres>delAddress(@Body RequestBody description);
    /**精英课堂已购买*/
    @POST("/{education}/video/getVideoBuiedByUser")
    Call<RetrofitListResponse>myVideoOfBuy(@Path("education") String education, @Body RequestBody description);

    /**我的收益:总计*/
    @POST("/seed_sys_manage/income/totalIncome")
    Call<RetrofitResponse>myIncomeTotal(@Body RequestBody description);
    /**我的收益:可提现*/
    @POST("/seed_sys_manage/income/availableMoney")
    Call<RetrofitResponse>myAvailableMoney(@Body RequestBody description);
    /**我的收益:精英课堂总计*/
    @POST("/seed_sys_manage/income/getClassTotal")
    Call<RetrofitResponse>myIncomeTotalClass(@Body RequestBody description);
    /**我的收益:精英课堂列表*/
    @POST("/seed_sys_manage/income/classIncomeList")
    Call<RetrofitListResponse>myIncomeTotalClassList(@Body RequestBody description);
    /**我的收益:厨艺直播总计*/
    @POST("/seed_sys_manage/income/getLiveTotal")
    Call<RetrofitResponse>myIncomeTotalLive(@Body RequestBody description);
    /**我的收益:厨艺直播列表*/
    @POST("/seed_sys_manage/income/liveIncomeList")
    Call<RetrofitListResponse>myIncomeTotalLiveList(@Body RequestBody description);
    /**我的收益:美玉好物总计*/
    @POST("/seed_sys_manage/income/getVideoTotal")
    Call<RetrofitResponse>myIncomeTotalVideo(@Body RequestBody description);
    /**我的收益:美玉好物列表*/
    @POST("/seed_sys_manage/income/videoIncomeList")
    Call<RetrofitListResponse>myIncomeTotalVideoList(@Body RequestBody description);

    /**我的收益:我要提现*/
    @POST("/seed_sys_manage/income/applyMoney")
    Call<RetrofitResponse>myMoneyPutForward(@Body RequestBody description);
    /**我的收益:提现列表*/
    @POST("/seed_sys_manage/income/getList")
    Call<RetrofitListResponse>myMoneyPutForwardList(@Body RequestBody description);
    /**获取美玉充值订单列表*/
    @POST("jade/recharge/getOrderListByUserId")
    Call<GetCookOrderListres>getJadeOrderList(@Body RequestBody description);
    /**
     * 我的关联
     *
     */

    @POST("/seed_sys_manage/existAppUser/getAppUserList.do")
    Call<SearchAddedUserres> searchUser(@Body RequestBody body);

    /**
     * searchUser and searchAddedUser decode into the same SearchAddedUserres bean, so a change to
     * that bean affects both searches.
     */
    @POST("/seed_sys_manage/existAppUser/getExistAppUserList.do")
    Call<SearchAddedUserres> searchAddedUser(@Body RequestBody body);

    /**
     * addUser and delUser return only a CodeDataMessage and update no list themselves. A caller
     * that wants the current linked users has to call searchAddedUser again.
     */
    @POST("/seed_sys_manage/existAppUser/addStudentUser.do")
    Call<CodeDataMessage> addUser(@Body RequestBody body);

    @POST("/seed_sys_manage/existAppUser/delStudentUser.do")
    Call<CodeDataMessage> delUser(@Body RequestBody body);


}

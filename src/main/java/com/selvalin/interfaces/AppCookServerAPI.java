package com.selvalin.interfaces;

import com.selvalin.activity.personcenter.CreateOrderres;
import com.selvalin.bean.BusinessOnListResponseBean;
import com.selvalin.bean.BusinessOnMapResponseBean;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.EducationTeacherVideoResponseBean;
import com.selvalin.bean.EducationVideoThreeResponseBean;
import com.selvalin.bean.EducationVideoTwoResponseBean;
import com.selvalin.bean.ResultTrueOrFalse;
import com.selvalin.bean.cook.CatalogCommon;
import com.selvalin.bean.cook.CookActivityBean;
import com.selvalin.bean.cook.CookFootTypeOneBean;
import com.selvalin.bean.cook.CookFootTypeaTwpBean;
import com.selvalin.bean.cook.CookHDFrares;
import com.selvalin.bean.cook.CookList;
import com.selvalin.bean.cook.CookMainIntroduceResponseBean;
import com.selvalin.bean.cook.CookOrganiseDevBean;
import com.selvalin.bean.cook.CookPersonMessage;
import com.selvalin.bean.cook.CookVideoOneResponseBean;
import com.selvalin.bean.cook.GetActiveDetailres;
import com.selvalin.bean.cook.OrderReduceCalculateres;
import com.selvalin.bean.cook.OrgTypeGoodidIsgroupResponse;
import com.selvalin.bean.cook.ServerDoorResponseBean;
import com.selvalin.bean.personcenter.ShoppingCartList;
import com.selvalin.bean.personcenter.Signatureres;
import com.selvalin.common.Constent;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 全力以厨便民服务的http请求接口
 */

public interface AppCookServerAPI {

    //地图上的美厨机构
    @POST(Constent.COOK_INMAP)
    Call<BusinessOnMapResponseBean> getCookOrganiseOnMap(@Body RequestBody requstBody);

    //美厨机构列表
    @POST(Constent.COOK_INLIST)
    Call<BusinessOnListResponseBean> getCookOrganiseOnList(@Body RequestBody requstBody);

    //全力以厨底部一级目录
    @POST("/cook/organise/getOrgGoodTypeById")
    Call<CookFootTypeOneBean> getCookFoodType(@Body RequestBody RequstBody);

    //获取全力以厨底部二级目录
    @POST("/cook/goods/getGoodsList")
    Call<CookFootTypeaTwpBean> getCookFoodMesdage(@Body RequestBody RequstBody);

    //生成订单
    @POST("{cook}/order/createOrder")
    Call<CreateOrderres> createOrder(@Path("cook") String cook, @Body RequestBody RequstBody);

    //全力以厨底部二级目录的  部分全力以厨的商品详情获取
    @POST("/cook/goods/getGoodsInfoById")
    Call<OrgTypeGoodidIsgroupResponse> getCatalogDetail(@Body RequestBody RequstBody);

    //全力以厨底部二级目录的  部分全力以厨的商品详情的  获取所有评论新接口
    @POST("/cook/goodsComments/getMoreComments")
    Call<CatalogCommon> getCatalogMORECommont(@Body RequestBody RequstBody);

    //添加到购物车
    @POST("/cook/cart/addGoods")
    Call<ResultTrueOrFalse> addToCart(@Body RequestBody RequstBody);

    //查看购物车商品详情
    @POST("/{cook}/cart/getGoodsInCart")
    Call<ShoppingCartList> shoppingCartDetail(@Path("cook") String cook, @Body RequestBody RequstBody);

    //删除用户购物车全部商品
    @POST("{cook}/cart/delGoodsInCartByUser")
    Call<ResultTrueOrFalse> deleteAllCart(@Path("cook") String cook, @Body RequestBody RequstBody);

    //删除购物车单个商品
    @POST("/{cook}/cart/delGoodsInCartById")
    Call<ResultTrueOrFalse> deleteSingleCart(@Path("cook") String cook, @Body RequestBody RequstBody);

    //批量删除购物车商品
    @POST("{cook}/cart/delPartGoodsByIds")
    Call<ResultTrueOrFalse> deleteMuchleCart(@Path("cook") String cook, @Body RequestBody RequstBody);

    //查询全力以厨的机构id及名称接口
    @POST("/cook/organise/getOrgUserById")
    Call<CookList> getCookList(@Body RequestBody requstBody);

    //查询全力以厨的机构<个人账号>
    @POST("/cook/organise/getUserInfoById")
    Call<CookPersonMessage> getCookPersonMessage(@Body RequestBody requstBody);

    //查询全力以厨机构的信息介绍
    @POST("/cook/organise/getOrgInfoById")
    Call<CookMainIntroduceResponseBean> getCookMainIntroduce(@Body RequestBody requstBody);

    //查询全力以厨机构的发展历程
    @POST("/cook/organise/getOrgSummaryById")
    Call<CookOrganiseDevBean> getCookDevelopment(@Body RequestBody requstBody);

    //查询全力以厨机构开课的视频1级跟多级接口
    @POST("/cook/video/getVideoGroupListByUser")
    Call<EducationTeacherVideoResponseBean> getCookPersonVideo(@Body RequestBody requstBody);

    //查询按期展示小视频的二级接口
    @POST("/cook/video/getVideoListById")
    Call<EducationVideoTwoResponseBean> getVideoPlayTwo(@Body RequestBody requstBody);

    //查看全力以厨 视频 一的详情接口
    @POST("/cook/video/getGroupDetailById")
    Call<CookVideoOneResponseBean> getVideoPlayOne(@Body RequestBody requstBody);

    //查看全力以厨 视频关联的商品的详情接口
    @POST("/cook/video/getGoodsLinkedByVideo")
    Call<EducationVideoThreeResponseBean> getVideoPlayThree(@Body RequestBody requstBody);

    //获取全力以厨便民服务上门服务饮食列表的接口
    @POST("/cook/goods/getArrivalServiceById")
    Call<ServerDoorResponseBean> getServerDoor(@Body RequestBody requstBody);

    //获取全力以厨的活动列表的接口
    @POST("/cook/organise/getOrgActiveListById")
    Call<CookActivityBean> getActivityNotie(@Body RequestBody requstBody);

    //获取全力以厨的活动详情的接口
    @POST("/cook/active/getActiveDetail")
    Call<GetActiveDetailres> getActiveDetail(@Body RequestBody requstBody);

    //获取全力以厨的购买详情接口  --秒杀
    @POST("/cook/active/getActiveGoodsById")
    Call<CookHDFrares> getacviveGoodsbyid(@Body RequestBody requstBody);

    //获取全力以厨的购买详情接口  --拼团
    @POST("/cook/active/getActiveGoodsGroupById")
    Call<CookHDFrares> getacviveGoodsGroupbyid(@Body RequestBody requstBody);

    //视频页面的点赞接口
    @POST("/cook/videoClick/createVideoClick")
    Call<CodeDataMessage> getClickGood(@Body RequestBody requestBody);

    //提交评论接口
    @POST("/shop/goodsComments/creatComment")
    Call<CodeDataMessage> evaluateGood(@Body RequestBody requestBody);

    //全力以厨的我的钱包支付接口<最终支付接口>--无秒杀
    @POST("{cook}/pocketPay/orderPay")
    Call<CodeAndMessage> packepayOrderpay(@Path("cook") String cook, @Body RequestBody RequstBody);

    //全力以厨的我的钱包支付接口，返回签名结果
    @POST("{cook}/pocketPay/orderPay")
    Call<Signatureres> shopPay(@Path("cook") String cook, @Body RequestBody RequstBody);

    //全力以厨的获取零钱和优惠卷的接口--固定
    @POST("{cook}/orderReduce/calculateOrder")
    Call<OrderReduceCalculateres> orderReduceCalculate(@Path("cook") String cook, @Body RequestBody RequstBody);

    //全力以厨计算结果单独查询接口
    @POST("{cook}/order/getOrderDetailById")
    Call<OrderReduceCalculateres> getOrderDetail(@Path("cook") String cook, @Body RequestBody RequstBody);

}

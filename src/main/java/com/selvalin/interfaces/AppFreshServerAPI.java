package com.selvalin.interfaces;

import com.selvalin.activity.fresh.FreshGoodComment;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.fresh.BindCommunityres;
import com.selvalin.bean.fresh.FindCommunityres;
import com.selvalin.bean.fresh.FreshGetMain;
import com.selvalin.bean.fresh.FreshGoodDetail;
import com.selvalin.bean.fresh.FreshPagebyParamres;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 全力以新的Http请求接口
 */
public interface AppFreshServerAPI {

    /**
     * 商铺和社区建立绑定关系，执行授权操作
     *
     * @param RequstBody
     * @return
     */
    @POST("shop/bindCommunity/updateUserCommunity")
    Call<BindCommunityres> bindCommunity(@Body RequestBody RequstBody);
    /**
     * 通过位置寻找社区
     *
     * @param RequstBody
     * @return
     */
    @POST("shop/bindCommunity/getOrgListByAreaId")
    Call<FindCommunityres> findCommunity(@Body RequestBody RequstBody);

    /**
     * 将商品添加至购物车
     *
     * @param RequstBody
     * @return
     */
    @POST("shop/goodsController/insertShoppingCart")
    Call<CodeDataMessage> freshAddtoShoppingcar(@Body RequestBody RequstBody);

    /**
     * 一级tab栏下二级展示接口
     *
     * @param RequstBody
     * @return
     */
    @POST("/shop/goodsCatalog/getCatalogByTypeId")
    Call<FreshGetMain> freshGetMain(@Body RequestBody RequstBody);

    /**
     * 获取评论接口
     *
     * @param RequstBody
     * @return
     */
    @POST("shop/goodsController/getGoodsComment")
    Call<FreshGoodComment> freshGoodComment(@Body RequestBody RequstBody);

    /**
     * 二级tab栏下获取商品详情接口
     *
     * @param RequstBody
     * @return
     */
    @POST("shop/goodsController/getGoodsInfo")
    Call<FreshGoodDetail> freshGoodDetail(@Body RequestBody RequstBody);

    /**
     * 通过二级tab栏获取添加商品列表
     *
     * @param RequstBody
     * @return
     */
    @POST("/shop/goodsController/pageByParam")
    Call<FreshPagebyParamres> freshPagebyParam(@Body RequestBody RequstBody);


}

package com.selvalin.interfaces;

import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.jade.GetVideoInfoBean;
import com.selvalin.bean.jade.JadeCatalogAndListres;
import com.selvalin.bean.jade.JadeCreateOrderres;
import com.selvalin.bean.jade.JadeGoodsDetailres;
import com.selvalin.bean.jade.JadeGoodsListres;
import com.selvalin.bean.jade.JadeMainBean;
import com.selvalin.bean.jade.JadeMoneyRechargeres;
import com.selvalin.bean.jade.VideoListres;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 天然翡翠的服务
 */

public interface AppJadeServerAPI {
    /**
     * 天然翡翠的首页列表
     */
    @POST("/jade/jadeJson/index.do")
    Call<JadeMainBean> jadeMain();

    /**
     * 天然翡翠下方的list展示
     */
    @POST("/jade/jadeJson/videoList.do")
    Call<VideoListres> jadeVideoList(@Body RequestBody RequstBody);

    /**
     * 天然翡翠的每个视频下的商品
     */
    @POST("/jade/jadeJson/goodsList.do")
    Call<JadeGoodsListres> jadeGoodsList(@Body RequestBody RequstBody);

    /**
     * 天然翡翠的每个商品的详情
     */
    @POST("/jade/jadeJson/goodsDetail.do")
    Call<JadeGoodsDetailres> jadeGoodsDetail(@Body RequestBody RequstBody);

    /**
     * 天然翡翠的立即购买
     */
    @POST("/jade/order/buyNow.do")
    Call<JadeCreateOrderres> jadeBuyNow(@Body RequestBody RequstBody);

    /**
     * 第二种商城的Jade的一级类目列表
     */
    @POST("/jade/jadeJson/getFirstLevelCategoryList")
    Call<Object> jadeCatalogFirst();

    /**
     * 打开一级目录的二级目录
     */
    @POST("/jade/jadeJson/getSecondCategoryList")
    Call<Object> jadeCatalogSecond(@Body RequestBody RequstBody);

    /**
     * 打开二级目录的四级目录列表（商品列表）
     */
    @POST("/jade/jadeJson/getGoodsListByCategoryId")
    Call<Object> jadeCatalogSecondGoods(@Body RequestBody RequstBody);

    /**
     * 查询某一个id商品的详情接口
     */
    @POST("/jade/jadeJson/jadeGoodsDetail")
    Call<Object> jadeGetGoodDetail(@Body RequestBody RequstBody);

    /**
     * 查询很多的id的商品的详情接口
     */
    @POST("/jade/jadeJson/getGoodsInfoList")
    Call<Object> jadeGetGoodBySort(@Body RequestBody RequstBody);

    /**
     * 查询商品数量列表接口
     */
    @POST("/jade/jadeJson/getGoodsCountList")
    Call<Object> jadeGetGoodCount(@Body RequestBody RequstBody);

    /**
     * 第二种商城的Jade的品牌一级类目列表
     */
    @POST("/jade/jadeJson/getGoodsBrandCategoryList")
    Call<Object> jadeBrandCatalogList(@Body RequestBody RequstBody);

    /**
     * 第二种商城的Jade的品牌一级类目下品牌列表
     */
    @POST("/jade/jadeJson/getGoodsBrandList")
    Call<Object> jadeBrandList(@Body RequestBody RequstBody);


    /**
     * 天然翡翠的类目及商品列表
     */
    @POST("/jade/jadeJson/jadeCatalogAndList.do")
    Call<JadeCatalogAndListres> jadeCatalogAndList(@Body RequestBody RequstBody);

    /**
     * 天然翡翠的最终付款按钮
     */
    @POST("/jade/pocketPay/orderPay")
    Call<CodeAndMessage> jadeOrderPay(@Body RequestBody RequstBody);

    /**
     * 天然翡翠的彩金充值
     */
    @POST("/jade/recharge/buyAndRecharge")
    Call<JadeMoneyRechargeres> jadeBuyAndRecharge(@Body RequestBody RequstBody);

    /**
     * 第二种商城的Jade的搜索按钮接口
     */
    @POST("/jade/searchBar/substance")
    Call<Object> jadeSearch(@Body RequestBody RequstBody);

    /**
     * 获取视频信息（点赞情况）
     */
    @POST("/jade/jadeJson/getVideoInfo.do")
    Call<GetVideoInfoBean> getVideoInfo(@Body RequestBody RequstBody);
}

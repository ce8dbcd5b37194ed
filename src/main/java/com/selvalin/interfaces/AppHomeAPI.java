/*
 * Declares the Retrofit POST endpoints behind the home screen: two city lookups under cook/city
 * and four activity calls under seed_sys_manage/activityHome. Each method sends a RequestBody
 * built by the caller as the JSON or form body and returns a Call that sends nothing until it is
 * executed or enqueued.
 */
package com.selvalin.interfaces;

import com.selvalin.bean.personcenter.Areaidres;
import com.selvalin.bean.personcenter.HomeActDetailres;
import com.selvalin.bean.personcenter.HomeActres;
import com.selvalin.bean.personcenter.HomeViewPagerres;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The paths have no leading slash, so Retrofit resolves them beneath the base URL's own path. Both
 * city lookups are read into Areaidres, and both activity lists into HomeActres.
 */
public interface AppHomeAPI {
    /**
     * 判断该城市是否开通了服务
     *
     * @param RequstBody
     * @return
     */
    @POST("cook/city/getCityId")
    Call<Areaidres> getAreaidCity(@Body RequestBody RequstBody);

    /**
     * 获取全国地区id的集合
     *
     * @param RequstBody
     * @return
     */
    @POST("cook/city/getCountryIdByName")
    Call<Areaidres> getAreaid(@Body RequestBody RequstBody);

    /**
     * 首页底部商家活动列表
     *
     * @param RequstBody
     * @return
     */
    @POST("seed_sys_manage/activityHome/pageActivityList")
    Call<HomeActres> getHomeActMore(@Body RequestBody RequstBody);

    /**
     * 首页底部轮播图
     *
     * @param RequstBody
     * @return
     */
    @POST("seed_sys_manage/activityHome/activityPic")
    Call<HomeViewPagerres> getHomeViewPager(@Body RequestBody RequstBody);

    /**
     * 首页子类活动接口（包含全力充值）
     *
     * @param RequstBody
     * @return
     */
    @POST("seed_sys_manage/activityHome/getActivityList")
    Call<HomeActres> getHomeAct(@Body RequestBody RequstBody);

    /**
     * 首页活动详情
     *
     * @param RequstBody
     * @return
     */
    @POST("seed_sys_manage/activityHome/getActivityDetail")
    Call<HomeActDetailres> getHomeActDetail(@Body RequestBody RequstBody);
}

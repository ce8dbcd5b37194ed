package com.selvalin.interfaces;

import com.selvalin.bean.act.ActDetailres;
import com.selvalin.bean.act.ActListres;
import com.selvalin.bean.act.ActPeriodGroupres;
import com.selvalin.bean.act.ActPraiseres;
import com.selvalin.bean.act.ActSignUpres;
import com.selvalin.bean.act.ActTeamNewVideoListres;
import com.selvalin.bean.act.ActTeamVideoListres;
import com.selvalin.bean.act.ActVideoDetail;
import com.selvalin.bean.act.ActViewPagerres;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * 种子行动的http请求接口
 */

public interface AppActServerAPI {

    //初始化种子行动接口
    @POST("activity/activity/activityList.do")
    Call<ActListres> getActList(@Body RequestBody RequstBody);

    //首页轮播图
    @POST("activity/activity/isFrontActivityList.do")
    Call<ActViewPagerres> getSowingMap(@Body RequestBody RequstBody);

    //种子行动详情接口
    @POST("activity/activity/activityDetail.do")
    Call<ActDetailres> getActDetail(@Body RequestBody requstBody);

    //种子行动点赞接口
    @POST("activity/activity/praise.do")
    Call<ActPraiseres> actPraise(@Body RequestBody requstBody);

    //种子行动行动定义期数列表
    @POST("activity/activity/periodGroupList.do")
    Call<ActPeriodGroupres> getActPeriodGroup(@Body RequestBody requstBody);

    //种子行动的行动报名接口
    @Multipart
    @POST("activity/activity/activeJoinAdd.do")
    Call<ActSignUpres> getActSignUp(@QueryMap HashMap<String, String> map, @Part MultipartBody.Part file);

    //获取种子行动期数直播列表的接口
    @POST("activity/activity/activeJoinList.do")
    Call<ActTeamVideoListres> getActTeamVideoList(@Body RequestBody requstBody);

    //获取种子行动期数的参与视频列表
    @POST("activity/activity/getJoinList")
    Call<ActTeamNewVideoListres> getActVideoJoin(@Body RequestBody requstBody);

    //获取种子行动排行榜2级页面的详情接口
    @POST("activity/activity/videoDetail")
    Call<ActVideoDetail> getActVideoJoinDetail(@Body RequestBody requstBody);
}

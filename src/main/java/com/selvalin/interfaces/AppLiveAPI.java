/*
 * Declares three Retrofit POST endpoints for live video: listing uploaded live classes, recording
 * a view after playback, and switching follow status. Each takes a caller-built RequestBody.
 */
package com.selvalin.interfaces;

import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.liveandchat.ClassReviewListres;
import com.selvalin.bean.liveandchat.ViewRecordRes;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The first two paths sit under education/streaming, the follow switch under seed_sys_manage, all
 * relative to the base URL.
 */
public interface AppLiveAPI {


    /**
     * 获取我上传直播的视频列表
     */
    @POST("education/streaming/getMyCastClassList")
    Call<ClassReviewListres> classReviewList(@Body RequestBody RequstBody);

    /**
     * 直播视频页面被播放后，调用接口记录浏览记录
     */
    @POST("education/streaming/createViewRecord")
    Call<ViewRecordRes> createViewRecord(@Body RequestBody RequstBody);

    /**
     * 关注和取消关注
     */
    @POST("seed_sys_manage/videoLive/updateStatus")
    Call<CodeDataMessage> followYesOrNo(@Body RequestBody RequstBody);
}

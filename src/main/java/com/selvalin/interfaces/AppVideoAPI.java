/*
 * Declares the Retrofit endpoints for the organise, video module, live, comment, label and teacher
 * screens. Every path here lacks a leading slash, so it is resolved against the base URL's path,
 * and seed_sys_manage is appended after whatever path that URL already has. Each method posts a
 * RequestBody built by the caller and returns an unexecuted Call, whose body is decoded into the
 * named bean.
 */
package com.selvalin.interfaces;

import com.selvalin.bean.BaseResponseBean;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.video.OrganiseTyperes;
import com.selvalin.bean.video.TeacherOneToOneres;
import com.selvalin.bean.video.VideoAboutLiveres;
import com.selvalin.bean.video.VideoAboutPersonres;
import com.selvalin.bean.video.VideoAboutVideores;
import com.selvalin.bean.video.VideoCommonres;
import com.selvalin.bean.video.VideoGroupres;
import com.selvalin.bean.video.VideoSingleres;
import com.selvalin.bean.video.VideoTyperes;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AppVideoAPI {
    @POST("seed_sys_manage/organiseList.do")
    Call<OrganiseTyperes> getOrganiseTypeid(@Body RequestBody description);
    @POST("seed_sys_manage/videoModule/getProfession")
    Call<VideoTyperes> getVideoModel(@Body RequestBody description);
    @POST("seed_sys_manage/videoModule/getVideoGroup")
    Call<VideoGroupres> getVideoGroup(@Body RequestBody description);
    /**
     * getVideoAboutLive and getClassBigSmall call different endpoints but both decode into
     * VideoAboutLiveres, so that bean has to fit both responses.
     */
    @POST("seed_sys_manage/videoModule/getOnLine")
    Call<VideoAboutLiveres> getVideoAboutLive(@Body RequestBody description);
    @POST("seed_sys_manage/videoTransmit/getOnLinePersonnel")
    Call<VideoAboutPersonres> getVideoAboutPerson(@Body RequestBody description);
    @POST("seed_sys_manage/videoTransmit/getVideoList")
    Call<VideoAboutVideores> getVideoAboutVideo(@Body RequestBody description);
    @POST("seed_sys_manage/videoComment/getComment")
    Call<VideoCommonres> getVideoAboutVideoCommon(@Body RequestBody description);
    @POST("seed_sys_manage/videoComment/addComment")
    Call<CodeDataMessage> getVideoAboutVideoCommonAdd(@Body RequestBody description);
    @POST("seed_sys_manage/videoTransmit/getVideoTransmit")
    Call<VideoSingleres> getVideobyGroupId(@Body RequestBody description);
    /**
     * 获取视频标签
     */
    @POST("seed_sys_manage/getLabelList.do")
    Call<BaseResponseBean> getLabel(@Body RequestBody description);
    /**
     * 家庭教师
     */
    @POST("seed_sys_manage/teachingOnline.do")
    Call<TeacherOneToOneres> getTeacherOneToOne(@Body RequestBody description);
    @POST("seed_sys_manage/liveList.do")
    Call<VideoAboutLiveres> getClassBigSmall(@Body RequestBody description);
}

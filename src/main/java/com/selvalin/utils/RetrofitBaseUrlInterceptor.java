/*
 * Rewrites each outgoing OkHttp request so its URL points at the host configured for the module
 * path it contains, then adds an "appRequest" header, logs the final URL and passes the request on
 * down the chain. The seven upper-case host strings are static and shared by every instance.
 * setHost overwrites all of them at once, so every request intercepted after that call goes to the
 * one host.
 */
package com.selvalin.utils;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitBaseUrlInterceptor implements Interceptor{

    /**
     * Base URL for each module; each ends with "/", which matters because intercept appends a path
     * that has had its leading slash removed.
     */
    private static String SEED_SYS_MANAGE = "http://203.0.113.1/";
    private static String EDUCATION = "http://203.0.113.2/";
    private static String COOK = "http://203.0.113.3/";
    private static String JADE = "http://203.0.113.4/";
    private static String SHOP = "http://203.0.113.5/";
    private static String ACTIVITY = "http://203.0.113.4/";
    private static String COMMUNITY = "http://203.0.113.6/";


    /**
     * Path markers searched for in the request URL; the leading and trailing slashes keep a marker
     * from matching inside a longer path segment.
     */
    private static String seed_sys_manage = "/seed_sys_manage/";
    private static String education = "/education/";
    private static String cook = "/cook/";
    private static String jade = "/jade/";
    private static String shop = "/shop/";
    private static String activity = "/activity/";
    private static String community = "/community/";

    /** Points every host above at one server (the setting that RetrofitUtils reads). */
    public static void setHost(String host) {
        SEED_SYS_MANAGE = EDUCATION = COOK = JADE = SHOP = ACTIVITY = COMMUNITY = host;
    }

    /**
     * The checks run in a fixed order and only the first marker found is used, so a URL containing
     * both "/shop/" and "/community/" goes to SHOP. A URL that matches no marker keeps its URL but
     * still gets the header.
     */
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request oldRequest = chain.request();
        // 获取旧到url
        HttpUrl requestUrl = oldRequest.url();
        String oldUrl = requestUrl.toString();
        //获取新到 BaseUrl
        if (oldUrl.contains(seed_sys_manage)){
            int index = oldUrl.indexOf(seed_sys_manage);
            oldUrl = SEED_SYS_MANAGE + oldUrl.substring(index+1,oldUrl.length());
        }else if (oldUrl.contains(education)){
            int index = oldUrl.indexOf(education);
            oldUrl = EDUCATION + oldUrl.substring(index+1,oldUrl.length());
        }else if (oldUrl.contains(cook)){
            int index = oldUrl.indexOf(cook);
            oldUrl = COOK + oldUrl.substring(index+1,oldUrl.length());
        }else if (oldUrl.contains(jade)){
            int index = oldUrl.indexOf(jade);
            oldUrl = JADE + oldUrl.substring(index+1,oldUrl.length());
        }else if (oldUrl.contains(shop)){
            int index = oldUrl.indexOf(shop);
            oldUrl = SHOP + oldUrl.substring(index+1,oldUrl.length());
        }else if (oldUrl.contains(community)){
            int index = oldUrl.indexOf(community);
            oldUrl = COMMUNITY + oldUrl.substring(index+1,oldUrl.length());
        }else if (oldUrl.contains(activity)){
            int index = oldUrl.indexOf(activity);
            // only rewrite when "/activity/" sits right after the host part
            if (index>15&&index<25){
                oldUrl = ACTIVITY + oldUrl.substring(index+1,oldUrl.length());
            }
        }

        // 构建 新的请求
        Request newRequest = oldRequest.newBuilder()
                .addHeader("appRequest","a")
                .url(oldUrl)
                .build();
        // Logs the URL after rewriting, so it shows the host the request is actually sent to.
        LogUtils.showCurrentClassLog(RetrofitBaseUrlInterceptor.class,"url = " + newRequest.url().toString());
        return chain.proceed(newRequest);
    }
}

package com.selvalin.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.selvalin.MyApplicationConfig;
import com.selvalin.base.RetrofitResponse;
import com.selvalin.common.Constent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services and parses their replies ({code, message, data}).
 * The system property "selvalin.server" (a base URL ending in "/") points every request, and the
 * code's fixed picture host, at one server; without it the addresses of the code are used.
 */
public class RetrofitUtils {
    public static final String SERVER_PROPERTY = "selvalin.server";
    /** Numbers inside Call&lt;Object&gt; replies keep their text, so "5" stays "5" and not "5.0". */
    private static final Gson gson = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();
    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    public interface RetrofitResultStateListener {
        /** state: 1 error, 2 success (the LoadingPager states); tipMessage is shown as a toast. */
        void loadResult(int state, String tipMessage);
    }

    private static synchronized Retrofit getRetrofit() {
        String server = server();
        String baseUrl = server != null ? server : Constent.BASE_URL_NETWORK + "/";
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            if (server != null) {
                RetrofitBaseUrlInterceptor.setHost(server);
            }
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(MyApplicationConfig.isRelease ? new RetrofitBaseUrlInterceptor() : new RetrofitBaseUrlInterceptorInner())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    private static String server() {
        return System.getProperty(SERVER_PROPERTY);
    }

    /** The picture URL, its fixed host (Constent.BASE_PICTUREURL) pointed at the server by the setting. */
    public static String pictureUrl(String url) {
        String server = server();
        return server != null && url.startsWith(Constent.BASE_PICTUREURL) ? server + "img/" + url.substring(Constent.BASE_PICTUREURL.length()) : url;
    }

    public static <T> T create(Class<T> service) {
        return getRetrofit().create(service);
    }

    /** A JSON body of the request bean. */
    public static RequestBody getRequestBody(Object requestBean) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(requestBean));
    }

    /** The image file as a multipart part named partName. */
    public static List<MultipartBody.Part> getRequestPicture(String partName, String filePath) {
        File file = new File(filePath);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData(partName, file.getName(), body));
        return parts;
    }

    public static <T> T parseResponse(Class<T> cls, Response<Object> response) {
        return parseResponse(cls, response, null);
    }

    /**
     * The reply as cls, or null when the request failed or the reply can't be read; the listener
     * hears 2 with no tip on code 1, otherwise 1 with the message to show.
     */
    public static <T> T parseResponse(Class<T> cls, Response<Object> response, RetrofitResultStateListener listener) {
        if (response == null || !response.isSuccessful() || response.body() == null) {
            String tip = response == null ? "网络错误" : "网络错误 " + response.code();
            LogUtils.E(LogUtils.TAG_RetrofitResponseBean, tip);
            if (listener != null) {
                listener.loadResult(1, tip);
            }
            return null;
        }
        String json = gson.toJson(response.body());
        LogUtils.showCurrentClassLog(RetrofitUtils.class, json);
        T result;
        try {
            result = gson.fromJson(json, cls);
        } catch (RuntimeException e) {
            LogUtils.E(LogUtils.TAG_TRY_CATCH_EXCEPTION, e.toString());
            if (listener != null) {
                listener.loadResult(1, "数据解析错误");
            }
            return null;
        }
        if (listener != null) {
            Map<?, ?> reply = response.body() instanceof Map ? (Map<?, ?>) response.body() : Collections.emptyMap();
            Object code = reply.get("code");
            if (code instanceof Number && ((Number) code).intValue() == 1) {
                listener.loadResult(2, "");
            } else {
                listener.loadResult(1, reply.get("message") == null ? "" : reply.get("message").toString());
            }
        }
        return result;
    }

    /** True for a reply with code 1 and data. */
    public static boolean isUseable(Response<RetrofitResponse> response) {
        return response != null && response.isSuccessful() && response.body() != null
                && response.body().getCode() == 1 && response.body().getData() != null;
    }
}

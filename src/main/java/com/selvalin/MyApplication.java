package com.selvalin;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import com.selvalin.base.UserMessage;
import com.selvalin.fragment.live.IMChatMessageCall;
import com.selvalin.fragment.live.TIMUserStateListenerMy;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: the shared context, the open screens and the IM state that the screens share.
 */
public class MyApplication extends Application {
    private static MyApplication application;
    /** True once the IM login has succeeded. */
    public static boolean haveLoginTIMSuccess = false;
    public static boolean trtcROOMCanUse = false;
    /** The user's QR code picture, made at login. */
    public static Bitmap headCodeBitmap;
    /** The IM's new-message listener, added to the IM at its login. */
    public static IMChatMessageCall imChatMessageCall;
    /** The IM's account-state listener, set by MainActivity. */
    public static TIMUserStateListenerMy timUserStateListenerMy;

    private final List<Activity> activities = new ArrayList<>();
    private MainActivity mainActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        UserMessage.updataUserMessage();
        imChatMessageCall = new IMChatMessageCall();
    }

    public static MyApplication getApplication() {
        return application;
    }

    /** True when the IM is logged in. */
    public static boolean getImLoginMessage() {
        return haveLoginTIMSuccess;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}

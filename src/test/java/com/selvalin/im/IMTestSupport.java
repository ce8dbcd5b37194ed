package com.selvalin.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selvalin.AppTestSupport;
import com.selvalin.MainActivity;
import com.selvalin.MyApplication;
import com.tencent.imsdk.IMServer;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriendRequest;
import com.tencent.imsdk.friendship.TIMFriendResult;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

/**
 * Shared steps of the IM jobs' tests: the in-process IM starts empty, other users act through the
 * IM as they would on their own phones, and the app starts logged in as 1001.
 */
public abstract class IMTestSupport extends AppTestSupport {

    /** The IM starts empty before the server starts, which registers its users and friends with it. */
    @Override
    public void startServer() {
        try {
            resetIm();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        super.startServer();
    }

    private void resetIm() throws Exception {
        // The app tells the main thread by its name, "main" on a phone (ToastUtil).
        Thread.currentThread().setName("main");
        for (String name : new String[] {"history", "inbox", "unread", "deleted"}) {
            ((Map<?, ?>) field(IMServer.class, name).get(null)).clear();
        }
        IMServer.groups.clear();
        field(IMServer.class, "loginUser").set(null, null);
        Object friendship = TIMFriendshipManager.getInstance();
        for (String name : new String[] {"profiles", "cached", "friends", "requests"}) {
            Object value = field(TIMFriendshipManager.class, name).get(friendship);
            if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            } else {
                ((Collection<?>) value).clear();
            }
        }
        ((Collection<?>) field(TIMManager.class, "messageListeners").get(TIMManager.getInstance())).clear();
        MyApplication.haveLoginTIMSuccess = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Logs in as 1001 through the login screen, starts the app and waits for its IM login. */
    protected MainActivity startLoggedIn() {
        login("13800000001", "123456");
        MainActivity main = startApp();
        waitFor(() -> MyApplication.haveLoginTIMSuccess);
        settle();
        return main;
    }

    /** Runs the actions as another IM user (on that user's phone), then logs the app's user back in. */
    protected static void asUser(String userId, Runnable actions) {
        String back = TIMManager.getInstance().getLoginUser();
        TIMManager.getInstance().login(userId, "im." + userId, NO_CALLBACK);
        actions.run();
        if (back != null) {
            TIMManager.getInstance().login(back, "im." + back, NO_CALLBACK);
        } else {
            TIMManager.getInstance().logout(NO_CALLBACK);
        }
        settle();
    }

    protected static void sendText(String peer, String text) {
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        send(TIMConversationType.C2C, peer, message);
    }

    protected static void sendCustom(TIMConversationType type, String peer, String json) {
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.getBytes(StandardCharsets.UTF_8));
        message.addElement(elem);
        send(type, peer, message);
    }

    private static void send(TIMConversationType type, String peer, TIMMessage message) {
        TIMManager.getInstance().getConversation(type, peer).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
            }
        });
    }

    protected static void requestFriend(String to) {
        TIMFriendshipManager.getInstance().addFriend(new TIMFriendRequest(to), new TIMValueCallBack<TIMFriendResult>() {
            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }

            @Override
            public void onSuccess(TIMFriendResult result) {
            }
        });
    }

    protected static void joinGroup(String groupId) {
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", NO_CALLBACK);
    }

    /** Makes two users friends: a asks, b accepts by asking back. */
    protected static void makeFriends(String a, String b) {
        asUser(a, () -> requestFriend(b));
        asUser(b, () -> requestFriend(a));
    }

    protected static final TIMCallBack NO_CALLBACK = new TIMCallBack() {
        @Override
        public void onError(int code, String desc) {
            throw new AssertionError(desc);
        }

        @Override
        public void onSuccess() {
        }
    };

    /** Lays out a list so that its rows exist as child views. */
    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The row views of a RecyclerView, laid out. */
    protected static View row(RecyclerView list, int position) {
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }

    protected static View root(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}

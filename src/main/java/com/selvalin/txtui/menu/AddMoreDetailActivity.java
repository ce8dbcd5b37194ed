/*
 * Shows a friend-request form for the id passed in the "userId" extra and sends the request
 * through the IM SDK. onCreate takes a cached profile or fetches one, then initUI fills the header
 * from that profile or, when none is found, from group info looked up with the same id.
 * setHeaderUrl loads the avatar and name, asks for the phone number asynchronously and pre-fills
 * the greeting. The title bar's right text action calls addFriend, which builds the request from
 * the two text fields, turns the result code into a toast and then closes the screen.
 */
package com.selvalin.txtui.menu;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.friendship.TIMFriendRequest;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.selvalin.R;
import com.selvalin.bean.trtc.UserIdOrPhoen;
import com.selvalin.uikit.base.ITitleBarLayout;
import com.selvalin.uikit.component.TitleBarLayout;
import com.selvalin.uikit.utils.TUIKitLog;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddMoreDetailActivity extends Activity {
    private static final String TAG = AddMoreDetailActivity.class.getSimpleName();

    private EditText et_message, et_remake;
    private ImageView iv_head;
    private TextView tv_name, tv_account;
    /**
     * Null until a profile is found; initUI uses it to choose between the user path and the
     * group-info path.
     */
    private TIMUserProfile profile;
    /**
     * The same id serves as the friend id in addFriend, the group id in the group lookup, and the
     * key for the phone lookup.
     */
    private String userId;
    private TitleBarLayout mTitleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DQUtilOne.setStatusBarSystem(this);
        setContentView(R.layout.contact_add_detail_activity);
        mTitleBar = findViewById(R.id.add_friend_titlebar);
        mTitleBar.setTitle("填写信息", ITitleBarLayout.POSITION.LEFT);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddMoreDetailActivity.this.finish();
            }
        });
        // The icon is hidden so that only the right-hand text acts as the send button.
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        mTitleBar.getRightTitle().setText("发送");
        mTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFriend(v);
            }
        });
        userId = getIntent().getStringExtra("userId");
        // A profile not cached yet is fetched below; if none comes, initUI takes the group-info
        // path instead of the user path.
        profile = TIMFriendshipManager.getInstance().queryUserProfile(userId);
        // Views are bound before the profile branch because the else branch calls initUI at once,
        // and initUI writes into these views.
        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        tv_account = findViewById(R.id.tv_account);
        et_message = findViewById(R.id.et_message);
        et_remake = findViewById(R.id.et_remake);
        if (profile == null) {
            // Not looked up yet (a scanned stranger): the profile is asked for first.
            TIMFriendshipManager.getInstance().getUsersProfile(Collections.singletonList(userId), false, new TIMValueCallBack<List<TIMUserProfile>>() {
                @Override
                public void onError(int code, String desc) {
                    initUI();
                }

                @Override
                public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                    // An empty list leaves profile null, so initUI takes the group path. onError
                    // reaches the same path because profile is still null there.
                    profile = timUserProfiles.isEmpty() ? null : timUserProfiles.get(0);
                    initUI();
                }
            });
        } else {
            initUI();
        }
    }


    /**
     * Fills the header either from the user profile or, when profile is null, from the first group
     * returned for userId.
     */
    private void initUI() {
        if (profile == null) {
            List<String> groupList = new ArrayList<>();
            groupList.add(userId);
            // A failed group lookup logs the error, shows a toast and closes the screen.
            TIMGroupManagerExt.getInstance().getGroupInfo(groupList, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
                @Override
                public void onError(int code, String desc) {
                    LogUtils.E(TAG, "loadGroupPublicInfo failed, code: " + code + "|desc: " + desc);
                    ToastUtil.showToast("暂无详细信息");
                    finish();
                }

                @Override
                public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                    // An empty group list does nothing, so the views stay unfilled and the screen
                    // stays open.
                    if (timGroupDetailInfos.size() > 0) {
                        TIMGroupDetailInfo info = timGroupDetailInfos.get(0);
                        TUIKitLog.i(TAG, info.toString());
                        if (info != null) {
                            String group_face_url = info.getFaceUrl();
                            String group_introduction = info.getGroupName();
                            setHeaderUrl(group_face_url, group_introduction);
                        } else {
                            ToastUtil.showToast("暂无详细信息");
                            finish();
                        }
                    }
                }
            });
        } else {
            setHeaderUrl(profile.getFaceUrl(), profile.getNickName());
        }
    }

    /**
     * Shared by both initUI paths. The name and avatar come from whichever source was found, while
     * the account line always comes from a phone lookup on userId.
     */
    private void setHeaderUrl(String url, String name) {
        DQPictureUtil.loadPicture(url, iv_head);
        tv_name.setText(name);
        // The account line is filled only when the lookup succeeds; phoneError leaves tv_account
        // as it is.
        DQUtilOne.getPhone(userId, new DQUtilOne.PhoneNumber() {
            @Override
            public void phone(UserIdOrPhoen.DataBean userIdOrPhoen) {
                tv_account.setText("账号 : " + userIdOrPhoen.getMobile());
            }

            @Override
            public void phoneError(String err) {
            }
        });
        // With no stored "userName", the greeting falls back to the target's own userId, so the
        // field reads "我是" followed by that id.
        et_message.setText("我是" + SPUtils.getString("userName", userId));
    }

    public void addFriend(View view) {
        // No empty check is made on userId here. The greeting and remark are taken from the fields
        // exactly as they are at tap time.
        final TIMFriendRequest timFriendRequest = new TIMFriendRequest(userId);
        timFriendRequest.setAddWording(et_message.getText().toString());
        timFriendRequest.setRemark(et_remake.getText().toString());
        timFriendRequest.setAddSource("android");
        TIMFriendshipManager.getInstance().addFriend(timFriendRequest, new TIMValueCallBack<TIMFriendResult>() {
            @Override
            public void onError(int i, String s) {
                LogUtils.E(TAG, "addFriend err code = " + i + ", desc = " + s);
                com.selvalin.uikit.utils.ToastUtil.toastShortMessage("Error code = " + i + ", desc = " + s);
            }

            @Override
            public void onSuccess(TIMFriendResult timFriendResult) {
                LogUtils.E(TAG, "addFriend success result = " + timFriendResult.toString());
                // Each listed code has its own fixed message. Any other code goes to default,
                // which shows the raw code and info in a long toast.
                switch (timFriendResult.getResultCode()) {
                    case 0:
                        com.selvalin.uikit.utils.ToastUtil.toastShortMessage("添加成功");
                        break;
                    case 30516:
                        com.selvalin.uikit.utils.ToastUtil.toastShortMessage("对方已禁止加好友");
                        break;
                    case 30010:
                        com.selvalin.uikit.utils.ToastUtil.toastShortMessage("您的好友数已达系统上限");
                        break;
                    case 30014:
                        com.selvalin.uikit.utils.ToastUtil.toastShortMessage("对方的好友数已达系统上限");
                        break;
                    case 30539:
                        com.selvalin.uikit.utils.ToastUtil.toastShortMessage("等待好友审核同意");
                        break;
                    case 30525:
                        com.selvalin.uikit.utils.ToastUtil.toastShortMessage("您已被被对方设置为黑名单");
                        break;
                    case 30515:
                        com.selvalin.uikit.utils.ToastUtil.toastShortMessage("被加好友在自己的黑名单中");
                        break;
                    // When the result info is not the friend-exists string, there is no break, so
                    // control falls through to default and shows the code and info.
                    case 30001:
                        if (TextUtils.equals(timFriendResult.getResultInfo(), "Err_SNS_FriendAdd_Friend_Exist")) {
                            com.selvalin.uikit.utils.ToastUtil.toastShortMessage("对方已是您的好友");
                            break;
                        }
                    default:
                        com.selvalin.uikit.utils.ToastUtil.toastLongMessage(timFriendResult.getResultCode() + " " + timFriendResult.getResultInfo());
                }
                // Any onSuccess closes the screen, whatever the result code. onError only toasts
                // and keeps the form open so the user can resend.
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }
}

/*
 * Searches for a group by an 8-character id, shows the result as a tappable card, and opens
 * AddMoreGroupDetailActivity to apply. doSearch is called by MSearchView through the DoMethod
 * interface; it queries group info, shows or hides rl_search_contain and keeps the found group in
 * dataBean, which onClick reads. The class also has add, addFriend and addGroup, driven by the
 * mUserID and mAddWording fields and by the "isGroup" extra. Both add methods do nothing when the
 * id is empty and close the screen on success. finish also hides the soft keyboard.
 */
package com.selvalin.txtui.menu;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.friendship.TIMFriendRequest;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.selvalin.R;
import com.selvalin.uikit.base.ITitleBarLayout;
import com.selvalin.uikit.component.TitleBarLayout;
import com.selvalin.uikit.utils.SoftKeyBoardUtil;
import com.selvalin.uikit.utils.TUIKitLog;
import com.selvalin.uikit.utils.ToastUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.LogUtils;
import com.selvalin.view.serchview.MSearchView;

import java.util.ArrayList;
import java.util.List;

public class AddMoreGroupActivity extends Activity implements MSearchView.DoMethod, View.OnClickListener {
    private static final String TAG = AddMoreGroupActivity.class.getSimpleName();
    private EditText mUserID, mAddWording;
    private TitleBarLayout mTitleBar;
    /**
     * Defaults to false when the extra is absent. It picks both the title text and which add
     * method add calls.
     */
    private boolean mIsGroup;
    private TextView tv_name;
    private ImageView iv_head;
    private RelativeLayout rl_search_contain;
    private MSearchView sv_search_view;
    /**
     * Holds the last group found by doSearch. When it is null, a tap on the card does nothing.
     */
    private TIMGroupDetailInfo dataBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DQUtilOne.setStatusBarSystem(this);
        if (getIntent() != null) {
            mIsGroup = getIntent().getBooleanExtra("isGroup", false);
        }
        setContentView(R.layout.contact_add_group_activity);

        mTitleBar = findViewById(R.id.add_friend_titlebar);
        mTitleBar.setTitle(mIsGroup ? getResources().getString(R.string.add_group) : getResources().getString(R.string.add_friend), ITitleBarLayout.POSITION.LEFT);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddMoreGroupActivity.this.finish();
            }
        });
        // Hides the whole right-hand part of the title bar, since searching is started from the
        // search view, not the title bar.
        mTitleBar.getRightGroup().setVisibility(View.GONE);
        mUserID = findViewById(R.id.user_id);
        mAddWording = findViewById(R.id.add_wording);
        sv_search_view = (MSearchView) findViewById(R.id.sv_search_view);
        // The search view takes numeric input, matching the 8-character length check in doSearch.
        sv_search_view.setInputTypeNumber();
        sv_search_view.changeTheme();
        sv_search_view.setHint("请输入8位群组ID");
        sv_search_view.setDoMethod(this);

        rl_search_contain = (RelativeLayout) findViewById(R.id.rl_search_contain);
        rl_search_contain.setOnClickListener(this);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        // The avatar stays hidden, so the result card shows only the group name or id.
        iv_head.setVisibility(View.GONE);
        tv_name = (TextView) findViewById(R.id.tv_name);
    }

    /**
     * The search view gives focus and text-change callbacks, but this screen reacts only to search
     * and cancel.
     */
    @Override
    public void focusChange(View view, boolean b) {

    }

    @Override
    public void textChange(String newMsg) {

    }

    @Override
    public void doSearch(String newMsg) {
        // Only input exactly 8 characters long is queried. For example, "1234567" (7 characters)
        // gets a toast and no server call.
        if (TextUtils.isEmpty(newMsg) || ((newMsg.length()) != 8)) {
            com.selvalin.utils.ToastUtil.showToast("请正确输入群组ID");
            return;
        } else {
            List<String> groupList = new ArrayList<>();
            groupList.add(newMsg);
            TIMGroupManagerExt.getInstance().getGroupInfo(groupList, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
                @Override
                public void onError(int code, String desc) {
                    TUIKitLog.e(TAG, "loadGroupPublicInfo failed, code: " + code + "|desc: " + desc);
                    com.selvalin.utils.ToastUtil.showToast("暂无该群组");
                    // On a failed lookup the card is hidden and dataBean is cleared, so a later
                    // tap cannot open a stale group.
                    rl_search_contain.setVisibility(View.GONE);
                    dataBean = null;
                }

                @Override
                public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                    // An empty list hides the card and clears dataBean.
                    if (timGroupDetailInfos.size() > 0) {
                        TIMGroupDetailInfo info = timGroupDetailInfos.get(0);
                        TUIKitLog.i(TAG, info.toString());
                        if (info != null) {
                            rl_search_contain.setVisibility(View.VISIBLE);

                            // Stored so that onClick can pass this group's id, name and face URL
                            // to the detail screen.
                            dataBean = info;
                            String name = dataBean.getGroupName();
                            // When the group has no name, the card shows its id instead.
                            if (!TextUtils.isEmpty(name)) {
                                tv_name.setText(name);
                            } else {
                                tv_name.setText(info.getGroupId());
                            }
                        } else {
                            rl_search_contain.setVisibility(View.GONE);
                        }
                    } else {
                        rl_search_contain.setVisibility(View.GONE);
                        dataBean = null;
                    }
                }
            });
        }
    }

    @Override
    public void doCancel() {
        // Cancel only hides the card. dataBean keeps the last result.
        rl_search_contain.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search_contain:
                if (dataBean != null) {
                    // These extra keys match what AddMoreGroupDetailActivity reads. The group id
                    // goes under "userId", and appending "" makes it a String.
                    IntentUtil.showIntent(AddMoreGroupActivity.this, AddMoreGroupDetailActivity.class,
                            "userId", dataBean.getGroupId() + "",
                            "groupName", dataBean.getGroupName(),
                            "groupPic", dataBean.getFaceUrl());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends either a join-group application or a friend request, based on the "isGroup" extra read
     * in onCreate.
     */
    public void add(View view) {
        if (mIsGroup) {
            addGroup(view);
        } else {
            addFriend(view);
        }
    }

    public void addFriend(View view) {
        // The id comes from the mUserID field, not from the search result, and an empty id skips
        // the request with no feedback.
        final String id = mUserID.getText().toString();
        if (!TextUtils.isEmpty(id)) {
            TIMFriendRequest timFriendRequest = new TIMFriendRequest(id);
            timFriendRequest.setAddWording(mAddWording.getText().toString());
            timFriendRequest.setAddSource("android");
            TIMFriendshipManager.getInstance().addFriend(timFriendRequest, new TIMValueCallBack<TIMFriendResult>() {
                @Override
                public void onError(int i, String s) {
                    LogUtils.E(TAG, "addFriend err code = " + i + ", desc = " + s);
                    ToastUtil.toastShortMessage("Error code = " + i + ", desc = " + s);
                }

                @Override
                public void onSuccess(TIMFriendResult timFriendResult) {
                    LogUtils.E(TAG, "addFriend success result = " + timFriendResult.toString());
                    // Each listed code shows its own fixed message, and unlisted codes show the
                    // raw code and info. For code 30001, any result info other than the
                    // friend-exists string falls through to default.
                    switch (timFriendResult.getResultCode()) {
                        case 0:
                            ToastUtil.toastShortMessage("成功");
                            break;
                        case 30516:
                            ToastUtil.toastShortMessage("对方已禁止加好友");
                            break;
                        case 30010:
                            ToastUtil.toastShortMessage("您的好友数已达系统上限");
                            break;
                        case 30014:
                            ToastUtil.toastShortMessage("对方的好友数已达系统上限");
                            break;
                        case 30539:
                            ToastUtil.toastShortMessage("等待好友审核同意");
                            break;
                        case 30525:
                            ToastUtil.toastShortMessage("您已被被对方设置为黑名单");
                            break;
                        case 30515:
                            ToastUtil.toastShortMessage("被加好友在自己的黑名单中");
                            break;
                        case 30001:
                            if (TextUtils.equals(timFriendResult.getResultInfo(), "Err_SNS_FriendAdd_Friend_Exist")) {
                                ToastUtil.toastShortMessage("对方已是您的好友");
                                break;
                            }
                        default:
                            ToastUtil.toastLongMessage(timFriendResult.getResultCode() + " " + timFriendResult.getResultInfo());
                    }
                    // The screen closes after any successful callback, even when the result code
                    // is non-zero.
                    finish();
                }
            });
        }
    }

    public void addGroup(View view) {
        final String id = mUserID.getText().toString();
        if (!TextUtils.isEmpty(id)) {
            // Applies to join the group in mUserID with mAddWording as the application text.
            // Success closes the screen without a toast; errors toast the code and description and
            // keep the screen open.
            TIMGroupManager.getInstance().applyJoinGroup(id, mAddWording.getText().toString(), new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    LogUtils.E(TAG, "addGroup err code = " + code + ", desc = " + desc);
                    ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
                }

                @Override
                public void onSuccess() {
                    LogUtils.E(TAG, "addGroup success");
                    finish();
                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The keyboard is hidden through mUserID's window token after super.finish(), so the
        // keyboard does not stay up once the screen is gone.
        SoftKeyBoardUtil.hideKeyBoard(mUserID.getWindowToken());
    }
}

/*
 * Shows a join-group form for a group picked on the search screen and sends the join application.
 * onCreate reads the "userId" (group id), "groupName" and "groupPic" extras and binds the views.
 * initUI then fills the header and pre-fills the application text with the stored user name. The
 * title bar's right text action calls addGroup, which applies with et_message's text and closes
 * the screen only on success.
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

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.selvalin.R;
import com.selvalin.uikit.base.ITitleBarLayout;
import com.selvalin.uikit.component.TitleBarLayout;
import com.selvalin.uikit.utils.ToastUtil;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.SPUtils;

public class AddMoreGroupDetailActivity extends Activity {
    private static final String TAG = AddMoreGroupDetailActivity.class.getSimpleName();

    private EditText et_message, et_remake;
    private ImageView iv_head;
    private TextView tv_name, tv_account;
    private String userId, groupName, groupPic;
    private TitleBarLayout mTitleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DQUtilOne.setStatusBarSystem(this);
        setContentView(R.layout.contact_add_group_detail_activity);
        mTitleBar = findViewById(R.id.add_friend_titlebar);
        mTitleBar.setTitle("添加群组", ITitleBarLayout.POSITION.LEFT);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddMoreGroupDetailActivity.this.finish();
            }
        });
        // The icon is hidden so that the right-hand text acts as the send button.
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        mTitleBar.getRightTitle().setText("发送");
        mTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addGroup(v);
            }
        });
        // The "userId" extra carries the group id, and that id is what addGroup applies to.
        userId = getIntent().getStringExtra("userId");
        groupName = getIntent().getStringExtra("groupName");
        groupPic = getIntent().getStringExtra("groupPic");
        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        tv_account = findViewById(R.id.tv_account);
        et_message = findViewById(R.id.et_message);
        et_remake = findViewById(R.id.et_remake);
        // Called only after all views are bound, because it writes into each of them.
        initUI();
    }


    private void initUI() {
        DQPictureUtil.loadPicture(groupPic, iv_head);
        tv_name.setText(groupName);
        tv_account.setText("账号 : " + userId);
        // Falls back to a fixed placeholder name when no "userName" is stored.
        String name = SPUtils.getString("userName", "示例用户");
        et_message.setText(name + "申请加入群聊");
    }

    public void addGroup(View view) {
        // An empty or missing group id skips the application silently. Only et_message's text is
        // sent.
        final String id = userId;
        if (!TextUtils.isEmpty(id)) {
            TIMGroupManager.getInstance().applyJoinGroup(id, et_message.getText().toString(), new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    LogUtils.E(TAG, "addGroup err code = " + code + ", desc = " + desc);
                    // Only the SDK's description is shown, and the screen stays open so the user
                    // can try again.
                    ToastUtil.toastShortMessage(desc);
                }

                @Override
                public void onSuccess() {
                    LogUtils.E(TAG, "addGroup success");
                    com.selvalin.utils.ToastUtil.showToast("加入群组成功");
                    finish();
                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}

/*
 * Lets the user tick members of the group named by the "groupId" extra and returns their ids.
 * Members arrive from one SDK call, and each one except the current user becomes a CheckBox in the
 * list. The right title-bar action collects the checked rows and finishes with their ids joined by
 * commas. Leaving through the left button finishes without setting a result.
 */
package com.selvalin.txtui.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.selvalin.R;
import com.selvalin.base.UserMessage;
import com.selvalin.common.MyRequest;
import com.selvalin.uikit.base.ITitleBarLayout;
import com.selvalin.uikit.component.TitleBarLayout;
import com.selvalin.uikit.utils.DQTUIKITUtil;
import com.selvalin.uikit.utils.ToastUtil;
import com.selvalin.utils.DQUtilOne;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择群成员 ("groupId" 的群, 除自己外): 确定后以 301 返回所选成员的ID ("MYREQUESTTAGONE", 逗号分隔)
 */
public class ChoosePeopleActivity extends AppCompatActivity {
    /**
     * These are parallel lists: checkBoxes[i] is the box for memberIds[i]. Both are appended
     * together in onSuccess, which keeps their indexes aligned.
     */
    private final List<CheckBox> checkBoxes = new ArrayList<>();
    private final List<String> memberIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DQUtilOne.setStatusBarSystem(this);
        setContentView(R.layout.activity_choose_people);
        TitleBarLayout titleBar = findViewById(R.id.choose_people_titlebar);
        titleBar.setTitle("选择成员", ITitleBarLayout.POSITION.MIDDLE);
        // The right area shows text instead of the icon and acts as the confirm button.
        titleBar.getRightIcon().setVisibility(View.GONE);
        titleBar.getRightTitle().setText("确定");
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming before the members have loaded returns an empty string, since both
                // lists are still empty.
                List<String> chosen = new ArrayList<>();
                // Example: members A, self and B give boxes [A, B]. Ticking only the second
                // returns "B", ticking both returns "A,B", and ticking none returns an empty
                // string.
                for (int i = 0; i < checkBoxes.size(); i++) {
                    if (checkBoxes.get(i).isChecked()) {
                        chosen.add(memberIds.get(i));
                    }
                }
                Intent data = new Intent();
                data.putExtra("MYREQUESTTAGONE", TextUtils.join(",", chosen));
                setResult(MyRequest.RESULTONE, data);
                finish();
            }
        });
        final LinearLayout list = findViewById(R.id.choose_people_list);
        String groupId = getIntent().getStringExtra("groupId");
        TIMGroupManagerExt.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("获取群成员失败");
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> members) {
                for (TIMGroupMemberInfo member : members) {
                    // Skips the signed-in user by comparing each id with UserMessage.userId.
                    if (TextUtils.equals(member.getUser(), UserMessage.userId)) {
                        continue;
                    }
                    CheckBox box = new CheckBox(ChoosePeopleActivity.this);
                    // Uses the member's group name card first. Without one, it uses the name
                    // looked up by user id.
                    String name = TextUtils.isEmpty(member.getNameCard()) ? DQTUIKITUtil.getName(member.getUser()) : member.getNameCard();
                    box.setText(name);
                    box.setPadding(16, 24, 16, 24);
                    list.addView(box);
                    checkBoxes.add(box);
                    memberIds.add(member.getUser());
                }
            }
        });
    }
}

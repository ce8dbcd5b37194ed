/*
 * Lists the groups the user has joined, sorted with TRTCPinYInGroupComparator, and opens a group
 * chat when a row is tapped. A single SDK call fetches the list. On success each group gets an
 * inflated row appended to the LinearLayout, and the empty-state text is shown only when no group
 * came back. On failure the screen only shows a toast.
 */
package com.selvalin.txtui.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.txtui.chat.ChatActivity;
import com.selvalin.uikit.base.ITitleBarLayout;
import com.selvalin.uikit.component.TitleBarLayout;
import com.selvalin.uikit.modules.chat.base.ChatInfo;
import com.selvalin.uikit.utils.ToastUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.areainfo.TRTCPinYInGroupComparator;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 群聊: 已加入的群, 按群名排列; 点击打开群聊
 */
public class GroupListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DQUtilOne.setStatusBarSystem(this);
        setContentView(R.layout.contact_group_list_activity);
        TitleBarLayout titleBar = findViewById(R.id.group_list_titlebar);
        titleBar.setTitle("群聊", ITitleBarLayout.POSITION.MIDDLE);
        titleBar.getRightGroup().setVisibility(View.GONE);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final LinearLayout list = findViewById(R.id.group_list);
        final TextView empty = findViewById(R.id.group_list_empty);
        TIMGroupManagerExt.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("获取群列表失败");
            }

            @Override
            public void onSuccess(List<TIMGroupBaseInfo> groups) {
                // Sorts a copy, so the list the SDK passed in is left untouched.
                List<TIMGroupBaseInfo> sorted = new ArrayList<>(groups);
                Collections.sort(sorted, new TRTCPinYInGroupComparator());
                // Rows are appended without clearing the list first. This works because onCreate
                // fetches only once, so this callback adds each row a single time.
                for (final TIMGroupBaseInfo group : sorted) {
                    // The row is inflated with the list as parent but not attached, so its layout
                    // params apply. addView below attaches it.
                    View row = LayoutInflater.from(GroupListActivity.this).inflate(R.layout.contact_group_item, list, false);
                    // A group with no name shows its id instead, and that same text becomes the
                    // chat title.
                    final String name = TextUtils.isEmpty(group.getGroupName()) ? group.getGroupId() : group.getGroupName();
                    ((TextView) row.findViewById(R.id.group_item_name)).setText(name);
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Builds a Group-type ChatInfo for ChatActivity. Unlike the profile
                            // screen, this list stays open behind the chat.
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setType(TIMConversationType.Group);
                            chatInfo.setId(group.getGroupId());
                            chatInfo.setChatName(name);
                            Intent intent = new Intent(GroupListActivity.this, ChatActivity.class);
                            intent.putExtra("chatInfo", chatInfo);
                            startActivity(intent);
                        }
                    });
                    list.addView(row);
                }
                // Example: zero groups makes the empty text VISIBLE, while three groups hide it.
                empty.setVisibility(sorted.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}

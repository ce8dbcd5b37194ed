/*
 * Lists friend requests fetched from the IM SDK and lets the user accept or reject each one.
 * loadPendency fetches a page and rebuilds the rows. Each row's two buttons call respond with the
 * requester's id and a response type. After a successful response, an IMAddRequest event is posted
 * on the default EventBus and the list is fetched again, so the handled request drops off. Errors
 * only show a toast.
 */
package com.selvalin.txtui.contact;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.fragment.live.IMAddRequest;
import com.selvalin.uikit.base.ITitleBarLayout;
import com.selvalin.uikit.component.TitleBarLayout;
import com.selvalin.uikit.utils.DQTUIKITUtil;
import com.selvalin.uikit.utils.ToastUtil;
import com.selvalin.utils.DQUtilOne;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriendPendencyItem;
import com.tencent.imsdk.friendship.TIMFriendPendencyRequest;
import com.tencent.imsdk.friendship.TIMFriendPendencyResponse;
import com.tencent.imsdk.friendship.TIMFriendResponse;
import com.tencent.imsdk.friendship.TIMFriendResult;

import org.greenrobot.eventbus.EventBus;

/**
 * 新的朋友: 收到的好友申请, 每条可同意 (互加好友) 或拒绝. 处理后通知通讯录刷新申请数.
 */
public class NewFriendActivity extends AppCompatActivity {
    /**
     * Kept as fields because loadPendency runs again after every successful response.
     */
    private LinearLayout mList;
    private TextView mEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DQUtilOne.setStatusBarSystem(this);
        setContentView(R.layout.contact_new_friend_activity);
        TitleBarLayout titleBar = findViewById(R.id.new_friend_titlebar);
        titleBar.setTitle("新的朋友", ITitleBarLayout.POSITION.MIDDLE);
        titleBar.getRightGroup().setVisibility(View.GONE);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mList = findViewById(R.id.new_friend_list);
        mEmpty = findViewById(R.id.new_friend_empty);
        loadPendency();
    }

    /**
     * Fetches one page of requests and replaces whatever rows are currently shown.
     */
    private void loadPendency() {
        TIMFriendPendencyRequest request = new TIMFriendPendencyRequest();
        request.setTimPendencyGetType(1);
        request.setSeq(0);
        request.setTimestamp(0);
        // Each call returns at most 100 items, and this method makes only one call.
        request.setNumPerPage(100);
        TIMFriendshipManager.getInstance().getPendencyList(request, new TIMValueCallBack<TIMFriendPendencyResponse>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("获取好友申请失败");
            }

            @Override
            public void onSuccess(TIMFriendPendencyResponse response) {
                // Clearing first stops a reload from duplicating rows for requests that are still
                // pending.
                mList.removeAllViews();
                for (final TIMFriendPendencyItem item : response.getItems()) {
                    // The row is not attached at inflation, so the item layout's params are kept.
                    // addView attaches it at the end of the loop.
                    View row = LayoutInflater.from(NewFriendActivity.this).inflate(R.layout.contact_new_friend_item, mList, false);
                    ((TextView) row.findViewById(R.id.new_friend_name)).setText(DQTUIKITUtil.getName(item.getIdentifier()));
                    ((TextView) row.findViewById(R.id.new_friend_wording)).setText(item.getAddWording());
                    row.findViewById(R.id.new_friend_agree).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Accept uses the agree-and-add type, so both sides become friends.
                            // The last argument is the toast text shown on success.
                            respond(item.getIdentifier(), TIMFriendResponse.TIM_FRIEND_RESPONSE_AGREE_AND_ADD, "已添加");
                        }
                    });
                    row.findViewById(R.id.new_friend_refuse).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            respond(item.getIdentifier(), TIMFriendResponse.TIM_FRIEND_RESPONSE_REJECT, "已拒绝");
                        }
                    });
                    mList.addView(row);
                }
                // Decided by the item count. An empty response shows the empty text, and a
                // non-empty one hides it.
                mEmpty.setVisibility(response.getItems().isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Sends one accept or reject for identifier. done is the toast text shown on success.
     */
    private void respond(String identifier, int type, final String done) {
        TIMFriendResponse response = new TIMFriendResponse();
        response.setIdentifier(identifier);
        response.setResponseType(type);
        TIMFriendshipManager.getInstance().doResponse(response, new TIMValueCallBack<TIMFriendResult>() {
            @Override
            public void onError(int code, String desc) {
                // On failure no event is posted and the list is not reloaded, so the row stays.
                ToastUtil.toastShortMessage("操作失败: " + desc);
            }

            @Override
            public void onSuccess(TIMFriendResult result) {
                ToastUtil.toastShortMessage(done);
                // Posted so that subscribers to IMAddRequest can react. The reload below then
                // drops the handled row.
                EventBus.getDefault().post(new IMAddRequest());
                loadPendency();
            }
        });
    }
}

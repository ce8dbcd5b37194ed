/*
 * Shows the anchor's details for a live room from a LiveDetailres.DataBean passed in the
 * fragment's arguments, and lets the user subscribe or unsubscribe. isAttention holds the follow
 * state read at load time. Tapping the follow button opens a confirmation dialog, and its positive
 * button sends the opposite state to the server. Only a code-1 reply flips isAttention along with
 * the button text and red icon, so the screen follows what the server accepted.
 */
package com.selvalin.fragment.live;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.edu.LiveDetailres;
import com.selvalin.interfaces.AppLiveAPI;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * describe:直播间主播信息
 */
public class LiveAnchorMessageFragment extends BaseFragment implements View.OnClickListener {
    private CircleImageView civ_head;
    private TextView tv_live_anchor_name;
    private TextView tv_live_time;
    private TextView tv_live_describe;
    private TextView tv_online_number;
    private TextView tv_praise;//点赞数量

    /**
     * Follow state decides which dialog the button opens and which state is sent; it is updated
     * only after the server accepts a change.
     */
    private int isAttention;//1-已关注；0-未关注
    private TextView tv_click_follow;
    private ImageView iv_add_red_icon;
    /**
     * Course id copied from the arguments in initData and sent with each follow request; it stays
     * 0 if initData returned early.
     */
    private int streamClassId;

    @Override
    public View initView() {
        View view = View.inflate(baseFragmentActivity, R.layout.fragment_live_anchor_message, null);
        civ_head = view.findViewById(R.id.civ_head);
        tv_click_follow = view.findViewById(R.id.tv_click_follow);
        tv_click_follow.setOnClickListener(this);
        tv_live_anchor_name = view.findViewById(R.id.tv_live_anchor_name);
        tv_live_time = view.findViewById(R.id.tv_live_time);
        tv_live_describe = view.findViewById(R.id.tv_live_describe);
        tv_online_number = view.findViewById(R.id.tv_online_number);
        tv_praise = view.findViewById(R.id.tv_praise);
        iv_add_red_icon = view.findViewById(R.id.iv_add_red_icon);
        return view;
    }

    @Override
    public void initData() {
        // The bean is read from the arguments under this key; if it is missing, a toast shows and
        // the views and streamClassId are left unset.
        LiveDetailres.DataBean dataBean = getArguments().getParcelable("LiveDetailres.DataBean");
        if (dataBean == null) {
            ToastUtil.showToast("\u83b7\u53d6\u4e3b\u64ad\u4fe1\u606f\u5931\u8d25");
            return;
        }
        LogUtils.showCurrentClassLog(LiveAnchorMessageFragment.class,dataBean.getUserName());
        DQPictureUtil.loadPicture(getActivity(), dataBean.getUserImg(), civ_head);
        /**1-已关注；0-未关注
         */
        isAttention = dataBean.getIsAttention();
        // Any value other than 0 or 1 leaves the button text and icon at their layout defaults.
        if (isAttention == 0) {
            tv_click_follow.setText("\u70b9\u51fb\u5173\u6ce8");
            iv_add_red_icon.setVisibility(View.VISIBLE);
        } else if (1 == isAttention) {
            tv_click_follow.setText("\u53d6\u6d88\u5173\u6ce8");
            iv_add_red_icon.setVisibility(View.GONE);
        }

        tv_live_anchor_name.setText(dataBean.getUserName());
        tv_live_time.setText(dataBean.getStartTime());
        tv_live_describe.setText(dataBean.getStreamSummary());
        // Appending "" turns the numeric counts into strings, because an int passed to setText
        // would be read as a resource id.
        tv_online_number.setText(dataBean.getOnlineNum() + "");
        tv_praise.setText(dataBean.getPraiseCount() + "");
        streamClassId = dataBean.getStreamClassId();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_click_follow:
                // Any non-zero state, not only 1, takes the unsubscribe path and sends "0".
                if (isAttention == 0) {

                    showTipDialog("\u662f\u5426\u8ba2\u9605\u8be5\u4e3b\u64ad\u7684\u8fd9\u95e8\u8bfe\u7a0b", "1");
                } else {
                    showTipDialog("\u662f\u5426\u53d6\u6d88\u8ba2\u9605\u8be5\u4e3b\u64ad\u7684\u8fd9\u95e8\u8bfe\u7a0b", "0");
                }
                break;
        }
    }

    /**
     * The chosen state is forwarded to followYesOrNo only from the positive button; the negative
     * button just closes the dialog.
     */
    public void showTipDialog(String tipMessage, String state) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(baseFragmentActivity);
        normalDialog.setTitle("\u4e3b\u64ad\u8bfe\u7a0b\u8ba2\u9605\u63d0\u793a");
        normalDialog.setMessage(tipMessage);
        normalDialog.setPositiveButton("\u786e\u5b9a",
                (dialog, which) -> {
                    followYesOrNo(state);
                });
        normalDialog.setNegativeButton("\u5173\u95ed",
                (dialog, which) -> {
                });
        // 显示
        normalDialog.show();
    }

    /**
     * 订阅取消关注
     */
    private void followYesOrNo(String state) {
        String userId = SPUtils.getString("userId", "no");
        // "no" is the default when no userId is stored and is treated as not logged in: a login
        // toast shows and no request is sent.
        if ("no".equals(userId)) {
            ToastUtil.showToastLogin();
            return;
        }
        // Falls back to organise type "10" when none has been stored.
        String organiseTypeId = SPUtils.getString("current_organiseTypeId", "10");
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setFollowStatus(state);
        baseRequestBean.setUserId(userId);
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        // streamClassId is sent as a string, so "0" goes out if the arguments had no bean.
        baseRequestBean.setLiveStreamingClassId(streamClassId + "");
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        AppLiveAPI retrofitUtils = RetrofitUtils.create(AppLiveAPI.class);
        Call<CodeDataMessage> codeDataMessageCall = retrofitUtils.followYesOrNo(requestBody);
        codeDataMessageCall.enqueue(new Callback<CodeDataMessage>() {
            @Override
            public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                CodeDataMessage message = response.body();
                // A null body, as on a non-2xx reply, shows a failure toast and leaves the follow
                // state unchanged.
                if (message == null) {
                    ToastUtil.showToast("\u64cd\u4f5c\u5931\u8d25");
                    return;
                }
                if (message.getCode() != 1) {
                    ToastUtil.showToast(message.getMessage());
                    return;
                }
                ToastUtil.showToast(message.getMessage());
                // "0" means an unsubscribe was accepted; any other sent state is treated as a
                // subscribe.
                if ("0".equals(state)) {
                    tv_click_follow.setText("\u70b9\u51fb\u5173\u6ce8");
                    iv_add_red_icon.setVisibility(View.VISIBLE);
                    isAttention = 0;
                } else {
                    tv_click_follow.setText("\u53d6\u6d88\u5173\u6ce8");
                    iv_add_red_icon.setVisibility(View.GONE);
                    isAttention = 1;
                }

            }

            // Network failures show nothing and leave the follow state and views unchanged.
            @Override
            public void onFailure(Call<CodeDataMessage> call, Throwable t) {

            }
        });

    }
}

/*
 * Shows the hosts of one organisation, whose id and name arrive as intent extras, and lets a
 * signed-in user open a one-to-one chat with a host. `initData` posts the stored user's id, name
 * and picture with the organisation id and page 1 through Retrofit. `parsData` copies the reply's
 * list into `refreshData`, the same list object the adapter renders, then toggles the empty view
 * and refreshes the adapter. `initView` has to run before `initData`, because `initData` and the
 * network callbacks use the views and adapter that `initView` assigns.
 */
package com.selvalin.activity.edu;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversationType;
import com.selvalin.MyApplication;
import com.selvalin.R;
import com.selvalin.TXIM.ChatActivity;
import com.selvalin.adapter.edu.RVHostListAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.edu.HostListReq;
import com.selvalin.bean.edu.HostListres;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemButtonClickListener;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 教育-主办方列表
 */
public class EduHostListActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;

    private RecyclerView rv_host_list;
    private View include_empty;
    /**
     * The adapter keeps this same instance, so it is only ever changed in place with clear/addAll
     * and never reassigned; a new list would leave the adapter drawing stale rows.
     */
    private List<HostListres.DataBean> refreshData = new ArrayList<>();
    private RVHostListAdapter hostListAdapter;

    @Override
    public int intiLayout() {
        return R.layout.activity_edu_conversation_list;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);

        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);

        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        // This title is temporary: `initData` replaces it with the organisation name from the
        // intent.
        tv_title_name.setText("聊天");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");

        rv_host_list = (RecyclerView) findViewById(R.id.rv_host_list);
        rv_host_list.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        hostListAdapter = new RVHostListAdapter(this, refreshData);
        hostListAdapter.setOnItemButtonClickListener(new OnItemButtonClickListener() {
            @Override
            public void onItemButtonClick(View view, int position) {
                // Checks run in order: app login first, then the chat login flag, then the rule
                // that a user cannot chat with themselves.
                if (!DQUtilOne.isLogin()) {
                    DQUtilOne.toLogin(EduHostListActivity.this);
                } else {
                    if (MyApplication.getImLoginMessage()) {
                        // Indexing `refreshData` matches the adapter's rows only because both hold
                        // the same list.
                        HostListres.DataBean dataBean = refreshData.get(position);
                        int userId = dataBean.getUserId();
                        // The stored id is a string and the host id is an int, so the int is
                        // turned into text first: stored "42" and host id 42 give "42", which
                        // matches, so the toast is shown instead of the chat.
                        if (SPUtils.getString("userId", "no").equals("" + userId)) {
                            ToastUtil.showToast("不能与自己聊天");
                        } else {
                            Intent intent = new Intent(EduHostListActivity.this, ChatActivity.class);
                            // The chat screen gets the whole host bean plus the host id as its
                            // conversation identity, with a C2C type for a single-user chat.
                            intent.putExtra("HostListres.DataBean", dataBean);
                            intent.putExtra("identify", "" + userId);
                            intent.putExtra("type", TIMConversationType.C2C);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtil.showToast("请先设置咨询功能");
                    }
                }
            }
        });
        rv_host_list.setAdapter(hostListAdapter);

        include_empty = (View) findViewById(R.id.include_empty);
    }

    @Override
    public void initData() {
        // Both extras are null if the caller did not set them, and null is passed on unchanged.
        String organiseId = getIntent().getStringExtra("current_organiseId");
        String organiseName = getIntent().getStringExtra("current_organise_name");
        tv_title_name.setText(organiseName);
        // Only page 1 is ever requested here, so the list is never extended with later pages.
        getOrganiseConversation(organiseId,1);
    }

    private void getOrganiseConversation(String organiseId,int page) {
        String userId = SPUtils.getString("userId", "no");
        // "no" is the default returned when no user id is stored, which is treated as not logged
        // in and skips the request.
        if ("no".equals(userId)) {
            ToastUtil.showToastLogin();
        } else {
            String userName = SPUtils.getString("userName", "no");
            String headPricture = SPUtils.getString("headPicture", "no");
            HostListReq.LoginUserBean userBean = new HostListReq.LoginUserBean();
            userBean.setUserId(userId);
            userBean.setUserName(userName);
            userBean.setImgUrl(headPricture);
            HostListReq hostListReq = new HostListReq();
            hostListReq.setLoginUser(userBean);
            hostListReq.setOrganiseId(organiseId);
            hostListReq.setPage(page);
            RequestBody requestBody = RetrofitUtils.getRequestBody(hostListReq);
            AppEducationServerAPI appServerAPI = RetrofitUtils.create(AppEducationServerAPI.class);
            Call<HostListres> hostListCall = appServerAPI.getHostList(requestBody);
            // The call runs asynchronously. On Android, Retrofit delivers the callbacks on the
            // main thread, so they can touch views directly.
            hostListCall.enqueue(new retrofit2.Callback<HostListres>() {
                @Override
                public void onResponse(Call<HostListres> call, Response<HostListres> response) {
                    parsData(response);
                }

                @Override
                public void onFailure(Call<HostListres> call, Throwable t) {
                    ToastUtil.showToast("网络连接失败，请稍后重试");
                    // The empty view appears only if nothing has loaded yet, so a failed reload
                    // leaves any list already shown in place.
                    if (refreshData.size() == 0) {
                        include_empty.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private void parsData(Response<HostListres> response) {
        HostListres body = response.body();
        // The body is null when the HTTP call did not succeed or the reply had no content.
        if (body == null) {
            ToastUtil.showToastNoMessage();
        } else {
            int code = body.getCode();
            // Code 1 means success. Any other code shows the server's message and leaves the
            // current list unchanged.
            if (code != 1) {
                ToastUtil.showToast(body.getMessage());
            } else {
                List<HostListres.DataBean> data = body.getData();
                refreshData.clear();
                refreshData.addAll(data);
                // An empty result from the server shows the empty view, and a non-empty result
                // hides it again.
                if (refreshData.size() == 0) {
                    include_empty.setVisibility(View.VISIBLE);
                } else {
                    include_empty.setVisibility(View.GONE);
                }
                hostListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, and tapping it closes the screen.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}

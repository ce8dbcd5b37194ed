/*
 * Shows every comment for one goods item as a list that grows page by page. initData reads goodsId
 * and isGroup from the launching intent and requests page 1. Each scroll to the bottom of the list
 * requests the next page through getComment. Responses go to parseComment, which appends records
 * to the list the adapter shares and redraws it. The field page holds the next page to ask for, or
 * -1 once the server returns an empty page, which stops further loading.
 */
package com.selvalin.activity.fresh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.interfaces.AppFreshServerAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.ListViewLoadingMore;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreshGoodCommonActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_left;
    private TextView tv_title_name;
    private ImageView iv_right;
    private ListViewLoadingMore lv_common;
    private String goodsId;
    private String isGroup;
    private FreshCommentAdapter adapter;

    /**
     * The same list object is passed to the adapter, so appending here is what adds rows on
     * screen.
     */
    private List<FreshGoodComment.DataBean.ListBean> updataCommentList = new ArrayList<>();
    /**
     * Next page number to request, or -1 when there are no more pages; it starts at 1 and becomes
     * 2 after the first request.
     */
    private int page = 1;

    @Override
    public int intiLayout() {
        return R.layout.activity_fresh_good_common;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("全部评论");

        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setVisibility(View.INVISIBLE);
        iv_right.setOnClickListener(this);
        lv_common = (ListViewLoadingMore) findViewById(R.id.lv_common);
        adapter = new FreshCommentAdapter(this, updataCommentList);
        lv_common.setAdapter(adapter);
        //        上拉加载更多
        lv_common.setOnScrollToBottomListener(new ListViewLoadingMore.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                // Once page is -1 the bottom-scroll event does nothing, so no request follows an
                // empty page.
                if (page != -1) {
                    lv_common.startLoading();
                    // The request runs asynchronously, so page moves on before any response
                    // arrives. A rejected response still leaves that page number used up.
                    getComment(page++);
                    // loadComplete runs as soon as the request is queued, not when its response
                    // arrives.
                    lv_common.loadComplete();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        goodsId = getIntent().getStringExtra("goodsId");
        isGroup = getIntent().getStringExtra("isGroup");
        // The post-increment sends 1 and leaves the field at 2, so the first scroll asks for page
        // 2.
        getComment(page++);
    }

    /**
     * The parameter shadows the field: inside the callbacks page is the number that was requested,
     * and the field is reached through FreshGoodCommonActivity.this.page.
     */
    private void getComment(int page) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setGoodsId(goodsId);
        baseRequestBean.setIsGroup(isGroup);
        baseRequestBean.setPage(page);
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<FreshGoodComment> freshGoodCommentCall = RetrofitUtils.create(AppFreshServerAPI.class).freshGoodComment(requestBody);
        freshGoodCommentCall.enqueue(new Callback<FreshGoodComment>() {
            @Override
            public void onResponse(Call<FreshGoodComment> call, Response<FreshGoodComment> response) {
                parseComment(response);
            }

            @Override
            public void onFailure(Call<FreshGoodComment> call, Throwable t) {
                ToastUtil.showToast("网络异常，请稍后重试");
                // Rolls back only if no later request has moved the field. Requesting page 3
                // leaves the field at 4, and a failure then resets it to 3 so the next scroll
                // retries page 3; if another scroll already made it 5, it stays at 5.
                if (FreshGoodCommonActivity.this.page == page + 1) {
                    FreshGoodCommonActivity.this.page = page;
                }
            }
        });
    }

    private void parseComment(Response<FreshGoodComment> response) {
        FreshGoodComment body = response.body();
        // Only a non-null body with code 1 counts as success; a null body or any other code just
        // shows a toast.
        if (body == null) {
            ToastUtil.showToast("暂无数据");
        } else if (body != null && body.getCode() != 1) {
            ToastUtil.showToast(body.getMessage());
        } else {
            List<FreshGoodComment.DataBean.ListBean> list = body.getData().getList();
            // A null list changes nothing, so the next scroll asks for the following page; an
            // empty list sets page to -1 and ends loading.
            if (list != null) {
                if (list.size() != 0) {
                    updataCommentList.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    page = -1;
                }
            }
        }
    }
}

/*
 * Shows the signed-in user's video income in two parts: a total amount in tv_income_video, and a
 * paged list of income rows in a RecyclerView with pull-to-refresh and load-more. initView builds
 * the views and the swipe listeners, and initData starts both requests; each result arrives later
 * through a Retrofit callback. The shared currentPage counter holds the last page asked for:
 * refresh sets it to 1, load-more raises it before the request, and rollBackPage lowers it when
 * that page fails. Rows live in freshDataGroup, which is handed to the adapter; page 1 replaces
 * the rows and later pages append to them. getIncomeTotalVideoList uses swipe_layout, so initView
 * must have run before it is called.
 */
package com.selvalin.fragment.video;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.adapter.video.RvIncomeVideoAdapter;
import com.selvalin.base.BaseFragment;
import com.selvalin.base.RetrofitListResponse;
import com.selvalin.base.RetrofitResponse;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IncomeOfVideoFragment extends BaseFragment {

    private TextView tv_income_video;
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private RelativeLayout rl_head_bg;
    private RecyclerView swipe_target;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RelativeLayout rl_foot_bg;

    /**
     * Built over freshDataGroup in initView, and notified after each successful change to that
     * list.
     */
    private RvIncomeVideoAdapter adapterGroup;

    /**
     * Rows shown in the list, in page order: cleared when page 1 comes back with code 1, and
     * extended by each later page.
     */
    private List<RetrofitListResponse.DataBean> freshDataGroup = new ArrayList<>();

    @Override
    public View initView() {
        View view = View.inflate(baseFragmentActivity, R.layout.fragment_income_of_live, null);
        tv_income_video = (TextView) view.findViewById(R.id.tv_income_video);
        swipe_layout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) view.findViewById(R.id.swipe_refresh_header);
        rl_head_bg = (RelativeLayout) view.findViewById(R.id.rl_head_bg);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) view.findViewById(R.id.swipe_load_more_footer);
        rl_foot_bg = (RelativeLayout) view.findViewById(R.id.rl_foot_bg);

        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging. A load-more still in flight then no longer matches
                // currentPage, so its failure will not roll the counter back.
                currentPage = 1;
                getIncomeTotalVideoList(currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The pre-increment sends the new value: from 1, the request asks for page 2, and
                // currentPage is already 2 while it runs.
                getIncomeTotalVideoList(++currentPage);
            }
        });
        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapterGroup = new RvIncomeVideoAdapter(getActivity(), freshDataGroup);
        adapterGroup.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
            }
        });
        swipe_target.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        swipe_target.setAdapter(adapterGroup);
        return view;
    }

    @Override
    public void initData() {
        getIncomeTotalVideo();

        // Sends currentPage, which is 1 unless paging has already moved it.
        getIncomeTotalVideoList(currentPage);
    }

    /**
     * Page number of the newest list request; the failure paths compare against it to decide
     * whether to step back.
     */
    private int currentPage = 1;

    private void getIncomeTotalVideoList(final int page) {
        // Both swipe indicators are stopped as soon as the request is sent, not when the answer
        // arrives.
        swipe_layout.setRefreshing(false);
        swipe_layout.setLoadingMore(false);
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(UserMessage.hostOrganiseTypeId);
        baseRequestBean.setUserId(UserMessage.userId);

        baseRequestBean.setPage(page);
        Call<RetrofitListResponse> call = RetrofitUtils.create(AppPersonCenterAPI.class).myIncomeTotalVideoList(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<RetrofitListResponse>() {
            @Override
            public void onResponse(Call<RetrofitListResponse> call, Response<RetrofitListResponse> response) {
                RetrofitListResponse body = response.body();
                if (body == null) {
                    // A missing body counts as a failure: a toast is shown and the page counter is
                    // rolled back.
                    ToastUtil.showToast("\u6682\u65e0\u89c6\u9891");
                    rollBackPage(page);
                    return;
                }
                int code = body.getCode();
                // Code 1 is handled as success; any other code shows the server message and rolls
                // the page back.
                if (code == 1) {
                    List<RetrofitListResponse.DataBean> data = body.getData();
                    // Null or empty data adds nothing, but page 1 still clears the old rows; the
                    // adapter is still notified.
                    if (1 == page) {
                        freshDataGroup.clear();
                    }
                    if (data != null && data.size() > 0) {
                        freshDataGroup.addAll(data);
                    }
                    adapterGroup.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(body.getMessage());
                    rollBackPage(page);
                }
            }

            // Failures only restore the page counter; the indicators were already stopped.
            @Override
            public void onFailure(Call<RetrofitListResponse> call, Throwable t) {
                rollBackPage(page);
            }
        });
    }

    /**
     * Steps currentPage back by one only when the failed page is above 1 and is still the latest
     * one asked for. Example: load-more moves the counter from 2 to 3 and page 3 fails, so
     * currentPage returns to 2 and the next pull asks for page 3 again. If a refresh had reset it
     * to 1 in the meantime, 1 differs from 3 and nothing changes.
     */
    private void rollBackPage(int page) {
        if (page > 1 && currentPage == page) {
            currentPage--;
        }
    }

    /**
     * Fetches the total video income and writes it to tv_income_video. It stops with a login toast
     * when DQUtilOne.isNo holds for either the user id or the organise type id.
     */
    private void getIncomeTotalVideo() {
        //1.判断是否登录
        if (DQUtilOne.isNo(UserMessage.userId)) {
            //未登录
            ToastUtil.showToastLogin();
            return;
        }
        if (DQUtilOne.isNo(UserMessage.hostOrganiseTypeId)) {
            ToastUtil.showToastLogin();
            return;
        }

        //2.请求数据
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setUserId(UserMessage.userId);
        baseRequestBean.setOrganiseTypeId(UserMessage.hostOrganiseTypeId);
        Call<RetrofitResponse> retrofitResponseCall = RetrofitUtils.create(AppPersonCenterAPI.class).myIncomeTotalVideo(RetrofitUtils.getRequestBody(baseRequestBean));
        retrofitResponseCall.enqueue(new Callback<RetrofitResponse>() {
            @Override
            public void onResponse(Call<RetrofitResponse> call, Response<RetrofitResponse> response) {
                if (RetrofitUtils.isUseable(response)) {
                    RetrofitResponse retrofitResponse = response.body();
                    RetrofitResponse.DataBean data = retrofitResponse.getData();
                    double videoTotalMoney = data.getVideoTotalMoney();
                    // The double is turned into text by string concatenation, so 12.5 shows as
                    // "12.5" and 12 shows as "12.0".
                    tv_income_video.setText(videoTotalMoney + "");
                }
            }

            @Override
            public void onFailure(Call<RetrofitResponse> call, Throwable t) {

            }
        });

    }

}

/*
 * Shows a course income total and a paged, pull-to-refresh list of course income rows for the user
 * held in UserMessage. initView wires the swipe layout so a pull-down reloads page 1 and a pull-up
 * asks for the next page. initData starts the total request and the first page request together.
 * The list callback replaces the rows on page 1 and appends them on later pages, and rollbackPage
 * lowers the shared currentPage when a load-more reply is unusable. The fragment inflates the same
 * layout as IncomeOfLiveFragment and writes the total into the same tv_income_video view.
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

/**
 * 我的收入——课程报表
 */
public class IncomeOfClassFragment extends BaseFragment{
    private TextView tv_income_video;//课程总收入
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private RelativeLayout rl_head_bg;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RelativeLayout rl_foot_bg;
    private RecyclerView swipe_target;
    private RvIncomeVideoAdapter adapterGroup;
    private List<RetrofitListResponse.DataBean> freshDataGroup = new ArrayList<>();
    /**
     * Last page asked for; it is read and changed by the refresh and load-more listeners and by
     * the list request callbacks.
     */
    private int currentPage = 1;

    @Override
    public View initView() {
        View view = View.inflate(baseFragmentActivity, R.layout.fragment_income_of_live, null);
        tv_income_video = (TextView) view.findViewById(R.id.tv_income_video);
        swipe_layout = (SwipeToLoadLayout)view. findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout)view. findViewById(R.id.swipe_refresh_header);
        rl_head_bg= (RelativeLayout) view.findViewById(R.id.rl_head_bg);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout)view. findViewById(R.id.swipe_load_more_footer);
        rl_foot_bg= (RelativeLayout) view.findViewById(R.id.rl_foot_bg);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);

        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 also means a pending load-more reply can no longer roll the page
                // back, since rollbackPage then sees a different currentPage.
                currentPage = 1;
                getIncomeTotalVideoList(currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request and is lowered again if the request fails
                // or returns an error, but not on an empty reply.
                getIncomeTotalVideoList(++currentPage);
            }
        });

        swipe_target = (RecyclerView)view. findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // freshDataGroup is the list given to the adapter here. Later the rows change only by
        // clearing and adding to this same list, never by assigning a new one, and each change is
        // followed by notifyDataSetChanged.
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
        //课程的总收入
        getIncomeTotalVideo();
        //课程收入明细
        getIncomeTotalVideoList(currentPage);
    }

    /**
     * 获取收课程的明细收益
     * @param page
     */
    private void getIncomeTotalVideoList(final int page) {
        // Both indicators are stopped as soon as the request is sent, not when its reply arrives,
        // so a slow or failed call leaves no spinner showing.
        swipe_layout.setRefreshing(false);
        swipe_layout.setLoadingMore(false);
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(UserMessage.hostOrganiseTypeId);
        baseRequestBean.setUserId(UserMessage.userId);
        baseRequestBean.setPage(page);
        Call<RetrofitListResponse> call = RetrofitUtils.create(AppPersonCenterAPI.class).
                myIncomeTotalClassList(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<RetrofitListResponse>() {
            @Override
            public void onResponse(Call<RetrofitListResponse> call, Response<RetrofitListResponse> response) {
                // A missing body and a code other than 1 are handled alike: the load-more step is
                // undone, a toast is shown and the rows stay as they were.
                RetrofitListResponse body = response.body();
                if (body == null) {
                    rollbackPage(page);
                    ToastUtil.showToast("暂无视频");
                    return;
                }
                if (body.getCode() != 1) {
                    rollbackPage(page);
                    ToastUtil.showToast(body.getMessage());
                    return;
                }
                List<RetrofitListResponse.DataBean> data = body.getData();
                // A page 1 reply clears the earlier rows, even when empty. For example, page 1 with
                // 10 rows and then page 2 with 10 rows gives 20 rows.
                if (1 == page) {
                    freshDataGroup.clear();
                }
                // For example, when page 3 returns no rows, currentPage stays 3, so the next
                // pull-up asks for page 4.
                if (data != null && data.size() > 0) {
                    freshDataGroup.addAll(data);
                }
                adapterGroup.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<RetrofitListResponse> call, Throwable t) {
                rollbackPage(page);
                ToastUtil.showToast("网络请求失败");
            }
        });
    }

    /**
     * Lowers the page only for a load-more reply (page above 1) that is still the newest request.
     * Example: currentPage 3 and a failed page 3 gives 2. If a refresh set currentPage to 1 before
     * page 3 failed, it stays 1. A failed page 1 never drops it to 0.
     */
    private void rollbackPage(int page) {
        if (page > 1 && currentPage == page) {
            currentPage--;
        }
    }

    //我的收入
    private void getIncomeTotalVideo() {
        // If either id fails the DQUtilOne.isNo check, a login toast is shown and no total request
        // is sent; the list request from initData is still sent.
        if (DQUtilOne.isNo(UserMessage.userId)) {
            ToastUtil.showToastLogin();
            return;
        }
        if (DQUtilOne.isNo(UserMessage.hostOrganiseTypeId)) {
            ToastUtil.showToastLogin();
            return;
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setUserId(UserMessage.userId);
        baseRequestBean.setOrganiseTypeId(UserMessage.hostOrganiseTypeId);
        Call<RetrofitResponse> retrofitResponseCall = RetrofitUtils.create(AppPersonCenterAPI.class).
                myIncomeTotalClass(RetrofitUtils.getRequestBody(baseRequestBean));
        retrofitResponseCall.enqueue(new Callback<RetrofitResponse>() {
            @Override
            public void onResponse(Call<RetrofitResponse> call, Response<RetrofitResponse> response) {
                // The total is shown only when RetrofitUtils.isUseable accepts the response.
                // Otherwise, and on failure, the text keeps what the layout gave it.
                if (RetrofitUtils.isUseable(response)) {
                    RetrofitResponse body = response.body();
                    RetrofitResponse.DataBean data = body.getData();
                    double money = data.getVideoTotalMoney();
                    // The double becomes text through string concatenation, so 12.5 shows as 12.5
                    // and 100 shows as 100.0.
                    tv_income_video.setText(money+"");
                }
            }

            @Override
            public void onFailure(Call<RetrofitResponse> call, Throwable t) {

            }
        });
    }
}

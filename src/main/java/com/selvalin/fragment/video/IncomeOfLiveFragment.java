/*
 * Shows a live-stream income total and a paged, pull-to-refresh list of live income rows for the
 * user held in UserMessage. A pull-down in the swipe layout reloads page 1 and a pull-up raises
 * currentPage and requests that page. initData sends the total request and the first list request
 * together. List replies fill one shared row list: page 1 replaces it and later pages add to it,
 * while rollbackPage pulls currentPage back after a failed or rejected load-more. The fragment
 * inflates the same layout as IncomeOfClassFragment and reads the total from the same
 * getVideoTotalMoney field.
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
 * 我的收入-直播报表
 */
public class IncomeOfLiveFragment extends BaseFragment {
    private TextView tv_income_video;//直播总收入
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private RelativeLayout rl_head_bg;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RelativeLayout rl_foot_bg;
    private RecyclerView swipe_target;
    private RvIncomeVideoAdapter adapterGroup;
    private List<RetrofitListResponse.DataBean> freshDataGroup = new ArrayList<>();
    /**
     * Page most recently requested, starting at 1; the refresh and load-more listeners and the
     * list callbacks all read and change it.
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
                // After this reset, a still-pending load-more reply cannot roll the page back,
                // because rollbackPage compares against currentPage.
                currentPage = 1;
                getIncomeTotalLiveList(currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The increment happens before sending and is undone if the call fails or
                // returns an error code, so a later load-more asks for the same page again.
                getIncomeTotalLiveList(++currentPage);
            }
        });

        swipe_target = (RecyclerView)view. findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter is built with freshDataGroup. The rows change only by clearing and adding to
        // that list, never by assigning a new one, and every change ends with
        // notifyDataSetChanged.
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
        //直播的总收入
        getIncomeTotalLive();
        //我的收入（直播明细）
        getIncomeTotalLiveList(currentPage);
    }

    /**
     * 直播的总收入(明细)
     */
    private void getIncomeTotalLiveList(final int page) {
        // The spinners stop when the request goes out rather than when it answers, so neither
        // stays visible while waiting or after a failure.
        swipe_layout.setRefreshing(false);
        swipe_layout.setLoadingMore(false);
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(UserMessage.hostOrganiseTypeId);
        baseRequestBean.setUserId(UserMessage.userId);
        baseRequestBean.setPage(page);
        Call<RetrofitListResponse> call = RetrofitUtils.create(AppPersonCenterAPI.class).
                myIncomeTotalLiveList(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<RetrofitListResponse>() {
            @Override
            public void onResponse(Call<RetrofitListResponse> call, Response<RetrofitListResponse> response) {
                RetrofitListResponse body = response.body();
                // A null body shows a toast. A code other than 1 shows the server's message.
                // Both undo the page step of a load-more.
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
                // A page 1 reply clears the earlier rows, even when empty. For example, 10
                // rows on page 1 plus 5 rows on page 2 gives 15 rows.
                if (1 == page) {
                    freshDataGroup.clear();
                }
                // An empty or null page 2 adds nothing but still leaves currentPage at 2, because
                // only failures and error codes roll back; the next pull-up then asks for page 3.
                if (data != null && data.size() > 0) {
                    freshDataGroup.addAll(data);
                }
                adapterGroup.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<RetrofitListResponse> call, Throwable t) {
                // A network failure rolls back like an error reply but shows a different toast
                // from the null-body case.
                rollbackPage(page);
                ToastUtil.showToast("加载失败");
            }
        });
    }

    /**
     * Undoes a load-more step only when the failed page is above 1 and is still currentPage.
     * Example: after a pull-up, currentPage is 2; if page 2 fails it returns to 1. If a refresh
     * already set it to 1, nothing changes, and a failed page 1 is never lowered.
     */
    private void rollbackPage(int page) {
        if (page > 1 && page == currentPage) {
            currentPage--;
        }
    }

    //直播的总收入
    private void getIncomeTotalLive() {
        // A failed DQUtilOne.isNo check on either id shows the login toast and skips only the
        // total request; initData still sends the list request.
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
                myIncomeTotalLive(RetrofitUtils.getRequestBody(baseRequestBean));
        retrofitResponseCall.enqueue(new Callback<RetrofitResponse>() {
            @Override
            public void onResponse(Call<RetrofitResponse> call, Response<RetrofitResponse> response) {
                // Nothing is written unless RetrofitUtils.isUseable accepts the response; on
                // rejection or failure the text keeps its layout value.
                if (RetrofitUtils.isUseable(response)) {
                    RetrofitResponse body = response.body();
                    RetrofitResponse.DataBean data = body.getData();
                    // The live total is read from getVideoTotalMoney and printed through string
                    // concatenation, so a total of 0 shows as 0.0 and 7.25 as 7.25.
                    double money = data.getVideoTotalMoney();
                    tv_income_video.setText(money+"");
                }
            }

            @Override
            public void onFailure(Call<RetrofitResponse> call, Throwable t) {

            }
        });
    }
}

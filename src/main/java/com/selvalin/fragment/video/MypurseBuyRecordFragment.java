/*
 * Lists the user's consume records for a flag taken from the fragment arguments, in a RecyclerView
 * with pull-to-refresh and load-more, and drives the LoadingPager state of BaseFragment2. initData
 * reads flag, falling back to "3" when the argument is absent. initSuccessView builds the views,
 * wires the swipe listeners and sends the first request for currentPage. getRechargeList posts
 * userId, flag and page, parses the reply through RetrofitUtils.parseResponse, and from its
 * callback updates freshDataGroup, the adapter and the pager state. currentPage is shared between
 * the listeners and the callbacks: refresh resets it, load-more raises it, and a failed page above
 * 1 steps it back. getRechargeList2 makes a similar request through getConsumeDetail without
 * touching the pager state.
 */
package com.selvalin.fragment.video;

import android.os.Bundle;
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
import com.selvalin.adapter.video.RvMypurseBuyAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.RetrofitListResponse;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean2;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MypurseBuyRecordFragment extends BaseFragment2 {


    private TextView tv_income_video;
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private RelativeLayout rl_head_bg;
    private RecyclerView swipe_target;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RelativeLayout rl_foot_bg;

    private RvMypurseBuyAdapter adapterGroup;

    private List<RetrofitListResponse.DataBean> freshDataGroup = new ArrayList<>();

    @Override
    public LoadingPager.LoadedResult initData() {
        Bundle arguments = this.getArguments();
        flag = arguments.getString("flag");
        if (flag == null) {
            flag = "3";
        }

        // Returns SUCCESS at once; the list itself is fetched later, from initSuccessView.
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(baseFragmentActivity, R.layout.fragment_mypurse_buy, null);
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
                // Refresh restarts at page 1, and a page 1 reply replaces the whole list instead
                // of adding to it.
                currentPage = 1;
                getRechargeList(flag, currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances before requesting; a failed request rolls it back, so the next pull
                // asks for the same page again.
                currentPage++;

                getRechargeList(flag, currentPage);
            }
        });
        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapterGroup = new RvMypurseBuyAdapter(baseFragmentActivity, freshDataGroup);
        adapterGroup.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
            }
        });
        swipe_target.addItemDecoration(new DividerItemDecoration(baseFragmentActivity, DividerItemDecoration.VERTICAL));
        swipe_target.setAdapter(adapterGroup);

        // First load uses the page held in currentPage, normally 1, and the flag read by initData.
        getRechargeList(flag, currentPage);
        return view;
    }

    /**
     * Public, so code holding the fragment can read or set the page. getRechargeList compares it
     * with the page of each reply before stepping back.
     */
    public int currentPage = 1;

    /**
     * Replaced in initData by the "flag" argument, or by "3" when that is absent.
     */
    public String flag = "1";


    /**
     * Builds the same request body as getRechargeList but goes through getConsumeDetail with a
     * typed RetrofitListResponse. Code 1 counts as success and a missing body shows a toast. It
     * neither rolls the page back nor changes the pager state.
     */
    private void getRechargeList2(String flg, final int page) {
        swipe_layout.setRefreshing(false);
        swipe_layout.setLoadingMore(false);
        BaseRequestBean2 baseRequestBean = new BaseRequestBean2();
        baseRequestBean.setUserId(UserMessage.userId);
        baseRequestBean.setFlag(flg);
        baseRequestBean.setPage(page + "");

        Call<RetrofitListResponse> videoGroup = RetrofitUtils.create(AppPersonCenterAPI.class).getConsumeDetail(RetrofitUtils.getRequestBody(baseRequestBean));
        videoGroup.enqueue(new Callback<RetrofitListResponse>() {
            @Override
            public void onResponse(Call<RetrofitListResponse> call, Response<RetrofitListResponse> response) {
                RetrofitListResponse body = response.body();
                if (body == null) {
                    ToastUtil.showToast("\u6682\u65e0\u89c6\u9891");
                    return;
                }
                int code = body.getCode();
                if (code == 1) {
                    List<RetrofitListResponse.DataBean> data = body.getData();
                    // Here null or empty data keeps the existing rows, even on page 1.
                    if (data != null && data.size() > 0) {
                        if (1 == page) {
                            freshDataGroup.clear();
                            freshDataGroup.addAll(data);
                        } else {
                            freshDataGroup.addAll(data);
                        }
                    }
                    adapterGroup.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(body.getMessage());
                }
            }

            @Override
            public void onFailure(Call<RetrofitListResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Returns the LOADING value it starts with, because the reply arrives later on the callback;
     * the real outcome reaches the pager through updataUi. The swipe_layout check lets it run
     * before initSuccessView has built the views. The page goes out as a string, so page 2 is sent
     * as "2".
     */
    public LoadingPager.LoadedResult getRechargeList(String flg, final int page) {
        final LoadingPager.LoadedResult[] loadedResult = {LoadingPager.LoadedResult.LOADING};
        if (swipe_layout != null) {
            swipe_layout.setRefreshing(false);
            swipe_layout.setLoadingMore(false);
        }
        BaseRequestBean2 baseRequestBean = new BaseRequestBean2();
        baseRequestBean.setUserId(UserMessage.userId);
        baseRequestBean.setFlag(flg);
        baseRequestBean.setPage(page + "");

        Call<Object> videoGroup = RetrofitUtils.create(AppPersonCenterAPI.class).getConsumeDetailString(RetrofitUtils.getRequestBody(baseRequestBean));
        videoGroup.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // parseResponse reports its own state to this listener, which passes it straight
                // to updataUi; a null result means the reply could not be used.
                RetrofitListResponse retrofitListResponse = RetrofitUtils.parseResponse(RetrofitListResponse.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int state, String tipMessage) {
                        updataUi(getLoadingPager(), state);
                    }
                });
                // Same rollback rule as a network failure: only a page above 1 that is still the
                // latest request steps back, for example from 3 to 2.
                if(retrofitListResponse==null){
                    if (page > 1 && currentPage == page) {
                        currentPage--;
                    }
                    return;
                }
                List<RetrofitListResponse.DataBean> data = retrofitListResponse.getData();
                // Null data leaves the list as it is. Empty data on page 1 or with no rows held
                // sets pager state 3 but still continues, so an empty page 1 clears the list.
                if (data == null) {
                    // Returning here also skips the adapter notify, so the rows on screen stay as
                    // they were.
                    return;
                } else if (data.size() == 0 && (1 == page || freshDataGroup.isEmpty())) {
                    updataUi(getLoadingPager(), LoadingPager.STATE_EMPTY);
                }


                // Page 1 replaces the rows; later pages append in the order their replies arrive.
                if (1 == page) {
                    freshDataGroup.clear();
                    freshDataGroup.addAll(data);
                } else {
                    freshDataGroup.addAll(data);
                }
                // Skips the notify when the adapter has not been built yet.
                if (adapterGroup != null) {
                    adapterGroup.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A failed load-more above 1 steps the page back. The error state is set for any
                // page, including a load-more while rows are on screen.
                if (page > 1 && currentPage == page) {
                    currentPage--;
                }
                updataUi(getLoadingPager(), LoadingPager.STATE_ERROR);
            }
        });
        return loadedResult[0];
    }
}

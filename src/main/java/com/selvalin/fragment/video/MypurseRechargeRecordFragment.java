/*
 * Lists the user's recharge records for a flag taken from the fragment arguments, with
 * pull-to-refresh and load-more, and reports empty and error states to the LoadingPager of
 * BaseFragment2. initData reads flag, falling back to "3", and initSuccessView builds the list and
 * sends the first request. getRechargeList posts userId, flag and page through getRechargeDetail.
 * On reply it adjusts currentPage, merges rows into freshDataGroup and refreshes the adapter.
 * currentPage is shared by the swipe listeners and the callbacks. A load-more page that fails or
 * comes back empty is stepped back so that it can be asked for again.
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
import com.selvalin.adapter.video.RvMypurseRechargeAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.RetrofitListResponse;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean2;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MypurseRechargeRecordFragment extends BaseFragment2 {


    private TextView tv_income_video;
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private RelativeLayout rl_head_bg;
    private RecyclerView swipe_target;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RelativeLayout rl_foot_bg;

    private RvMypurseRechargeAdapter adapterGroup;

    private List<RetrofitListResponse.DataBean> freshDataGroup = new ArrayList<>();

    @Override
    public LoadingPager.LoadedResult initData() {
        Bundle arguments = this.getArguments();
        flag = arguments.getString("flag");
        if (flag == null) {
            flag = "3";
        }

        // Returns SUCCESS without any request; the records are fetched from initSuccessView.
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
                // Refresh restarts at page 1, whose reply replaces every row held.
                currentPage = 1;
                getRechargeList(flag, currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances before requesting; a failed or empty page steps it back so it is asked for again.
                currentPage++;

                getRechargeList(flag, currentPage);
            }
        });
        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapterGroup = new RvMypurseRechargeAdapter(getActivity(), freshDataGroup);
        adapterGroup.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
            }
        });
        swipe_target.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        swipe_target.setAdapter(adapterGroup);

        // First load sends currentPage, normally 1, with the flag set by initData.
        getRechargeList(flag, currentPage);
        return view;
    }

    /**
     * Replaced in initData by the "flag" argument, or by "3" when that is absent.
     */
    public String flag = "1";

    /**
     * Public page counter; each reply compares its own page with it before stepping back.
     */
    public int currentPage = 1;

    /**
     * Returns the LOADING value it starts with; results reach the pager later through updataUi.
     * Indicators are stopped when the request is sent, and the swipe_layout check lets this run
     * before the views exist.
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

        Call<Object> videoGroup = RetrofitUtils.create(AppPersonCenterAPI.class).getRechargeDetail(RetrofitUtils.getRequestBody(baseRequestBean));
        videoGroup.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The parser's state goes straight to updataUi; a null result means the reply
                // could not be used.
                RetrofitListResponse retrofitListResponse = RetrofitUtils.parseResponse(RetrofitListResponse.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int state, String tipMessage) {
                        updataUi(getLoadingPager(), state);
                    }
                });

                // Example: load-more sends page 3 and the reply holds an empty list, so
                // currentPage goes from 3 to 2 and the next pull asks for 3 again. Page 1 is never
                // stepped back, and a stale reply (after a refresh reset the counter) changes
                // nothing.
                if (page > 1 && page == currentPage && (retrofitListResponse == null
                        || retrofitListResponse.getData() == null || retrofitListResponse.getData().isEmpty())) {
                    currentPage--;
                }

                // A null response or null data leaves the rows untouched, while an empty list on
                // page 1 still clears them.
                if (retrofitListResponse != null && retrofitListResponse.getData() != null) {
                    List<RetrofitListResponse.DataBean> data = retrofitListResponse.getData();

                    if (1 == page) {
                        freshDataGroup.clear();
                        freshDataGroup.addAll(data);
                    } else {
                        freshDataGroup.addAll(data);
                    }
                }

                // Tests the rows held after merging, not the reply: an empty later page with rows
                // shown keeps the list, but any reply that leaves no rows sets the empty state.
                // Because this runs after the parser's own updataUi call, it has the last word.
                if (freshDataGroup.size() == 0) {
                    updataUi(getLoadingPager(), LoadingPager.STATE_EMPTY);
                }

                // Skips the notify when the adapter has not been built yet.
                if (adapterGroup != null) {
                    adapterGroup.notifyDataSetChanged();
                }
            }

            // A failed first load or refresh shows the error page; a failed load-more steps the
            // page back and leaves the rows as they are.
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A failure for a page that is no longer the latest, because a refresh moved the
                // counter, changes neither the page nor the pager.
                if (page > 1 && page == currentPage) {
                    currentPage--;
                } else if (page == 1) {
                    updataUi(getLoadingPager(), LoadingPager.STATE_ERROR);
                }
            }
        });
        return loadedResult[0];
    }
}

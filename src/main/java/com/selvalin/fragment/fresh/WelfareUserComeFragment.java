/*
 * Shows the people who joined one activity, whose id arrives in the "activeId" argument, as a
 * paged, searchable list under a summary header. initData reads that id and requests page 1.
 * Pull-to-refresh resets currentPage to 1, load-more increments it, and the search button stores
 * new search text; all three paths lead into getActPeople. Its asynchronous response fills the
 * shared freshData list that the adapter displays, rewrites the header counts through initMessage
 * and toggles the empty view. The currentPage field is shared by all these paths, and the response
 * callback reads that field rather than the page it requested.
 */
package com.selvalin.fragment.fresh;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.adapter.fresh.RvWelfareUserComeAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.fresh.WelfareJoinPeople;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelfareUserComeFragment extends BaseFragment2 {

    private Activity activity;
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;
    private TextView tv_three;

    private TextView join_1;
    private TextView join_2;
    private TextView join_3;
    private TextView join_4;
    private RelativeLayout rl_empty;

    private EditText et_search;
    private ImageView iv_to_search;

    private String userId = null;
    /**
     * 1-based page counter read by each new request; the response clears freshData only when it is
     * 1, so page 1 replaces the list while higher pages append to it.
     */
    private int currentPage = 1;
    /**
     * Handed to the adapter by reference in initSuccessView, so it is changed in place and
     * followed by notifyDataSetChanged rather than being replaced.
     */
    private List<WelfareJoinPeople.DataBean.CommunityAvtiveJoinInfoBean> freshData = new ArrayList<>();
    private RvWelfareUserComeAdapter adapterPerson;

    /**
     * Stores the activity id in the arguments bundle, where initData reads it back; initData
     * depends on this bundle being present.
     */
    public static WelfareUserComeFragment newInstance(String activeId) {
        WelfareUserComeFragment welfareFragment = new WelfareUserComeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("activeId", activeId);
        welfareFragment.setArguments(bundle);
        return welfareFragment;
    }

    public String activeId;
    /**
     * Last submitted search text, empty until the search button is used; refresh and load-more
     * reuse it so paging stays within the filtered results.
     */
    public String searchText = "";

    @Override
    public LoadingPager.LoadedResult initData() {

        activeId = getArguments().getString("activeId");

        getActPeople(activeId, searchText, currentPage);

        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(getContext(), R.layout.fragment_welfare_user_come, null);
        this.activity = getActivity();

        swipe_layout = (SwipeToLoadLayout)view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout)view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout)view.findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage=1;
                getActPeople(activeId, searchText, currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances the page before requesting it; if the request fails, onFailure steps it
                // back so the next load-more asks for the same page again.
                currentPage++;
                getActPeople(activeId, searchText, currentPage);
            }
        });

         swipe_target = view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapterPerson = new RvWelfareUserComeAdapter(getActivity(), freshData);
        swipe_target.setAdapter(adapterPerson);

        tv_three = (TextView) view.findViewById(R.id.tv_three);
        join_1 = (TextView) view.findViewById(R.id.join_1);
        join_2 = (TextView) view.findViewById(R.id.join_2);
        join_3 = (TextView) view.findViewById(R.id.join_3);
        join_4 = (TextView) view.findViewById(R.id.join_4);

        et_search = (EditText) view.findViewById(R.id.et_search);
        iv_to_search = (ImageView) view.findViewById(R.id.iv_to_search);
        iv_to_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchText = et_search.getText().toString().trim();

                // A blank entry only shows a toast and leaves the stored search text, the page and
                // the list untouched.
                if (searchText == null || "".equals(searchText)) {
                    ToastUtil.showToast("搜索内容不能为空");
                } else {
                    // The list is cleared here because the response clears it only when
                    // currentPage is 1. This path resets currentPage to 1 and keeps the search
                    // text for later refreshes and pages.
                    WelfareUserComeFragment.this.searchText = searchText;
                    currentPage = 1;
                    freshData.clear();
                    if (adapterPerson != null) {
                        adapterPerson.notifyDataSetChanged();
                    }

                    getActPeople(activeId, searchText, 1);
                }
            }
        });


        rl_empty = (RelativeLayout) view.findViewById(R.id.rl_empty);

        return view;
    }


    /**
     * Builds a request from the activity id, the saved user id ("no" when none is saved), the
     * search text and the page, and posts it asynchronously.
     */
    public void getActPeople(String actId, String serchString, int page) {

        // Both indicators are stopped up front, before the request goes out; the null check covers
        // calls made before initSuccessView has assigned the layout.
        if (swipe_layout != null) {
            swipe_layout.setRefreshing(false);
            swipe_layout.setLoadingMore(false);
        }

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setActiveId(actId);
        baseRequestBean.setCreateUser(SPUtils.getString("userId", "no"));
        baseRequestBean.setParticipatorMessage(serchString);
        baseRequestBean.setPage(page);

        okhttp3.RequestBody body = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).welfareActPeople(body);
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                WelfareJoinPeople joinPeople = RetrofitUtils.parseResponse(WelfareJoinPeople.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(final int result, final String tipMessage) {
                    }
                });
                // A null parse, a missing data block or a missing member list each only show the
                // empty view, leaving freshData and the adapter as they were.
                if (joinPeople == null){
                    rl_empty.setVisibility(View.VISIBLE);
                }else {
                    WelfareJoinPeople.DataBean data = joinPeople.getData();
                    if (data == null) {
                        rl_empty.setVisibility(View.VISIBLE);
                    } else {
                        initMessage(data);

                        List<WelfareJoinPeople.DataBean.CommunityAvtiveJoinInfoBean> dataList = data.getCommunityAvtiveJoinInfo();
                        if (dataList == null) {
                            rl_empty.setVisibility(View.VISIBLE);
                        } else {
                            // This checks the field, not the requested page: after a refresh or a
                            // search the field is 1, so page 1 replaces the list; at currentPage 3
                            // the new rows are appended after those of pages 1 and 2.
                            if (currentPage == 1) {
                                freshData.clear();
                            }

                            freshData.addAll(dataList);

                            // The adapter receives the same applyEndOn flag that initMessage uses
                            // to choose the header wording.
                            int applyEndOn = data.getApplyEndOn();
                            if (adapterPerson != null) {
                                adapterPerson.setApplyEndOn(applyEndOn);
                                adapterPerson.notifyDataSetChanged();
                            }

                            // The empty view depends on the accumulated list, not on this page
                            // alone: an empty page 2 still hides it when page 1 had rows.
                            if (freshData.size() == 0) {
                                rl_empty.setVisibility(View.VISIBLE);
                            } else {
                                rl_empty.setVisibility(View.GONE);
                                // Success is reported to the loading pager only when at least one
                                // row is shown.
                                updataUi(getLoadingPager(), LoadingPager.STATE_SUCCESS);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Undoes the increment from onLoadMore so page numbers stay contiguous; page 1 is
                // never stepped below 1.
                if (currentPage > 1) {
                    currentPage--;
                }
                ToastUtil.showToast("网络请求失败");
            }
        });
    }




    int applyEndOn = 1;

    /**
     * Fills the four header labels from the counts in data. When applyEndOn is 1, tv_three is
     * hidden and applyOn is shown against enrollNum. Otherwise tv_three is shown and applyOn is
     * shown against joinOn. For example, applyOn 12 with enrollNum 30 puts 12 in join_2 and 30 in
     * join_4, each followed by the unit suffix.
     */
    private void initMessage(WelfareJoinPeople.DataBean data) {
        int enrollNum = data.getEnrollNum();
        int applyOn = data.getApplyOn();
        int joinOn = data.getJoinOn();

        if (data.getApplyEndOn() == 1) {
            tv_three.setVisibility(View.GONE);
            join_1.setText("参与成员共:");
            join_2.setText(applyOn + "人");
            join_3.setText("/总名额:");
            join_4.setText(enrollNum + "人");
        } else {
            tv_three.setVisibility(View.VISIBLE);
            join_1.setText("活动成员共:");
            join_2.setText(applyOn + "人");
            join_3.setText("/已到:");
            join_4.setText(joinOn + "人");
        }
    }
}

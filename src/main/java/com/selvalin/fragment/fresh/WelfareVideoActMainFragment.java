/*
 * Shows a list of activities with a banner carousel on top, and both are loaded from the server
 * when the view is created. getSowingMap fetches the featured activities, turns each into a
 * picture and id pair and hands them to viewPager. viewPager builds the carousel adapter and opens
 * the activity detail screen when a picture is tapped. getActList fetches one page of activities
 * into freshDataSecond, which the list adapter shares; refresh reloads page 1 and load-more asks
 * for the next page. Tapping a list row also opens the detail screen with that activity's id.
 */
package com.selvalin.fragment.fresh;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.selvalin.R;
import com.selvalin.activity.act.ActDetailNewActivity;
import com.selvalin.adapter.ViewPagerDQAdapter;
import com.selvalin.adapter.ViewPagerDQBean;
import com.selvalin.adapter.act.RvActMainAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.ViewPagerPicture;
import com.selvalin.bean.act.ActListres;
import com.selvalin.bean.act.ActViewPagerres;
import com.selvalin.interfaces.AppActServerAPI;
import com.selvalin.interfaces.OnItemClickListener;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.modelindex.RvItemDecorationToAll;
import com.selvalin.utils.EmptyUtil;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelfareVideoActMainFragment extends BaseFragment2 implements View.OnClickListener{

    private RollPagerView top_rollpagerView;

    private SmartRefreshLayout smart_layout;
    private RecyclerView smart_recycle_view;
    private View smart_empty;
    /**
     * Shared with adapterType, so it is edited in place; item clicks index into it by adapter
     * position.
     */
    private List<ActListres.DataBean.ActivityListBean> freshDataSecond = new ArrayList<>();
    private RvActMainAdapter adapterType;
    /**
     * Page of the latest list request; onFailure steps it back after a failed load-more.
     */
    private int currentPage = 1;

    public static WelfareVideoActMainFragment newInstance() {
        WelfareVideoActMainFragment welfareFragment = new WelfareVideoActMainFragment();
        return welfareFragment;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(getContext(), R.layout.activity_act_main_fragment, null);

        top_rollpagerView = view.findViewById(R.id.top_rollpagerView);
        // Both requests start before smart_layout and adapterType are assigned below. Their
        // callbacks arrive later through Retrofit's asynchronous enqueue, after this method has
        // returned and set those fields.
        getSowingMap();

        getActList(currentPage);

        smart_layout = view.findViewById(R.id.smart_layout);
        smart_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                currentPage++;
                getActList(currentPage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                getActList(currentPage);
            }
        });
        // With auto load-more off, the next page is requested only when the user pulls up past the
        // end, not when the list merely scrolls to it.
        smart_layout.setEnableAutoLoadMore(false);

        smart_recycle_view = view.findViewById(R.id.smart_recycle_view);
        smart_recycle_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapterType = new RvActMainAdapter(getActivity(), freshDataSecond);
        adapterType.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The activity id is turned into a string by concatenating it with "" before it is
                // passed as the "activeId" extra.
                ActListres.DataBean.ActivityListBean activityListBean = freshDataSecond.get(position);
                IntentUtil.showIntent(getActivity(), ActDetailNewActivity.class, "activeId", "" + activityListBean.getActiviId());
            }
        });
        smart_recycle_view.addItemDecoration(new RvItemDecorationToAll(10));
        smart_recycle_view.setAdapter(adapterType);


        smart_empty = view.findViewById(R.id.smart_empty);


        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    /**
     * The parameter shadows the field, so the callback checks the page this request asked for
     * rather than whatever the field holds when the response arrives.
     */
    private void getActList(int currentPage) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // Area and search text are sent empty, so the request is narrowed only by page.
        baseRequestBean.setAreaCode("");
        baseRequestBean.setPage(currentPage);
        baseRequestBean.setSerarchText("");
        okhttp3.RequestBody body = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<ActListres> actList = RetrofitUtils.create(AppActServerAPI.class).getActList(body);
        actList.enqueue(new Callback<ActListres>() {
            @Override
            public void onResponse(Call<ActListres> call, Response<ActListres> response) {
                ActListres actListres = response.body();
                if (EmptyUtil.isNull(actListres)) ;
                else if (actListres == null || actListres.getCode() == 1) {
                    List<ActListres.DataBean.ActivityListBean> activityListBeans = actListres.getData().getActivityList();

                    // An empty page marks the footer as having no more data and leaves
                    // freshDataSecond unchanged, even when that page is 1.
                    if (activityListBeans.size() == 0) {
                        smart_layout.finishLoadMoreWithNoMoreData();
                    } else {
                        // Page 1 replaces the list and any other page appends to it, so page 2's
                        // rows follow page 1's.
                        if (currentPage == 1) {
                            freshDataSecond.clear();
                        }
                        freshDataSecond.addAll(activityListBeans);
                        adapterType.notifyDataSetChanged();
                    }

                    // Both finish calls run on every response path, so neither indicator keeps
                    // spinning, whichever gesture started the request.
                    smart_layout.finishLoadMore();
                    smart_layout.finishRefresh();
                } else {
                    // Any code other than 1 shows the server's message as a toast and keeps the
                    // current list.
                    ToastUtil.showToast(actListres.getMessage());
                    smart_layout.finishLoadMore();
                    smart_layout.finishRefresh();
                }
            }

            @Override
            public void onFailure(Call<ActListres> call, Throwable t) {
                // Steps the field back only when it still equals this request's page. If a
                // load-more for page 3 fails while the field is 3, the field becomes 2. If a
                // refresh has since reset the field to 1, it is left alone.
                if (currentPage > 1 && currentPage == WelfareVideoActMainFragment.this.currentPage) {
                    WelfareVideoActMainFragment.this.currentPage = currentPage - 1;
                }
                smart_layout.finishLoadMore();
                smart_layout.finishRefresh();
            }
        });
    }

    /**
     * Requests the featured activities with empty area and count values. A null body or a code
     * other than 1 only produces a toast, and an empty data block or list builds no carousel.
     */
    private void getSowingMap() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAreaCode("");
        baseRequestBean.setCount("");
        okhttp3.RequestBody body = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<ActViewPagerres> sowingMap = RetrofitUtils.create(AppActServerAPI.class).getSowingMap(body);
        sowingMap.enqueue(new Callback<ActViewPagerres>() {
            @Override
            public void onResponse(Call<ActViewPagerres> call, Response<ActViewPagerres> response) {
                ActViewPagerres body = response.body();
                if (body == null) {
                    ToastUtil.showToast("暂无数据");
                    return;
                } else if (body != null && body.getCode() != 1) {
                    ToastUtil.showToast(body.getMessage());
                } else {
                    ActViewPagerres.DataBean data = body.getData();
                    if (EmptyUtil.isNull(data)) ;
                    else {
                        List<ActViewPagerres.DataBean.IsFrontActivityListBean> isFrontActivityList = data.getIsFrontActivityList();
                        if (EmptyUtil.isNull(isFrontActivityList)) ;
                        else {
                            List<ViewPagerPicture> pictureList = new ArrayList<>();
                            // Each entry keeps only the picture URL and the activity id that the
                            // carousel and its click handler need.
                            for (ActViewPagerres.DataBean.IsFrontActivityListBean isFrontActivityListBean : isFrontActivityList) {
                                ViewPagerPicture viewPagerPicture = new ViewPagerPicture();
                                viewPagerPicture.setPictureUrl(isFrontActivityListBean.getActivePic());
                                viewPagerPicture.setActiviId(isFrontActivityListBean.getActiviId());
                                pictureList.add(viewPagerPicture);

                            }
                            if (pictureList.size() == 0) ;
                            else {
                                viewPager(pictureList);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ActViewPagerres> call, Throwable t) {

            }
        });
    }

    /**
     * Wraps each picture in a ViewPagerDQBean that carries its URL and the activity id as a
     * string, then installs a new adapter on the carousel.
     */
    private void viewPager(List<ViewPagerPicture> pictureList) {
        List<ViewPagerDQBean> viewPagerDQBeans = new ArrayList<>();
        if (pictureList != null && pictureList.size() != 0) {

            for (int i = 0; i < pictureList.size(); i++) {
                ViewPagerPicture viewPagerPicture = pictureList.get(i);
                ViewPagerDQBean bean = new ViewPagerDQBean(viewPagerPicture.getPictureUrl());
                bean.setActiveId("" + viewPagerPicture.getActiviId());
                viewPagerDQBeans.add(bean);
            }
        }

        ViewPagerDQAdapter viewPagerDQAdapter = new ViewPagerDQAdapter(getActivity(), top_rollpagerView, viewPagerDQBeans);
        top_rollpagerView.setAdapter(viewPagerDQAdapter);
        viewPagerDQAdapter.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                // The position indexes the local list captured by this listener, so each adapter
                // instance resolves taps against the pictures it was built from.
                ViewPagerDQBean viewPagerDQBean = viewPagerDQBeans.get(position);
                String activeId = viewPagerDQBean.getActiveId();

                IntentUtil.showIntent(getActivity(), ActDetailNewActivity.class, "activeId", activeId);
            }
        });
    }


}

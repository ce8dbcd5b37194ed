/*
 * Shows the stored user's one-to-one classes in a vertical, pageable list and opens either the
 * live room or the detail screen for a tapped class. initData sends the first request for page 1
 * and reports LOADING, and the callback of getOneToOneMyClass then moves the loading pager to its
 * final state. Refresh and load-more reuse the same method. The isloadingMore flag decides whether
 * a result may change the whole page or show a toast, and rollBackPage keeps currentPage at the
 * last page that actually loaded.
 */
package com.selvalin.fragment.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.TXonetoone.rtcroom.ui.double_room.RTCDoubleRoomStudentActivity;
import com.selvalin.activity.video.OnetooneMyClassDetailActivity;
import com.selvalin.adapter.video.RvOneToOneMyClassAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.edu.OneToOneMyClass;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnetooneMyclassFragment extends BaseFragment2 {
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;

    /**
     * Read once in initData, with "no" as the default, and sent as appUserId with every page
     * request.
     */
    private String userId;
    private String organiseTypeId;

    private int currentPage = 1;
    private RvOneToOneMyClassAdapter adapterPerson;
    private List<OneToOneMyClass.DataBean.OneToOneClassListBean> freshData = new ArrayList<>();
    /**
     * True from the first load-more until the next refresh. While it is set, parse results and
     * network errors leave the loading pager and toasts alone, so a failing later page does not
     * replace the rows already shown with an error page.
     */
    private boolean isloadingMore = false;

    public static OnetooneMyclassFragment newInstance(String organiseTypeId) {
        OnetooneMyclassFragment fragment = new OnetooneMyclassFragment();
        Bundle bundle = new Bundle();
        bundle.putString("organiseTypeId", organiseTypeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        userId = SPUtils.getString("userId", "no");
        organiseTypeId = getArguments().getString("organiseTypeId");
        // The request starts here and LOADING is returned; the callback later moves the pager on
        // through updataUi.
        getOneToOneMyClass(userId,currentPage);
        return LoadingPager.LoadedResult.LOADING;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(getContext(), R.layout.layout_recycleview_infragment, null);
        swipe_layout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) view.findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                // Clearing the flag lets this page-1 result update the pager and show its toast
                // again.
                isloadingMore = false;
                getOneToOneMyClass(userId,currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isloadingMore = true;
                // currentPage is raised before the call, so the request and the callback's page ==
                // currentPage check both use the new value.
                getOneToOneMyClass(userId,++currentPage);
            }
        });
        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapterPerson = new RvOneToOneMyClassAdapter(getActivity(), freshData);
        adapterPerson.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                OneToOneMyClass.DataBean.OneToOneClassListBean bean = freshData.get(position);
                int oneToOneClassId = bean.getOneToOneClassId();
                String timeStr = bean.getClassTimeStr();
                int roomId = bean.getRoomId();
                Intent intent = new Intent(getActivity(), RTCDoubleRoomStudentActivity.class);
                // The ids go into the extras as strings, and isCreate is false for this entry
                // point.
                intent.putExtra("roomId", roomId + "");
                intent.putExtra("isCreate", false);
                intent.putExtra("timeStr", timeStr);
                intent.putExtra("organiseTypeId", organiseTypeId);
                intent.putExtra("oneToOneClassId", oneToOneClassId + "");
                startActivity(intent);
            }
        });
        adapterPerson.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                OneToOneMyClass.DataBean.OneToOneClassListBean bean = freshData.get(position);
                int oneToOneClassId = bean.getOneToOneClassId();
                IntentUtil.showIntent(getActivity(), OnetooneMyClassDetailActivity.class, "organiseTypeId", organiseTypeId, "oneToOneClassId", oneToOneClassId + "");
            }
        });
        swipe_target.setAdapter(adapterPerson);
        return view;
    }

    /**
     * 我的1对1课程
     */
    public void getOneToOneMyClass(String actId, final int page) {
        // Both indicators are stopped as soon as the request starts, not when it returns.
        if (swipe_layout != null) {
            swipe_layout.setRefreshing(false);
        }
        if (swipe_layout != null) {
            swipe_layout.setLoadingMore(false);
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        baseRequestBean.setPage(page);
        baseRequestBean.setAppUserId(actId);
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).onetooneMyClass(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // parseResponse turns the untyped body into OneToOneMyClass and reports a state
                // and a tip message through the listener; these are applied only for a first load
                // or a refresh.
                OneToOneMyClass myClass = RetrofitUtils.parseResponse(OneToOneMyClass.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        if (!isloadingMore) {
                            updataUi(getLoadingPager(), result);
                            ToastUtil.showToast(tipMessage);
                        }
                    }
                });
                // A response with no parsed data is treated as a failed page and rolls currentPage
                // back, as onFailure does.
                if (myClass == null || myClass.getData() == null) {
                    rollBackPage(page);
                }
                // Only the response for the page that is still current is applied. If a refresh
                // resets currentPage to 1 while a page-2 request is in flight, the late page-2
                // rows are dropped instead of being appended to the new list.
                if (myClass != null && page == currentPage) {
                    OneToOneMyClass.DataBean data = myClass.getData();
                    if (data != null) {
                        List<OneToOneMyClass.DataBean.OneToOneClassListBean> oneToOneClassList = data.getOneToOneClassList();
                        if (currentPage == 1) {
                            freshData.clear();
                        }
                        freshData.addAll(oneToOneClassList);
                        // Only a list with no rows at all switches to the empty page; a load-more
                        // that adds nothing keeps the rows already shown.
                        if (freshData.size() == 0) {
                            updataUi(getLoadingPager(), LoadingPager.STATE_EMPTY);
                        }
                        if (adapterPerson != null) {
                            adapterPerson.notifyDataSetChanged();
                        }
                    }
                }
            }

            // Network failures leave the list unchanged; a first load or refresh shows the error
            // page.
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                rollBackPage(page);
                if (!isloadingMore) {
                    updataUi(getLoadingPager(), LoadingPager.STATE_ERROR);
                }
            }
        });
    }

    /**
     * Steps back only for a failed load-more that is still the latest: page 3 failing with
     * currentPage 3 leaves 2, so the next load-more retries page 3, while page 1 or a superseded
     * page changes nothing.
     */
    private void rollBackPage(int page) {
        if (page > 1 && page == currentPage) {
            currentPage--;
        }
    }
}

/*
 * Lists teachers for one organisation type in a vertical list and starts either a home-visit
 * booking on a map or a one-to-one chat, chosen by the isDoor argument. getTeacherOneToOne sends
 * the request, remembering the label and distance filter it was given, and its callback fills
 * freshData, the list the adapter draws from. The first load starts in initData and the loading
 * page waits for the callback. Refresh and load-more reuse the remembered filter, and the shared
 * currentPage field decides whether a response replaces the list or adds to it.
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
import com.selvalin.MyApplication;
import com.selvalin.R;
import com.selvalin.TXIM.ChatActivity;
import com.selvalin.activity.video.OnMapToDoorActivity;
import com.selvalin.adapter.video.RvVideoTeacherOneToOneAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.edu.HostListres;
import com.selvalin.bean.video.TeacherOneToOneres;
import com.selvalin.interfaces.AppVideoAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnetooneToDoorFragment extends BaseFragment2 {


    private RecyclerView swipe_target;
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RvVideoTeacherOneToOneAdapter adapterPerson;
    private String organiseTypeId;
    public int currentPage = 1;
    /**
     * Shared with the adapter, so it is only cleared and added to, never replaced.
     */
    private List<TeacherOneToOneres.DataBean> freshData = new ArrayList<>();
    /**
     * True opens the map booking screen on tap; false opens a chat with the teacher.
     */
    private boolean isDoor;

    public OnetooneToDoorFragment() {

    }

    public static OnetooneToDoorFragment newInstance(String organiseTypeId, boolean isDoor) {
        OnetooneToDoorFragment fragment = new OnetooneToDoorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("organiseTypeId", organiseTypeId);
        bundle.putBoolean("isDoor", isDoor);
        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * Sends the first request here and returns LOADING; the callback later moves the page to
     * empty, success or error through updataUi.
     */
    @Override
    public LoadingPager.LoadedResult initData() {
        organiseTypeId = getArguments().getString("organiseTypeId");
        isDoor = getArguments().getBoolean("isDoor");
        // The first load uses no label or distance filter.
        getTeacherOneToOne(organiseTypeId, currentPage, "", "");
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
                // Refresh goes back to page 1 but keeps the stored label and distance filter.
                currentPage = 1;
                getTeacherOneToOne(organiseTypeId, currentPage, labelId, distance);

            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances the field before the call; a failed request steps it back in onFailure.
                getTeacherOneToOne(organiseTypeId, ++currentPage, labelId, distance);

            }
        });
        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        adapterPerson = new RvVideoTeacherOneToOneAdapter(getActivity(), freshData);

        adapterPerson.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                TeacherOneToOneres.DataBean dataBean = freshData.get(position);
                if (isDoor) {
                    Intent intent = new Intent(getActivity(), OnMapToDoorActivity.class);
                    intent.putExtra("TeacherOneToOneres.DataBean", dataBean);
                    startActivity(intent);
                } else {
                    // Copies the teacher into the bean the chat screen reads; the chat identity is
                    // the teacher's user id.
                    HostListres.DataBean hostBean = new HostListres.DataBean();
                    hostBean.setImgUrl(dataBean.getPersonnelIcon());
                    hostBean.setUserName(dataBean.getPersonnelName());
                    hostBean.setPersonnelDetail(dataBean.getPersonnelDetail());
                    hostBean.setProfessionName("略");
                    hostBean.setUserId(dataBean.getUserId());

                    // Chat opens only once the messaging login has succeeded; otherwise the user
                    // is told to set up chat first.
                    if (MyApplication.getImLoginMessage()) {
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        intent.putExtra("HostListres.DataBean", hostBean);
                        intent.putExtra("identify", "" + hostBean.getUserId());
                        intent.putExtra("type", "C2C");
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast("请先设置聊天权限");
                    }
                }

            }
        });

        swipe_target.setAdapter(adapterPerson);


        return view;
    }

    /**
     * 上门/线上教师 列表
     */

    /**
     * The filter last applied: label, organisation (set by the host screen) and distance. Refresh
     * and load-more keep it.
     */
    private String labelId = "";
    private String distance = "";
    public String organiseId = "";

    /**
     * The currentPage parameter hides the field: it is only the page sent, while the callbacks
     * read the field through OnetooneToDoorFragment.this.
     */
    public void getTeacherOneToOne(String organiseTypeId, int currentPage, String labelId, String distance) {
        // Stored so that later refresh and load-more calls send the same filter.
        this.labelId = labelId;
        this.distance = distance;
        if (swipe_layout != null) {
            swipe_layout.setLoadingMore(false);
            swipe_layout.setRefreshing(false);
        }


        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        baseRequestBean.setProfessionCode("");
        baseRequestBean.setPage(currentPage);
        baseRequestBean.setLabels(labelId);
        baseRequestBean.setOrganiseId(organiseId);
        // The distance is measured from the position the city selection stored.
        baseRequestBean.setPositionX(SPUtils.getString("positionX", ""));
        baseRequestBean.setPositionY(SPUtils.getString("positionY", ""));
        baseRequestBean.setScopeDistance(distance);

        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<TeacherOneToOneres> call = RetrofitUtils.create(AppVideoAPI.class)
                .getTeacherOneToOne(requestBody);

        call.enqueue(new retrofit2.Callback<TeacherOneToOneres>() {
            @Override
            public void onResponse(Call<TeacherOneToOneres> call, Response<TeacherOneToOneres> response) {
                TeacherOneToOneres body = response.body();
                if (body == null) {
                    ToastUtil.showToast("暂无在线教师");
                } else {
                    if (body.getCode() != 1) {
                        ToastUtil.showToast(body.getMessage());
                    } else {
                        List<TeacherOneToOneres.DataBean> data = body.getData();
                        // Page 1 replaces the list; any later page adds its teachers after the
                        // existing ones.
                        if (OnetooneToDoorFragment.this.currentPage == 1) {
                            freshData.clear();
                        }

                        if (data != null && data.size() != 0) {
                            // Server beans are added as they are, with no conversion, since the
                            // adapter uses the same type.
                            freshData.addAll(data);
                        }

                        if (adapterPerson != null) {
                            adapterPerson.notifyDataSetChanged();
                        }

                        if (freshData.size() == 0) {
                            updataUi(getLoadingPager(), LoadingPager.STATE_EMPTY);
                        } else {
                            updataUi(getLoadingPager(), LoadingPager.STATE_SUCCESS);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TeacherOneToOneres> call, Throwable t) {
                // A failed load-more gives back the page it advanced to, so the next attempt
                // requests the same page again.
                if (OnetooneToDoorFragment.this.currentPage > 1) {
                    OnetooneToDoorFragment.this.currentPage--;
                }
                // Shows the error page only when nothing is listed. For example, a failed first
                // load leaves 0 items and shows an error, while a failed page 3 after 20 items
                // keeps the list on screen.
                updataUi(getLoadingPager(), freshData.size() == 0 ? LoadingPager.STATE_ERROR : LoadingPager.STATE_SUCCESS);
            }
        });
    }
}

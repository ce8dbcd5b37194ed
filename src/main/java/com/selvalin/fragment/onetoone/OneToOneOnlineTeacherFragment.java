/*
 * Shows a paged list of one-to-one teachers, filtered by a profession id, an organise type id and
 * a comma-separated level/time string passed in as fragment arguments. initData sends the first
 * request, initSuccessView builds the list with pull-to-refresh and load-more, and getActList
 * sends every request and merges each response into freshData. currentPage, isloadingMore and
 * freshData are shared by these paths: a refresh resets to page 1 and replaces the rows, while
 * load-more moves to the next page and appends. Tapping a row's second button opens the teacher
 * detail screen.
 */
package com.selvalin.fragment.onetoone;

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
import com.selvalin.activity.video.OnetooneTeacherDetailActivity;
import com.selvalin.adapter.personcenter.MyOnetooneTeachereAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.personcenter.OnetooneTeacherList;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnSecondButtonClickListener;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


public class OneToOneOnlineTeacherFragment extends BaseFragment2 {
    private MyOnetooneTeachereAdapter adapterPerson;
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;
    /**
     * Number of the last requested page: a refresh sets it to 1, load-more pre-increments it, and
     * a failed load-more steps it back.
     */
    public int currentPage = 1;
    /**
     * Rows shown by the adapter, which receives this same list in initSuccessView; a response
     * clears it only while currentPage is 1.
     */
    private List<OnetooneTeacherList.DataBean.TeacherInfoListBean> freshData = new ArrayList<>();
    /**
     * Set by load-more and cleared by refresh; while true, responses only append rows and never
     * switch the pager state.
     */
    private boolean isloadingMore = false;
    public String professionId = null;
    public String organiseTypeId = null;
    public String professionIdLevelAndTime = null;
    private boolean second = false;

    /**
     * Stores the three filters under the keys that initData reads back, so the fragment must be
     * made here or given the same arguments.
     */
    public static OneToOneOnlineTeacherFragment newInstance(String professionId, String organiseTypeId, String professionIdLevelAndTime) {
        OneToOneOnlineTeacherFragment fragment = new OneToOneOnlineTeacherFragment();
        Bundle bundle = new Bundle();
        bundle.putString("professionId", professionId);
        bundle.putString("organiseTypeId", organiseTypeId);
        bundle.putString("professionIdLevelAndTime", professionIdLevelAndTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        professionId = getArguments().getString("professionId");
        organiseTypeId = getArguments().getString("organiseTypeId");
        professionIdLevelAndTime = getArguments().getString("professionIdLevelAndTime");

        // Without a profession id no request is sent and the pager goes straight to the error
        // state.
        if (professionId == null) {
            return LoadingPager.LoadedResult.ERROR;
        } else {
            // The request runs asynchronously, so LOADING holds the pager until the callback calls
            // updataUi.
            getActList(professionId, organiseTypeId, currentPage);
            // With no stored user id no request is sent, so the pager shows the error state.
            if ("no".equals(SPUtils.getString("userId", "no"))) {
                return LoadingPager.LoadedResult.ERROR;
            }
            return LoadingPager.LoadedResult.LOADING;
        }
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
                // Both fields are reset before the request, so the response replaces freshData and
                // may change the pager state.
                currentPage = 1;
                isloadingMore = false;
                getActList(professionId, organiseTypeId, currentPage);

            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, page 2 becomes 3 and is sent; if that request fails, onFailure
                // returns currentPage to 2.
                isloadingMore = true;
                getActList(professionId, organiseTypeId, ++currentPage);

            }
        });

        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);

        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));

        adapterPerson = new MyOnetooneTeachereAdapter(getActivity(), freshData);
        adapterPerson.setOnSecondButtonClickListener(new OnSecondButtonClickListener() {
            @Override
            public void onSecondClick(View view, int position) {
                // The click position indexes freshData directly, so it relies on the adapter rows
                // matching this list's order.
                OnetooneTeacherList.DataBean.TeacherInfoListBean teacherInfoListBean = freshData.get(position);
                int personnelId = teacherInfoListBean.getPersonnelId();
                IntentUtil.showIntent(getActivity(), OnetooneTeacherDetailActivity.class,
                        "organiseTypeId", organiseTypeId,"personnelId",""+personnelId);

            }
        });
        swipe_target.setAdapter(adapterPerson);

        return view;

    }
    /**
     * Expects a JSON string with activeId and appUserId; the stored user id, or "no" when none is
     * stored, is sent as the creator.
     */
    private void actHaveJoin(String scan_result) {
        try {

            final JSONObject jsonObject1 = new JSONObject(scan_result);

            // getString throws JSONException when a key is missing, which the catch below prints,
            // and no request is sent.
            String activeId = jsonObject1.getString("activeId");
            String appUserId = jsonObject1.getString("appUserId");
            String createActId = SPUtils.getString("userId", "no");


            BaseRequestBean baseRequestBean = new BaseRequestBean();
            baseRequestBean.setAppUserId(appUserId);
            baseRequestBean.setActiveId(activeId);
            baseRequestBean.setCreateUser(createActId);


            Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).welfareActHaveJoin(RetrofitUtils.getRequestBody(baseRequestBean));
            objectCall.enqueue(new Callback<Object>() {

                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {

                    RetrofitUtils.parseResponse(CodeDataMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                        @Override
                        public void loadResult(int result, String message) {

                            // The server message is shown whatever the result code is.
                            ToastUtil.showToast(message);
                        }
                    });


                }

                // A network failure here does nothing and shows no message.
                @Override
                public void onFailure(Call<Object> call, Throwable t) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one page request and merges the result; the onganiseTypeID argument is sent, while the
     * filter string comes from the field professionIdLevelAndTime.
     */
    public void getActList(String professionId, String onganiseTypeID, final int page) {
        // Both indicators are stopped before the request is sent; the null checks cover calls made
        // before initSuccessView assigns swipe_layout.
        if (swipe_layout != null) {
            swipe_layout.setRefreshing(false);
        }
        if (swipe_layout != null) {
            swipe_layout.setLoadingMore(false);
        }
        // Needs at least three comma-separated parts, e.g. "12,-1,3" gives level "-1" and time
        // "3"; the first part is not sent.
        String[] split = professionIdLevelAndTime.split(",");
        String  listProfessionId =  split[0] ;
        String  professionLevel = split[1];
        String  professionIdTime = split[2] ;




        BaseRequestBean baseRequestBean = new BaseRequestBean();
        String userId = SPUtils.getString("userId", "no");

        // With no stored user id, a login toast is shown and nothing is requested, so the
        // callbacks below never run.
        if ("no".equals(userId)) {
            ToastUtil.showToastLogin();
        } else {

            baseRequestBean.setOrganiseTypeId(onganiseTypeID);
            baseRequestBean.setProfessionId(professionId);

            // A level of "-1" is sent as an empty string, while any other value is sent as it is.
            if ("-1".equals(professionLevel)) {
                professionLevel = "";
            }
            baseRequestBean.setTeachLevel(professionLevel);

            baseRequestBean.setTeacherTimeStr(professionIdTime);

            baseRequestBean.setPage(page);
            LogUtils.showCurrentClassLog(OneToOneOnlineTeacherFragment.class,"onganiseTypeID --"+onganiseTypeID);
            LogUtils.showCurrentClassLog(OneToOneOnlineTeacherFragment.class,"professionId --"+professionId);
            LogUtils.showCurrentClassLog(OneToOneOnlineTeacherFragment.class,"professionLevel --"+professionLevel);
            LogUtils.showCurrentClassLog(OneToOneOnlineTeacherFragment.class,"professionIdTime --"+professionIdTime);
            LogUtils.showCurrentClassLog(OneToOneOnlineTeacherFragment.class,"page --"+page);

            Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).onetooneTeacherList(RetrofitUtils.getRequestBody(baseRequestBean));
            objectCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {

                    OnetooneTeacherList teacherList = RetrofitUtils.parseResponse(OnetooneTeacherList.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                        @Override
                        public void loadResult(int result, String message) {
                            // The result code changes the pager only for the first page or a
                            // refresh, so a load-more does not replace the list with a status
                            // page.
                            if (!isloadingMore) {
                                updataUi(getLoadingPager(), result);
                            }


                        }
                    });

                    if (teacherList != null) {
                        OnetooneTeacherList.DataBean data = teacherList.getData();
                        if (data != null) {
                            List<OnetooneTeacherList.DataBean.TeacherInfoListBean> teacherInfoList = data.getTeacherInfoList();
                            if (teacherInfoList != null) {
                                // Tracing the cases: a load-more that returns no rows changes
                                // nothing, a first page with no rows shows the empty state, and
                                // any other non-empty page is merged.
                                if (!isloadingMore || teacherInfoList.size() != 0) {
                                    if (!isloadingMore && teacherInfoList.size() == 0) {
                                        // 3: empty page state
                                        updataUi(getLoadingPager(), LoadingPager.STATE_EMPTY);
                                    } else {
                                        // Page 1 replaces the old rows, and later pages are
                                        // appended after them.
                                        if (currentPage == 1) {
                                            freshData.clear();
                                        }
                                        freshData.addAll(teacherInfoList);
                                        if (adapterPerson != null) {
                                            adapterPerson.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // A failed refresh or first load shows the error page, while a failed
                    // load-more leaves the shown rows in place.
                    if (isloadingMore) {
                        // The requested page was not loaded, so it is asked for again next time.
                        currentPage--;
                    } else {
                        // 1: error page, whose tap loads the list again
                        updataUi(getLoadingPager(), LoadingPager.STATE_ERROR);
                    }

                }
            });
        }
    }

}

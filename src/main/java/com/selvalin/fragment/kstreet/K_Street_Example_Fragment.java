/*
 * Shows a swipe list of twelve sample rows built locally; no request runs when the view is built.
 * Pull-to-refresh only resets currentPage, and load-more and all three item click listeners do
 * nothing. getExample is a separate public path that posts the given id and page and then refills
 * or extends freshData, the list the adapter was built with. It then switches the inherited screen
 * state between empty and success through updataEmptyUi and updataSuccessUi.
 */
package com.selvalin.fragment.kstreet;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.adapter.RvExampleAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.Example;
import com.selvalin.bean.ExampleData;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.interfaces.OnItemTextViewClickListener;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class K_Street_Example_Fragment extends BaseFragment2 {
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private android.support.v7.widget.RecyclerView swipe_target;
    private RvExampleAdapter adapterPerson;
    /**
     * Copied from UserMessage.userId when initData runs; null before that.
     */
    private String userId = null;
    /**
     * Page counter set back to 1 by refresh. getExample works from its own page parameter, not
     * from this field.
     */
    private int currentPage = 1;
    /**
     * The same list object is given to the adapter, so it is changed in place and the adapter is
     * then notified.
     */
    private List<ExampleData> freshData = new ArrayList<>();
    private Activity activity;

    public static K_Street_Example_Fragment newInstance() {
        K_Street_Example_Fragment fragment = new K_Street_Example_Fragment();
        return fragment;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        // Takes the global user id as it is at this moment; the field is not updated again unless
        // initData runs again.
        userId = UserMessage.userId;
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(getContext(), R.layout.layout_recycleview_infragment, null);
        activity = getActivity();
        swipe_layout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) view.findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });

        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        //创建数据
        for (int i = 0; i < 12; i++) {
            freshData.add(new ExampleData("示例商家-" + i, i));
        }

        adapterPerson = new RvExampleAdapter(getActivity(), freshData);
        adapterPerson.setOnItemTextViewClickListener(new OnItemTextViewClickListener() {
            @Override
            public void onItemTextViewClick(View view, int position) {
            }
        });
        adapterPerson.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {

            }
        });
        adapterPerson.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
            }
        });
        swipe_target.setAdapter(adapterPerson);

        return view;
    }

    /**
     * The userId argument is sent as the active type id. The page argument goes to the request,
     * and clearing is decided by the page argument.
     */
    public void getExample(String userId, final int currentPage) {
        // Stops both indicators as the request starts. The null check covers calls made before
        // initSuccessView has run.
        if (swipe_layout != null) {
            swipe_layout.setRefreshing(false);
            swipe_layout.setLoadingMore(false);
        }

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setActiveTypeId(userId);
        baseRequestBean.setPage(currentPage);
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).welfareHomeAct(RetrofitUtils.getRequestBody(baseRequestBean));

        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Any tip message handed to this listener is shown as a toast.
                Example example = RetrofitUtils.parseResponse(Example.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });

                // A missing body or data list switches to the empty state but leaves freshData and
                // the adapter untouched, so the old rows stay in the list itself.
                if (example == null) {
                    updataEmptyUi();
                } else {
                    List<ExampleData> datas = example.getDatas();
                    if (datas == null) {
                        updataEmptyUi();
                    } else {
                        // Only when the requested page is 1 is the old data dropped. Otherwise
                        // the new page is appended.
                        if (currentPage == 1)
                            freshData.clear();
                        freshData.addAll(datas);
                        if (adapterPerson != null) {
                            adapterPerson.notifyDataSetChanged();
                        }

                        // The state is picked from the combined size. For example, an empty page 2
                        // added after ten rows keeps the success state.
                        if (freshData.size() == 0) {
                            updataEmptyUi();
                        } else {
                            updataSuccessUi();
                        }
                    }
                }
            }

            // A network failure changes neither the list nor the screen state.
            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }
}

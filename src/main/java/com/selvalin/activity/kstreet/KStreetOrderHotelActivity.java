/*
 * Shows the signed-in user's hotel appointment orders as a paged list with pull-to-refresh and
 * load-more, and a tap on an item cancels that order. initSuccessView binds the views and
 * listeners and sends the first request for page 1. Refresh resets currentPage to 1 and load-more
 * raises it, and each then calls getHotelList. getHotelList posts the page asynchronously; its
 * callback replaces or extends freshData, the list given to the adapter, and then notifies the
 * adapter. A successful cancel reloads the list from page 1.
 */
package com.selvalin.activity.kstreet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.adapter.kstreet.KStreetOrderHotelListAdapter;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.kstreet.HotelAppointList;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 酒店
 * 我的预约订单
 */
public class KStreetOrderHotelActivity extends BaseActivity2 implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private RelativeLayout rl_titlebar;



    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;
    /**
     * Next page to request, starting at 1: refresh sets it back to 1, load-more raises it before
     * the request, and a failed load-more lowers it again.
     */
    private int currentPage=1;    //发送给后台的当前页
    /**
     * Backing rows for the adapter: a page 1 response replaces its contents and later pages are
     * appended, so rows stay in page order.
     */
    private List<HotelAppointList.DataBean> freshData = new ArrayList<>();
    private KStreetOrderHotelListAdapter adapterPerson;

    //空视图
    private LinearLayout viewse;
    @Override
    public LoadingPager.LoadedResult initData() {
        // Always reports SUCCESS without loading anything; the first list request is sent from
        // initSuccessView instead.
        return LoadingPager.LoadedResult.SUCCESS ;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(this);

        View view = View.inflate(this, R.layout.activity_k_street_order_hotel, null);
        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("我的订单");
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setText("");
        viewse=(LinearLayout) view.findViewById(R.id.viewse);

        //列表加刷新
        swipe_layout= (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout);
        swipe_refresh_header= (SwipeRefreshHeaderLayout) view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer= (SwipeLoadMoreFooterLayout) view.findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        //RefreshListener
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at 1 makes the response clear the old rows before adding new ones, so
                // a refresh never duplicates entries.
                currentPage = 1;
                getHotelList(currentPage);
            }
        });

        //LoadMoreListener
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the call so the request asks for the next page. For example, with
                // page 1 shown this sends page 2, and if that request fails, onFailure restores 1.
                currentPage++;
                getHotelList(currentPage);
            }
        });


        swipe_target= (RecyclerView) view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(
                KStreetOrderHotelActivity.this,
                LinearLayoutManager.VERTICAL, false));
        adapterPerson=new KStreetOrderHotelListAdapter(this,freshData);
        adapterPerson.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The clicked position indexes freshData directly, so this relies on the adapter
                // showing rows in freshData's order.
                HotelAppointList.DataBean dataBean = freshData.get(position);
                //预约列表item 点击事件，取消订单
                cancelAppoint(dataBean.getMerchandiseOrderId()+"");
            }
        });
        swipe_target.setAdapter(adapterPerson);
        // Initial load of page 1; the adapter is already attached, so notifyDataSetChanged in the
        // callback reaches it.
        getHotelList(currentPage);

        return view;
    }

    /**
     * 预约列表 取消预约
     */
    private void cancelAppoint(String merchandiseOrderId) {
        final BaseRequestBean baseRequestBean=new BaseRequestBean();
        // Without a login the user is sent to the login screen and no cancel request is made.
        if (!DQUtilOne.isLogin()){
            DQUtilOne.toLogin(this);
            return;
        }
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setMerchandiseOrderId(merchandiseOrderId);
        // The request body carries the user id and the order id, which the caller has turned into
        // a string.
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).kstreetHotelAppoinentCancel(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response,new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        // Shows whatever tip message parseResponse reports for the cancel
                        // response.
                        ToastUtil.showToast(tipMessage);
                    }
                });

                if (codeAndMessage==null)return;
                // Code 1 is treated as a successful cancel: paging restarts and page 1 is fetched
                // again, so the list is rebuilt from the server and any later pages already loaded
                // are dropped.
                if (codeAndMessage.getCode()==1){
                    currentPage=1;
                    getHotelList(currentPage);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ToastUtil.showToast("取消失败，请检查网络");
            }
        });
    }

    /**
     * 预约列表
     * @param page
     */
    public void getHotelList(final int page){
        // Both swipe indicators stop as soon as a request is sent, not when it answers; the null
        // check covers a call made before the layout is bound.
        if (swipe_layout!=null){
            swipe_layout.setRefreshing(false);
            swipe_layout.setLoadingMore(false);
        }

        final BaseRequestBean baseRequestBean=new BaseRequestBean();
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setPage(page);
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).kstreetHotelAppoinentList(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The state listener is empty, so no tip message is shown for list requests.
                HotelAppointList appointList = RetrofitUtils.parseResponse(HotelAppointList.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                    }
                });
                // A missing body or data list leaves freshData and the screen unchanged.
                if (appointList==null)return;
                List<HotelAppointList.DataBean> datas=appointList.getData();
                if (datas==null)return;
                // This reads the page argument of this request, not the currentPage field when the
                // response arrives. Callers always pass currentPage.
                if (page==1){
                    freshData.clear();
                }
                freshData.addAll(datas);
                if (adapterPerson!=null){
                    adapterPerson.notifyDataSetChanged();
                }

                // The empty view is shown only when no rows remain after this response, for
                // example when page 1 comes back as an empty list.
                if (freshData.size()==0){

                    DQUtilOne.EmptyView(KStreetOrderHotelActivity.this,viewse);
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Rolls back the load-more increment only for a later page that is still current.
                // For example, with currentPage 2 and page 2 failing, currentPage returns to 1 and
                // the next load-more asks for 2 again. If a refresh has already set it to 1,
                // nothing changes, and a failure on page 1 never changes it.
                if (page>1 && currentPage==page){
                    currentPage--;
                }
                ToastUtil.showToast("加载失败，请检查网络");
            }
        });
    }
}

/*
 * Lists live broadcasts related to a type and profession code in a two-column grid with
 * pull-to-refresh and load-more, and lets the user open or buy one. getAboutLive fetches pages
 * into freshData, the list the adapter shows: page 1 replaces it and later pages append.
 * currentPage is shared by refresh, load-more and the failure rollback. Tapping an item either
 * opens LivePlayActivity straight away or, for an unpaid priced item, asks for a pay password and
 * runs two requests in order. createLiveOrder creates an order, then liveVideoPay pays it with
 * that password and opens the player a second after success. Each step stops at a toast on a null
 * body, a code other than 1, or a network failure.
 */
package com.selvalin.txplay.fragment.videogroupto;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.TXLivePlay.LivePlayActivity;
import com.selvalin.adapter.video.RvVideoGridLiveListAdapter;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.edu.OrderOfVideores;
import com.selvalin.bean.video.VideoAboutLiveres;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.AppVideoAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.txplay.NewVodPlayerActivity;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 视频界面--详情界面（在线直播列表）
 */
public class VideoGroupFragmentToLiveList extends BaseFragment {


    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;
    private RvVideoGridLiveListAdapter adapterPerson;
    private View include_empty;
    /**
     * Backing list shared with the adapter. It is changed only in getAboutLive, and each change is
     * followed by notifyDataSetChanged so the grid matches it.
     */
    private List<VideoAboutLiveres.DataBean> freshData = new ArrayList<>();
    private NewVodPlayerActivity activity;
    /**
     * 1-based number of the page most recently requested.
     */
    private int currentPage = 1;
    private String organiseTypeId;
    private String professionCode;
    public String imGroupId;

    @Override
    public View initView() {
        View inflate3 = View.inflate(baseFragmentActivity, R.layout.layout_recycleview_infragment_include, null);
        swipe_layout = inflate3.findViewById(R.id.swipe_layout);
        swipe_refresh_header = inflate3.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = inflate3.findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, which makes the response clear freshData before
                // adding to it.
                currentPage = 1;
                getAboutLive(organiseTypeId, professionCode, currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request and is rolled back only if that request
                // fails, not if the page comes back empty.
                currentPage++;
                getAboutLive(organiseTypeId, professionCode, currentPage);
            }
        });
        swipe_target = inflate3.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapterPerson = new RvVideoGridLiveListAdapter(getActivity(), freshData);
        adapterPerson.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                // position indexes freshData directly, since the adapter was built on that same
                // list.
                final VideoAboutLiveres.DataBean dataBean = freshData.get(position);
                final int isPay = dataBean.getIsPay();
                final double moneyNeed = dataBean.getMoneyNeed();
                final int liveStreamingId = dataBean.getLiveStreamingId();
                // Uses the same rule as the group fragment: payment is asked for only when the
                // item has a price and its pay flag is 0. For example, moneyNeed 0 opens the
                // player even when isPay is 0.
                if (moneyNeed != 0 && isPay == 0) {
                    DQUtilOne.getInstance().PayView(getActivity(), swipe_layout, moneyNeed, new DQUtilOne.PwdListener() {
                        @Override
                        public void pwdString(String pwd) {
                            // The entered password is carried through createLiveOrder to
                            // liveVideoPay, and the stream id is passed on as a string.
                            createLiveOrder(pwd, liveStreamingId + "");
                        }
                    });
                } else {
                    // LivePlayActivity receives the stream id under the "streamId" extra.
                    IntentUtil.showIntent(getActivity(), LivePlayActivity.class, "streamId", liveStreamingId + "");
                }
            }
        });
        swipe_target.setAdapter(adapterPerson);
        // Shown or hidden through DQUtilOne.isEmptyView after each response.
        include_empty = inflate3.findViewById(R.id.include_empty);
        return inflate3;
    }

    @Override
    public void initData() {
        activity = (NewVodPlayerActivity) getActivity();
        organiseTypeId = getArguments().getString("organiseTypeId");
        professionCode = getArguments().getString("professionCode");
        // The first page loads only when both arguments exist; a later refresh or load-more calls
        // getAboutLive with whatever values were stored.
        if (organiseTypeId != null && professionCode != null) {
            getAboutLive(organiseTypeId, professionCode, currentPage);
        }
    }


    /**
     * 相关做的 直播列表
     *
     * @param organiseTypeId
     * @param professionCode
     * @param page
     */
    private void getAboutLive(String organiseTypeId, String professionCode, final int page) {
        // Both swipe indicators are stopped when the request is sent, not when it returns, so the
        // spinner disappears at once whatever the outcome.
        swipe_layout.setLoadingMore(false);
        swipe_layout.setRefreshing(false);
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // Falls back to "" when no userId is stored, so the list still loads when logged out.
        // Creating an order below demands a stored userId instead.
        baseRequestBean.setUserId(SPUtils.getString("userId", ""));
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        baseRequestBean.setProfessionCode(professionCode);
        baseRequestBean.setPage(page);
        Call<VideoAboutLiveres> aboutLiveCall = RetrofitUtils.create(AppVideoAPI.class).getVideoAboutLive(RetrofitUtils.getRequestBody(baseRequestBean));
        aboutLiveCall.enqueue(new Callback<VideoAboutLiveres>() {
            @Override
            public void onResponse(Call<VideoAboutLiveres> call, Response<VideoAboutLiveres> response) {
                VideoAboutLiveres body = response.body();
                // Shows the empty view without clearing freshData, so any items loaded earlier
                // remain in the adapter.
                if (body == null) {
                    ToastUtil.showToast("暂无在线课程");
                    DQUtilOne.isEmptyView(include_empty, true);
                } else {

                    if (body.getCode() == 1) {
                        List<VideoAboutLiveres.DataBean> data = body.getData();
                        if (data != null) {
                            // This checks the page argument, not the field. Page 1 replaces the
                            // list and later pages append to it.
                            if (page == 1) {
                                freshData.clear();
                            }
                            freshData.addAll(data);
                            adapterPerson.notifyDataSetChanged();
                        }
                        // Emptiness is judged on the whole list, so an empty later page keeps the
                        // grid visible. For example, with 10 items loaded, an empty page 2 leaves
                        // the size at 10 and the empty view hidden.
                        if (freshData.size() == 0) {
                            DQUtilOne.isEmptyView(include_empty, true);
                        } else {
                            DQUtilOne.isEmptyView(include_empty, false);
                        }
                    } else {
                        ToastUtil.showToast(body.getMessage());
                        DQUtilOne.isEmptyView(include_empty, true);
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoAboutLiveres> call, Throwable t) {
                ToastUtil.showToast("网络请求失败");
                // Rolls back only the page this request advanced to. With currentPage 3, a failed
                // page-3 request sets it to 2. If a refresh has meanwhile reset currentPage to 1,
                // the check fails and nothing changes. A failed page 1 is never decremented.
                if (page > 1 && currentPage == page) {
                    currentPage--;
                }
            }
        });
    }

    /**
     * 创建支付订单
     *
     * @param strPassword
     * @param streamid
     */
    private void createLiveOrder(final String strPassword, final String streamid) {

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // "no" marks a missing userId; in that case a login toast is shown and no order request is
        // sent.
        String userId = SPUtils.getString("userId", "no");
        if ("no".equals(userId)) {
            ToastUtil.showToast(getResources().getString(R.string.login_first));
        } else {
            baseRequestBean.setUserId(userId);
            // The stream id goes into the request's videoId field.
            baseRequestBean.setVideoId(streamid + "");
            RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
            Call<OrderOfVideores> orderOfVideoresCall = RetrofitUtils.create(AppEducationServerAPI.class).eduLiveCreateOrder(requestBody);
            orderOfVideoresCall.enqueue(new Callback<OrderOfVideores>() {
                @Override
                public void onResponse(Call<OrderOfVideores> call, Response<OrderOfVideores> response) {
                    OrderOfVideores body = response.body();
                    if (body == null) {
                        ToastUtil.showToast("下单失败");
                    } else {

                        if (body.getCode() == 1) {
                            OrderOfVideores.DataBean data = body.getData();
                            // A code of 1 with null data ends the flow without any toast.
                            if (data != null) {
                                liveVideoPay(strPassword, streamid, data);
                            }
                        } else
                            ToastUtil.showToast(body.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<OrderOfVideores> call, Throwable t) {
                    ToastUtil.showToast("下单失败");
                }
            });
        }
    }

    private void liveVideoPay(final String strPassword, final String streamId, OrderOfVideores.DataBean data) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setPayPassword(strPassword);
        // createLiveOrder has already checked that a userId is stored before this method is
        // reached.
        baseRequestBean.setUserId(SPUtils.getString("userId", "no"));
        // The order id, number and sum come from the order the server just created, not from the
        // item's moneyNeed.
        baseRequestBean.setOrderId(data.getOrderId() + "");
        baseRequestBean.setOrderNo(data.getOrderNo());
        baseRequestBean.setFactPaySum(data.getFactPaySum());
        Call<CodeDataMessage> codeDataMessageCall = RetrofitUtils.create(AppEducationServerAPI.class).eduPockPayLive(RetrofitUtils.getRequestBody(baseRequestBean));
        codeDataMessageCall.enqueue(new Callback<CodeDataMessage>() {
            @Override
            public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                CodeDataMessage body = response.body();
                if (body == null) {
                    ToastUtil.showToast(getResources().getString(R.string.pay_fail));
                } else {
                    if (body.getCode() == 1) {
                        ToastUtil.showToast(body.getMessage());
                        // Retrofit delivers Android callbacks on the main thread, so this Handler
                        // posts to the main looper, and the player opens 1000 ms after the success
                        // toast.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                IntentUtil.showIntent(getActivity(), LivePlayActivity.class, "streamId", streamId + "");
                            }
                        }, 1000);

                    } else
                        ToastUtil.showToast(body.getMessage());
                }
            }

            // A network failure here shows the failure toast and the player is not opened.
            @Override
            public void onFailure(Call<CodeDataMessage> call, Throwable t) {
                ToastUtil.showToast(getResources().getString(R.string.pay_fail));
            }
        });
    }
}

/*
 * Shows a two-column grid of live classes for one organisation type and takes the user from a
 * tapped class to the live player, paying first when needed. Pull-to-refresh and load-more both
 * call getAboutLive, which converts each returned item into a LiveListres.DataBean in freshData,
 * the list the adapter draws from. The page counter currentPage is shared by the listeners and the
 * response handlers. For a paid class not yet bought, a password from the pay view drives
 * createLiveOrder, then liveVideoPay, then the player opens.
 */
package com.selvalin.fragment.video;

import android.os.Bundle;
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
import com.selvalin.adapter.edu.RvLiveListAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.edu.LiveListres;
import com.selvalin.bean.edu.OrderOfVideores;
import com.selvalin.bean.video.VideoAboutLiveres;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.AppVideoAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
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

public class OnetooneSmallClassFragment extends BaseFragment2 {


    public RvLiveListAdapter adapterPerson;
    /**
     * Read from the fragment arguments in initData and sent with every list request.
     */
    public String organiseTypeId;
    /**
     * Page of the last list request; 1 means the next response replaces the list instead of adding
     * to it.
     */
    public int currentPage = 1;
    /**
     * The adapter draws from this same list, so it is changed in place and never reassigned.
     */
    public List<LiveListres.DataBean> freshData = new ArrayList<>();
    private RecyclerView swipe_target;
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    /**
     * Sent as the organisation id on every list request; this class reads it but never assigns it.
     */
    public String corganiseId;

    public OnetooneSmallClassFragment() {

    }

    /**
     * Stores the organisation type in the arguments so initData can read it back after the
     * fragment is recreated.
     */
    public static OnetooneSmallClassFragment newInstance(String organiseTypeId) {
        OnetooneSmallClassFragment fragment = new OnetooneSmallClassFragment();
        Bundle bundle = new Bundle();
        bundle.putString("organiseTypeId", organiseTypeId);
        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * Returns SUCCESS without requesting anything, so the grid starts empty until a refresh or an
     * outside call to getAboutLive fills it.
     */
    @Override
    public LoadingPager.LoadedResult initData() {
        organiseTypeId = getArguments().getString("organiseTypeId");
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {

        View view = View.inflate(getContext(), R.layout.layout_recycleview_infragment, null);

        swipe_layout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) view.findViewById(R.id.swipe_load_more_footer);

        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        // A refresh resets to page 1, so the response handler clears the old items before adding
        // the new ones.
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                getAboutLive(organiseTypeId, corganiseId, currentPage);

            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pre-increment so the next page is requested, e.g. page 2 after page 1. The field
                // stays advanced, and the response handler reads it; a failed request steps it back.
                getAboutLive(organiseTypeId, corganiseId, ++currentPage);

            }
        });
        // Two columns per row.
        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        adapterPerson = new RvLiveListAdapter(getActivity(), freshData);

        // Chooses what a tap does from the item's price and paid flag: free or already paid opens
        // the player, otherwise payment is asked for.
        adapterPerson.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                LiveListres.DataBean dataBean = freshData.get(position);
                int isPay = dataBean.getIsPay();
                double moneyNeed = dataBean.getMoneyNeed();
                final int liveStreamingId = dataBean.getStreamId();
                // The price is compared as an exact double, so only a price of exactly 0 counts as
                // free.
                if (moneyNeed == 0) {
                    IntentUtil.showIntent(getActivity(), LivePlayActivity.class, "streamId", "" + liveStreamingId);
                } else {
                    // isPay holds the server's isAppoint value, copied across in the response
                    // handler; 0 means not yet bought.
                    if (isPay == 0) {
                        // The pay view collects the payment password; the order and payment
                        // requests start only once it hands that password back.
                        DQUtilOne.getInstance().PayView(getActivity(), swipe_layout, moneyNeed, new DQUtilOne.PwdListener() {
                            @Override
                            public void pwdString(String pwd) {
                                createLiveOrder(pwd, liveStreamingId + "");

                            }
                        });
                    } else {
                        IntentUtil.showIntent(getActivity(), LivePlayActivity.class, "streamId", "" + liveStreamingId);
                    }
                }
            }
        });

        swipe_target.setAdapter(adapterPerson);


        return view;
    }

    private String classType = "1";

    /**
     * 在线学习直播列表
     */

    public void getAboutLive(String organiseTypeId, String organiseId, int page
    ) {

        // Stops both spinners before anything else, so they are stopped even when no request is
        // sent because the user is not logged in.
        if (swipe_layout != null) {
            swipe_layout.setLoadingMore(false);
            swipe_layout.setRefreshing(false);
        }

        BaseRequestBean baseRequestBean = new BaseRequestBean();

        // This user id is replaced below whenever a login is stored; without one, the request is
        // never sent.
        baseRequestBean.setUserId(SPUtils.getString("userId", "50"));
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        baseRequestBean.setProfessionCode("");
        baseRequestBean.setPage(page);
        baseRequestBean.setOrganiseId(organiseId);
        // The class type is sent as "0" here; the classType field is not used.
        baseRequestBean.setClassType("0");
        String userId = SPUtils.getString("userId", "no");
        // With no stored user id only a toast is shown; the list and the page state are left as
        // they are.
        if ("no".equals(userId)) {
            ToastUtil.showToastNoMessage();
        } else {
            baseRequestBean.setUserId("" + userId);

            baseRequestBean.setLabels("");


            RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
            Call<VideoAboutLiveres> videoAboutPerson = RetrofitUtils.create(AppVideoAPI.class)
                    .getClassBigSmall(requestBody);
            videoAboutPerson.enqueue(new retrofit2.Callback<VideoAboutLiveres>() {
                @Override
                public void onResponse(Call<VideoAboutLiveres> call, Response<VideoAboutLiveres> response) {
                    VideoAboutLiveres body = response.body();
                    // A missing body or a code other than 1 switches the page to the empty state,
                    // even when earlier pages are already shown.
                    if (body == null) {
                        ToastUtil.showToast("暂无在线教师");
                        updataUi(getLoadingPager(), LoadingPager.STATE_EMPTY);
                    } else {
                        if (body.getCode() != 1) {
                            ToastUtil.showToast(body.getMessage());
                            updataUi(getLoadingPager(), LoadingPager.STATE_EMPTY);
                        } else {
                            List<VideoAboutLiveres.DataBean> data = body.getData();
                            // Checks the field, not the page argument, so a refresh that lands
                            // after a load-more still clears the list.
                            if (currentPage == 1) {
                                freshData.clear();
                            }

                            if (data != null && data.size() > 0) {
                                for (int i = 0; i < data.size(); i++) {
                                    VideoAboutLiveres.DataBean fdata = data.get(i);
                                    // Converts each server item into the bean the adapter and the
                                    // click handler use; isAppoint becomes isPay and the stream
                                    // and class ids are carried across.
                                    LiveListres.DataBean dataBean = new LiveListres.DataBean();
                                    dataBean.setIsPay(fdata.getIsAppoint());
                                    dataBean.setStreamId(fdata.getLiveStreamingId());
                                    dataBean.setPraiseCount(fdata.getPraiseCount());
                                    dataBean.setMoneyNeed(fdata.getMoneyNeed());
                                    dataBean.setStreamClassId(fdata.getLiveStreamingClassId());
                                    dataBean.setVideoIcon(fdata.getVideoIcon());
                                    dataBean.setUserName(fdata.getPersonnelName());
                                    dataBean.setMoneyNeed(fdata.getMoneyNeed());
                                    dataBean.setStreamName(fdata.getLiveStreamingClassName());
                                    dataBean.setLiveStreamingName(fdata.getLiveStreamingName());
                                    dataBean.setStatus(fdata.getStatus());
                                    freshData.add(dataBean);
                                }
                            }

                            // The adapter is null until initSuccessView has run, and a response
                            // can arrive before then.
                            if (adapterPerson != null) {
                                adapterPerson.notifyDataSetChanged();
                            }

                            // The state comes from the whole list, not this page, so an empty page
                            // 3 after 20 items still shows success.
                            if (freshData.size() == 0) {
                                updataUi(getLoadingPager(), LoadingPager.STATE_EMPTY);
                            } else {
                                updataUi(getLoadingPager(), LoadingPager.STATE_SUCCESS);
                            }
                        }
                    }
                }

                // A failed first load or refresh shows the error page; a failed load-more steps the
                // page back and says so.
                @Override
                public void onFailure(Call<VideoAboutLiveres> call, Throwable t) {
                    if (page > 1) {
                        // Steps back only if no later request has moved the counter. For example,
                        // a failed load of page 3 while currentPage is still 3 leaves it at 2, so
                        // the next load-more asks for page 3 again.
                        if (page == currentPage)
                            currentPage--;
                        ToastUtil.showToast("加载失败");
                    } else
                        updataUi(getLoadingPager(), LoadingPager.STATE_ERROR);
                }
            });
        }
    }


    /**
     * Creates an order for the stream; only when the server returns code 1 with order data does it
     * go on to pay with the password already entered.
     */
    private void createLiveOrder(final String strPassword, final String streamid) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();

        String userId = SPUtils.getString("userId", "no");
        if ("no".equals(userId)) {
            ToastUtil.showToast(getResources().getString(R.string.login_first));
        } else {
            baseRequestBean.setUserId(userId);
            baseRequestBean.setVideoId(streamid + "");

            RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
            Call<OrderOfVideores> orderOfVideoresCall = RetrofitUtils.create(AppEducationServerAPI.class)
                    .eduLiveCreateOrder(requestBody);
            orderOfVideoresCall.enqueue(new retrofit2.Callback<OrderOfVideores>() {
                @Override
                public void onResponse(Call<OrderOfVideores> call, Response<OrderOfVideores> response) {
                    OrderOfVideores body = response.body();
                    if (body == null) {
                        ToastUtil.showToast("下单失败");
                    } else {
                        if (body.getCode() != 1) {
                            ToastUtil.showToast(body.getMessage());
                        } else {
                            OrderOfVideores.DataBean data = body.getData();
                            // A successful reply without order data ends the flow silently, with
                            // no toast.
                            if (data != null) {
                                liveVideoPay(strPassword, streamid, data);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<OrderOfVideores> call, Throwable t) {
                    ToastUtil.showToast("下单失败");
                }
            });
        }
    }

    //视频付款
    private void liveVideoPay(String strPassword, final String streamId, OrderOfVideores.DataBean data) {
        // Pays the order with the order id, number and amount the server returned and the entered
        // password; success shows the server message and then opens the player.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setPayPassword(strPassword);
        baseRequestBean.setUserId(SPUtils.getString("userId", "no"));
        baseRequestBean.setOrderId(data.getOrderId() + "");
        baseRequestBean.setOrderNo(data.getOrderNo());
        baseRequestBean.setFactPaySum(data.getFactPaySum());
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<CodeDataMessage> codeDataMessageCall = RetrofitUtils.create(AppEducationServerAPI.class)
                .eduPockPayLive(requestBody);

        codeDataMessageCall.enqueue(new retrofit2.Callback<CodeDataMessage>() {
            @Override
            public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {

                CodeDataMessage body = response.body();
                if (body == null) {
                    ToastUtil.showToast(baseFragmentActivity.getResources().getString(R.string.pay_fail));
                } else {
                    if (body.getCode() != 1) {
                        ToastUtil.showToast(body.getMessage());
                    } else {
                        ToastUtil.showToast(body.getMessage());
                        //播放视频
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // the user may have left the screen within the second
                                if (getActivity() == null) {
                                    return;
                                }
                                IntentUtil.showIntent(getActivity(), LivePlayActivity.class,
                                        "streamId", "" + streamId);
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onFailure(Call<CodeDataMessage> call, Throwable t) {
                ToastUtil.showToast(baseFragmentActivity.getResources().getString(R.string.pay_fail));
            }
        });
    }

}

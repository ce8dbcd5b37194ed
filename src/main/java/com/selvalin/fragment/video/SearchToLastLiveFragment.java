/*
 * Shows a horizontal strip of categories loaded from the server and, below it, a two-column grid
 * of live streams for the selected category, with pull-to-refresh and load-more paging. initData
 * reads a parcelable from the arguments and calls getIndexType, which builds the tabs, selects the
 * first one and requests page 1 through getAboutLive. Tab clicks, refresh and load-more all go
 * through getAboutLive, which shares currentPage, currentProfessionCode and organiseTypeId with
 * them and uses listGeneration and firstPagePending to drop stale replies. Tapping a priced,
 * unpaid stream asks for a password, then createLiveOrder and liveVideoPay run before the player
 * opens; other streams open the player directly.
 */
package com.selvalin.fragment.video;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.selvalin.bean.video.VideoTyperes;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.AppVideoAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.modelindex.IndexModelHorizontalAdapter;
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.modelindex.OnIndexModelItemClickListener;
import com.selvalin.modelindex.RvItemDecorationToLeftRight;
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

/*
* 搜索到的专题或者专场
* */
public class SearchToLastLiveFragment extends BaseFragment {


    /**
     * Category tab strip; its adapter is built over indexBeanList, so that list is changed in
     * place and the adapter notified afterwards.
     */
    private RecyclerView rv_index_horizontal;
    private IndexModelHorizontalAdapter adapterIndex;
    private RecyclerView swipe_target;
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private List<IndexModelMessageBean> indexBeanList = new ArrayList<>();
    /**
     * Category beans returned by getIndexType; they are appended here and then turned one by one
     * into tab entries.
     */
    private List<VideoTyperes.DataBean> freshDataFirst = new ArrayList<>();
    /**
     * Organisation type id from the argument bean, kept as a string because it is sent as-is in
     * every live-list request.
     */
    private String organiseTypeId;
    /**
     * Profession code of the selected tab, sent with each live-list request; a tab click or the
     * category reply replaces it.
     */
    private String currentProfessionCode;
    /**
     * Last page requested, not last page received: load-more raises it before the reply arrives,
     * and a failed later page lowers it again.
     */
    private int currentPage = 1;
    // Bumped for every page-1 request; replies from an older generation are ignored.
    private int listGeneration;
    /**
     * True from a page-1 request until that request's reply or failure in the same generation;
     * while true, load-more is refused so a later page cannot be appended to a list that page 1 is
     * about to clear.
     */
    private boolean firstPagePending;

    private RvVideoGridLiveListAdapter adapterPerson;
    /**
     * Backing list of the stream grid; page-1 replies replace its contents and later pages append
     * to it.
     */
    private List<VideoAboutLiveres.DataBean> freshData = new ArrayList<>();
    private VideoTyperes.DataBean dataBean;
    /**
     * Empty-state view, switched through DQUtilOne.isEmptyView depending on the reply and the list
     * size.
     */
    private View include_empty;

    @Override
    public View initView() {

        View view = View.inflate(baseFragmentActivity, R.layout.fragment_search_to_last_live, null);
        rv_index_horizontal = (RecyclerView) view.findViewById(R.id.rv_index_horizontal);
        rv_index_horizontal.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapterIndex = new IndexModelHorizontalAdapter(getActivity(), indexBeanList);
        adapterIndex.setNeedTheambg(true);
        adapterIndex.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reloads only when changeSelected returns true; a false return leaves the list
                // and page counter unchanged.
                if (adapterIndex.changeSelected(position)) {
                    IndexModelMessageBean indexModelMessageBean = indexBeanList.get(position);
                    currentProfessionCode = indexModelMessageBean.getProfessionCode();

                    // Resetting to page 1 makes getAboutLive start a new generation, so the reply
                    // replaces the old category's items.
                    currentPage = 1;
                    getAboutLive(organiseTypeId, currentProfessionCode, currentPage);
                }
            }
        });
        rv_index_horizontal.addItemDecoration(new RvItemDecorationToLeftRight(30));
        rv_index_horizontal.setAdapter(adapterIndex);
        swipe_layout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) view.findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1 for the current category, which also
                // invalidates any reply still in flight.
                currentPage = 1;
                getAboutLive(organiseTypeId, currentProfessionCode, currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // While page 1 is still outstanding, the footer spinner is stopped and no request
                // is sent.
                if (firstPagePending) {
                    swipe_layout.setLoadingMore(false);
                    return;
                }
                // Pre-increment stores the page being requested: with currentPage at 1 this asks
                // for page 2 and leaves the field at 2.
                getAboutLive(organiseTypeId, currentProfessionCode, ++currentPage);
            }
        });
        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        // Two-column grid for the stream cards.
        swipe_target.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapterPerson = new RvVideoGridLiveListAdapter(getActivity(), freshData);
        adapterPerson.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                // The position indexes freshData, the same list the adapter shows.
                VideoAboutLiveres.DataBean dataBean = freshData.get(position);
                int isPay = dataBean.getIsPay();
                double moneyNeed = dataBean.getMoneyNeed();
                final int liveStreamingId = dataBean.getLiveStreamingId();
                // A payment is asked for only when the stream has a nonzero price and isPay is 0;
                // with moneyNeed 0 the player opens whatever isPay holds.
                if (moneyNeed != 0 && isPay == 0) {
                    DQUtilOne.getInstance().PayView(getActivity(), swipe_layout, moneyNeed, new DQUtilOne.PwdListener() {
                        @Override
                        public void pwdString(String s) {
                            // The entered password and the stream id as a decimal string start the
                            // order-then-pay chain.
                            createLiveOrder(s, liveStreamingId + "");
                        }
                    });
                } else {
                    // The player receives the stream id as a string under the "streamId" extra.
                    IntentUtil.showIntent(getActivity(), LivePlayActivity.class, "streamId", liveStreamingId + "");
                }
            }
        });
        swipe_target.setAdapter(adapterPerson);
        include_empty = view.findViewById(R.id.include_empty);
        return view;
    }

    @Override
    public void initData() {

        // Expects the caller to pass the category bean as a parcelable under the key
        // "VideoTyperes.DataBean".
        Bundle bundle = getArguments();
        dataBean = bundle.getParcelable("VideoTyperes.DataBean");
        if (dataBean != null) {
            // Concatenation with "" makes organiseTypeId non-null, so the check below in effect
            // filters only on the profession code.
            organiseTypeId = dataBean.getOrganiseTypeId() + "";
            currentProfessionCode = dataBean.getProfessionCode();
            if (organiseTypeId != null && currentProfessionCode != null) {
                // The bean's profession id is sent as the parent id, so the tabs are that
                // profession's sub-categories.
                getIndexType(organiseTypeId + "", dataBean.getProfessionId() + "");
        }
       }
    }


    /**
     * 获取直播请求 所有专场类型
     *
     * @param organiseTypeId
     */
    private void getIndexType(final String organiseTypeId, String orTypeId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        baseRequestBean.setParentId(orTypeId);
        Call<VideoTyperes> videoModel = RetrofitUtils.create(AppVideoAPI.class).getVideoModel(RetrofitUtils.getRequestBody(baseRequestBean));
        videoModel.enqueue(new Callback<VideoTyperes>() {
            @Override
            public void onResponse(Call<VideoTyperes> call, Response<VideoTyperes> response) {
                VideoTyperes body = response.body();
                // A missing body gets a generic toast, a code other than 1 shows the server's
                // message, and in both cases no tabs are built.
                if (body == null) {
                    ToastUtil.showToastNoMessage();
                } else {
                    if (body.getCode() != 1) {
                        ToastUtil.showToast(body.getMessage());
                    } else {

                        List<VideoTyperes.DataBean> data = body.getData();
                        if (data != null && data.size() > 0) {
                            // One tab is built per category, carrying its display name and its
                            // profession code turned into a string.
                            freshDataFirst.addAll(data);
                            for (int i = 0; i < freshDataFirst.size(); i++) {
                                VideoTyperes.DataBean dataBean = freshDataFirst.get(i);
                                IndexModelMessageBean indexModelMessageBean = new IndexModelMessageBean(dataBean.getProfessionName(), false);
                                indexModelMessageBean.setProfessionCode(dataBean.getProfessionCode() + "");
                                indexBeanList.add(indexModelMessageBean);
                            }
                            // Index 0 exists here because data was non-empty, so the first tab is
                            // marked current before the adapter is notified.
                            IndexModelMessageBean indexModelMessageBean = indexBeanList.get(0);
                            indexModelMessageBean.setCurrent(true);
                            adapterIndex.notifyDataSetChanged();

                            //--获取第一页
                            currentProfessionCode = indexModelMessageBean.getProfessionCode();

                            // Loads page 1 for the first tab, replacing the code that initData
                            // took from the argument bean.
                            currentPage = 1;
                            getAboutLive(organiseTypeId, currentProfessionCode, currentPage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoTyperes> call, Throwable t) {
                ToastUtil.showToastNoMessage();
                DQUtilOne.isEmptyView(include_empty, true);
            }
        });
    }

    /**
     * 获取直播
     */
    private void getAboutLive(String organiseTypeId, String currentProfessionCode, final int currentPage) {
        // Both spinners are stopped when a request is sent rather than when its reply arrives.
        swipe_layout.setLoadingMore(false);
        swipe_layout.setRefreshing(false);
        // Each page-1 request opens a new generation: if tab A's page 1 runs as generation 3 and
        // the user taps tab B, B runs as 4, and A's reply is dropped because 3 no longer matches.
        if (currentPage == 1) {
            listGeneration++;
            firstPagePending = true;
        }
        // Later pages capture the current generation as well, so a page-2 reply that lands after a
        // refresh or tab switch is also dropped.
        final int generation = listGeneration;
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setUserId(SPUtils.getString("userId", "50"));
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        baseRequestBean.setProfessionCode(currentProfessionCode);
        baseRequestBean.setPage(currentPage);
        AppVideoAPI AppVideoAPI = RetrofitUtils.create(AppVideoAPI.class);
        Call<VideoAboutLiveres> videoAboutPerson = AppVideoAPI.getVideoAboutLive(RetrofitUtils.getRequestBody(baseRequestBean));
        videoAboutPerson.enqueue(new Callback<VideoAboutLiveres>() {
            @Override
            public void onResponse(Call<VideoAboutLiveres> call, Response<VideoAboutLiveres> response) {
                // Stale replies return before touching the list, the pending flag or the empty
                // view.
                if (generation != listGeneration) {
                    return;
                }
                if (currentPage == 1) {
                    firstPagePending = false;
                }
                VideoAboutLiveres body = response.body();
                if (body == null) {
                    // A missing body or an error code shows the empty view but leaves the current
                    // items in the list.
                    ToastUtil.showToast("暂无在线教师");
                    DQUtilOne.isEmptyView(include_empty, true);
                } else {
                    if (body.getCode() != 1) {
                        ToastUtil.showToast(body.getMessage());
                        DQUtilOne.isEmptyView(include_empty, true);
                    } else {
                        List<VideoAboutLiveres.DataBean> data = body.getData();
                        if (data != null) {
                            // The parameter currentPage is the page this request asked for. Page 1
                            // replaces the list and any later page appends to it. A tab switch or
                            // refresh requests page 1, so their results clear the old items.
                            if (currentPage == 1) {
                                freshData.clear();
                            }
                            freshData.addAll(data);
                            adapterPerson.notifyDataSetChanged();
                        }
                        // The empty view follows the whole list, so an empty later page keeps the
                        // earlier items visible.
                        if (freshData.size() == 0) {
                            DQUtilOne.isEmptyView(include_empty, true);
                        } else {
                            DQUtilOne.isEmptyView(include_empty, false);
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<VideoAboutLiveres> call, Throwable t) {
                if (generation != listGeneration) {
                    return;
                }
                // A failed page 1 only clears the pending flag. A failed later page lowers the
                // counter only if it still equals this page: if page 2 fails while the field is 2,
                // it returns to 1 and the next load-more asks for page 2 again.
                if (currentPage == 1) {
                    firstPagePending = false;
                } else if (SearchToLastLiveFragment.this.currentPage == currentPage) {
                    SearchToLastLiveFragment.this.currentPage--;
                }
                ToastUtil.showToastNoMessage();
            }
        });

    }


    /**
     * 创建订单
     *
     * @param strPassword
     * @param streamid
     */
    private void createLiveOrder(final String strPassword, final String streamid) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // "no" is the fallback when no user id is stored, and it stops the order from being
        // created.
        String userId = SPUtils.getString("userId", "no");

        if ("no".equals(userId)) {
            ToastUtil.showToast(getResources().getString(R.string.login_first));
        } else {
            baseRequestBean.setUserId(userId);
            // The stream id is sent as the order's video id.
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
                        if (body.getCode() != 1) {
                            ToastUtil.showToast(body.getMessage());
                        } else {
                            OrderOfVideores.DataBean orderData = body.getData();
                            if (orderData != null) {
                                // The password and stream id are passed on together with the order
                                // the server returned; a null order data ends the chain silently.
                                liveVideoPay(strPassword, streamid, orderData);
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


    /**
     * 支付直播订单
     *
     * @param strPassword
     * @param streamId
     * @param dataone
     */
    private void liveVideoPay(final String strPassword, final String streamId, OrderOfVideores.DataBean dataone) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // The payment request combines the password with the order id, order number and amount
        // from the order reply.
        baseRequestBean.setPayPassword(strPassword);
        baseRequestBean.setUserId(SPUtils.getString("userId", "no"));
        baseRequestBean.setOrderId(dataone.getOrderId() + "");
        baseRequestBean.setOrderNo(dataone.getOrderNo());
        baseRequestBean.setFactPaySum(dataone.getFactPaySum());

        Call<CodeDataMessage> codeDataMessageCall = RetrofitUtils.create(AppEducationServerAPI.class).eduPockPayLive(RetrofitUtils.getRequestBody(baseRequestBean));
        codeDataMessageCall.enqueue(new Callback<CodeDataMessage>() {
            @Override
            public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                CodeDataMessage body = response.body();
                if (body == null) {
                    ToastUtil.showToast(getResources().getString(R.string.pay_fail));
                } else {
                    // On code 1 the server message is shown, and the player opens 1000 ms later
                    // through a Handler bound to the thread running this callback.
                    if (body.getCode() == 1) {
                        ToastUtil.showToast(body.getMessage());

                        //去播放---
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // getActivity is read when the delayed task runs, not when the
                                // payment reply arrives.
                                IntentUtil.showIntent(getActivity(), LivePlayActivity.class, "streamId", streamId + "");
                            }
                        }, 1000);
                    } else {
                        ToastUtil.showToast(body.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<CodeDataMessage> call, Throwable t) {
                // A network failure and a missing body both show the same pay_fail text.
                ToastUtil.showToast(getResources().getString(R.string.pay_fail));
            }
        });
    }

}

/*
 * Lists the logged-in user's hotel appointments page by page and lets the user cancel or rate one.
 * initSuccessView builds the swipe list and wires pull-to-refresh (back to page 1) and load-more
 * (next page) to getHotelList, then sends the first request. Each response refills or extends
 * freshData, the list the adapter was built with, and then notifies the adapter. The currentPage
 * field is shared by all these paths: a successful cancel or comment resets it to 1 and reloads,
 * and rollBackPage undoes a load-more step whose page failed or came back empty. Row taps go to
 * cancelAppoint, and text taps open the rating dialog that ends in sendCommentFrag.
 */
package com.selvalin.fragment.kstreet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.adapter.kstreet.KStreetOrderHotelListAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.kstreet.HotelAppointList;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.interfaces.OnItemTextViewClickListener;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DqDialogSendComment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：  酒店预约
 * 项目中所用到的
 */
public class KStreetOrderHotelFragment extends BaseFragment2 {
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;
    private KStreetOrderHotelListAdapter adapterPerson;
    /**
     * Page most recently requested, starting at 1. Refresh, load-more and a successful cancel or
     * comment all write it, and the response handler reads it to decide whether to clear the list.
     */
    private int currentPage = 1;
    /**
     * Rows currently shown. The same list object is given to the adapter, so it is changed in
     * place and the adapter is notified rather than the list being replaced. Positions reported by
     * the adapter's click listeners index into it.
     */
    private List<HotelAppointList.DataBean> freshData = new ArrayList<>();
    /**
     * Empty-state view, toggled only after a response that carries a data list.
     */
    private View include_empty;

    /**
     * Takes no arguments; all state comes from UserMessage and the server.
     */
    public static KStreetOrderHotelFragment newInstance() {
        KStreetOrderHotelFragment fragment = new KStreetOrderHotelFragment();
        return fragment;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        // Reports success at once without loading anything; the first page is requested at the end
        // of initSuccessView instead.
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(getContext(), R.layout.layout_recycleview_infragment_include, null);
        swipe_layout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) view.findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from the first page, so the response handler clears the
                // old rows before adding the new ones.
                currentPage = 1;
                getHotelList(currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the call is made, and is stepped back if the
                // request fails or returns nothing.
                currentPage += 1;
                getHotelList(currentPage);
            }
        });

        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        //创建数据
        adapterPerson = new KStreetOrderHotelListAdapter(getActivity(), freshData);
        adapterPerson.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Tapping a row's layout cancels that appointment. The int order id is turned into
                // a string for the request.
                HotelAppointList.DataBean dataBean = freshData.get(position);
                cancelAppoint(dataBean.getMerchandiseOrderId() + "");
            }
        });
        adapterPerson.setOnItemTextViewClickListener(new OnItemTextViewClickListener() {
            @Override
            public void onItemTextViewClick(View view, int position) {
                // Tapping a row's text opens the rating dialog for the same position.
                showCommentDialog(position);
            }
        });
        swipe_target.setAdapter(adapterPerson);

        //请求数据
        getHotelList(currentPage);

        include_empty = view.findViewById(R.id.include_empty);
        return view;
    }

    /**
     * 取消预约
     */
    private void cancelAppoint(String merchandiseOrderId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();

        // When the user is not logged in, the login screen opens and no request is sent. The user
        // id is read only after login is confirmed.
        if (!DQUtilOne.isLogin()) {
            DQUtilOne.toLogin(getActivity());
        } else {
            baseRequestBean.setAppUserId(UserMessage.userId);
            baseRequestBean.setMerchandiseOrderId(merchandiseOrderId);
            Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).kstreetHotelAppoinentCancel(RetrofitUtils.getRequestBody(baseRequestBean));
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // Any tip message handed to this listener is shown as a toast, whatever the
                    // result code.
                    CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                        @Override
                        public void loadResult(int result, String tipMessage) {
                            ToastUtil.showToast(tipMessage);
                        }
                    });

                    if (codeAndMessage != null){
                        // Code 1 counts as success. The list is then reloaded from page 1, which
                        // also drops rows from any later pages that load-more had added.
                        if (codeAndMessage.getCode() == 1) {
                            currentPage = 1;
                            getHotelList(currentPage);
                        }
                    }
                }

                // A network failure shows nothing and does not reload the list.
                @Override
                public void onFailure(Call<Object> call, Throwable t) {

                }
            });
        }
    }

    /**
     * 获取预约列表
     */
    public void getHotelList(final int currentPage) {
        // Both swipe indicators are stopped as soon as a request starts, not when its answer
        // arrives. The null check covers calls made before initSuccessView has found the layout.
        if (swipe_layout != null) {
            swipe_layout.setRefreshing(false);
            swipe_layout.setLoadingMore(false);
        }

        // The request body is built from the user id and the page parameter, which shadows the
        // currentPage field.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setPage(currentPage);
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).kstreetHotelAppoinentList(
                RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The tip message is ignored here, so list loads show no toast.
                HotelAppointList example = RetrofitUtils.parseResponse(HotelAppointList.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                    }
                });

                if (example != null) {
                    List<HotelAppointList.DataBean> datas = example.getData();
                    if (datas != null) {
                        // Clearing is decided by the field, which holds the page most recently
                        // requested. rollBackPage below gets the parameter instead.
                        if (KStreetOrderHotelFragment.this.currentPage == 1)
                            freshData.clear();
                        freshData.addAll(datas);
                        if (adapterPerson != null) {
                            adapterPerson.notifyDataSetChanged();
                        }

                        // The empty view follows the combined list size. A page 1 with no rows
                        // shows it, while an empty later page keeps the earlier rows and hides it.
                        if (freshData.size() == 0) {
                            include_empty.setVisibility(View.VISIBLE);
                        } else {
                            include_empty.setVisibility(View.GONE);
                        }
                    }
                }
                // A missing body, missing data or an empty page means the step to this page gave
                // nothing, so the counter is stepped back. For page 1, rollBackPage leaves the
                // counter as it is.
                if (example == null || example.getData() == null || example.getData().isEmpty()) {
                    rollBackPage(currentPage);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // On a network failure the list and empty view stay as they were, and only the
                // page counter is stepped back.
                rollBackPage(currentPage);
            }
        });
    }

    /**
     * Undoes a load-more advance, but only for pages above 1 and only while currentPage still
     * equals the page that failed, so a counter that a later refresh or load-more has moved is not
     * pulled back. Example: at page 3, load-more sets currentPage to 4. If page 4 comes back
     * empty, currentPage returns to 3, and the next load-more asks for page 4 again.
     */
    private void rollBackPage(int page) {
        if (page > 1 && currentPage == page) {
            currentPage = page - 1;
        }
    }


    /**
     * 展示评价框
     */
    private void showCommentDialog(final int position) {
        // The dialog reports a text and a star level. Confirm always submits them, but this code
        // dismisses the dialog only when the text is non-null; cancel does nothing.
        final DqDialogSendComment commentDialog = new DqDialogSendComment(getActivity());
        commentDialog.setDialogTipConfirmOrCancel(new DqDialogSendComment.DialogTipConfirmOrCancel() {
            @Override
            public void confirm(String commentMessage, int starLevel) {
                if (commentMessage != null) {
                    commentDialog.dismiss();
                }

                sendCommentFrag(position, commentMessage, starLevel);
            }

            @Override
            public void cancel() {

            }
        });
        commentDialog.show();
    }

    /**
     * 提交评价，成功后刷新列表
     */
    private void sendCommentFrag(int position, String commentMessage, int starLevel) {
        // The tapped position is looked up in freshData at submission time. The item's int order
        // id and the star level are sent as strings.
        HotelAppointList.DataBean dataBean = freshData.get(position);
        int merchandiseOrderId = dataBean.getMerchandiseOrderId();

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setMerchandiseOrderId(merchandiseOrderId + "");
        baseRequestBean.setAppraiseVal(starLevel + "");
        baseRequestBean.setAppraiseContent(commentMessage);
        // The rating is posted to the kstreetClothesOrderComment endpoint together with this hotel
        // order's id.
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).kstreetClothesOrderComment(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                    }
                });

                // The listener ignores tips, so the only feedback is this toast of the server
                // message when the code is not 1. Success shows nothing and just reloads page 1.
                if (codeAndMessage != null && codeAndMessage.getCode() != 1) {
                    ToastUtil.showToast(codeAndMessage.getMessage());
                }

                if (codeAndMessage != null) {
                    if (codeAndMessage.getCode() == 1) {
                        currentPage = 1;
                        getHotelList(currentPage);
                    }
                }
            }

            // A network failure gives no feedback and no reload.
            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }
}

/*
 * Shows one catalog's food items for a shop in a paged, pull-to-refresh list, and keeps a shopping
 * cart in step with it. Rows come from kstreetFoodList through getFoodList: page 1 replaces the
 * list and later pages append. Plus and minus taps change a row's count, then operateMap copies
 * that count into map, keyed by merchandise id, and updataActivity hands map to the host
 * activity's cart view. Cart events that arrive over EventBus change map first and then copy its
 * counts back into the rows. After each load, map is also the source from which every row's count
 * is restored.
 */
package com.selvalin.fragment.kstreet;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.activity.kstreet.KStreetDetailActivity;
import com.selvalin.activity.kstreet.KStreetFoodDetailActivity;
import com.selvalin.activity.kstreet.KStreetFoodSelectActivity;
import com.selvalin.adapter.kstreet.RvKStreetFoodListAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.kstreet.KFoodList;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DQViewCart;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KStreetFoodLeftRightToRightFragment extends BaseFragment2 {
    private RecyclerView swipe_target;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private SwipeToLoadLayout swipe_layout;
    private String userId = null;
    /**
     * Last page requested. A refresh or a catalog switch sets it to 1, load-more raises it, and a
     * failed load lowers it again.
     */
    private int currentPage = 1;
    private RvKStreetFoodListAdapter adapterPerson;
    /**
     * Rows shown by the adapter, which is built on this list. Every change here is followed by
     * notifyDataSetChanged.
     */
    private List<KFoodList.DataBean> freshData = new ArrayList<>();
    private String organiseId = "";
    private String catalogId = "";
    private String organiseName = "";
    /**
     * Holds the host when it is a KStreetDetailActivity, while activitySelect holds it when it is
     * a KStreetFoodSelectActivity. updataActivity uses this field when it is set and falls back to
     * activitySelect otherwise.
     */
    private KStreetDetailActivity activity;
    /**
     * Cart keyed by merchandise id as a string. The paths below remove an entry when its count
     * reaches 0, and LinkedHashMap keeps items in the order they were first added.
     */
    public LinkedHashMap<String, DQViewCart.GoodMessage> map = new LinkedHashMap<>();
    private KStreetFoodSelectActivity activitySelect;

    /**
     * The arguments go into a Bundle so that initData can read them back, including after the
     * fragment is recreated.
     */
    public static KStreetFoodLeftRightToRightFragment newInstance(String organiseId, String catalogId, String organiseName) {
        KStreetFoodLeftRightToRightFragment fragment = new KStreetFoodLeftRightToRightFragment();
        Bundle bundle = new Bundle();
        bundle.putString("organiseId", organiseId);
        bundle.putString("catalogId", catalogId);
        bundle.putString("organiseName", organiseName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        // The load runs asynchronously, so SUCCESS is returned before any rows arrive. The
        // response callback later switches the pager to the empty or success UI.
        organiseId = getArguments().getString("organiseId");
        catalogId = getArguments().getString("catalogId");
        organiseName = getArguments().getString("organiseName");
        getFoodList(catalogId, currentPage);
        return LoadingPager.LoadedResult.SUCCESS;
    }

    /**
     * Switches to another catalog and reloads from page 1, so the response replaces the current
     * rows instead of appending to them.
     */
    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
        currentPage = 1;
        getFoodList(catalogId, currentPage);
    }

    @Override
    public View initSuccessView() {
        // Registered here and unregistered in onDestroy, so the @Subscribe methods below receive
        // cart events only between those two calls.
        EventBus.getDefault().register(this);
        View view = View.inflate(getContext(), R.layout.layout_recycleview_infragment, null);
        FragmentActivity activityGet = getActivity();
        // Only one of the two host fields is set, depending on which activity holds the fragment.
        if (activityGet instanceof KStreetDetailActivity) {
            activity = (KStreetDetailActivity) activityGet;
        }
        if (activityGet instanceof KStreetFoodSelectActivity) {
            activitySelect = (KStreetFoodSelectActivity) activityGet;
        }
        swipe_layout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) view.findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                getFoodList(catalogId, currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pre-increment asks for the next page, e.g. page 2 after page 1. currentPage
                // steps back if that request fails.
                getFoodList(catalogId, ++currentPage);
            }
        });

        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapterPerson = new RvKStreetFoodListAdapter(getActivity(), freshData);
        //设置点击事件
        adapterPerson.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Opens the item's detail screen and passes the merchandise id as a string extra.
                KFoodList.DataBean dataBean = freshData.get(position);
                int merchandiseId = dataBean.getMerchandiseId();
                IntentUtil.showIntent(getActivity(), KStreetFoodDetailActivity.class, "merchandiseId", String.valueOf(merchandiseId));
            }
        });
        // The adapter's plus and minus buttons are routed to adapterAdd and adapterDel with the
        // row position.
        adapterPerson.setCall(new RvKStreetFoodListAdapter.AddOrDel() {
            @Override
            public void add(View view, int position) {
                adapterAdd(position);
            }

            @Override
            public void delete(View view, int position) {
                adapterDel(position);
            }
        });
        swipe_target.setAdapter(adapterPerson);
        return view;
    }

    @Subscribe
    public void eventBusFromCarBus(DQViewCart.EventMessage message) {
        String id = message.id;
        boolean isAdd = message.isAdd;
        boolean paySuccess = message.isPaySuccess;
        // After payment the cart is emptied and the shown rows are synced from it, so every row's
        // count goes back to 0.
        if (paySuccess) {
            map.clear();
            updataActivity();
            syncCountsFromMap();
        } else {
            // Only ids already in the cart are adjusted. The new counts are then copied from the
            // cart back into the rows.
            if (map.containsKey(id)) {
                DQViewCart.GoodMessage message1 = map.get(id);
                int number = message1.number;
                if (message.isAdd) {
                    message1.number = number + 1;
                } else {
                    message1.number = number - 1;
                }
                // When a count reaches 0 the entry is dropped, so syncCountsFromMap then shows 0
                // for that row.
                if (message1.number == 0) {
                    map.remove(id);
                }
                updataActivity();
                syncCountsFromMap();
            }
        }
    }

    /**
     * Applies the same adjustment as the non-payment branch of the handler above, for the food
     * event type. Ids that are not in the cart are ignored here as well.
     */
    @Subscribe
    public void eventBusFromCarBus(DQViewCart.EventMessageFood message) {
        String id = message.id;
        boolean isAdd = message.isAdd;
        if (map.containsKey(id)) {
            DQViewCart.GoodMessage message1 = map.get(id);
            int number = message1.number;
            if (message.isAdd) {
                message1.number = number + 1;
            } else {
                message1.number = number - 1;
            }
            if (message1.number == 0) {
                map.remove(id);
            }
            updataActivity();
            syncCountsFromMap();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets each row's count from map, or 0 when the id is missing. For example, map {"7": number
     * 2} gives the row with merchandise id 7 a count of 2 and every other row 0. The adapter null
     * check allows calls before the view exists.
     */
    private void syncCountsFromMap() {
        for (KFoodList.DataBean dataBean : freshData) {
            DQViewCart.GoodMessage message = map.get(dataBean.getMerchandiseId() + "");
            dataBean.setMyNumber(message != null ? message.number : 0);
        }
        if (adapterPerson != null) {
            adapterPerson.notifyDataSetChanged();
        }
    }

    /**
     * Expects adapterAdd or adapterDel to have already changed the row's count, and copies that
     * count into map. The key comes from the row's merchandise id, not from the id argument. An
     * existing entry takes the new count and is removed at 0. Otherwise a new entry is filled from
     * the row, and a price string that Double.valueOf can't parse throws NumberFormatException.
     * Returns the same map object.
     */
    public LinkedHashMap<String, DQViewCart.GoodMessage> operateMap(String id, int position) {
        KFoodList.DataBean dataBean = freshData.get(position);
        int myNumber = dataBean.getMyNumber();
        String catalogId = dataBean.getMerchandiseId() + "";
        if (map.containsKey(catalogId)) {
            DQViewCart.GoodMessage message = map.get(catalogId);
            message.number = dataBean.getMyNumber();
            if (myNumber == 0) {
                map.remove(catalogId);
            }
        } else {
            DQViewCart.GoodMessage message = new DQViewCart.GoodMessage();
            message.id = catalogId;
            message.number = dataBean.getMyNumber();
            message.price = Double.valueOf(dataBean.getMerchandisePrice());
            message.name = dataBean.getMerchandiseName();
            message.orgName = dataBean.getOrganiseName();
            message.url = dataBean.getImgUrl();
            map.put(catalogId, message);
        }
        updataActivity();

        return map;
    }

    /**
     * Pushes map to the host's cart view and redraws it. The cart container and menu are made
     * visible when map has entries, but they are not hidden here when map becomes empty.
     */
    public void updataActivity() {
        if (activity != null) {
            if (map.size() != 0) {
                activity.rl_car_contain.setVisibility(View.VISIBLE);
                activity.ll_car_menu.setVisibility(View.VISIBLE);
            }
            activity.viewCart.setHashMap(map);
            activity.viewCart.invalidate();
        } else {
            if (map.size() != 0) {
                activitySelect.rl_car_contain.setVisibility(View.VISIBLE);
                activitySelect.ll_car_menu.setVisibility(View.VISIBLE);
            }
            activitySelect.viewCart.setHashMap(map);
            activitySelect.viewCart.invalidate();
        }
    }

    public void adapterAdd(int position) {

        // Raises the row's count by one, for example 2 to 3. It also stamps the fragment's
        // organiseName on the row so that a new cart entry carries it, then updates map and
        // refreshes the list.
        KFoodList.DataBean dataBean = freshData.get(position);
        int myNumber = dataBean.getMyNumber();
        int catalogId = dataBean.getMerchandiseId();
        myNumber++;
        dataBean.setMyNumber(myNumber);
        dataBean.setOrganiseName(organiseName);
        operateMap(catalogId + "", position);
        adapterPerson.notifyDataSetChanged();
    }

    public void adapterDel(int position) {

        KFoodList.DataBean dataBean = freshData.get(position);
        int catalogId = dataBean.getMerchandiseId();
        int myNumber = dataBean.getMyNumber();
        // At 0 nothing happens, so this path never takes a count below 0.
        if (myNumber != 0) {
            myNumber--;
            dataBean.setMyNumber(myNumber);
            operateMap(catalogId + "", position);
            adapterPerson.notifyDataSetChanged();
        }
    }

    public void getFoodList(String catalogId, final int page) {
        // The null check covers calls from initData or setCatalogId before the view exists. Both
        // indicators are stopped when the request is sent, not when it returns.
        if (swipe_layout != null) {
            swipe_layout.setRefreshing(false);
            swipe_layout.setLoadingMore(false);
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseId(organiseId);
        baseRequestBean.setCatalogId(catalogId);
        baseRequestBean.setPage(page);
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class)
                .kstreetFoodList(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // parseResponse shows any tip message as a toast. A null result leaves the rows as
                // they were.
                KFoodList foodList = RetrofitUtils.parseResponse(KFoodList.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                if (foodList != null) {
                    // The list changes only when the result code is 1.
                    if (foodList.getCode() == 1) {
                        List<KFoodList.DataBean> data = foodList.getData();
                        // Uses the page argument, not the field currentPage. Page 1 replaces the
                        // list and later pages append, e.g. 10 rows from page 1 become 20 after
                        // page 2.
                        if (page == 1) {
                            freshData.clear();
                        }

                        if (data != null) {
                            freshData.addAll(data);
                            //判断购物车里面有无限加到到list里面
                            for (int i = 0; i < freshData.size(); i++) {
                                KFoodList.DataBean dataBean = freshData.get(i);
                                String catalogId = dataBean.getMerchandiseId() + "";
                                if (map.containsKey(catalogId)) {
                                    DQViewCart.GoodMessage message = map.get(catalogId);
                                    dataBean.setMyNumber(message.number);
                                } else {
                                    dataBean.setMyNumber(0);
                                }
                            }

                            if (adapterPerson != null) {
                                adapterPerson.notifyDataSetChanged();
                            }
                        }
                    }

                }
                // Runs even when parsing failed or the code was not 1, so the pager state follows
                // whatever rows are kept.
                if (freshData.size() == 0) {
                    updataEmptyUi();
                } else {
                    updataSuccessUi();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Steps back only when no refresh or catalog switch has reset currentPage in the
                // meantime. A failed page 3 with currentPage 3 leaves it at 2, but after a refresh
                // to 1 it stays 1.
                if (page > 1 && page == currentPage) {
                    currentPage--;
                }
                // The error page is shown only when there is nothing to display. Otherwise the
                // rows already loaded stay visible.
                if (freshData.size() == 0) {
                    updataUi(getLoadingPager(), LoadingPager.STATE_ERROR);
                }
            }
        });
    }

}

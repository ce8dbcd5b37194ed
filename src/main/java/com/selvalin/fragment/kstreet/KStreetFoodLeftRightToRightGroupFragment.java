/*
 * Shows a shop catalog's group offers in a paged, pull-to-refresh list loaded from
 * kStreetPrivateRoom. getFoodList sends organiseId, catalogId and the page number; page 1 replaces
 * the rows and later pages append. currentPage tracks the last page asked for, and responses for
 * pages above it are dropped. Tapping a row's image stamps the shop's name and id on that row. It
 * then opens a dialog whose button starts KStreetBuyFoodGroupClassActivity with the row as an
 * extra.
 */
package com.selvalin.fragment.kstreet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.activity.kstreet.KStreetBuyFoodGroupClassActivity;
import com.selvalin.adapter.kstreet.RvKStreetFoodGroupListAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.kstreet.KFoodGroupList;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KStreetFoodLeftRightToRightGroupFragment extends BaseFragment2 {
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
    private RvKStreetFoodGroupListAdapter adapterPerson;
    /**
     * Rows shown by the adapter, which is built on this list. Changes here are followed by
     * notifyDataSetChanged.
     */
    private List<KFoodGroupList.DataBean> freshData = new ArrayList<>();
    private String organiseId = "";
    private String catalogId = "";
    private String organiseName = "";
    private Activity activity;
    /**
     * Holds the most recently shown dialog, so that the dialog's button can dismiss it.
     */
    private AlertDialog dialog;

    /**
     * The arguments go into a Bundle so that initData can read them back, including after the
     * fragment is recreated.
     */
    public static KStreetFoodLeftRightToRightGroupFragment newInstance(String organiseId, String catalogId, String organiseName) {
        KStreetFoodLeftRightToRightGroupFragment fragment = new KStreetFoodLeftRightToRightGroupFragment();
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
        // callback later picks the empty or success UI.
        organiseId = getArguments().getString("organiseId");
        catalogId = getArguments().getString("catalogId");
        organiseName = getArguments().getString("organiseName");
        getFoodList(catalogId, currentPage);
        return LoadingPager.LoadedResult.SUCCESS;
    }

    /**
     * Switches to another catalog and reloads from page 1. This also makes any later-page response
     * still in flight be dropped, because its page is above currentPage.
     */
    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
        currentPage = 1;
        getFoodList(catalogId, currentPage);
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
                getFoodList(catalogId, currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pre-increment requests the following page, e.g. 3 after 2. The counter steps
                // back if the call fails.
                getFoodList(catalogId, ++currentPage);
            }
        });

        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapterPerson = new RvKStreetFoodGroupListAdapter(getActivity(), freshData);
        //设置点击事件

        adapterPerson.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                KFoodGroupList.DataBean dataBean = freshData.get(position);
            }
        });
        adapterPerson.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                // The shop's name and id are set on the row before the dialog opens, so the
                // started activity receives them inside the bean.
                KFoodGroupList.DataBean dataBean = freshData.get(position);
                dataBean.setOrganisName(organiseName);
                dataBean.setOrganiseId(organiseId);
                showTipDialog(dataBean);
            }
        });
        swipe_target.setAdapter(adapterPerson);
        return view;
    }

    /**
     * Each call builds a new dialog and stores it in dialog, replacing the previous reference. The
     * button starts the purchase activity with the bean under the key "KFoodGroupList.DataBean"
     * and then closes the dialog.
     */
    public void showTipDialog(final KFoodGroupList.DataBean dataBean) {
        View inflate = View.inflate(getActivity(), R.layout.dialog_to_food_group, null);
        Button bt_go = (Button) inflate.findViewById(R.id.bt_go);
        bt_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), KStreetBuyFoodGroupClassActivity.class);
                intent.putExtra("KFoodGroupList.DataBean", dataBean);
                startActivity(intent);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(inflate);
        dialog = builder.create();
        dialog.show();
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
                .kStreetPrivateRoom(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // A later page that returns after a refresh or a catalog switch is dropped.
                if (page > currentPage) {
                    return;
                }
                // parseResponse shows any tip message as a toast. A null result leaves the rows
                // unchanged.
                KFoodGroupList foodGroupList = RetrofitUtils.parseResponse(KFoodGroupList.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                if (foodGroupList != null) {
                    if (foodGroupList.getCode() == 1) {
                        List<KFoodGroupList.DataBean> data = foodGroupList.getData();
                        // Checks the page argument of this request. Page 1 clears the
                        // list and later pages append.
                        if (page == 1) {
                            // Clearing and notifying at once means a page 1 response that brings
                            // no rows still empties the shown list.
                            freshData.clear();
                            if (adapterPerson != null) {
                                adapterPerson.notifyDataSetChanged();
                            }
                        }

                        // Empty or missing data appends nothing and does not refresh the adapter.
                        if (data != null && data.size() != 0) {
                            freshData.addAll(data);
                            if (adapterPerson != null) {
                                adapterPerson.notifyDataSetChanged();
                            }
                        }
                    }

                }
                // Runs for every response that is not dropped, even when parsing failed, so the
                // pager shows the empty state only when no rows are kept.
                if (freshData.size() == 0) {
                    updataEmptyUi();
                } else {
                    updataSuccessUi();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Steps back only if no refresh or catalog switch has reset currentPage in the
                // meantime. For example, a failed page 3 with currentPage 3 leaves it at 2. Rows
                // and pager state are left as they were.
                if (page > 1 && currentPage == page) {
                    currentPage--;
                }
            }
        });
    }

}

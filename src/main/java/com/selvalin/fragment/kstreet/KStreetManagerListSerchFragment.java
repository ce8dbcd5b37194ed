/*
 * Shows the orders returned by a manager order search in a vertical list, and opens an order's
 * detail screen when a row is tapped. Nothing loads when the fragment is created. The list fills
 * only when a caller passes search text to getManagerClothesOrder, which sends it either as an
 * order id (camera input) or as free text. Each answer replaces the shared freshData list
 * wholesale, and the list is emptied whenever the response, its data or its order list is null.
 * Returning from the detail screen with result code 101 also empties the list.
 */
package com.selvalin.fragment.kstreet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.activity.kstreet.KStreetManagerDetailActivity;
import com.selvalin.adapter.kstreet.RvKStreetManagerListAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.UserIdSerchText;
import com.selvalin.bean.kstreet.ManagerList;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KStreetManagerListSerchFragment extends BaseFragment2 {

	private int currentPage = 1;
	private SwipeToLoadLayout swipe_layout;
	private RecyclerView swipe_target;
	private SwipeRefreshHeaderLayout swipe_refresh_header;
	private SwipeLoadMoreFooterLayout swipe_load_more_footer;
	private RvKStreetManagerListAdapter adapterPerson;
	private List<ManagerList.DataBean.MerchandiseOrderListBean> freshData = new ArrayList<>();
	private boolean isloadingMore = false;
	private String state = null;
	private boolean isCamera = true;
	private LinearLayout ll_data_contain;

	public KStreetManagerListSerchFragment() {
	}

	/**
	 * Stores the status in the fragment arguments under the "orderStatus" key; the search request
	 * built below always sends an empty order status.
	 */
	public static KStreetManagerListSerchFragment newInstance(String orderStatus) {
		KStreetManagerListSerchFragment fragment = new KStreetManagerListSerchFragment();
		Bundle bundle = new Bundle();
		bundle.putString("orderStatus", orderStatus);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Returns EMPTY so the loading pager starts without any request; results arrive only through
	 * getManagerClothesOrder.
	 */
	@Override
	public LoadingPager.LoadedResult initData() {
		//不用加载数据
		return LoadingPager.LoadedResult.EMPTY;
	}

	@Override
	public View initSuccessView() {
		// Only the recycler view is wired up here. The adapter is created on freshData, so its
		// rows follow that list after each notifyDataSetChanged.
		View view = View.inflate(getContext(), R.layout.fragment_kstreet_manager_serch, null);
		swipe_layout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout);
		swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
		swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		adapterPerson = new RvKStreetManagerListAdapter(getActivity(), freshData);
		adapterPerson.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutClickListener() {
			@Override
			public void onItemClickListener(View v, int position) {
				// The position is used as an index into freshData, the list handed to the adapter.
				ManagerList.DataBean.MerchandiseOrderListBean merchandiseOrderListBean = freshData.get(position);
				Intent intent = new Intent(getActivity(), KStreetManagerDetailActivity.class);
				// The detail screen must read the bean back under this same literal key; request
				// code 100 ties its result to onActivityResult.
				intent.putExtra("ManagerList.DataBean.MerchandiseOrderListBean", merchandiseOrderListBean);
				startActivityForResult(intent, 100);

			}
		});
		swipe_target.setAdapter(adapterPerson);
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result 101 from the screen opened with request 100 has an effect: the whole list is
		// emptied, so the user must search again to see orders.
		if (requestCode == 100 && resultCode == 101) {
			freshData.clear();
			adapterPerson.notifyDataSetChanged();
		}
	}

	/**
	 * Sends one search and replaces the list with its answer. A scanned code goes into
	 * merchandiseOrderId with searchText empty, and typed text goes the other way round. Order
	 * status is always sent empty.
	 */
	public void getManagerClothesOrder(String searchText, boolean isFromCamera) {
		UserIdSerchText baseRequestBean = new UserIdSerchText();
		String userId = SPUtils.getString("userId", "no");

		// A stored user id of "no" is the SPUtils default, meaning no id was saved. In that case a
		// login prompt is shown and no request is sent.
		if ("no".equals(userId)) {
			ToastUtil.showToastLogin();
		} else {

			baseRequestBean.setAppUserId(userId);
			if (isFromCamera) {
				baseRequestBean.setMerchandiseOrderId(searchText);
				baseRequestBean.setOrderStatus("");
				baseRequestBean.setSearchText("");
			} else {
				baseRequestBean.setSearchText(searchText);
				baseRequestBean.setMerchandiseOrderId("");
				baseRequestBean.setOrderStatus("");
			}
			Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).kstreetManagerList(
					RetrofitUtils.getRequestBody(baseRequestBean));
			objectCall.enqueue(new Callback<Object>() {
				@Override
				public void onResponse(Call<Object> call, Response<Object> response) {
					// Any tip message from parsing is shown as a toast; a null result falls
					// through to clearList below.
					ManagerList managerList = RetrofitUtils.parseResponse(ManagerList.class, response,
							new RetrofitUtils.RetrofitResultStateListener() {
								@Override
								public void loadResult(int result, String tipMessage) {
									ToastUtil.showToast(tipMessage);
								}
							});
					if (managerList == null) {
						clearList();
					} else {
						ManagerList.DataBean data = managerList.getData();
						if (data == null) {
							clearList();
						} else {
							List<ManagerList.DataBean.MerchandiseOrderListBean> merchandiseOrderList = data.getMerchandiseOrderList();
							if (merchandiseOrderList == null) {
								clearList();
							} else {
								// Clearing before adding makes a new search replace the list
								// rather than append to it. An empty result leaves the pager state
								// untouched and only refreshes the adapter.
								freshData.clear();
								freshData.addAll(merchandiseOrderList);
								if (freshData.size() != 0) {
									updataSuccessUi();
								}
								// The adapter is null until initSuccessView runs, and this public
								// method can be called before then.
								if (adapterPerson != null) {
									adapterPerson.notifyDataSetChanged();
								}
							}
						}
					}
				}

				@Override
				public void onFailure(Call<Object> call, Throwable t) {
				}
			});
		}
	}

	/**
	 * Empties the shared list and redraws it when the adapter exists; every null branch of the
	 * search response lands here.
	 */
	public void clearList() {
		freshData.clear();
		if (adapterPerson != null) {
			adapterPerson.notifyDataSetChanged();
		}
	}

}

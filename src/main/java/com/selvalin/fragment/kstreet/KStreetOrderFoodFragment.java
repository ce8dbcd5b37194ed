/*
 * Lists the signed-in user's food orders page by page, with pull-to-refresh, load-more and three
 * actions on each row. currentPage, isloadingMore and freshData are shared by every request.
 * Refresh and freshUi set page 1 so the response replaces the list, load-more raises the page so
 * the response appends, and a failed load-more rolls the page back. A row's button shows its
 * refusal reason, tapping a row asks for a refund reason and posts a chargeback, and the row image
 * opens a rating and comment dialog. A successful chargeback or comment reloads from page 1
 * through freshUi, as does every visibility change of the fragment.
 */
package com.selvalin.fragment.kstreet;

import android.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.adapter.kstreet.RvKStreetOrderMyFoodAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.kstreet.KFoodGroupList;
import com.selvalin.bean.kstreet.KFoodMyOrder;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemButtonClickListener;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DqDialogSendComment;
import com.selvalin.view.EditTextDqNoEmotion;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KStreetOrderFoodFragment extends BaseFragment2 {

	/**
	 * Page last requested. Refresh and freshUi set it to 1, load-more raises it before asking, and
	 * a failed load-more lowers it again; a response clears freshData only while it is 1.
	 */
	private int currentPage = 1;
	private SwipeToLoadLayout swipe_layout;
	private RecyclerView swipe_target;
	private SwipeRefreshHeaderLayout swipe_refresh_header;
	private SwipeLoadMoreFooterLayout swipe_load_more_footer;
	private RvKStreetOrderMyFoodAdapter adapterPerson;
	private List<KFoodMyOrder.DataBean> freshData = new ArrayList<>();
	/**
	 * True after a load-more gesture and false after pull-to-refresh; freshUi leaves it as it was.
	 * While it is true, parse results do not change the pager state and an empty page is ignored.
	 */
	private boolean isloadingMore = false;
	/**
	 * The order state handed to each page load; the request carries only the page and the user,
	 * so the server answers orders of every state.
	 */
	private String state = "";
	/**
	 * The refund-reason dialog currently shown, kept so its confirm button can dismiss it; each
	 * showReasonDialog call replaces it.
	 */
	AlertDialog dialog;

	public KStreetOrderFoodFragment() {
	}

	public static KStreetOrderFoodFragment newInstance() {
		KStreetOrderFoodFragment fragment = new KStreetOrderFoodFragment();
		return fragment;
	}

	/**
	 * Reloads page 1 on every call, whether the fragment becomes visible or hidden. This can
	 * happen before the view exists, which is why getOrderMyFood checks swipe_layout for null.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		freshUi();
	}

	/**
	 * Starts the first page request and reports LOADING; the response callback later moves the
	 * pager to its final state through updataUi.
	 */
	@Override
	public LoadingPager.LoadedResult initData() {
		getOrderMyFood(state, currentPage);
		return LoadingPager.LoadedResult.LOADING;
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
				// Going back to page 1 with load-more off makes the answer replace the list and
				// drive the pager state.
				currentPage = 1;
				isloadingMore = false;
				getOrderMyFood(state, currentPage);
			}
		});
		swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The page is raised before the request, so from page 2 this asks for page 3.
				isloadingMore = true;
				currentPage++;
				getOrderMyFood(state, currentPage);
			}
		});

		swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
		swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		adapterPerson = new RvKStreetOrderMyFoodAdapter(getActivity(), freshData);
		adapterPerson.setOnItemButtonClickListener(new OnItemButtonClickListener() {
			@Override
			public void onItemButtonClick(View v, int position) {
				// In this and the other row listeners, the position is used as an index into
				// freshData, the list handed to the adapter.
				KFoodMyOrder.DataBean dataBean = freshData.get(position);
				String refuseReason = dataBean.getRefuseReason();

				DQUtilOne.toTip(getActivity(), "拒绝理由", refuseReason);

			}
		});
		adapterPerson.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutClickListener() {
			@Override
			public void onItemClickListener(View v, int position) {
				KFoodMyOrder.DataBean bean = freshData.get(position);

				showReasonDialog(position);

			}
		});
		adapterPerson.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
			@Override
			public void onItemImageViewClick(View v, int position) {
				showCommentDialog(position);

			}
		});
		swipe_target.setAdapter(adapterPerson);
		return view;
	}

	/**
	 * The position is captured when the dialog opens and is used later when the comment is sent.
	 */
	private void showCommentDialog(final int position) {
		final DqDialogSendComment commentDialog = new DqDialogSendComment(getActivity());
		commentDialog.setDialogTipConfirmOrCancel(new DqDialogSendComment.DialogTipConfirmOrCancel() {
			@Override
			public void confirm(String comment, int rating) {
				// The dialog is dismissed only for a non-null comment, but the comment is sent
				// either way.
				if (comment != null) {
					commentDialog.dismiss();
				}
				sendCommentFrag(position, comment, rating);
			}

			@Override
			public void cancel() {

			}
		});
		commentDialog.show();
	}

	/**
	 * Posts a rating and comment for the order at the given position. The integer order id and the
	 * rating travel as strings, so rating 4 becomes "4". The user id comes from UserMessage.userId
	 * rather than SPUtils.
	 */
	private void sendCommentFrag(int position, String comment, int rating) {

		KFoodMyOrder.DataBean bean = freshData.get(position);
		int merchandiseOrderId = bean.getOrderId();
		BaseRequestBean baseRequestBean = new BaseRequestBean();
		baseRequestBean.setAppUserId(UserMessage.userId);
		baseRequestBean.setMerchandiseOrderId(String.valueOf(merchandiseOrderId));
		baseRequestBean.setAppraiseVal(rating + "");
		baseRequestBean.setAppraiseContent(comment);

		Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).
				kstreetClothesOrderComment(RetrofitUtils.getRequestBody(baseRequestBean));
		call.enqueue(new Callback<Object>() {
			@Override
			public void onResponse(Call<Object> call, Response<Object> response) {
				CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(
						CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
							@Override
							public void loadResult(int result, String tipMessage) {

							}
						});
				// Code 1 means success and reloads from page 1; any other code shows the server's
				// message. A null parse result does neither.
				if (codeAndMessage != null) {
					if (codeAndMessage.getCode() != 1) {
						ToastUtil.showToast(codeAndMessage.getMessage());
					}
				}
				if (codeAndMessage != null && codeAndMessage.getCode() == 1) {
					freshUi();
				}
			}

			@Override
			public void onFailure(Call<Object> call, Throwable t) {
				// Only a transport failure reaches here; server-side rejections are handled in
				// onResponse.
				ToastUtil.showToast("评论失败");
			}
		});

	}

	public void showTipDialog(KFoodGroupList.DataBean dataBean) {

	}

	/**
	 * Builds a dialog with a text field. Confirming with empty text shows a toast and keeps the
	 * dialog open; otherwise the dialog closes and the chargeback is posted.
	 */
	private void showReasonDialog(final int position) {
		//请填写退款原因
		View view = View.inflate(getActivity(), R.layout.item_dialog_with_editor_text_button, null);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_name.setText("请填写退款原因");
		final EditTextDqNoEmotion et_reason = (EditTextDqNoEmotion) view.findViewById(R.id.et_reason);
		Button bt_confirm = (Button) view.findViewById(R.id.bt_confirm);
		bt_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String reason = et_reason.getText().toString();
				if (TextUtils.isEmpty(reason)) {
					ToastUtil.showToast("请填写退款原因");
				} else {
					if (dialog != null) {
						dialog.dismiss();
					}
					getMoneyFrag(position, reason);
				}
			}
		});

		AlertDialog.Builder inputDialog = new AlertDialog.Builder(getActivity());
		// Assigned before show so that the confirm listener, which runs later, finds the dialog in
		// the field.
		dialog = inputDialog.setView(view).create();
		dialog.show();

	}

	/**
	 * Posts a chargeback carrying only the order id and the reason, with no user id. Success
	 * reloads page 1, and a failure is silent.
	 */
	private void getMoneyFrag(int position, String reason) {
		KFoodMyOrder.DataBean dataBean = freshData.get(position);
		int merchandiseOrderId = dataBean.getOrderId();
		BaseRequestBean baseRequestBean = new BaseRequestBean();
		baseRequestBean.setMerchandiseOrderId(String.valueOf(merchandiseOrderId));
		baseRequestBean.setChargebackReason(reason);

		Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).kStreetOrderGetMoney(
				RetrofitUtils.getRequestBody(baseRequestBean));
		call.enqueue(new Callback<Object>() {
			@Override
			public void onResponse(Call<Object> call, Response<Object> response) {
				CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(
						CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
							@Override
							public void loadResult(int result, String tipMessage) {

							}
						});
				if (codeAndMessage != null) {
					if (codeAndMessage.getCode() != 1) {
						ToastUtil.showToast(codeAndMessage.getMessage());
					}
				}
				if (codeAndMessage != null && codeAndMessage.getCode() == 1) {
					freshUi();
				}
			}

			@Override
			public void onFailure(Call<Object> call, Throwable t) {

			}
		});

	}

	/**
	 * Does not empty freshData itself; the list is emptied only when a page-1 response arrives
	 * with rows.
	 */
	public void freshUi(){
		currentPage = 1;
		getOrderMyFood(state, currentPage);
	}

	public void getOrderMyFood(String state, int page) {
		// Stops both swipe indicators as soon as the request is sent, not when it answers; the
		// layout is null before initSuccessView.
		if (swipe_layout != null) {
			swipe_layout.setRefreshing(false);
		}
		if (swipe_layout != null) {
			swipe_layout.setLoadingMore(false);
		}
		BaseRequestBean baseRequestBean = new BaseRequestBean();
		// The state argument is not put in the request; only the page and user id are sent, and a
		// missing id goes out as "no".
		String userId = SPUtils.getString("userId", "no");
		baseRequestBean.setPage(page);
		baseRequestBean.setAppUserId(userId);
		Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).kStreetOrderFoodList(
				RetrofitUtils.getRequestBody(baseRequestBean));
		objectCall.enqueue(new Callback<Object>() {
			@Override
			public void onResponse(Call<Object> call, Response<Object> response) {
				KFoodMyOrder welfareActMyjoin = RetrofitUtils.parseResponse(KFoodMyOrder.class, response,
						new RetrofitUtils.RetrofitResultStateListener() {
							@Override
							public void loadResult(int result, String tipMessage) {
								// During load-more the pager is left alone, so a list already on
								// screen is not swapped for a state page.
								if (!isloadingMore) {
									updataUi(getLoadingPager(), result);
								}
							}
						});
				if (welfareActMyjoin != null) {
					List<KFoodMyOrder.DataBean> data = welfareActMyjoin.getData();
					if (data == null) {

					} else {
						if (data == null) {

						} else {
							// An empty load-more page changes nothing and keeps currentPage
							// raised. An empty page 3 leaves it at 3, so the next load-more asks
							// for 4.
							if (isloadingMore && data.size() == 0) {

							} else {
								// An empty first page or refresh shows the empty state without
								// clearing freshData.
								if (!isloadingMore && data.size() == 0) {
									updataUi(getLoadingPager(), LoadingPager.STATE_EMPTY);
								} else {
									// Uses the field currentPage, not the page argument: page 1
									// replaces the list, and later pages append to it.
									if (currentPage == 1) {
										freshData.clear();
									}
									freshData.addAll(data);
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
				// A failed load-more steps the page back so it is asked for again; a failed first
				// load or refresh shows the error page.
				if (isloadingMore) {
					// Stepping back only when this request is still the latest page keeps an older
					// failure from undoing a newer load-more. Page 3 failing while currentPage is
					// 3 gives 2, but while currentPage is 4 nothing changes. Page 1 is never
					// lowered.
					if (page > 1 && page == currentPage) {
						currentPage--;
					}
					ToastUtil.showToast("加载失败");
				} else {
					updataUi(getLoadingPager(), LoadingPager.STATE_ERROR);
				}
			}
		});

	}

}

/*
 * Shows one merchandise item: an image carousel, price, name and type, a text or comment area
 * switched by three radio buttons, and a pop-up panel where the buyer picks a specification and a
 * quantity before buying. initData reads the merchandise id from the launching intent.
 * initSuccessView then builds the views and sends two Retrofit requests, one for the item detail
 * and one for the specification tree. The tree has up to three levels: at levels one and two a
 * priced entry is a leaf and an unpriced one opens its children in the next row, while level three
 * entries are always leaves. Choosing a leaf stores its detail id and price in fields and in the
 * shared ClothesMessage, which confirming passes to KStreetBuyClassActivity; ordering and buying
 * first require a login.
 */
package com.selvalin.activity.kstreet;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jude.rollviewpager.RollPagerView;
import com.selvalin.R;
import com.selvalin.adapter.ViewPagerDQAdapter;
import com.selvalin.adapter.ViewPagerDQBean;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.fresh.WelfareSowingMap;
import com.selvalin.bean.fresh.WelfareTable;
import com.selvalin.bean.kstreet.ClothesMessage;
import com.selvalin.bean.kstreet.KClothesDetail;
import com.selvalin.bean.kstreet.KClothesSize;
import com.selvalin.fragment.kstreet.KStreetClothesCommentFragment;
import com.selvalin.fragment.use.UseTextFragment;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemClickListener;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQBigImageViewUtil;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DialogLabel;
import com.selvalin.view.serchview.DQSubjectDetailView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商品详情
 */
public class KStreetClothesDetailActivity extends BaseActivity2 {

	private RelativeLayout rl_titlebar;
	private ImageView iv_left;
	private TextView tv_title_name;
	private ImageView iv_right;
	//ViewPager
	private LinearLayout ll_view_pager_contain;

	private TextView tv_money;
	private TextView tv_name;
	private TextView tv_kind;

	private ImageView iv_share;
	private RadioButton rb_one;
	private RadioButton rb_two;
	private RadioButton rb_three;

	private LinearLayout ll_text;
	private LinearLayout ll_list;
	private UseTextFragment text_fragment;
	private KStreetClothesCommentFragment list_fragment;

	private Button bt_buy_now;

	/**
	 * Specification panel: the buy button shows it after login, and it is hidden by tapping
	 * textView or by a confirm that passes the detailId check.
	 */
	private LinearLayout ll_size_all;
	private TextView textView;

	private LinearLayout ll_size_contain;
	/**
	 * Rows for the three specification levels; each level's DQSubjectDetailView is added to its
	 * row and removed when a choice at a higher level rebuilds the path.
	 */
	private LinearLayout ll_size_contain1;
	private LinearLayout ll_size_contain2;
	private LinearLayout ll_size_contain3;

	/**
	 * Current label view per level, where null means that level is not shown; getRegular picks how
	 * many selected names to join from which of these are non-null, so every rebuild or clear must
	 * keep them in step with the rows.
	 */
	private DQSubjectDetailView regularViewOne;
	private DQSubjectDetailView regularViewTwo;
	private DQSubjectDetailView regularViewThree;

	private TextView tv_size_regular;
	private TextView tv_size_money;
	private ImageView iv_size_pic;
	private Button bt_confirm;

	private ImageButton ib_add;
	private TextView tv_number;
	private ImageButton ib_delete;
	/**
	 * Order data for KStreetBuyClassActivity, filled piece by piece: picUrl from the first image,
	 * type, id and name from the detail response, detailId from the chosen leaf, and number, spec
	 * text and money at confirm.
	 */
	private ClothesMessage clothesMessage;
	/**
	 * Detail id and price of the current leaf specification; both stay null until a
	 * shwoMoneyAndRegular method runs, and a null detailId blocks confirmation.
	 */
	private String detailId;
	private String price;
	//传入
	private String merchandiseId;
	/**
	 * Texts for the first and third radio tabs, filled by initMessage; before the detail response
	 * arrives they are null and the tabs pass null on to the text fragment.
	 */
	private String goodsDes;
	private String goodsSaleLanage;
	/**
	 * Set only from the detail response; the share button checks it for null before building a
	 * share.
	 */
	private KClothesDetail.DataBean.MerchandiseInfoBean merchandiseInfo;

	private List<WelfareTable.DataBean.ActiveTypeListBean> typeList = new ArrayList<>();
	private List<WelfareSowingMap.DataBean> sowingMapList = new ArrayList<>();
	/**
	 * Carousel items and their URLs are appended together in the detail callback, so a pager
	 * position is the same index into imageList for the full-size viewer.
	 */
	private List<ViewPagerDQBean> lists = new ArrayList<>();
	private List<String> imageList = new ArrayList<>();
	private ViewPagerDQAdapter adapter;

	/**
	 * Builds the content view; it reads merchandiseId, so initData must already have taken it from
	 * the intent.
	 */
	@Override
	public View initSuccessView() {
		//沉浸式
		DQUtilOne.setStatusBarSystem(this);
		View view = LayoutInflater.from(this).inflate(R.layout.activity_k_street_chothes_detail, null);
		rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
		iv_left = (ImageView) view.findViewById(R.id.iv_left);
		iv_left.setOnClickListener(this);
		tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
		tv_title_name.setText("商品详情");
		iv_right = (ImageView) view.findViewById(R.id.iv_right);
		iv_right.setImageResource(R.mipmap.theme_k_menu);
		iv_right.setOnClickListener(this);
		//initViewPager
		ll_view_pager_contain = (LinearLayout) view.findViewById(R.id.ll_view_pager_contain);
		initViewPager(ll_view_pager_contain);
		//text
		tv_money = (TextView) view.findViewById(R.id.tv_money);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_kind = (TextView) view.findViewById(R.id.tv_kind);
		//Fragment
		FragmentManager m = getSupportFragmentManager();
		// Both fragments are looked up by tag rather than created here; if either is absent the
		// setFragment methods skip it through their null checks.
		text_fragment = (UseTextFragment) m.findFragmentByTag("text_in_k_clothes_detail");
		list_fragment = (KStreetClothesCommentFragment) m.findFragmentByTag("list_in_k_clothes_detail");
		//bt_buy_now
		bt_buy_now = (Button) view.findViewById(R.id.bt_buy_now);
		ll_size_all = (LinearLayout) view.findViewById(R.id.ll_size_all);
		bt_buy_now.setOnClickListener(this);
		textView = (TextView) view.findViewById(R.id.view);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//隐藏
				ll_size_all.setVisibility(View.GONE);
			}
		});
		bt_confirm = (Button) view.findViewById(R.id.bt_confirm);
		bt_confirm.setOnClickListener(this);
		iv_size_pic = (ImageView) view.findViewById(R.id.iv_size_pic);
		tv_size_money = (TextView) view.findViewById(R.id.tv_size_money);
		tv_size_regular = (TextView) view.findViewById(R.id.tv_size_regular);
		tv_number = (TextView) view.findViewById(R.id.tv_number);
		// price holds a value only after a leaf specification was chosen; otherwise these labels
		// are left for the size response to fill.
		if (price != null) {
			tv_size_money.setText(price);
			tv_size_regular.setText(detailId);
		}
		// Created before the requests below because both response callbacks write into it.
		clothesMessage = new ClothesMessage();
		ib_add = (ImageButton) view.findViewById(R.id.ib_add);
		ib_add.setOnClickListener(this);
		ib_delete = (ImageButton) view.findViewById(R.id.ib_delete);
		ib_delete.setOnClickListener(this);
		//获取商品属性
		getClothesDetail(merchandiseId);
		//获取规格
		getClothesSize(merchandiseId);
		//选择规格
		ll_size_contain = (LinearLayout) view.findViewById(R.id.ll_size_contain);
		ll_size_contain1 = (LinearLayout) view.findViewById(R.id.ll_size_contain1);
		ll_size_contain2 = (LinearLayout) view.findViewById(R.id.ll_size_contain2);
		ll_size_contain3 = (LinearLayout) view.findViewById(R.id.ll_size_contain3);
		//share
		iv_share = (ImageView) view.findViewById(R.id.iv_share);
		iv_share.setOnClickListener(this);
		//3bt
		rb_one = (RadioButton) view.findViewById(R.id.rb_one);
		rb_one.setOnClickListener(this);
		rb_two = (RadioButton) view.findViewById(R.id.rb_two);
		rb_two.setOnClickListener(this);
		rb_three = (RadioButton) view.findViewById(R.id.rb_three);
		rb_three.setOnClickListener(this);
		//bomFragment
		ll_text = (LinearLayout) view.findViewById(R.id.ll_text);
		ll_list = (LinearLayout) view.findViewById(R.id.ll_list);


		return view;
	}

	@Override
	public LoadingPager.LoadedResult initData() {
		UserMessage.updataUserMessage();
		//接收数据
		Intent intent = getIntent();
		merchandiseId = intent.getStringExtra("merchandiseId");
		return LoadingPager.LoadedResult.SUCCESS;
	}

	@Override
	public void onClickBase(View v) {
		// Dispatches clicks for every view that registered this activity as its listener; ids
		// without a case are ignored.
		switch (v.getId()) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.bt_confirm:
				//商品详情id和数量
				getDetailIdAndNumber();
				break;
			case R.id.iv_right://跳转到订单界面
				//判断是否登陆了
				if (!DQUtilOne.isLogin()) {
					DQUtilOne.toLogin(this);
				} else {
					IntentUtil.showIntent(this, KStreetOrderAllActivity.class, "shopType", "0");
				}
				break;
			// rb_one and rb_three show the description and the sale text in the text area, and
			// rb_two switches to the comment list for this merchandise.
			case R.id.rb_one:
				setFragmentText(goodsDes);
				break;
			case R.id.rb_two:
				setFragmentList(merchandiseId);
				break;
			case R.id.rb_three:
				setFragmentText(goodsSaleLanage);
				break;
			case R.id.iv_share:
				if (merchandiseInfo != null) {
					// This local merchandiseId shadows the field and is the int id from the server
					// response, turned into a string for the share link.
					int merchandiseId = merchandiseInfo.getMerchandiseId();
					String merchandiseName = merchandiseInfo.getMerchandiseName();
					String imgUrl = merchandiseInfo.getImgUrl();
					//showShare
					showShare(merchandiseId + "", merchandiseName, imgUrl);
				} else {
					ToastUtil.showToast("该物品暂不可分享");
				}
				break;
			case R.id.bt_buy_now:
				//判断是否登陆了
				if (!DQUtilOne.isLogin()) {
					DQUtilOne.toLogin(this);
					break;
				} else {
					//显示
					ll_size_all.setVisibility(View.VISIBLE);
				}
				break;
			// Delete and add step the quantity by one through doNumber.
			case R.id.ib_delete:
				doNumber(-1);
				break;
			case R.id.ib_add:
				doNumber(1);
				break;
		}
	}

	//显示分享面板
	private void showShare(String shareId, String shareName, String shareImg) {
		// Builds the link from a fixed address plus the given id; the item name becomes the title
		// and the given image URL the picture of the ShareSDK share panel.
		String shareUrl = "http://share.example/seed_sys_manage/wx/shareDetail?param=4_" + shareId;
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题，微信、QQ和QQ空间等平台使用
		oks.setTitle(shareName);
		// titleUrl QQ和QQ空间跳转链接
		oks.setTitleUrl(shareUrl);
		// text是分享文本，所有平台都需要这个字段
		oks.setText("我在示例商城发现了一个不错的商品,赶快来看看吧.");
		// imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
		oks.setImageUrl(shareImg);
		// url在微信、微博，Facebook等平台中使用
		oks.setUrl(shareUrl);
		// 启动分享GUI
		oks.show(this);
	}

	//执行additive
	private void doNumber(int number) {
		// Adds number to the quantity in tv_number, refusing only a step that would give exactly
		// zero: from 1 a delete leaves 1 and an add gives 2, with no upper limit. The text must
		// parse as an integer or Integer.valueOf throws NumberFormatException.
		String s = tv_number.getText().toString();
		int orderNumber = Integer.valueOf(s);
		if (orderNumber + number != 0) {
			orderNumber = orderNumber + number;
			tv_number.setText(orderNumber + "");
		}
	}

	//获取商品详情id和数量
	private void getDetailIdAndNumber() {
		// The check uses the field detailId, set only when a leaf was chosen, while the local
		// detailId is the displayed spec text, such as "Red XL ", that goes into detailIdString;
		// the real detail id was already stored by the shwoMoneyAndRegular methods.
		String number = tv_number.getText().toString();
		String detailId = tv_size_regular.getText().toString();
		String money = tv_size_money.getText().toString();
		if (this.detailId == null) {
			ToastUtil.showToast("规格选择有误");
		} else {
			clothesMessage.number = number;
			clothesMessage.detailIdString = detailId;
			// The money label may carry a yen sign; it is removed so money holds only the number,
			// for example "¥59.00" becomes "59.00".
			if (money.startsWith("¥")) {
				money = money.replace("¥", "");
			}
			clothesMessage.money = money;
			//隐藏视图
			ll_size_all.setVisibility(View.GONE);
			//开启Intent
			Intent intent = new Intent(this, KStreetBuyClassActivity.class);
			intent.putExtra("ClothesMessage", clothesMessage);
			startActivity(intent);
		}
	}

	//获取服装规格
	private void getClothesSize(String merchandiseId) {
		// Requests the specification tree and builds level one from it when the response code is
		// 1; parse problems reach the user as a toast from the listener, and a failed call does
		// nothing.
		BaseRequestBean request = new BaseRequestBean();
		request.setMerchandiseId(merchandiseId);
		Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).kstreetClothesSize(RetrofitUtils.getRequestBody(request));
		call.enqueue(new Callback<Object>() {

			@Override
			public void onResponse(Call<Object> call, Response<Object> response) {
				KClothesSize clothesSize = RetrofitUtils.parseResponse(KClothesSize.class, response, new RetrofitUtils.RetrofitResultStateListener() {
					@Override
					public void loadResult(int result, String tipMessage) {
						ToastUtil.showToast(tipMessage);
					}
				});
				if (clothesSize != null && clothesSize.getCode() == 1) {
					KClothesSize.DataBean data = clothesSize.getData();
					initSize1(data, 0);
				}
			}

			@Override
			public void onFailure(Call<Object> call, Throwable t) {

			}
		});
	}

	/**
	 * 初始化规格
	 */
	private void initSize1(final KClothesSize.DataBean data, int three) {
		// Builds the level-one row from data's specifications and makes its first entry the
		// default choice; an empty list returns before any view is built, leaving detailId null so
		// confirm refuses.
		DialogLabel.LabelBeanTwo labelBeanTwo = new DialogLabel.LabelBeanTwo();
		List<DialogLabel.LabelBeanThree> list = new ArrayList<>();
		final List<KClothesSize.DataBean.SpecificationsBean> specifications = data.getSpecifications();
		if (specifications.size() == 0) {
			return;
		}
		if (specifications.size() != 0) {
			for (int i = 0; i < specifications.size(); i++) {
				KClothesSize.DataBean.SpecificationsBean dataBean = specifications.get(i);
				// The group name and id are overwritten in each pass, so the label holder ends
				// with the last entry's parent values.
				labelBeanTwo.setProfessionName(dataBean.getParentClothesTypeName());
				labelBeanTwo.setProfessionId(dataBean.getParentClothesType());
				DialogLabel.LabelBeanThree beanThree = new DialogLabel.LabelBeanThree();
				beanThree.setChecked(false);
				beanThree.setProfessionName(dataBean.getClothesTypeName());
				beanThree.setProfessionId(dataBean.getClothesType());
				list.add(beanThree);
			}
			if (list.size() != 0) {
				// The first entry starts checked, matching the default choice made below, so
				// getSelected on this view returns it until the user taps another.
				list.get(0).setChecked(true);
			}
			labelBeanTwo.setLabelBeanThrees(list);
		}
		regularViewOne = new DQSubjectDetailView(this, labelBeanTwo);
		regularViewOne.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// A new level-one choice clears rows two and three and nulls their views first, so
				// getRegular joins only names on the new path; a priced entry is then a leaf,
				// otherwise its children open as level two.
				KClothesSize.DataBean.SpecificationsBean nextBean = specifications.get(position);
				String price = nextBean.getPrice();
				ll_size_contain2.removeAllViews();
				ll_size_contain3.removeAllViews();
				regularViewTwo = null;
				regularViewThree = null;
				//不包含数据且不等于空,显示
				if (regularViewTwo == null && !TextUtils.isEmpty(price)) {
					//显示
					shwoMoneyAndRegularLevel1(nextBean);
				} else {
					initSizeLevel2(nextBean);
				}
			}
		});
		KClothesSize.DataBean.SpecificationsBean bean = specifications.get(0);
		String price = bean.getPrice();
		// The first entry counts as the leaf only if it has a price and no second level has been
		// built yet. This matches the entry checked by default in the list above. An empty
		// specifications list returns before this point.
		if (regularViewTwo == null && !TextUtils.isEmpty(price)) {
			//显示
			shwoMoneyAndRegularLevel1(bean);
		} else {
			initSizeLevel2(bean);
		}
		// The row is attached after the default choice; regularViewOne was already assigned, so
		// getRegular could read its checked entry.
		ll_size_contain1.addView(regularViewOne);
	}

	/**
	 * Rebuilds the level-two row from the children of a level-one entry and applies the same leaf
	 * rule one level down; data.getNext() must be non-empty, because next.get(0) throws
	 * IndexOutOfBoundsException otherwise.
	 */
	private void initSizeLevel2(final KClothesSize.DataBean.SpecificationsBean data) {
		int childCount = ll_size_contain2.getChildCount();
		if (childCount != 0) {
			ll_size_contain2.removeAllViews();
		}
		DialogLabel.LabelBeanTwo labelBeanTwo = new DialogLabel.LabelBeanTwo();
		List<DialogLabel.LabelBeanThree> list = new ArrayList<>();
		final List<KClothesSize.DataBean.SpecificationsBean.NextBeanX> next = data.getNext();
		if (next.size() != 0) {
			for (int i = 0; i < next.size(); i++) {
				KClothesSize.DataBean.SpecificationsBean.NextBeanX dataBean = next.get(i);
				labelBeanTwo.setProfessionName(dataBean.getParentClothesTypeName());
				labelBeanTwo.setProfessionId(dataBean.getParentClothesType());
				DialogLabel.LabelBeanThree beanThree = new DialogLabel.LabelBeanThree();
				beanThree.setChecked(false);
				beanThree.setProfessionName(dataBean.getClothesTypeName());
				beanThree.setProfessionId(dataBean.getClothesType());
				list.add(beanThree);
			}
			if (list.size() != 0) {
				list.get(0).setChecked(true);
			}
			labelBeanTwo.setLabelBeanThrees(list);
		}
		regularViewTwo = new DQSubjectDetailView(this, labelBeanTwo);
		regularViewTwo.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Choosing a level-two entry drops any level-three row first; a priced entry is
				// then a leaf, otherwise its children form level three.
				KClothesSize.DataBean.SpecificationsBean.NextBeanX nextBean = next.get(position);
				List<KClothesSize.DataBean.SpecificationsBean.NextBeanX.NextBean> next1 = nextBean.getNext();
				String price = nextBean.getPrice();
				ll_size_contain3.removeAllViews();
				regularViewThree = null;
				if (regularViewThree == null && !TextUtils.isEmpty(price)) {
					//显示
					shwoMoneyAndRegularLevel2(nextBean);
				} else {
					initSizeLevel3(nextBean);
				}
			}
		});
		KClothesSize.DataBean.SpecificationsBean.NextBeanX bean = next.get(0);
		List<KClothesSize.DataBean.SpecificationsBean.NextBeanX.NextBean> next1 = bean.getNext();
		String price = bean.getPrice();
		// As in level one, the default first entry's price decides between showing it as the leaf
		// and opening level three.
		if (regularViewThree == null && !TextUtils.isEmpty(price)) {
			//显示
			shwoMoneyAndRegularLevel2(bean);
		} else {
			initSizeLevel3(bean);
		}
		ll_size_contain2.addView(regularViewTwo);
	}

	/**
	 * Builds the deepest row; every entry here is a leaf, so the default first entry and each tap
	 * go straight to shwoMoneyAndRegularLevel3, and like level two it needs a non-empty child
	 * list.
	 */
	private void initSizeLevel3(KClothesSize.DataBean.SpecificationsBean.NextBeanX data) {
		int childCount = ll_size_contain3.getChildCount();
		if (childCount != 0) {
			ll_size_contain3.removeAllViews();
		}
		DialogLabel.LabelBeanTwo labelBeanTwo = new DialogLabel.LabelBeanTwo();
		List<DialogLabel.LabelBeanThree> list = new ArrayList<>();
		final List<KClothesSize.DataBean.SpecificationsBean.NextBeanX.NextBean> next = data.getNext();
		if (next.size() != 0) {
			for (int i = 0; i < next.size(); i++) {
				KClothesSize.DataBean.SpecificationsBean.NextBeanX.NextBean dataBean = next.get(i);
				labelBeanTwo.setProfessionName(dataBean.getParentClothesTypeName());
				labelBeanTwo.setProfessionId(dataBean.getParentClothesType());
				DialogLabel.LabelBeanThree beanThree = new DialogLabel.LabelBeanThree();
				beanThree.setChecked(false);
				beanThree.setProfessionName(dataBean.getClothesTypeName());
				beanThree.setProfessionId(dataBean.getClothesType());
				list.add(beanThree);
			}
			if (list.size() != 0) {
				list.get(0).setChecked(true);
			}
			labelBeanTwo.setLabelBeanThrees(list);
		}
		regularViewThree = new DQSubjectDetailView(this, labelBeanTwo);
		regularViewThree.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				KClothesSize.DataBean.SpecificationsBean.NextBeanX.NextBean nextBean = next.get(position);
				shwoMoneyAndRegularLevel3(nextBean);
			}
		});

		// The row is attached before the default leaf is shown; getRegular only needs
		// regularViewThree assigned, which happened above.
		ll_size_contain3.addView(regularViewThree);
		KClothesSize.DataBean.SpecificationsBean.NextBeanX.NextBean bean = next.get(0);
		shwoMoneyAndRegularLevel3(bean);

	}

	//显示规格 和 金额  1
	public void shwoMoneyAndRegularLevel1(KClothesSize.DataBean.SpecificationsBean nextBean) {
		// Records a leaf: stores its detail id and price, shows the raw price and the joined spec
		// names from getRegular, and copies the id into clothesMessage; the level two and three
		// methods do the same for their own bean types.
		detailId = nextBean.getDetailId();
		price = nextBean.getPrice();
		//赋值
		tv_size_money.setText(nextBean.getPrice());
		tv_size_regular.setText(getRegular());
		clothesMessage.detailId = nextBean.getDetailId();
	}

	//显示规格 和 金额  2
	public void shwoMoneyAndRegularLevel2(KClothesSize.DataBean.SpecificationsBean.NextBeanX nextBean) {
		detailId = nextBean.getDetailId();
		price = nextBean.getPrice();
		//赋值
		tv_size_money.setText(nextBean.getPrice());
		tv_size_regular.setText(getRegular());
		clothesMessage.detailId = nextBean.getDetailId();
	}

	//显示规格 和 金额  3
	public void shwoMoneyAndRegularLevel3(KClothesSize.DataBean.SpecificationsBean.NextBeanX.NextBean nextBean) {
		detailId = nextBean.getDetailId();
		price = nextBean.getPrice();
		//赋值
		tv_size_money.setText(nextBean.getPrice());
		tv_size_regular.setText(getRegular());
		clothesMessage.detailId = nextBean.getDetailId();
	}

	//获取规格参数
	public String getRegular() {
		// Joins the selected names of the levels present, each followed by a space: with three
		// views it gives for example "Red XL Cotton ", with only level one "Red ". Any other mix
		// of null views, including none built, yields a single space.
		StringBuffer bufferOne = new StringBuffer();
		if (regularViewOne != null && regularViewTwo != null && regularViewThree != null) {
			//获取选中的
			DQSubjectDetailView.SubjectInfo subjectInfoOne = regularViewOne.getSelected();
			DQSubjectDetailView.SubjectInfo subjectInfoTwo = regularViewTwo.getSelected();
			DQSubjectDetailView.SubjectInfo subjectInfoThree = regularViewThree.getSelected();
			bufferOne.append(subjectInfoOne.subjectName + " ");
			bufferOne.append(subjectInfoTwo.subjectName + " ");
			bufferOne.append(subjectInfoThree.subjectName + " ");
		} else if (regularViewOne != null && regularViewTwo != null && regularViewThree == null) {
			//获取选中的
			DQSubjectDetailView.SubjectInfo subjectInfoOne = regularViewOne.getSelected();
			DQSubjectDetailView.SubjectInfo subjectInfoTwo = regularViewTwo.getSelected();
			bufferOne.append(subjectInfoOne.subjectName + " ");
			bufferOne.append(subjectInfoTwo.subjectName + " ");
		} else if (regularViewOne != null && regularViewTwo == null && regularViewThree == null) {
			DQSubjectDetailView.SubjectInfo subjectInfoOne = regularViewOne.getSelected();
			bufferOne.append(subjectInfoOne.subjectName + " ");
		} else {
			bufferOne.append(" ");
		}
		return bufferOne.toString();
	}

	//获取商品详情
	private void getClothesDetail(String merchandiseId) {
		// Fetches the item detail; on code 1 it fills the carousel and the panel picture from the
		// image list, then the labels and tabs through initMessage, and errors only produce a
		// toast.
		BaseRequestBean request = new BaseRequestBean();
		request.setMerchandiseId(merchandiseId);
		Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).kstreetClothesDetail(RetrofitUtils.getRequestBody(request));
		call.enqueue(new Callback<Object>() {

			@Override
			public void onResponse(Call<Object> call, Response<Object> response) {
				KClothesDetail clothesDetail = RetrofitUtils.parseResponse(KClothesDetail.class, response, new RetrofitUtils.RetrofitResultStateListener() {
					@Override
					public void loadResult(int result, String tipMessage) {
						ToastUtil.showToast(tipMessage);
					}
				});
				if (clothesDetail != null && clothesDetail.getCode() == 1) {
					KClothesDetail.DataBean data = clothesDetail.getData();
					if (data != null) {
						//获取图片
						List<KClothesDetail.DataBean.MerchandiseImgListBean> merchandiseImgList = data.getMerchandiseImgList();
						if (merchandiseImgList != null && merchandiseImgList.size() != 0) {
							for (int i = 0; i < merchandiseImgList.size(); i++) {
								KClothesDetail.DataBean.MerchandiseImgListBean bean = merchandiseImgList.get(i);
								ViewPagerDQBean viewPagerDQBean = new ViewPagerDQBean(bean.getImgUrl());
								lists.add(viewPagerDQBean);
								imageList.add(bean.getImgUrl());
							}
							// The first image doubles as the panel thumbnail and the picture sent
							// with the order.
							ViewPagerDQBean viewPagerDQBean = lists.get(0);
							//第一张图显示在规格视图中
							DQPictureUtil.loadPicture(KStreetClothesDetailActivity.this, viewPagerDQBean.getUrl(), iv_size_pic);
							//记录图片放在实体类中
							clothesMessage.picUrl = viewPagerDQBean.getUrl();
							// The adapter was built over lists before any image arrived, so it is
							// refreshed once lists is filled.
							adapter.notifyDataSetChanged();
						}
						//获取商品属性merchandiseInfo
						merchandiseInfo = data.getMerchandiseInfo();
						if (merchandiseInfo != null) {
							initMessage(merchandiseInfo);
						}
					}
				}
			}

			@Override
			public void onFailure(Call<Object> call, Throwable t) {

			}
		});
	}

	//初始化数据
	private void initMessage(KClothesDetail.DataBean.MerchandiseInfoBean merchandiseInfo) {
		//设置text
		tv_money.setText("¥" + merchandiseInfo.getMerchandisePrice());
		// Besides the labels, this stores type, id and name in clothesMessage and keeps both tab
		// texts, then opens the comment list and switches straight back to the description, so the
		// comment fragment gets the id while the description is what shows.
		tv_name.setText(merchandiseInfo.getMerchandiseName());
		tv_kind.setText(merchandiseInfo.getTypeName());
		String typeName = merchandiseInfo.getTypeName();
		clothesMessage.typeName = typeName;
		// The id stored is the intent's string field, not the int from the response.
		clothesMessage.merchandiseId = merchandiseId;
		clothesMessage.merchandiseName = merchandiseInfo.getMerchandiseName();
		goodsDes = merchandiseInfo.getMerchandiseDesc();
		goodsSaleLanage = merchandiseInfo.getMerchandiseLanguage();
		//init Fragment
		setFragmentList(merchandiseId);
		setFragmentText(goodsDes);
	}

	//check-改变Fragment
	private void setFragmentText(String des) {
		// Shows the text area and hides the list; a null des goes to the fragment unchanged.
		ll_text.setVisibility(View.VISIBLE);
		ll_list.setVisibility(View.GONE);
		if (text_fragment != null) {
			text_fragment.setFragmentText(des);
		}
	}

	private void setFragmentList(String merchandisId) {
		// Switches to the comment list, puts a loading placeholder in the hidden text fragment and
		// hands the list fragment the id to load.
		ll_text.setVisibility(View.GONE);
		if (text_fragment != null) {
			text_fragment.setFragmentText("加载中");
		}
		ll_list.setVisibility(View.VISIBLE);
		if (list_fragment != null) {
			list_fragment.setMerchandisId(merchandisId);
		}
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager(LinearLayout ll_contain) {
		// Wraps a RollPagerView around the adapter over lists and opens the full-size viewer with
		// imageList and the tapped position; the pager stays empty until the detail response fills
		// lists.
		View viewLLs = LayoutInflater.from(KStreetClothesDetailActivity.this).inflate(R.layout.rv_item_home_viewpager, null);
		RollPagerView rpv_two = (RollPagerView) viewLLs.findViewById(R.id.top_rollpagerView);
		adapter = new ViewPagerDQAdapter(KStreetClothesDetailActivity.this, rpv_two, lists);
		adapter.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
			@Override
			public void onItemImageViewClick(View view, int position) {
				DQBigImageViewUtil.loadImgUrl(KStreetClothesDetailActivity.this, imageList, position);
			}
		});
		rpv_two.setAdapter(adapter);
		ll_contain.addView(viewLLs);
	}
}

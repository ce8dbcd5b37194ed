/*
 * Builds the personal-center screen. It inflates the layout, sends every clickable row to one
 * click handler, and on each start reads stored preferences to set the header picture, the
 * greeting text and which role-specific rows are visible. Every click goes through checkLogin,
 * which opens the row's target activity when isLogin is true and the login screen otherwise.
 * isLogin is the state these methods share: onStart recomputes it from the stored user id, so a
 * login made on another screen takes effect the next time this fragment starts.
 */
package com.selvalin.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.TXIM.MyConversationActivity;
import com.selvalin.TXIM.MyLiveListActivity;
import com.selvalin.activity.fresh.CommunityOnMapActivity;
import com.selvalin.activity.kstreet.KStreetManagerListActivity;
import com.selvalin.activity.personcenter.ChoiceAddressActivity;
import com.selvalin.activity.personcenter.CommunityApplyActivity;
import com.selvalin.activity.personcenter.CommunityOrderActivity;
import com.selvalin.activity.personcenter.CookOrderActivity;
import com.selvalin.activity.personcenter.LoginActivity;
import com.selvalin.activity.personcenter.MyIncomeActivity;
import com.selvalin.activity.personcenter.MyPurseActivity;
import com.selvalin.activity.personcenter.MyVideoOfBuyActivity;
import com.selvalin.activity.personcenter.MyWelfareIntegralActivity;
import com.selvalin.activity.personcenter.OneToOnePersonActivity;
import com.selvalin.activity.personcenter.PersonDataActivity;
import com.selvalin.activity.personcenter.ShoppingCartActivity;
import com.selvalin.activity.personcenter.SystemSettingActivity;
import com.selvalin.base.BaseFragment;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.SPUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 个人Fragment
 */
public class PersonFragment extends BaseFragment implements View.OnClickListener {


	private CircleImageView civ_head_pic;
	private ImageView iv_setting;
	private LinearLayout ll_my_purse, ll_welfare_integral, ll_my_income, ll_cook_order, ll_video_of_buy,ll_my_conversation;
	private LinearLayout ll_shopping_cart,ll_my_live_list;
	private LinearLayout ll_address, ll_address1, ll_address2, ll_address3, ll_address4;
	private LinearLayout ll_about_us;
	private LinearLayout ll_community;
	private LinearLayout ll_my_apply,ll_my_community_order,ll_system_setting;

	private TextView tv_login_remind;
	private LinearLayout ll_welfare_integral_see;
	private LinearLayout ll_my_one_to_one_class;// 一对一班课
	private View view_line;
	private LinearLayout ll_k_order;

	/**
	 * Starts false and is only refreshed in onStart, so until onStart runs every click is routed
	 * to LoginActivity.
	 */
	private boolean isLogin = false;

	@Override
	public View initView() {
		// Inflated with a null parent. The returned view is the fragment's whole content, and the
		// fields below keep references into it for onStart and userOfKind.
		View view = View.inflate(getActivity(), R.layout.fragment_mime, null);
		civ_head_pic = (CircleImageView) view.findViewById(R.id.civ_head_pic);
		// Each clickable view registers this fragment as its listener, so all taps arrive in the
		// single onClick switch below.
		civ_head_pic.setOnClickListener(this);
		iv_setting = (ImageView) view.findViewById(R.id.iv_setting);
		tv_login_remind = (TextView) view.findViewById(R.id.tv_login_remind);
		iv_setting.setOnClickListener(this);
		ll_my_purse = (LinearLayout) view.findViewById(R.id.ll_my_purse);
		ll_my_purse.setOnClickListener(this);
		ll_welfare_integral = (LinearLayout) view.findViewById(R.id.ll_welfare_integral);
		ll_welfare_integral.setOnClickListener(this);
		ll_my_income = (LinearLayout) view.findViewById(R.id.ll_my_income);
		ll_my_income.setOnClickListener(this);
		ll_cook_order = (LinearLayout) view.findViewById(R.id.ll_cook_order);
		ll_cook_order.setOnClickListener(this);
		ll_video_of_buy = (LinearLayout) view.findViewById(R.id.ll_video_of_buy);
		ll_video_of_buy.setOnClickListener(this);
		ll_my_conversation = (LinearLayout) view.findViewById(R.id.ll_my_conversation);
		ll_my_conversation.setOnClickListener(this);
		ll_my_live_list = (LinearLayout) view.findViewById(R.id.ll_my_live_list);
		ll_my_live_list.setOnClickListener(this);
		ll_community = (LinearLayout) view.findViewById(R.id.ll_community);
		ll_community.setOnClickListener(this);
		ll_system_setting = (LinearLayout) view.findViewById(R.id.ll_system_setting);
		ll_system_setting.setOnClickListener(this);
		ll_shopping_cart = (LinearLayout) view.findViewById(R.id.ll_shopping_cart);
		ll_shopping_cart.setOnClickListener(this);	
		
		ll_address = (LinearLayout) view.findViewById(R.id.ll_address);
		ll_address1 = (LinearLayout) view.findViewById(R.id.ll_address1);
		ll_address2 = (LinearLayout) view.findViewById(R.id.ll_address2);
		ll_address3 = (LinearLayout) view.findViewById(R.id.ll_address3);
		ll_address4 = (LinearLayout) view.findViewById(R.id.ll_address4);
		ll_address.setOnClickListener(this);
		ll_address1.setOnClickListener(this);
		ll_address2.setOnClickListener(this);
		ll_address3.setOnClickListener(this);
		ll_address4.setOnClickListener(this);

		ll_about_us = (LinearLayout) view.findViewById(R.id.ll_about_us);
		ll_about_us.setOnClickListener(this);
		ll_my_apply = (LinearLayout) view.findViewById(R.id.ll_my_apply);
		ll_my_apply.setOnClickListener(this);
		ll_k_order=(LinearLayout) view.findViewById(R.id.ll_k_order);
		ll_k_order.setOnClickListener(this);
		
		ll_my_community_order = (LinearLayout) view.findViewById(R.id.ll_my_community_order);
		ll_my_community_order.setOnClickListener(this);
		
		ll_welfare_integral_see = (LinearLayout) view.findViewById(R.id.ll_welfare_integral_see);
		ll_welfare_integral_see.setOnClickListener(this);

		ll_my_one_to_one_class = (LinearLayout) view.findViewById(R.id.ll_my_one_to_one_class);
		ll_my_one_to_one_class.setOnClickListener(this);

		// view_line gets no listener; userOfKind only toggles its visibility together with the
		// role rows.
		view_line = view.findViewById(R.id.view_line);
		return view;
	}

	/**
	 * 根据用户类型显示界面
	 */
	private void userOfKind() {
		// A missing orgTypeId falls back to the default and so lands in the final else branch,
		// which hides all six role-dependent views.
		String orgTypeId = SPUtils.getString("orgTypeId", "");
		// Every branch sets all six views explicitly, so the result never depends on what an
		// earlier call left visible. For example, "10" shows the live list, income and divider
		// line, while "62" shows only the K-street order row and hides the line.
		if("14".equals(orgTypeId)){
			ll_my_apply.setVisibility(View.VISIBLE);
			ll_my_community_order.setVisibility(View.VISIBLE);
			ll_my_live_list.setVisibility(View.GONE);
			ll_my_income.setVisibility(View.GONE);
			view_line.setVisibility(View.VISIBLE);
			ll_k_order.setVisibility(View.GONE);
		}else if("10".equals(orgTypeId)){
			ll_my_apply.setVisibility(View.GONE);
			ll_my_community_order.setVisibility(View.GONE);
			ll_my_live_list.setVisibility(View.VISIBLE);
			ll_my_income.setVisibility(View.VISIBLE);
			view_line.setVisibility(View.VISIBLE);
			ll_k_order.setVisibility(View.GONE);
		}else if("62".equals(orgTypeId)){
			ll_my_apply.setVisibility(View.GONE);
			ll_my_community_order.setVisibility(View.GONE);
			ll_my_live_list.setVisibility(View.GONE);
			ll_my_income.setVisibility(View.GONE);
			view_line.setVisibility(View.GONE);
			ll_k_order.setVisibility(View.VISIBLE);
		}else{
			ll_my_apply.setVisibility(View.GONE);
			ll_my_community_order.setVisibility(View.GONE);
			ll_my_live_list.setVisibility(View.GONE);
			ll_my_income.setVisibility(View.GONE);
			view_line.setVisibility(View.GONE);
			ll_k_order.setVisibility(View.GONE);
		}
	}

	/**
	 * Left empty: all data this screen shows is read from preferences in onStart, not loaded here.
	 */
	@Override
	public void initData() {

	}


	@Override
	public void onClick(View v) {
		// Every case goes through checkLogin, so no target page opens while the cached login flag
		// is false.
		switch (v.getId()) {
		// The head picture and the settings icon both lead to the same personal-data page.
		case R.id.civ_head_pic:// 用户头像
			checkLogin(PersonDataActivity.class);
			break;
		case R.id.iv_setting:// 个人设置
			checkLogin(PersonDataActivity.class);
			break;
		case R.id.ll_my_purse:// 我的钱包
			checkLogin(MyPurseActivity.class);
			break;
		case R.id.ll_welfare_integral:// 福利积分
			checkLogin(MyWelfareIntegralActivity.class);
			break;
		case R.id.ll_community:// 社区地图
			checkLogin(CommunityOnMapActivity.class);
			break;
		case R.id.ll_k_order:// K街订单
			checkLogin(KStreetManagerListActivity.class);
			break;
		case R.id.ll_my_apply:// 开团申请
			checkLogin(CommunityApplyActivity.class);
			break;
		case R.id.ll_my_community_order:// 社区订单
			checkLogin(CommunityOrderActivity.class);
			break;
		case R.id.ll_my_live_list:// 直播间
			checkLogin(MyLiveListActivity.class);
			break;
		case R.id.ll_my_income:// 我的收入
			checkLogin(MyIncomeActivity.class);
			break;
		case R.id.ll_my_one_to_one_class:// 我的班课
			checkLogin(OneToOnePersonActivity.class);
			break;
		case R.id.ll_shopping_cart:// 商城购物车
			checkLogin(ShoppingCartActivity.class);
			break;
		case R.id.ll_video_of_buy: // 购买的视频课程
			checkLogin(MyVideoOfBuyActivity.class);
			break;
		case R.id.ll_cook_order: // 烹饪订单
			checkLogin(CookOrderActivity.class);
			break;
		case R.id.ll_my_conversation: // 会话
			checkLogin(MyConversationActivity.class);
			break;

		case R.id.ll_system_setting:// 系统设置
			checkLogin(SystemSettingActivity.class);
			break;
		case R.id.ll_address:// 收货地址
			checkLogin(ChoiceAddressActivity.class);
			break;

		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so a head picture changed on another screen appears on return. When
		// no picture is stored, "noUrl" is passed on instead of a real address.
		DQPictureUtil.loadPicture(getActivity(),SPUtils.getString("headPicture","noUrl"), civ_head_pic);
		// A stored user id of "-1", or no stored id at all (which yields the "-1" default), counts
		// as logged out; any other value counts as logged in.
		String userid = SPUtils.getString("userId", "-1");
		if (userid != null && !userid.equals("-1")) {
			isLogin = true;
		} else {
			isLogin = false;
		}
		// This must run after isLogin is recomputed just above, because the greeting depends on
		// it. userOfKind then applies the role layout from the stored orgTypeId.
		showRemindText(isLogin);
		userOfKind();
	}

	/**
	 * Gives three outcomes. Logged out shows the login prompt. Logged in with an empty stored user
	 * name shows the prompt to fill in personal information. Otherwise the stored name is shown.
	 */
	public void showRemindText(boolean isLogin) {
		if (isLogin) {
			String stringName = SPUtils.getString("userName", "");
			if (TextUtils.isEmpty(stringName)) {
				tv_login_remind.setText("请设置个人信息");
			} else {
				tv_login_remind.setText(stringName);
			}
		} else {
			tv_login_remind.setText("请登录");
		}
	}

	/**
	 * Decides from the cached isLogin flag rather than re-reading preferences, so it reflects the
	 * state as of the last onStart. The type parameter only fixes the class argument; the method
	 * always returns null, and onClick ignores the result.
	 */
	public <T> T checkLogin(Class<T> clx) {
		if (isLogin) {
			// Opens the requested activity from the host activity held by BaseFragment.
			IntentUtil.showIntent(baseFragmentActivity, clx);
		} else {
			// Opens the login screen instead of the requested page. After login, the user must tap
			// the row again once onStart has refreshed the flag.
			IntentUtil.showIntent(baseFragmentActivity, LoginActivity.class);
		}
		return null;
	}
}

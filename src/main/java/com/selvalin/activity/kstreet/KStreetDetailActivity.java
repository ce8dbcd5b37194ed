/*
 * Shows one shop's detail screen as tabs of fragments, with a title bar, a collapsible shop list
 * panel and a cart bar. initData reads the shop type and shop bean from the intent, and
 * initSuccessView binds the views and calls initFragment. initFragment builds the fragments array
 * from the type and adds only the starting tab. changeFragment then hides the current tab, adds or
 * shows the chosen one, and keeps currentIndex and upIndex up to date, while stopSound starts or
 * stops the live fragment's playback to match. Cart edits from DQViewCart and a paid result from
 * the purchase screen are posted on the default EventBus.
 */
package com.selvalin.activity.kstreet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.LinkedHashMapBean;
import com.selvalin.bean.kstreet.KMainActList;
import com.selvalin.fragment.kstreet.KStreetClothesCommentFragment;
import com.selvalin.fragment.kstreet.KStreetDetailLiveFragment;
import com.selvalin.fragment.kstreet.KStreetDetailProductChothesFragment;
import com.selvalin.fragment.kstreet.KStreetDetailProductFoodFragment;
import com.selvalin.fragment.kstreet.KStreetDetailProductHotelFragment;
import com.selvalin.fragment.kstreet.KStreetDetailShopFragment;
import com.selvalin.fragment.kstreet.KStreetLiveAboutFragment;
import com.selvalin.interfaces.ChangeManualTo;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DQViewCart;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class KStreetDetailActivity extends BaseActivity2 implements View.OnClickListener, ChangeManualTo {

    private TextView tv_cancel_left;
    private TextView tv_cancel_right;
    private TextView tv_cancel_ll;
    private ImageView iv_left;
    private RelativeLayout rl_titlebar;
    private TextView tv_title_name;
    private ImageView iv_right;
    private RadioGroup rg_contain;
    private RadioButton rb_one;
    private RadioButton rb_two;
    private RadioButton rb_three;
    private RadioButton rb_four;

    /**
     * Tab fragments by radio index. In every array initFragment builds, index 0 is the shop
     * fragment and index 1 is the live fragment, and stopSound relies on index 1 being live.
     */
    private Fragment[] fragments;
    public LinearLayout ll_contain_k_shop_list;
    public RelativeLayout rl_car_contain;
    public FrameLayout fl_menu;
    public LinearLayout ll_car_menu;
    private LinearLayout ll_car_list;
    public DQViewCart viewCart;
    public TextView tv_car_num;
    private TextView tv_car_price;
    private TextView tv_cancel_car_list;
    private TextView tv_car_selected;
    /**
     * Shop category from the "type" extra. initFragment gives 0, 1 and 2 their own tab sets, and
     * any other value gets only the shop and live tabs.
     */
    public int shopType;
    /**
     * Index into fragments of the tab on screen. It starts at 2, the product tab, and initFragment
     * sets it to 0 when only two fragments exist.
     */
    private int currentIndex = 2;
    private KMainActList.DataBean shopBean;
    private KStreetDetailLiveFragment liveFragment;
    private ImageView iv_icon;
    /**
     * Tab left by the last changeFragment call, which freshUI uses to switch back to it.
     */
    public int upIndex = 2;//传递成标识

    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(this);//设置沉色
        View view = View.inflate(this, R.layout.activity_k_street_detail, null);
        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("店内详情");
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.theme_k_menu);
        iv_right.setOnClickListener(this);

        //底部按钮
        rb_one = (RadioButton) view.findViewById(R.id.rb_one);
        rb_one.setOnClickListener(this);
        rb_two = (RadioButton) view.findViewById(R.id.rb_two);
        rb_two.setOnClickListener(this);
        rb_three = (RadioButton) view.findViewById(R.id.rb_three);
        rb_three.setOnClickListener(this);
        rb_four = (RadioButton) view.findViewById(R.id.rb_four);
        rb_four.setOnClickListener(this);

        rg_contain = (RadioGroup) view.findViewById(R.id.rg_contain);
        int childCount = rg_contain.getChildCount();
        // A view holds one click listener, so for the children of rg_contain this replaces the
        // listener set above. Tab clicks go to changeFragment, and children with other ids do
        // nothing.
        for (int i = 0; i < childCount; i++) {
            rg_contain.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    switch (id) {
                        case R.id.rb_one:
                            changeFragment(0);
                            break;
                        case R.id.rb_two:
                            changeFragment(1);
                            break;
                        case R.id.rb_three:
                            changeFragment(2);
                            break;
                        case R.id.rb_four:
                            changeFragment(3);
                            break;
                    }
                }
            });
        }
        // Needs shopBean, shopType, rg_contain and rb_four to be set already. It reads the first
        // two and may hide or check the last two.
        initFragment();

        //更多
        ll_contain_k_shop_list = (LinearLayout) view.findViewById(R.id.ll_contain_k_shop_list);
        tv_cancel_ll = (TextView) view.findViewById(R.id.tv_cancel_ll);
        tv_cancel_left = (TextView) view.findViewById(R.id.tv_cancel_left);
        tv_cancel_right = (TextView) view.findViewById(R.id.tv_cancel_right);
        tv_cancel_left.setOnClickListener(this);
        tv_cancel_right.setOnClickListener(this);
        tv_cancel_ll.setOnClickListener(this);

        //购物车
        rl_car_contain = (RelativeLayout) view.findViewById(R.id.rl_car_contain);
        ll_car_menu = (LinearLayout) view.findViewById(R.id.ll_car_menu);
        ll_car_list = (LinearLayout) view.findViewById(R.id.ll_car_list);

        // The cart view is built in code and placed inside ll_car_list further down. Its callbacks
        // turn cart edits into EventBus messages and update the totals bar.
        viewCart = new DQViewCart(this);
        viewCart.setCall(new DQViewCart.DQViewCarImpl() {
            @Override
            public void clickCancel() {
                ll_car_list.setVisibility(View.GONE);
                tv_cancel_car_list.setVisibility(View.GONE);
            }

            @Override
            public void addItem(String id) {
                // Adds post isAdd true and removals post isAdd false; isPaySuccess stays false for
                // both.
                DQViewCart.EventMessage eventMessage = new DQViewCart.EventMessage();
                eventMessage.id = id;
                eventMessage.isAdd = true;
                eventMessage.isPaySuccess = false;
                EventBus.getDefault().post(eventMessage);
            }

            @Override
            public void deletItem(String id) {
                DQViewCart.EventMessage eventMessage = new DQViewCart.EventMessage();
                eventMessage.id = id;
                eventMessage.isAdd = false;
                eventMessage.isPaySuccess = false;
                EventBus.getDefault().post(eventMessage);
            }

            @Override
            public void updataTotal(int count, String price) {
                // tv_car_num and tv_car_price are found later in this method, and the callback
                // reads the fields only when it runs, so they must be assigned by then.
                tv_car_num.setText(count + "");
                tv_car_price.setText("¥" + price);
                // A count of 0 or the exact price string "0" hides the cart bar and menu; nothing
                // in this callback shows them again.
                if (count == 0 || "0".equals(price)) {
                    rl_car_contain.setVisibility(View.GONE);
                    ll_car_menu.setVisibility(View.GONE);
                }
            }
        });

        fl_menu = (FrameLayout) view.findViewById(R.id.fl_menu);
        fl_menu.setOnClickListener(this);
        ll_car_list.addView(viewCart);

        tv_car_num = (TextView) view.findViewById(R.id.tv_car_num);
        tv_car_price = (TextView) view.findViewById(R.id.tv_car_price);
        tv_cancel_car_list = (TextView) view.findViewById(R.id.tv_cancel_car_list);
        tv_cancel_car_list.setOnClickListener(this);

        tv_car_selected = (TextView) view.findViewById(R.id.tv_car_selected);
        tv_car_selected.setOnClickListener(this);

        iv_icon = (ImageView) view.findViewById(R.id.iv_icon);

        // shopBean comes from initData. It is null if the "DataBean" extra is missing.
        DQPictureUtil.loadPictureXY(this, shopBean.getOrganiseIcon(), iv_icon);//商户图片
        return view;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        // -1 marks a missing "type" extra and makes the load result ERROR. The bean is read only
        // after that check passes.
        shopType = getIntent().getIntExtra("type", -1);
        if (shopType == -1) {
            return LoadingPager.LoadedResult.ERROR;
        }
        shopBean = (KMainActList.DataBean) getIntent().getSerializableExtra("KMainActList.DataBean");
        return LoadingPager.LoadedResult.SUCCESS;
    }

    private void initUI() {
    }

    private void initFragment() {
        Bundle bundle = new Bundle();
        // The type is stored on the bean before the bean goes into the bundle, so the shop
        // fragment receives it with the bean.
        shopBean.setShopType(shopType);
        int organiseId = shopBean.getOrganiseId();
        bundle.putSerializable("KMainActList.DataBean", shopBean);
        KStreetDetailShopFragment kDetailShopFragment = new KStreetDetailShopFragment();
        kDetailShopFragment.setArguments(bundle);

        liveFragment = KStreetDetailLiveFragment.newInstance(shopBean.getOrganiseId() + "", shopType);

        // Types 0 and 3 get the clothes list, 2 the hotel list and 1 the food list. For any other
        // type productFragment stays null.
        BaseFragment2 productFragment = null;
        switch (shopType) {
            case 0://服装
            case 3:
                productFragment = KStreetDetailProductChothesFragment.newInstance(shopBean.getOrganiseId() + "");
                break;
            case 2://酒店
                productFragment = KStreetDetailProductHotelFragment.newInstance(shopBean.getOrganiseId() + "");
                break;
            case 1://美食
                productFragment = KStreetDetailProductFoodFragment.newInstance(shopBean.getOrganiseId() + "");
                break;
        }
        KStreetClothesCommentFragment kStreetClothesCommentFragment = KStreetClothesCommentFragment.newInstance(organiseId + "", true);
        // Type 0 gets shop, live and product with the fourth button hidden. Types 1 and 2 add the
        // comment tab as index 3. Every other type keeps two tabs.
        if (shopType == 0) {//服装
            fragments = new Fragment[]{kDetailShopFragment, liveFragment, productFragment};
            rb_four.setVisibility(View.GONE);
        } else if (shopType == 1 || shopType == 2) {
            fragments = new Fragment[]{kDetailShopFragment, liveFragment, productFragment, kStreetClothesCommentFragment};
        } else {
            fragments = new Fragment[]{kDetailShopFragment, liveFragment};
        }
        //管理类  --开启事务
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        //商城fragment在2位置
        if (2 >= fragments.length) {
            fragmentTransaction.add(R.id.fl_contain, fragments[0]);
            currentIndex = 0;
            RadioButton radioButton = (RadioButton) rg_contain.getChildAt(0);
            radioButton.setChecked(true);
        } else {
            fragmentTransaction.add(R.id.fl_contain, fragments[2]);
        }
        //提交事务
        fragmentTransaction.commit();
    }

    public void changeFragment(int position) {
        if (currentIndex != position) {
            // A tab beyond the array, such as the fourth button when there are three fragments,
            // only shows a toast and leaves currentIndex unchanged.
            if (position >= fragments.length) {
                ToastUtil.showToast("服务器开小差了");
                return;
            }
            if (position == 3) {//评论
                iv_icon.setVisibility(View.VISIBLE);
            } else {
                iv_icon.setVisibility(View.GONE);
            }
            Fragment fragment = fragments[position];//需要显示的fragment
            //判断当前fragment显示还是hide
            boolean isAdded = fragment.isAdded();

            //管理类  --开启事务
            FragmentTransaction fragmentTransaction2 = getSupportFragmentManager().beginTransaction();

            fragmentTransaction2.hide(fragments[currentIndex]);
            // Runs before commit: moving to the live tab starts its stream, and any other move
            // stops it.
            stopSound(position);
            if (isAdded) {
                fragmentTransaction2.show(fragment);
            } else {
                fragmentTransaction2.add(R.id.fl_contain, fragment).show(fragment);
            }

            //提交事务
            fragmentTransaction2.commit();
            // upIndex keeps the tab being left so freshUI can return to it. Example: moving from
            // tab 2 to tab 1 gives upIndex 2 and currentIndex 1.
            upIndex = currentIndex;
            currentIndex = position;
            if (currentIndex == 1) {//直播
                isManualTO(true);
            }
        }
    }

    /**
     * Returns to the tab saved in upIndex by checking its radio button and switching to it. If
     * upIndex is not below the child count, it returns without switching. After the switch upIndex
     * holds the tab just left, so a second call goes back again.
     */
    public void freshUI() {
        int childCount = rg_contain.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (upIndex >= childCount) {
                return;
            } else if (upIndex == i) {
                RadioButton b = (RadioButton) rg_contain.getChildAt(upIndex);
                b.setChecked(true);
            }
        }
        changeFragment(upIndex);
    }

    /**
     * Plays the stream from pullUrl when the fragment at position is the live one. Otherwise it
     * stops the fragment at index 1, which is the live fragment in every array initFragment
     * builds.
     */
    public void stopSound(int position) {
        Fragment fragment = fragments[position];
        if (fragment instanceof KStreetDetailLiveFragment) {
            KStreetDetailLiveFragment liveFragment = (KStreetDetailLiveFragment) fragment;
            liveFragment.startPlay(liveFragment.pullUrl);
        } else {
            KStreetDetailLiveFragment liveFragment = (KStreetDetailLiveFragment) fragments[1];
            liveFragment.stopPlay();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes playback only if the fragment of the current tab is the live page.
        Fragment fragmentById = fragments == null ? null : fragments[currentIndex];
        if (fragmentById instanceof KStreetDetailLiveFragment) {
            KStreetDetailLiveFragment liveFragment = (KStreetDetailLiveFragment) fragmentById;
            liveFragment.startPlay(liveFragment.pullUrl);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Index 0 is always the shop fragment, so this takes the else branch in stopSound and
        // stops the live stream.
        stopSound(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                // The order list needs a login, and without one the login screen opens instead.
                // shopType is passed as a string extra.
                if (!DQUtilOne.isLogin()) {
                    DQUtilOne.toLogin(this);
                } else {
                    IntentUtil.showIntent(this, KStreetOrderAllActivity.class, "shopType", shopType + "");
                }
                break;
            case R.id.tv_cancel_ll:
            case R.id.tv_cancel_left:
            case R.id.tv_cancel_right:
                ll_contain_k_shop_list.setVisibility(View.GONE);
                break;

            case R.id.fl_menu:
                // The cart list and tv_cancel_car_list are shown and hidden together here, in the
                // cancel callback and in the tv_cancel_car_list case.
                if (ll_car_list.getVisibility() == View.VISIBLE) {
                    ll_car_list.setVisibility(View.GONE);
                    tv_cancel_car_list.setVisibility(View.GONE);
                } else {
                    ll_car_list.setVisibility(View.VISIBLE);
                    tv_cancel_car_list.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_car_selected://选购
                if (!DQUtilOne.isLogin()) {
                    DQUtilOne.toLogin(this);
                } else {
                    // The cart's selected goods are wrapped in LinkedHashMapBean to go through the
                    // intent. Request code 99 is matched in onActivityResult.
                    LinkedHashMap<String, DQViewCart.GoodMessage> hashMap = viewCart.getHashMap();
                    LinkedHashMapBean linkedHashMapBean = new LinkedHashMapBean();
                    linkedHashMapBean.setHashMap(hashMap);
                    Intent it = new Intent(this, KStreetBuyFoodClassActivity.class);
                    it.putExtra("LinkedHashMapBean", linkedHashMapBean);
                    startActivityForResult(it, 99);
                }
                break;
            case R.id.tv_cancel_car_list:
                ll_car_list.setVisibility(View.GONE);
                tv_cancel_car_list.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 100 for request 99 posts a message with isPaySuccess true and no id.
        if (requestCode == 99 && resultCode == 100) {//支付成功
            DQViewCart.EventMessage eventMessage = new DQViewCart.EventMessage();
            eventMessage.isPaySuccess = true;
            EventBus.getDefault().post(eventMessage);
        }
    }

    /**
     * Adds a fragment into fragment_contain_in_live. add does not replace, so each call puts
     * another fragment into that container.
     */
    public void initKstreetShopList(String liveStreamingId) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        KStreetLiveAboutFragment inVideoFragment = KStreetLiveAboutFragment.newInstance(liveStreamingId, shopType, false);
        fragmentTransaction.add(R.id.fragment_contain_in_live, inVideoFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void isManualTO(boolean is) {
        if (liveFragment != null) {
            liveFragment.setManualTo(is);
        }
    }
}

/*
 * Hosts four bottom tabs (home, catalog, cart, menu) whose fragments share the container fl_fresh
 * and are switched by hiding and showing, and keeps a cart-count badge on the third tab current.
 * initView registers with EventBus, wires the clicks and builds the fragments; only the home
 * fragment is added at start, and the others are added the first time they are chosen. The cart
 * and menu tabs need a login: without one, the previous tab's button is re-checked and the login
 * screen opens. The badge count is fetched in every onResume and whenever a FreshCartList event is
 * posted, then formatted by updataCarNumber.
 */
package com.selvalin.activity.freshnew;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.freshnew.FreshCartList;
import com.selvalin.fragment.freshnew.FreshNewCarFragment;
import com.selvalin.fragment.freshnew.FreshNewCatalogFragment;
import com.selvalin.fragment.freshnew.FreshNewMainFragment;
import com.selvalin.fragment.freshnew.FreshNewMenuFragment;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;

import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreshMainActivity extends BaseActivity implements View.OnClickListener {
    private RadioButton rb_home_page;
    private RadioButton rb_catalog;
    private RadioButton rb_contact;
    private RadioButton rb_menu;
    /**
     * Index into mFragments of the fragment now shown; it starts at 0 to match the home fragment
     * added in initFrmaget.
     */
    private int mIndex = 0;
    /**
     * Order matters: indices 0–3 here are the same ones used by onClick and buttonSelected.
     */
    private BaseFragment[] mFragments;
    public ImageView iv_code;
    /**
     * Overlay that hides itself on any touch or click.
     */
    public LinearLayout ll_contain_code;
    /**
     * Badge on the cart tab showing how many entries the cart holds.
     */
    private TextView tv_contact_unread;

    @Override
    public int intiLayout() {
        return R.layout.activity_fresh_main;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        EventBus.getDefault().register(this);
        rb_home_page = findViewById(R.id.rb_home_page);
        rb_home_page.setOnClickListener(this);
        rb_catalog = findViewById(R.id.rb_catalog);
        rb_catalog.setOnClickListener(this);
        rb_contact = findViewById(R.id.rb_contact);
        rb_contact.setOnClickListener(this);
        rb_menu = findViewById(R.id.rb_menu);
        rb_menu.setOnClickListener(this);
        iv_code = findViewById(R.id.iv_code);
        iv_code.setOnClickListener(this);
        ll_contain_code = findViewById(R.id.ll_contain_code);
        // Returning false lets the touch go on to the click listener set just below.
        ll_contain_code.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ll_contain_code.setVisibility(View.GONE);
                return false;
            }
        });
        ll_contain_code.setOnClickListener(this);
        tv_contact_unread = findViewById(R.id.tv_contact_unread);
        initFrmaget();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on each resume picks up cart changes made on other screens.
        getShoppingCartMessage();
    }

    private void initFrmaget() {
        FreshNewMainFragment fragmentHome = new FreshNewMainFragment();
        // setIndexSelected(0) returns at once because mIndex is already 0; it runs before
        // mFragments is assigned, so passing any other index here would hit a null array.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_fresh, fragmentHome).commit();
        setIndexSelected(0);
        FreshNewCatalogFragment fragmentCatalog = new FreshNewCatalogFragment();
        FreshNewCarFragment fragmentCar = new FreshNewCarFragment();
        FreshNewMenuFragment fragmentMen = new FreshNewMenuFragment();
        mFragments = new BaseFragment[]{fragmentHome, fragmentCatalog, fragmentCar, fragmentMen};
    }

    private void setIndexSelected(int index) {
        // Tapping the tab already shown does nothing.
        if (mIndex == index) {
            return;
        }
        if (index < mFragments.length) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Hiding rather than replacing keeps each fragment alive with its state.
            ft.hide(mFragments[mIndex]);
            //再次选中tab时，直接显示出来，不会销毁重建
            if (!mFragments[index].isAdded()) {
                ft.add(R.id.fl_fresh, mFragments[index]).show(mFragments[index]);
            } else {
                ft.show(mFragments[index]);
            }
            ft.commit();
            // mIndex changes only after the commit, and the radio buttons are then synced to it.
            mIndex = index;
            buttonSelected(mIndex);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_home_page:
                setIndexSelected(0);
                break;
            case R.id.rb_catalog:
                setIndexSelected(1);
                break;
            case R.id.rb_contact:
                // A RadioButton checks itself on click, so the previous tab's button is re-checked
                // before going to login; mIndex and the shown fragment stay as they were.
                if (!DQUtilOne.isLogin()) {
                    buttonSelected(mIndex);
                    DQUtilOne.toLogin(this);
                } else {
                    setIndexSelected(2);
                }
                break;
            case R.id.rb_menu:
                if (!DQUtilOne.isLogin()) {
                    buttonSelected(mIndex);
                    DQUtilOne.toLogin(this);
                } else {
                    setIndexSelected(3);
                }
                break;
            case R.id.ll_contain_code:
                ll_contain_code.setVisibility(View.GONE);
                break;
            case R.id.iv_code:
                ll_contain_code.setVisibility(View.GONE);
                break;
        }
    }

    private void getShoppingCartMessage() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // "no" is sent as the user id when none is stored.
        String userId = SPUtils.getString("userId", "no");
        baseRequestBean.setAppUserId(userId);
        RequestBody msgRequestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<Object> shoppingCartListCall = RetrofitUtils.create(AppEducationServerAPI.class).freshGetCartList(msgRequestBody);
        shoppingCartListCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                FreshCartList baseEntity = RetrofitUtils.parseResponse(FreshCartList.class, response);
                // Every unusable response sets the count to 0, which hides the badge.
                if (baseEntity == null) {
                    updataCarNumber(0);
                } else {
                    if (baseEntity.getCode() != 1) {
                        updataCarNumber(0);
                    } else {
                        FreshCartList.DataBean listData = baseEntity.getData();
                        if (listData == null) {
                            updataCarNumber(0);
                        } else {
                            List<FreshCartList.DataBean.CartsListBean> cartsList = listData.getCartsList();
                            if (cartsList == null) {
                                updataCarNumber(0);
                            } else {
                                // The badge counts the entries in cartsList, not the quantities
                                // inside them.
                                int size = cartsList.size();
                                updataCarNumber(size);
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

    /**
     * Counts of 0 or less hide the badge; 1–9 are padded with spaces (" 5 "), 10–99 are shown as
     * they are ("42"), and 100 or more get a plus sign ("150+").
     */
    public void updataCarNumber(int number) {
        if (number <= 0) {
            tv_contact_unread.setVisibility(View.GONE);
        } else {
            if (0 < number && number < 10) {
                tv_contact_unread.setText(" " + number + " ");
            } else if (10 <= number && number <= 99) {
                tv_contact_unread.setText("" + number);
            } else {
                tv_contact_unread.setText(number + "+");
            }
            tv_contact_unread.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks exactly one of the four tab buttons; any index outside 0–3 changes nothing.
     */
    public void buttonSelected(int index) {
        switch (index) {
            case 0:
                rb_home_page.setChecked(true);
                rb_catalog.setChecked(false);
                rb_contact.setChecked(false);
                rb_menu.setChecked(false);
                break;
            case 1:
                rb_home_page.setChecked(false);
                rb_catalog.setChecked(true);
                rb_contact.setChecked(false);
                rb_menu.setChecked(false);
                break;
            case 2:
                rb_home_page.setChecked(false);
                rb_catalog.setChecked(false);
                rb_contact.setChecked(true);
                rb_menu.setChecked(false);
                break;
            case 3:
                rb_home_page.setChecked(false);
                rb_catalog.setChecked(false);
                rb_contact.setChecked(false);
                rb_menu.setChecked(true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any posted FreshCartList triggers a fresh count fetch; the event's own contents are ignored.
     */
    @Subscribe
    public void onFreshCarChange(FreshCartList carChange) {
        getShoppingCartMessage();
    }
}

/*
 * Shows a dish-picking screen for one organisation. initData reads the organise id from the
 * launching intent and asks the server for that organisation's food catalog. Each catalog entry
 * becomes an IndexModelMessageBean, and the list is handed to a KStreetFoodLeftRightFragment
 * placed in fl_contain. A DQViewCart holds the picked dishes: its callbacks post add or remove
 * events on the default EventBus and refresh the count and price labels. Tapping tv_car_selected
 * returns the cart's contents to the caller with result code 100 and closes the screen.
 */
package com.selvalin.activity.kstreet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.LinkedHashMapBean;
import com.selvalin.bean.kstreet.FoodCatalog;
import com.selvalin.fragment.kstreet.KStreetFoodLeftRightFragment;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.modelindex.TranslateBean;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DQViewCart;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KStreetFoodSelectActivity extends BaseActivity2 implements View.OnClickListener {

    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private ImageView iv_right;
    public RelativeLayout rl_car_contain;
    public LinearLayout ll_car_menu;
    private LinearLayout ll_car_list;
    public FrameLayout fl_menu;
    public DQViewCart viewCart;
    private TextView tv_car_num;
    private TextView tv_car_price;
    private TextView tv_cancel_car_list;
    private TextView tv_car_selected;
    /**
     * Taken from the organisation detail in the catalog response and copied into every catalog
     * model as its organise name.
     */
    private String typeName;

    @Override
    public View initSuccessView() {
        // Applies the status bar styling before the layout is inflated and bound.
        DQUtilOne.setStatusBarSystem(this);
        View inflate = View.inflate(this, R.layout.activity_k_street_food_select, null);
        rl_titlebar = (RelativeLayout) inflate.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) inflate.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) inflate.findViewById(R.id.tv_title_name);
        tv_title_name.setText("选择菜品");
        iv_right = (ImageView) inflate.findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.theme_k_menu);
        iv_right.setOnClickListener(this);
        iv_right.setVisibility(View.GONE);

        rl_car_contain = (RelativeLayout) inflate.findViewById(R.id.rl_car_contain);
        ll_car_menu = (LinearLayout) inflate.findViewById(R.id.ll_car_menu);
        ll_car_list = (LinearLayout) inflate.findViewById(R.id.ll_car_list);
        // The cart view is built in code rather than taken from the layout; it is added into
        // ll_car_list further down, once fl_menu is bound.
        viewCart = new DQViewCart(this);
        viewCart.setCall(new DQViewCart.DQViewCarImpl() {
            @Override
            public void clickCancel() {
                // Same effect as tapping tv_cancel_car_list: the cart list and its cancel label
                // are hidden together.
                ll_car_list.setVisibility(View.GONE);
                tv_cancel_car_list.setVisibility(View.GONE);
            }

            @Override
            public void addItem(String goodId) {
                // The cart itself does not update the dish lists; it posts an EventMessageFood
                // with isAdd true so any EventBus subscriber can mirror the added item by its id.
                DQViewCart.EventMessageFood messageFood = new DQViewCart.EventMessageFood();
                messageFood.id = goodId;
                messageFood.isAdd = true;
                EventBus.getDefault().post(messageFood);
            }

            @Override
            public void deletItem(String goodId) {
                // Mirror of addItem, with isAdd false to mark a removal.
                DQViewCart.EventMessageFood messageFood = new DQViewCart.EventMessageFood();
                messageFood.id = goodId;
                messageFood.isAdd = false;
                EventBus.getDefault().post(messageFood);
            }

            @Override
            public void updataTotal(int buyNumber, String price) {
                // Concatenating with an empty string keeps this on the CharSequence overload;
                // setText(int) would treat the count as a resource id.
                tv_car_num.setText(buyNumber + "");
                tv_car_price.setText("¥" + price);
                // Either a zero count or the exact string "0" hides the cart bar and menu, e.g.
                // count 0 hides it and count 2 with price "0" hides it too; a price such as "0.00"
                // only hides through the count. Nothing here shows them again.
                if (buyNumber == 0 || "0".equals(price)) {
                    rl_car_contain.setVisibility(View.GONE);
                    ll_car_menu.setVisibility(View.GONE);
                }
            }
        });
        fl_menu = (FrameLayout) inflate.findViewById(R.id.fl_menu);
        fl_menu.setOnClickListener(this);
        ll_car_list.addView(viewCart);
        tv_car_num = (TextView) inflate.findViewById(R.id.tv_car_num);
        tv_car_price = (TextView) inflate.findViewById(R.id.tv_car_price);
        tv_cancel_car_list = (TextView) inflate.findViewById(R.id.tv_cancel_car_list);
        tv_cancel_car_list.setOnClickListener(this);

        tv_car_selected = (TextView) inflate.findViewById(R.id.tv_car_selected);
        tv_car_selected.setOnClickListener(this);
        return inflate;
    }

    /**
     * Read from the launching intent in initData and sent with the catalog request; it is also
     * stored on every catalog model.
     */
    private String organiseId;

    @Override
    public LoadingPager.LoadedResult initData() {
        organiseId = getIntent().getStringExtra("organiseId");
        // With a missing or empty id the loader shows its empty state and no request is sent.
        if (TextUtils.isEmpty(organiseId)) return LoadingPager.LoadedResult.EMPTY;
        // The request is asynchronous, so SUCCESS is returned before the catalog arrives, and the
        // fragment is attached later from the callback.
        initCateLog();
        return LoadingPager.LoadedResult.SUCCESS;
    }

    private void initCateLog() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseId(organiseId);
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class)
                .kstreetFoodcatalog(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Any tip message produced while parsing is shown as a toast; a null result means
                // parsing gave nothing usable.
                FoodCatalog catalog = RetrofitUtils.parseResponse(FoodCatalog.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int loadedResult, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                if (catalog == null) return;
                // Only code 1 counts as success; any other code leaves the screen with no
                // fragment.
                if (catalog.getCode() != 1) return;
                FoodCatalog.DataBean data = catalog.getData();
                FoodCatalog.DataBean.OrganiseDetailBean organiseDetail = data.getOrganiseDetail();
                typeName = organiseDetail.getTypeName();
                List<FoodCatalog.DataBean.CatalogListBean> catalogList = data.getCatalogList();
                ArrayList<IndexModelMessageBean> messageBeanArrayList = new ArrayList<>();
                // An empty or missing catalog list returns before bean is created, so no fragment
                // is attached.
                if (catalogList == null || catalogList.size() == 0) return;
                bean = new TranslateBean();
                for (int i = 0; i < catalogList.size(); i++) {
                    FoodCatalog.DataBean.CatalogListBean listBean = catalogList.get(i);
                    // Every entry starts as not current; only the first is then marked current,
                    // e.g. with three catalogs only index 0 is selected.
                    IndexModelMessageBean model = new IndexModelMessageBean(listBean.getCatalogName(), false);
                    model.setCatalogId(listBean.getCatalogId() + "");
                    model.setOrganise_id(organiseId);
                    model.setOrganiseName(typeName);
                    messageBeanArrayList.add(model);
                }
                if (messageBeanArrayList.size() != 0) {
                    messageBeanArrayList.get(0).setCurrent(true);
                }
                bean.setMessageBeans(messageBeanArrayList);
                initFramelayout(bean);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ToastUtil.showToast("加载失败，请检查网络后重试");
            }
        });
    }

    /**
     * Holds the TranslateBean built by the most recent successful catalog load.
     */
    private TranslateBean bean;

    private void initFramelayout(TranslateBean data) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        // The whole catalog model list travels to the fragment as a Serializable under the key
        // "TranslateBean".
        bundle.putSerializable("TranslateBean", data);
        KStreetFoodLeftRightFragment leftRightFragment = new KStreetFoodLeftRightFragment();
        leftRightFragment.setArguments(bundle);
        // Replace rather than add, so a later load swaps the fragment instead of stacking a second
        // one.
        transaction.replace(R.id.fl_contain, leftRightFragment);
        // This runs from a network callback that may arrive after the activity has saved its
        // state, where a plain commit would throw IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.fl_menu:
                // Toggles the cart list and its cancel label together, so they are always shown or
                // hidden as a pair.
                if (ll_car_list.getVisibility() == View.VISIBLE) {
                    ll_car_list.setVisibility(View.GONE);
                    tv_cancel_car_list.setVisibility(View.GONE);
                } else {
                    ll_car_list.setVisibility(View.VISIBLE);
                    tv_cancel_car_list.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_car_selected:
                // The cart's LinkedHashMap is wrapped in a LinkedHashMapBean so it can travel as a
                // single intent extra.
                LinkedHashMap<String, DQViewCart.GoodMessage> carHashMap = viewCart.getHashMap();
                LinkedHashMapBean linkedHashMapBean = new LinkedHashMapBean();
                linkedHashMapBean.setHashMap(carHashMap);
                Intent intent = new Intent();
                intent.putExtra("LinkedHashMapBean", linkedHashMapBean);
                // The caller receives result code 100 with the cart under the extra
                // "LinkedHashMapBean".
                setResult(100, intent);
                rl_car_contain.setVisibility(View.GONE);
                finish();
                break;
            case R.id.tv_cancel_car_list:
                ll_car_list.setVisibility(View.GONE);
                tv_cancel_car_list.setVisibility(View.GONE);
                break;
        }
    }

}

/*
 * Drives a jade goods screen for one catalog: a two-column grid of goods loaded page by page, a
 * row of sort/brand/filter tabs, and a slide-in panel with price bounds, a brand grid and a
 * category grid. The current filter lives in shared fields (brand, brandCatalog, selectMinPrice,
 * selectMaxPrice, synthesizeOrSale, currentPage), which every list request reads. Taps inside the
 * panel only refresh the match count shown on the confirm button. Closing the panel, changing the
 * sort or returning from the brand picker goes through changeColor, which recolours the tabs and
 * reloads from page 1. Network callbacks use the views and adapters set up in initView, so
 * initView must have run before any response arrives.
 */
package com.selvalin.activity.jade;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.adapter.jade.RvJadeBrandAdapter;
import com.selvalin.adapter.jade.RvJadeBrandCatalogAdapter;
import com.selvalin.adapter.jade.RvJadeGoodBySortAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.jade.CatalogFirst;
import com.selvalin.bean.jade.JadeBrandCatalogList;
import com.selvalin.bean.jade.JadeBrandList;
import com.selvalin.bean.jade.JadeGoodBySort;
import com.selvalin.bean.jade.JadeGoodCount;
import com.selvalin.interfaces.AppJadeServerAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.modelindex.RvItemDecorationToAll;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 翡翠筛选页
 */

public class JadeFiltrateActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout ll_to_search;

    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private ImageView iv_right;
    private LinearLayout ll_right;

    private View include_empty;
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;
    /**
     * Adapter for the goods grid; it is built on dataHeaders, and item clicks index into that same
     * list.
     */
    private RvJadeGoodBySortAdapter adapterHeader;
    private RelativeLayout rl_one, rl_two, rl_three, rl_four;

    private ImageView iv_down_pic;
    private LinearLayout synthesize_layout;
    private TextView tv_synthesize, tv_up_to_down, tv_down_to_up, tv_close;
    private TextView tv_color_synthesize, tv_color_sale, tv_color_brand, tv_color_select;


    private LinearLayout ll_selected_contain;
    private TextView tv_close_select;
    private EditText et_min_price, et_max_price;
    private TextView tv_reset, tv_confirm;

    private RecyclerView rv_brand_list;
    private RvJadeBrandAdapter adapterBrand;

    private RecyclerView rv_brand_catalog_list;
    private RvJadeBrandCatalogAdapter adapterBrandCatalog;


    private List<CatalogFirst.DataBean.DictionaryListBean> typeList = new ArrayList<>();


    private String dictionaryId = null;

    /**
     * Backing list for the goods grid: a response for page 1 replaces its contents, and any later
     * page is appended.
     */
    private List<JadeGoodBySort.DataBean.GoodsListBean> dataHeaders = new ArrayList<>();
    /**
     * 1-based page of the goods list. Refresh and changeColor reset it to 1, load-more increments
     * it before requesting, and a failed later page decrements it again.
     */
    private int currentPage = 1;
    /**
     * Sort code sent as the request's sort value, with meanings as listed on getDataList; "5" is
     * the starting sort.
     */
    private String synthesizeOrSale = "5";

    /**
     * Label written into the first tab by changeColor.
     */
    private String synthesizeOrSaleStr = "综合排序";

    /**
     * Read from the launching intent in initData and copied into every request this screen sends.
     */
    private String catalogId;
    private String brand = ""; //用逗号拼接 9,7,8
    private String brandCatalog = ""; //用逗号拼接品类Id
    private String brandStr = "品牌";
    /**
     * Price bounds as typed text; an empty string means the bound is not set. They are captured
     * from the edit texts on grid taps and on confirm, and cleared by reset.
     */
    private String selectMinPrice = "";
    private String selectMaxPrice = "";
    private int goodCount; //商品数量

    /**
     * Items shown by the brand grid: at most 11 real brands followed by one "more brands"
     * placeholder, which is always the last entry.
     */
    private List<JadeBrandList.DataBean.DictionaryListBean> listBrandsUse = new ArrayList<>();
    /**
     * Full brand list from the last non-empty brand response; the visible grid is cut down from
     * it.
     */
    private List<JadeBrandList.DataBean.DictionaryListBean> listBrandsAll = new ArrayList<>();

    /**
     * Brands keyed by dictionaryId as a decimal string, the same form used in the brand string. It
     * holds the same bean instances as the lists, so a check mark set through the map shows in the
     * grid.
     */
    private HashMap<String, JadeBrandList.DataBean.DictionaryListBean> mapBrandsAll = new HashMap<>();

    /**
     * Category items shown in the category grid, capped at 11; unlike the brand grid, there is no
     * placeholder.
     */
    private List<JadeBrandCatalogList.DataBean.DictionaryListBean> listBrandsUseCatalog = new ArrayList<>();
    private List<JadeBrandCatalogList.DataBean.DictionaryListBean> listBrandsAllCatalog = new ArrayList<>();

    /**
     * Brand ids split from the brand string returned by the picker; it is null when the picker
     * returned nothing.
     */
    private String[] brandArr;


    @Override
    public int intiLayout() {
        return R.layout.activity_jade_filtrate;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);

        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        rl_titlebar.setVisibility(View.VISIBLE);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.catalog_icon);
        iv_right.setOnClickListener(this);

        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        ll_right.setVisibility(View.GONE);
        ll_right.setOnClickListener(this);
        ll_to_search = (LinearLayout) findViewById(R.id.ll_to_search);
        ll_to_search.setOnClickListener(this);
        swipe_layout = (SwipeToLoadLayout) findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) findViewById(R.id.swipe_load_more_footer);

        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        // Pull-to-refresh resets to page 1, so the response clears dataHeaders instead of
        // appending to it.
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                getDataList(brand, selectMinPrice, selectMaxPrice, synthesizeOrSale, currentPage, brandCatalog);
            }
        });
        // Load-more advances the page before the request; getDataList's failure callback steps it
        // back if that page fails.
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                currentPage++;
                getDataList(brand, selectMinPrice, selectMaxPrice, synthesizeOrSale, currentPage, brandCatalog);
            }
        });

        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        // Goods are shown two per row.
        swipe_target.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        adapterHeader = new RvJadeGoodBySortAdapter(this, dataHeaders);
        swipe_target.setAdapter(adapterHeader);

        include_empty = findViewById(R.id.include_empty);
        adapterHeader.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                // The position indexes dataHeaders, the same list the adapter displays, so both
                // stay in step as long as the adapter is only fed through setDatas(dataHeaders).
                JadeGoodBySort.DataBean.GoodsListBean goodsListBean = dataHeaders.get(position);
                int goodsId = goodsListBean.getGoodsId();
                // The goods id is handed on as a string extra under the key "goodsId".
                IntentUtil.showIntent(JadeFiltrateActivity.this, JadeDetailActivity.class, "goodsId", "" + goodsId);
            }
        });

        swipe_target.addItemDecoration(new RvItemDecorationToAll(10));

        rl_one = (RelativeLayout) findViewById(R.id.rl_one);
        rl_one.setOnClickListener(this);

        rl_two = (RelativeLayout) findViewById(R.id.rl_two);
        rl_two.setOnClickListener(this);

        rl_three = (RelativeLayout) findViewById(R.id.rl_three);
        rl_three.setOnClickListener(this);

        rl_four = (RelativeLayout) findViewById(R.id.rl_four);
        rl_four.setOnClickListener(this);

        synthesize_layout = (LinearLayout) findViewById(R.id.synthesize_layout);
        iv_down_pic = (ImageView) findViewById(R.id.iv_down_pic);

        tv_synthesize = (TextView) findViewById(R.id.tv_synthesize);
        tv_synthesize.setOnClickListener(this);
        tv_up_to_down = (TextView) findViewById(R.id.tv_up_to_down);
        tv_up_to_down.setOnClickListener(this);
        tv_down_to_up = (TextView) findViewById(R.id.tv_down_to_up);
        tv_down_to_up.setOnClickListener(this);
        tv_close = (TextView) findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);

        tv_color_synthesize = (TextView) findViewById(R.id.tv_color_synthesize);
        tv_color_sale = (TextView) findViewById(R.id.tv_color_sale);
        tv_color_brand = (TextView) findViewById(R.id.tv_color_brand);
        tv_color_select = (TextView) findViewById(R.id.tv_color_select);

        ll_selected_contain = (LinearLayout) findViewById(R.id.ll_selected_contain);
        ll_selected_contain.setOnClickListener(this);
        tv_close_select = (TextView) findViewById(R.id.tv_close_select);
        tv_close_select.setOnClickListener(this);

        et_min_price = (EditText) findViewById(R.id.et_min_price);
        et_max_price = (EditText) findViewById(R.id.et_max_price);
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        tv_reset.setOnClickListener(this);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        rv_brand_list = (RecyclerView) findViewById(R.id.rv_brand_list);
        // Four columns: 11 brands plus the placeholder make exactly three full rows.
        rv_brand_list.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        adapterBrand = new RvJadeBrandAdapter(this, listBrandsUse);
        adapterBrand.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                //最后一项为"更多品牌"
                if (position == listBrandsUse.size() - 1) {
                    startBrandActivity();
                } else {
                    JadeBrandList.DataBean.DictionaryListBean dictionaryListBean = listBrandsUse.get(position);
                    boolean isChecked;
                    if (!dictionaryListBean.isChecked()) {
                        isChecked = true;
                    } else {
                        isChecked = false;
                    }
                    dictionaryListBean.setChecked(isChecked);
                    listBrandsUse.set(position, dictionaryListBean);
                    adapterBrand.notifyDataSetChanged();
                    // Rebuilds the brand string from every checked item in grid order. For
                    // example, with ids 9 and 7 checked, the string becomes "9,7"; with nothing
                    // checked, it becomes "".
                    brand = "";
                    for (int i = 0; i < listBrandsUse.size(); i++) {
                        JadeBrandList.DataBean.DictionaryListBean brandBean = listBrandsUse.get(i);
                        if (brandBean.isChecked()) {
                            int dictionaryId = brandBean.getDictionaryId();
                            if ("".equals(brand)) {
                                brand = "" + dictionaryId;
                            } else {
                                brand = brand + "," + dictionaryId;
                            }
                        }
                    }
                    // Prices are read straight from the edit texts, so the count reflects what is
                    // typed even before confirm.
                    selectMinPrice = et_min_price.getText().toString().trim();
                    selectMaxPrice = et_max_price.getText().toString().trim();
                    // Only the match count is refreshed here; the goods list reloads when the
                    // panel is closed.
                    getDataCount(brand, selectMinPrice, selectMaxPrice, brandCatalog);
                }
            }
        });
        rv_brand_list.setAdapter(adapterBrand);

        rv_brand_catalog_list = (RecyclerView) findViewById(R.id.rv_brand_catalog_list);
        rv_brand_catalog_list.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        adapterBrandCatalog = new RvJadeBrandCatalogAdapter(this, listBrandsUseCatalog);
        adapterBrandCatalog.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                // Single choice: the tapped item toggles and every other item is unchecked. So
                // brandCatalog ends up holding at most one id, or "" when the tapped item was
                // already checked.
                for (int i = 0; i < listBrandsUseCatalog.size(); i++) {
                    JadeBrandCatalogList.DataBean.DictionaryListBean dictionaryListBean = listBrandsUseCatalog.get(i);
                    if (position == i) {
                        dictionaryListBean.setChecked(!dictionaryListBean.isChecked());
                    } else {
                        dictionaryListBean.setChecked(false);
                    }
                    listBrandsUseCatalog.set(i, dictionaryListBean);

                }
                adapterBrandCatalog.notifyDataSetChanged();
                brandCatalog = "";
                for (int i = 0; i < listBrandsUseCatalog.size(); i++) {
                    JadeBrandCatalogList.DataBean.DictionaryListBean brandBean = listBrandsUseCatalog.get(i);
                    if (brandBean.isChecked()) {
                        int dictionaryId = brandBean.getDictionaryId();
                        if ("".equals(brandCatalog)) {
                            brandCatalog = "" + dictionaryId;

                        } else {
                            brandCatalog = brandCatalog + "," + dictionaryId;
                        }
                    }
                }
                selectMinPrice = et_min_price.getText().toString().trim();
                selectMaxPrice = et_max_price.getText().toString().trim();
                getDataCount(brand, selectMinPrice, selectMaxPrice, brandCatalog);
            }
        });
        rv_brand_catalog_list.setAdapter(adapterBrandCatalog);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_to_search:
                // Closes the sort dropdown before leaving so that it is not left open on return.
                setVisibleSynthesize(false);
                IntentUtil.showIntent(this, JadeSearchActivity.class);
                break;
            case R.id.iv_right:
            case R.id.ll_right:
                // The catalog screen is opened only for a logged-in user; otherwise the login flow
                // starts. ll_right is hidden in initView, so in practice iv_right is the entry
                // point.
                if (DQUtilOne.isLogin()) {
                    IntentUtil.showIntent(this, JadeCatalogActivity.class);
                } else {
                    DQUtilOne.toLogin(this);
                }
                break;

            // Reset clears the brand checks and both prices but leaves the category choice and
            // brandCatalog untouched. It then refreshes only the count, and the list reloads when
            // the panel closes.
            case R.id.tv_reset: //重置
                brand = "";
                selectMinPrice = "";
                selectMaxPrice = "";
                for (int i = 0; i < listBrandsUse.size(); i++) {
                    JadeBrandList.DataBean.DictionaryListBean dictionaryListBean = listBrandsUse.get(i);
                    dictionaryListBean.setChecked(false);
                }
                adapterBrand.notifyDataSetChanged();
                et_min_price.setText(selectMinPrice);
                et_max_price.setText(selectMaxPrice);
                getDataCount(brand, selectMinPrice, selectMaxPrice, brandCatalog);
                break;
            case R.id.tv_confirm: //确认
                // Takes the typed prices as the active bounds. setVisibleSelected(false) then
                // reloads the list from page 1 through changeColor.
                selectMinPrice = et_min_price.getText().toString();
                selectMaxPrice = et_max_price.getText().toString();
                setVisibleSelected(false);
                break;
            case R.id.rl_one:
                // The first tab opens the sort dropdown; the other tabs close it.
                changeButton(R.id.rl_one);
                break;
            case R.id.rl_two:
                changeButton(R.id.rl_two);
                setVisibleSynthesize(false);
                break;
            case R.id.rl_three:
                changeButton(R.id.rl_three);
                setVisibleSynthesize(false);
                break;
            case R.id.rl_four:
                changeButton(R.id.rl_four);
                setVisibleSynthesize(false);
                break;

            case R.id.tv_synthesize:
                clickSynthesize(R.id.tv_synthesize);
                break;
            case R.id.tv_up_to_down:
                clickSynthesize(R.id.tv_up_to_down);
                break;
            case R.id.tv_down_to_up:
                clickSynthesize(R.id.tv_down_to_up);
                break;
            case R.id.tv_close:
                clickSynthesize(R.id.tv_close);
                break;
            // Tapping the dimmed panel background or its close button closes the panel the same
            // way confirm does, reloading the list with the current filter.
            case R.id.ll_selected_contain:
            case R.id.tv_close_select:
                setVisibleSelected(false);
                break;
            default:
                break;
        }
    }

    /**
     * Handles the four tabs: the first opens the sort options, the second sets sort "3" (sales,
     * per getDataList's doc) and reloads, the third opens the brand picker, and the fourth opens
     * the filter panel.
     */
    private void changeButton(int itemId) {
        switch (itemId) {
            case R.id.rl_one:
                setVisibleSynthesize(true);
                break;
            case R.id.rl_two:
                // The label is set to the composite-sort text even for this sort; changeColor
                // highlights the second tab for "3", so the label in the first tab is not shown as
                // active.
                synthesizeOrSale = "3";
                synthesizeOrSaleStr = "综合排序";
                changeColor();
                break;
            case R.id.rl_three:
                //品牌筛选
                startBrandActivity();
                break;
            case R.id.rl_four:
                //筛选(价格+款式)
                setVisibleSelected(true);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 108 pairs this branch with startBrandActivity. A reply with no data leaves the brand
        // filter unchanged.
        if (requestCode == 108 && data != null){
            // The brand picker's selection replaces the whole brand string; updataBrandArr then
            // redraws the check marks and the order of the grid from it.
            brand = data.getStringExtra("goodBrands");
            LogUtils.showCurrentClassLog(JadeFiltrateActivity.class,"brand = "+brand);
            updataBrandArr(brand);
        }
        changeColor();

    }

    /**
     * Opens the brand picker with the current filter state under the listed extra keys. The reply
     * comes back to onActivityResult under request code 108 with the extra "goodBrands".
     */
    private void startBrandActivity() {
        Intent intent = new Intent(JadeFiltrateActivity.this, JadeBrandActivity.class);
        intent.putExtra("catalogId", catalogId);
        intent.putExtra("goodBrands", brand);
        intent.putExtra("minPrice", selectMinPrice);
        intent.putExtra("maxPrice", selectMaxPrice);
        intent.putExtra("goodsCatalogId", brandCatalog);
        startActivityForResult(intent, 108);
    }

    /**
     * 设置综合排序是否可见
     *
     * @param isShow
     */
    private void setVisibleSynthesize(boolean isShow) {
        if (isShow) {
            iv_down_pic.setImageResource(R.mipmap.theme_up_2);
            synthesize_layout.setVisibility(View.VISIBLE);
            if ("5".equals(synthesizeOrSale)) {
                tv_synthesize.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_light));
            } else {
                tv_synthesize.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_dark));
            }

            //修改颜色
            if ("1".equals(synthesizeOrSale)) {
                tv_down_to_up.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_light));
            } else {
                tv_down_to_up.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_dark));
            }
            if ("2".equals(synthesizeOrSale)) {
                tv_up_to_down.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_light));
            } else {
                tv_up_to_down.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_dark));
            }
        } else {
            iv_down_pic.setImageResource(R.mipmap.theme_down_2);
            synthesize_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Each option sets the sort code and label, closes the dropdown and reloads through
     * changeColor. The close item reloads with the sort unchanged.
     */
    private void clickSynthesize(int itemId) {
        switch (itemId) {
            case R.id.tv_synthesize:
                synthesizeOrSale = "5";
                synthesizeOrSaleStr = "综合排序";
                setVisibleSynthesize(false);
                changeColor();
                break;
            case R.id.tv_up_to_down:
                synthesizeOrSale = "2";
                synthesizeOrSaleStr = "价格从高到低";
                setVisibleSynthesize(false);
                changeColor();
                break;
            case R.id.tv_down_to_up:
                synthesizeOrSale = "1";
                synthesizeOrSaleStr = "价格从低到高";
                setVisibleSynthesize(false);
                changeColor();
                break;
            case R.id.tv_close:
                setVisibleSynthesize(false);
                changeColor();
                break;
            default:
                break;
        }
    }

    /**
     * Recolours the four tabs from the current filter state, then reloads the goods list from
     * page 1, so the response replaces the list.
     */
    private void changeColor() {
        // Sort "3" marks the second tab as active; every other code marks the first tab.
        if (synthesizeOrSale.equals("3")) {
            tv_color_synthesize.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_dark));
            tv_color_sale.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_light));
        } else {
            tv_color_synthesize.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_light));
            tv_color_sale.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_dark));
        }

        if ("".equals(brand)) {
            tv_color_brand.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_dark));
        } else {
            tv_color_brand.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_light));
        }

        // The filter tab is highlighted only when both bounds are non-empty. For example, a min of
        // "100" with an empty max stays dark.
        if ("".equals(selectMinPrice) || "".equals(selectMaxPrice)) {
            tv_color_select.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_dark));
        } else {
            tv_color_select.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_light));
        }
        tv_color_synthesize.setText(synthesizeOrSaleStr);
        // Resetting the page makes the response replace the grid contents rather than append to
        // them.
        currentPage = 1;
        getDataList(brand, selectMinPrice, selectMaxPrice, synthesizeOrSale, currentPage, brandCatalog);
    }

    /**
     * 展示或隐藏筛选(选款)
     */
    private void setVisibleSelected(boolean isVisible) {
        if (!isVisible) {
            DQUtilOne.hideSoftKeyboard(et_max_price);
            DQUtilOne.hideSoftKeyboard(et_min_price);
            changeColor();
        }
        showOrHideSelect(isVisible);
    }

    @Override
    public void initData() {
        catalogId = getIntent().getStringExtra("catalogId");
        getDataList(brand, selectMinPrice, selectMaxPrice, synthesizeOrSale, currentPage, brandCatalog);
        getBrandDataList(catalogId);
        getBrandCatalogDataList(catalogId);
        getDataCount(brand, selectMinPrice, selectMaxPrice, brandCatalog);
    }


    /**
     * 获取商品列表
     *
     * @param minPrice
     * @param maxPrice
     * @param synthesizeOrSale :5 代表是综合排序，3 代表销量排序，1代表价格由低到高，2 代表价格由高到低
     */
    public void getDataList(String goodBrands, String minPrice, String maxPrice, String synthesizeOrSale, int page, String goodCatalog) {
        // Both spinners are stopped when the request is sent, not when its response arrives.
        if (swipe_layout != null) swipe_layout.setRefreshing(false);
        if (swipe_layout != null) swipe_layout.setLoadingMore(false);

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setCatalogId(catalogId);
        baseRequestBean.setGoodsBrands(goodBrands);
        baseRequestBean.setMinPrice(minPrice);
        baseRequestBean.setMaxPrice(maxPrice);
        baseRequestBean.setGoodsCategoryId(goodCatalog);
        baseRequestBean.setSort(synthesizeOrSale);
        baseRequestBean.setPage(page);
        // The call is queued asynchronously; with Retrofit on Android the callbacks run on the
        // main thread, so they may touch views directly.
        Call<Object> objectCall = RetrofitUtils.create(AppJadeServerAPI.class).jadeGetGoodBySort(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                JadeGoodBySort goodsBySort = RetrofitUtils.parseResponse(JadeGoodBySort.class, response);
                if (goodsBySort != null) {
                    JadeGoodBySort.DataBean goodsBySortData = goodsBySort.getData();
                    if (goodsBySortData != null) {
                        // Compares the field currentPage, not the page argument, to decide between
                        // replacing and appending the grid contents.
                        if (JadeFiltrateActivity.this.currentPage == 1)
                            dataHeaders.clear();
                        List<JadeGoodBySort.DataBean.GoodsListBean> goodsList = goodsBySortData.getGoodsList();
                        // An empty or missing page adds nothing and leaves the earlier pages in
                        // place; no end-of-list state is recorded.
                        if (goodsList != null && goodsList.size() != 0) {
                            dataHeaders.addAll(goodsList);
                        }
                        adapterHeader.setDatas(dataHeaders);
                        List<JadeGoodBySort.DataBean.GoodsListBean> datas = adapterHeader.getDatas();
                        // The empty placeholder view is toggled from the adapter's item count
                        // after each successful response.
                        if (datas.size() == 0) {
                            DQUtilOne.isEmptyView(include_empty, true);
                        } else {
                            DQUtilOne.isEmptyView(include_empty, false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Rolls back only a later page whose number still equals currentPage. For example,
                // if a load-more for page 3 fails, currentPage goes back to 2, and the next
                // load-more asks for page 3 again. A failed page 1 is silent.
                if (page > 1 && JadeFiltrateActivity.this.currentPage == page) {
                    JadeFiltrateActivity.this.currentPage--;
                    Toast.makeText(JadeFiltrateActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 获取符合筛选条件的商品数量
     *
     * @param minPrice
     * @param maxPrice
     */
    public void getDataCount(String goodBrands, String minPrice, String maxPrice, String goodsCatalogId) {
        if (swipe_layout != null) swipe_layout.setRefreshing(false);
        if (swipe_layout != null) swipe_layout.setLoadingMore(false);

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setCatalogId(catalogId);
        baseRequestBean.setGoodsBrands(goodBrands);
        baseRequestBean.setGoodsCategoryId(goodsCatalogId);
        baseRequestBean.setMinPrice(minPrice);
        baseRequestBean.setMaxPrice(maxPrice);

        Call<Object> objectCall = RetrofitUtils.create(AppJadeServerAPI.class).jadeGetGoodCount(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                JadeGoodCount goodsCount = RetrofitUtils.parseResponse(JadeGoodCount.class, response);
                if (goodsCount != null) {
                    JadeGoodCount.DataBean data = goodsCount.getData();
                    if (data != null) {
                        goodCount = data.getCount();
                        // For example, a count of 42 gives the text "确认(42件商品)".
                        tv_confirm.setText("确认(" + goodCount + "件商品)");
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });
    }

    /**
     * 获取品牌列表
     */
    public void getBrandDataList(String catalogId) {
        if (swipe_layout != null) swipe_layout.setRefreshing(false);
        if (swipe_layout != null) swipe_layout.setLoadingMore(false);
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setCatalogId(catalogId);
        Call<Object> objectCall = RetrofitUtils.create(AppJadeServerAPI.class).jadeBrandList(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                JadeBrandList brandList = RetrofitUtils.parseResponse(JadeBrandList.class, response);
                if (brandList != null) {
                    JadeBrandList.DataBean dataBrand = brandList.getData();
                    if (dataBrand != null) {
                        List<JadeBrandList.DataBean.DictionaryListBean> dictionaryList = dataBrand.getDictionaryList();
                        if (dictionaryList.size() != 0) {
                            listBrandsAll.clear();
                            listBrandsUse.clear();
                            listBrandsAll.addAll(dictionaryList);

                            for (int i=0;i<listBrandsAll.size();i++){
                                JadeBrandList.DataBean.DictionaryListBean dictionaryListBean = listBrandsAll.get(i);
                                // Keys are the id as a decimal string, so they match the pieces of
                                // a comma-joined brand string such as "9,7".
                                String dictionId = ""+dictionaryListBean.getDictionaryId();
                                mapBrandsAll.put(dictionId,dictionaryListBean);
                            }

                            // At most 11 brands are shown. For example, 15 brands give the first
                            // 11 plus the placeholder (12 tiles), and 5 brands give 5 plus the
                            // placeholder.
                            if (listBrandsAll.size() <= 11) {
                                listBrandsUse.addAll(listBrandsAll);
                            } else {
                                for (int i = 0; i < listBrandsAll.size(); i++) {
                                    if (i == 11) {
                                        break;
                                    }
                                    JadeBrandList.DataBean.DictionaryListBean bean = listBrandsAll.get(i);
                                    listBrandsUse.add(bean);
                                }
                            }
                            // The placeholder only has a name; the grid's click handler recognises
                            // it by its last position.
                            JadeBrandList.DataBean.DictionaryListBean moreBean = new JadeBrandList.DataBean.DictionaryListBean();
                            moreBean.setDictionaryName("更多品牌");
                            listBrandsUse.add(moreBean);
                            adapterBrand.notifyDataSetChanged();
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
     * 获取品类列表
     */
    public void getBrandCatalogDataList(String catalogId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setCatalogId(catalogId);
        Call<Object> objectCall = RetrofitUtils.create(AppJadeServerAPI.class).jadeBrandCatalogList(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                JadeBrandCatalogList brandCatalogList = RetrofitUtils.parseResponse(JadeBrandCatalogList.class, response);
                if (brandCatalogList != null) {
                    JadeBrandCatalogList.DataBean dataBean = brandCatalogList.getData();
                    if (dataBean != null) {
                        List<JadeBrandCatalogList.DataBean.DictionaryListBean> dictionaryList = dataBean.getDictionaryList();
                        if (dictionaryList.size() != 0) {
                            listBrandsAllCatalog.clear();
                            listBrandsUseCatalog.clear();
                            listBrandsAllCatalog.addAll(dictionaryList);
                            if (listBrandsAllCatalog.size() <= 11) {
                                listBrandsUseCatalog.addAll(listBrandsAllCatalog);
                            } else {
                                for (int i = 0; i < listBrandsAllCatalog.size(); i++) {
                                    if (i == 11) {
                                        break;
                                    }
                                    JadeBrandCatalogList.DataBean.DictionaryListBean bean = listBrandsAllCatalog.get(i);
                                    listBrandsUseCatalog.add(bean);
                                }
                            }
                            adapterBrandCatalog.notifyDataSetChanged();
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
     * 选款进入动画
     *
     * @param isShow
     */
    private void showOrHideSelect(boolean isShow) {
        if (isShow) {
            ll_selected_contain.setVisibility(View.VISIBLE);
            ll_selected_contain.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_enter_from_right);
            ll_selected_contain.startAnimation(animation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_exit_from_right);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ll_selected_contain.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            ll_selected_contain.startAnimation(animation);
        }
    }

    /**
     * Scratch list used by updataBrandList to cut the grid down to 11 items; it is cleared at the
     * start of each call.
     */
    List<JadeBrandList.DataBean.DictionaryListBean> listBrandsTemple = new ArrayList<>();

    /**
     * Clears every check mark through the map, which also covers brands not currently shown, then
     * rebuilds the visible grid from the comma-separated ids.
     */
    private void updataBrandArr(String brandStr) {
        brandArr = null;
        for (JadeBrandList.DataBean.DictionaryListBean bean : mapBrandsAll.values()) {
            bean.setChecked(false);
        }
        adapterBrand.notifyDataSetChanged();
        // A null or empty result leaves brandArr null, so the visible list stays as it was, with
        // all check marks cleared.
        if (!TextUtils.isEmpty(brandStr)) {
            // For example, "9,7,8" splits into "9", "7" and "8", which are looked up as map keys.
            brandArr = brandStr.split(",");
            updataBrandList();
        }
    }

    /**
     * Reorders the visible brand grid: the selected brands come first, checked and in the picker's
     * order, followed by the rest in the map's key order, which a HashMap leaves unspecified. The
     * result is capped at 11 items and then gets the placeholder.
     */
    private void updataBrandList(){
        listBrandsTemple.clear();
        if (brandArr != null) {
            listBrandsUse.clear();
            Set<String> strings = mapBrandsAll.keySet();
            for (int i=0;i<brandArr.length;i++){
                String s = brandArr[i];
                JadeBrandList.DataBean.DictionaryListBean dictionaryListBean = mapBrandsAll.get(s);
                // Ids that are unknown to the map, such as brands not yet loaded, are skipped.
                if (dictionaryListBean == null) continue;
                dictionaryListBean.setChecked(true);
                listBrandsUse.add(dictionaryListBean);
            }
            // List view of the selected ids, used so that brands placed first are not added a
            // second time.
            List<String> selectedIds = Arrays.asList(brandArr);
            for (String next :strings){
                if (!selectedIds.contains(next)){
                    listBrandsUse.add(mapBrandsAll.get(next));
                }
            }
            // Keeps only the first 11 items. For example, with 2 selected ids and 20 known brands,
            // the grid shows the 2 selected, then 9 others, then the placeholder. Selected ids
            // beyond the eleventh stay in the brand string but are not shown.
            if (listBrandsUse.size()>11){
                for (int i=0;i<11;i++){
                    JadeBrandList.DataBean.DictionaryListBean dictionaryListBean = listBrandsUse.get(i);
                    listBrandsTemple.add(dictionaryListBean);
                }
                listBrandsUse.clear();
                listBrandsUse.addAll(listBrandsTemple);
            }
            JadeBrandList.DataBean.DictionaryListBean moreBean = new JadeBrandList.DataBean.DictionaryListBean();
            moreBean.setDictionaryName("更多品牌");
            listBrandsUse.add(moreBean);
            adapterBrand.notifyDataSetChanged();
        }
    }
}

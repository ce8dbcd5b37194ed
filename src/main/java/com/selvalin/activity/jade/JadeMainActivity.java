/*
 * Shows the jade home screen: a tab strip over a pager with one JadeNewMainFragment per
 * first-level category, and a pull-down grid that lists the same categories. initData sends the
 * category request, which runs asynchronously. On a non-empty reply the categories replace the
 * contents of typeList, the first one is marked current, and initViewPager builds the pages and
 * tabs from that list. typeList is shared by the grid adapter and the pager setup, and its current
 * flags are updated from both sides: a grid tap moves the tab and the page, and a tab selection
 * rewrites the flags and refreshes the grid. The title bar buttons close the screen or open
 * search, the catalog, or the orders, which require login first.
 */
package com.selvalin.activity.jade;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvalin.R;
import com.selvalin.adapter.FragmentAdapter;
import com.selvalin.adapter.jade.RvJadeShowHeaderAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.jade.CatalogFirst;
import com.selvalin.fragment.jade.JadeNewMainFragment;
import com.selvalin.interfaces.AppJadeServerAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The response path in getJadeFirstCatalog uses tl_table, vp_viewpager and adapterHeader, so
 * initView must have run before the request started by initData returns.
 */
public class JadeMainActivity extends BaseActivity implements View.OnClickListener {
    // 状态栏
    private ImageView iv_left, iv_right;
    private TextView tv_title_name;
    private RelativeLayout rl_titlebar;
    private LinearLayout ll_right;

    // 分类tab
    private TabLayout tl_table;
    private ViewPager vp_viewpager;

    // 所有搜索
    private LinearLayout ll_to_search;
    /**
     * Pull-down grid that lists the same categories as the tabs; showOrHideHeaderList shows and
     * hides it together with its containers.
     */
    private RecyclerView rv_show_head;
    private ImageView iv_down_show;
    /**
     * ll_second_contain and ll_contain_rv wrap the grid and also take clicks, so tapping either
     * one closes the grid; ll_right_right opens the order list.
     */
    private LinearLayout ll_second_contain, ll_contain_rv, ll_right_right;

    // 一级目录的数据
    private List<CatalogFirst.DataBean.DictionaryListBean> typeList = new ArrayList<>();

    // 第一层目录的数据
    private RvJadeShowHeaderAdapter adapterHeader;

    @Override
    public int intiLayout() {
        return R.layout.activity_jade_main;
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
        ll_right.setOnClickListener(this);

        // 分类tab
        tl_table = (TabLayout) findViewById(R.id.tl_table);
        vp_viewpager = (ViewPager) findViewById(R.id.vp_viewpager);

        ll_to_search = (LinearLayout) findViewById(R.id.ll_to_search);
        ll_to_search.setOnClickListener(this);

        rv_show_head = (RecyclerView) findViewById(R.id.rv_show_head);
        // Four columns, filled row by row, so nine categories, for example, take three rows of 4,
        // 4 and 1.
        rv_show_head.setLayoutManager(new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false));
        // The adapter is built over typeList, the same list that getJadeFirstCatalog clears and
        // refills and that the tab listener reads.
        adapterHeader = new RvJadeShowHeaderAdapter(this, typeList);
        rv_show_head.setAdapter(adapterHeader);
        adapterHeader.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                // Exactly one category ends up current: the tapped one. For position 2 in a list
                // of five, items 0, 1, 3 and 4 are cleared and item 2 is set.
                for (int i = 0; i < typeList.size(); i++) {
                    CatalogFirst.DataBean.DictionaryListBean dictionaryListBean = typeList.get(i);
                    if (i == position) {
                        dictionaryListBean.setCurrent(true);
                    } else {
                        dictionaryListBean.setCurrent(false);
                    }
                }
                adapterHeader.notifyDataSetChanged();
                // Moves the tab indicator and the page to the tapped grid index, so the tabs, the
                // pages and the grid all point at one category.
                tl_table.setScrollPosition(position, 0, true);
                vp_viewpager.setCurrentItem(position, true);
                // 隐藏
                showOrHideHeaderList(false);
            }
        });

        ll_second_contain = (LinearLayout) findViewById(R.id.ll_second_contain);
        ll_second_contain.setOnClickListener(this);
        ll_contain_rv = (LinearLayout) findViewById(R.id.ll_contain_rv);
        ll_contain_rv.setOnClickListener(this);

        iv_down_show = (ImageView) findViewById(R.id.iv_down_show);
        iv_down_show.setOnClickListener(this);

        ll_right_right = (LinearLayout) findViewById(R.id.ll_right_right);
        ll_right_right.setOnClickListener(this);
    }

    /**
     * Both grid containers always change visibility together, so the backdrop never shows without
     * the grid.
     */
    private void showOrHideHeaderList(boolean isShow) {
        if (isShow) {
            ll_second_contain.setVisibility(View.VISIBLE);
            ll_contain_rv.setVisibility(View.VISIBLE);
        } else {
            ll_second_contain.setVisibility(View.GONE);
            ll_contain_rv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. ll_right and iv_right both open the catalog, and
        // ll_second_contain and ll_contain_rv both close the grid.
        switch (view.getId()) {
            case R.id.iv_left: {
                finish();
            }
            break;
            case R.id.ll_to_search: {
                IntentUtil.showIntent(this, JadeSearchActivity.class);
            }
            break;
            case R.id.ll_right:
            case R.id.iv_right: {
                IntentUtil.showIntent(this, JadeCatalogActivity.class);
            }
            break;
            case R.id.ll_right_right: {
                // The order list opens only for a logged-in user; otherwise DQUtilOne.toLogin is
                // called instead.
                if (DQUtilOne.isLogin()) {
                    IntentUtil.showIntent(this, JadeOrderActivity.class);
                } else {
                    DQUtilOne.toLogin(this);
                }
            }
            break;
            case R.id.iv_down_show: {
                // An empty typeList means no categories have arrived yet, so opening the grid
                // requests them again. The request is asynchronous, so the grid is shown at once,
                // before any reply.
                if (typeList.isEmpty()) {
                    getJadeFirstCatalog();
                }
                showOrHideHeaderList(true);
            }
            break;
            case R.id.ll_second_contain:
            case R.id.ll_contain_rv: {
                showOrHideHeaderList(false);
            }
            break;
        }
    }

    @Override
    public void initData() {
        // 获取分类
        getJadeFirstCatalog();
    }

    /**
     * 获取一级分类列表
     */
    public void getJadeFirstCatalog() {
        // The request is enqueued, so this method returns at once and the callbacks below run
        // later.
        Call<Object> objectCall = RetrofitUtils.create(AppJadeServerAPI.class).jadeCatalogFirst();
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // A null body, null data or an empty category list leaves the screen as it is,
                // with no tabs and an empty grid. Request failures show a message, and opening the
                // grid while it is empty requests the categories again.
                CatalogFirst catalogFirst = RetrofitUtils.parseResponse(CatalogFirst.class, response);
                if (catalogFirst == null) {
                } else {
                    CatalogFirst.DataBean data = catalogFirst.getData();
                    if (data == null) {

                    } else {
                        List<CatalogFirst.DataBean.DictionaryListBean> activeTypeList = data.getDictionaryList();
                        if (activeTypeList == null || activeTypeList.size() == 0) {
                        } else {
                            // The list is replaced rather than appended to, so repeated requests
                            // never leave duplicate categories.
                            typeList.clear();
                            typeList.addAll(activeTypeList);
                            // Index 0 exists because the empty case is handled above. Marking it
                            // current matches the pager, which starts on its first page.
                            typeList.get(0).setCurrent(true);
                            // The pages and titles follow typeList order, so page i shows category
                            // i.
                            initViewPager(typeList);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A failed request only shows a toast; typeList keeps whatever it held before.
                Toast.makeText(JadeMainActivity.this, "网络请求失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    // 初始化ViewPager
    private void initViewPager(List<CatalogFirst.DataBean.DictionaryListBean> activeTypeList) {
        // With no categories nothing is built, and any adapter set earlier stays in place.
        if (activeTypeList == null || activeTypeList.size() == 0) {
            return;
        }
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activeTypeList.size(); i++) {
            titles.add(activeTypeList.get(i).getDictionaryName());
            // The id is turned into text for the fragment. If that text is empty, the method
            // returns before setting an adapter, so a partly built pager is never installed.
            String actiId = activeTypeList.get(i).getDictionaryId() + "";
            if ("".equals(actiId)) {
                return;
            }
            fragments.add(JadeNewMainFragment.newInstance(actiId));
        }

        // Fragments and titles are filled in the same loop, so index i of both belongs to category
        // i.
        FragmentAdapter frgAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        vp_viewpager.setAdapter(frgAdapter);
        // Passing true for autoRefresh makes the tabs follow later changes to the pager adapter.
        tl_table.setupWithViewPager(vp_viewpager, true);

        // 监听ViewPager页面的改变
        tl_table.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is read from the tab layout. The size check skips the flag update
                // when that position lies beyond typeList, but the grid is refreshed either way.
                int selectedTabPosition = tl_table.getSelectedTabPosition();
                if (typeList.size() > selectedTabPosition) {
                    for (int i = 0; i < typeList.size(); i++) {
                        CatalogFirst.DataBean.DictionaryListBean dictionaryListBean = typeList.get(i);
                        if (i == selectedTabPosition) {
                            dictionaryListBean.setCurrent(true);
                        } else {
                            dictionaryListBean.setCurrent(false);
                        }
                    }
                }
                adapterHeader.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Up to four tabs share the width and do not scroll, and five or more scroll. For example,
        // 3 categories give fixed tabs and 6 give scrollable ones.
        if (activeTypeList.size() <= 4) {// 不可滑动
            tl_table.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tl_table.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

}

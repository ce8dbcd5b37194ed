/*
 * Builds a listing screen filtered by category and loaded page by page. It first fetches the
 * category tabs. For the selected tab it then fetches a banner set and pages of list items, and
 * one RecyclerView adapter renders all of them inside a pull-to-refresh and load-more layout. The
 * callbacks share their state through fields: dictionaryId is the selected category, and -1 marks
 * the catalog tab, which falls back to dictionaryIdLast. currentPage is the page counter, and
 * freshDataType, freshData and pgBeans are the lists the adapter shows. Replies arrive
 * asynchronously, and the list callback drops any reply that no longer matches the current
 * category or page.
 */
package com.selvalin.activity.kstreet;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.adapter.ViewPagerDQBean;
import com.selvalin.adapter.kstreet.RvKStreetHomeAdapter;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.BaseRequestBean2;
import com.selvalin.bean.kstreet.ActivityPic;
import com.selvalin.bean.kstreet.KMainActList;
import com.selvalin.bean.kstreet.KMainType;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.interfaces.OnItemTextViewClickListener;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KStreetMainActivity extends BaseActivity2 {

    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private ImageView iv_right;
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;
    /**
     * 1-based. A list response for a page above this counter or for another category is dropped;
     * page 1 replaces the list and later pages append.
     */
    private int currentPage = 1;
    /**
     * Category tabs from the type request. Which tab is selected is stored on the beans themselves
     * through setSelectec, not in a separate index.
     */
    private List<KMainType.DataBean> freshDataType = new ArrayList<>();
    /**
     * List items for every page loaded so far in the current category. A page-1 reply clears it
     * before adding.
     */
    private List<KMainActList.DataBean> freshData = new ArrayList<>();
    private int shopType = 3;
    /**
     * Selected category id, sent with list and banner requests. -1 marks the catalog tab, which
     * opens another screen instead of filtering.
     */
    private int dictionaryId = -1;
    /**
     * The last category id other than -1 that was current before a tab tap. It is the fallback
     * whenever dictionaryId is -1.
     */
    private int dictionaryIdLast = -1;
    private RvKStreetHomeAdapter adapterPerson;
    private LinearLayout ll_to_search;
    /**
     * Banner entries rebuilt by getActivityPic and read by position when a banner is tapped.
     */
    private List<ViewPagerDQBean> pgBeans;
    /**
     * Area sent with every list and banner request. initData reads it from preferences and falls
     * back to a built-in default.
     */
    private String areaCode;

    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(KStreetMainActivity.this);
        View view = LayoutInflater.from(KStreetMainActivity.this).inflate(R.layout.activity_k_screet_main, null);
        rl_titlebar = view.findViewById(R.id.rl_titlebar);
        rl_titlebar.setVisibility(View.VISIBLE);
        iv_left = view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        iv_right = view.findViewById(R.id.iv_right);

        iv_right.setImageResource(R.mipmap.theme_k_menu);

        iv_right.setOnClickListener(this);

        swipe_layout = view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = view.findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);

        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1. If the catalog tab left dictionaryId at -1, it goes
                // back to the last real category so the request still filters by one.
                currentPage = 1;
                if (dictionaryId == -1) {
                    dictionaryId = dictionaryIdLast;
                }
                getActivityMainList(dictionaryId, areaCode, currentPage);
            }
        });

        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Same fallback as refresh, so loading more after the catalog tab continues the
                // previously shown category.
                if (dictionaryId == -1) {
                    dictionaryId = dictionaryIdLast;
                }
                // The counter is advanced before the request goes out and is rolled back if the
                // request fails.
                getActivityMainList(dictionaryId, areaCode, ++currentPage);
            }
        });

        swipe_target = view.findViewById(R.id.swipe_target);

        //设置布局管理器
        swipe_target.setLayoutManager(new LinearLayoutManager(KStreetMainActivity.this, LinearLayoutManager.VERTICAL, false));
        //设置adapter
        pgBeans = new ArrayList<>();
        // The adapter gets the three lists at construction. Later changes reach it through
        // setDataTypes, setDatas or setPagerBeans, each followed by nofiDataSetChange.
        adapterPerson = new RvKStreetHomeAdapter(KStreetMainActivity.this, freshDataType, freshData, pgBeans);

        adapterPerson.setOnItemTextViewClickListener(new OnItemTextViewClickListener() {
            @Override
            public void onItemTextViewClick(View view, int position) {
                if (freshDataType == null || freshDataType.size() == 0) {
                    return;
                }
                KMainType.DataBean dataBean = freshDataType.get(position);
                // Keeps the previous real category before it is overwritten. Example: category 5
                // is shown and the catalog tab (-1) is tapped, so dictionaryIdLast becomes 5,
                // dictionaryId becomes -1 and the catalog screen opens; a later pull to refresh
                // loads category 5 again.
                if (dictionaryId != -1) {
                    dictionaryIdLast = dictionaryId;
                }
                dictionaryId = dataBean.getDictionaryId();
                // Tapping the tab that is already selected sends no request.
                if (dataBean.isSelectec()) return;

                if (dictionaryId == -1) {
                    IntentUtil.showIntent(KStreetMainActivity.this, KStreetCatalogActivity.class);
                    return;
                }
                // A new category starts again at page 1. The catalog tab keeps the counter.
                currentPage = 1;

                // Leaves exactly the tapped tab marked as selected.
                for (int i = 0; i < freshDataType.size(); i++) {
                    KMainType.DataBean dataBean1 = freshDataType.get(i);
                    if (position == i) {
                        dataBean1.setSelectec(true);
                    } else {
                        dataBean1.setSelectec(false);
                    }
                }
                if (dictionaryId == -1) {
                    dictionaryId = dictionaryIdLast;
                }
                // Requests page 1 of the list and the banners for the new category. Each reply
                // arrives and updates the adapter on its own.
                changePage();
                getActivityPic(dictionaryId + "", areaCode);
                adapterPerson.nofiDataSetChange();
            }
        });

        adapterPerson.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                // The banner is looked up in pgBeans by the tapped position and passed whole to
                // the detail screen.
                ViewPagerDQBean pagerDQBean = pgBeans.get(position);
                Intent intent = new Intent(KStreetMainActivity.this, KStreetHDActivity.class);
                intent.putExtra("ViewPagerDQBean", pagerDQBean);
                startActivity(intent);
            }
        });

        adapterPerson.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                if (freshDataType == null || freshDataType.size() == 0) {
                    return;
                }

                // The row is read from freshData by position. Its own shopType, not the field,
                // goes to the detail screen along with the bean.
                KMainActList.DataBean dataBean = freshData.get(position);
                int shopType = dataBean.getShopType();

                Intent intent = new Intent(KStreetMainActivity.this, KStreetDetailActivity.class);
                intent.putExtra("type", shopType);
                intent.putExtra("KMainActList.DataBean", dataBean);
                startActivity(intent);
            }
        });

        adapterPerson.setToMapListener(new RvKStreetHomeAdapter.ToMapListener() {
            @Override
            public void toMap(View view, int position) {

            }
        });
        //为RecyclerView绑定adapter
        swipe_target.setAdapter(adapterPerson);
        swipe_target.setBackgroundResource(R.color.dq_app_theme_bg_color_side);


        // Starts the load chain: the type reply selects the first tab, and that triggers the
        // banner and list requests.
        getActivityMainType("7");
        ll_to_search = view.findViewById(R.id.ll_to_search);
        ll_to_search.setOnClickListener(this);
        return view;
    }

    /**
     * Reloads the list for the current dictionaryId and currentPage without changing either.
     */
    public void changePage() {
        getActivityMainList(dictionaryId, areaCode, currentPage);
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        UserMessage.updataUserMessage();
        // The area preference is read here, so requests made before this call carry whatever
        // areaCode held then.
        areaCode = SPUtils.getString("area_id_k_street", "320684");
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public void onClickBase(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_to_search:
                IntentUtil.showIntent(KStreetMainActivity.this, KSearchActivity.class);
                break;
            case R.id.iv_right:
                // The order screen needs a logged-in user. Otherwise the login flow starts and no
                // navigation happens.
                if (!DQUtilOne.isLogin()) {
                    //去登录
                    DQUtilOne.toLogin(KStreetMainActivity.this);
                    return;
                }
                IntentUtil.showIntent(KStreetMainActivity.this, KStreetOrderAllActivity.class, "shopType", "0");
                break;
        }
    }

    /**
     * Fetches the category tabs. It ends any refresh or load-more animation as soon as the request
     * is sent.
     */
    public void getActivityMainType(String size) {
        if (swipe_layout != null) {
            swipe_layout.setRefreshing(false);
        }
        if (swipe_layout != null) {
            swipe_layout.setLoadingMore(false);
        }

        BaseRequestBean2 baseRequestBean = new BaseRequestBean2();
        baseRequestBean.setSize(size);


        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class)
                .kstreetShopMainType(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                KMainType mainType = RetrofitUtils.parseResponse(KMainType.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int successCode, String prompt) {

                    }
                });
                if (mainType != null && mainType.getCode() == 1) {
                    List<KMainType.DataBean> data = mainType.getData();
                    if (data != null) {
                        // Tabs are only cleared while currentPage is 1. At any other page the
                        // reply is appended to the existing tabs.
                        if (currentPage == 1) {
                            freshDataType.clear();
                        }
                        freshDataType.addAll(data);
                    }
                }

                // Runs even when the reply failed, using whatever tabs are already held. The first
                // tab becomes the selection and drives the banner and list requests.
                if (adapterPerson != null) {
                    if (freshDataType.size() != 0) {
                        KMainType.DataBean dataBean = freshDataType.get(0);
                        dictionaryId = dataBean.getDictionaryId();
                        if (dictionaryId == -1) {
                            dictionaryId = dictionaryIdLast;
                        }
                        getActivityPic(dictionaryId + "", areaCode);
                        changePage();
                        dataBean.setSelectec(true);
                    }

                    adapterPerson.setDataTypes(freshDataType);
                    adapterPerson.nofiDataSetChange();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches one page of the list. The parameters are final so the reply callback can compare
     * them with the fields. Inside the callback, dictionaryId means this parameter and the field
     * is reached through KStreetMainActivity.this.
     */
    public void getActivityMainList(final int dictionaryId, String areaCode, final int page) {

        // The spinners are closed when the request is sent, not when the reply arrives.
        if (swipe_layout != null) {
            swipe_layout.setRefreshing(false);
        }
        if (swipe_layout != null) {
            swipe_layout.setLoadingMore(false);
        }

        // Stored coordinates are sent as strings, and "0" is used when none are saved.
        String x = SPUtils.getString("positionX", "0");
        String y = SPUtils.getString("positionY", "0");

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setDictionaryId(dictionaryId + "");
        baseRequestBean.setAreaCode(areaCode);
        baseRequestBean.setPositionX(x);
        baseRequestBean.setPositionY(y);
        baseRequestBean.setPage(page);

        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class)
                .kstreetShopMainList(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Drops replies that no longer match. Example: the user moves from category 5 to
                // 8, so a late reply for 5 sees 5 != 8 and is ignored. Or a load-more for page 3
                // is in flight when a refresh resets currentPage to 1, so 3 > 1 and that reply is
                // ignored.
                int currentId = KStreetMainActivity.this.dictionaryId == -1 ? dictionaryIdLast : KStreetMainActivity.this.dictionaryId;
                if (page > currentPage || dictionaryId != currentId) {
                    return;
                }

                KMainActList actList = RetrofitUtils.parseResponse(KMainActList.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int successCode, String prompt) {
                        ToastUtil.showToast(prompt);
                    }
                });
                // On a non-success code the listener shows the server prompt. The list stays as it
                // was, but the adapter is still refreshed.
                if (actList != null && actList.getCode() == 1) {
                    List<KMainActList.DataBean> data = actList.getData();
                    if (data != null) {
                        // Page 1 replaces the list and later pages are appended.
                        if (page == 1) {
                            freshData.clear();
                        }
                        freshData.addAll(data);
                    }
                }

                if (adapterPerson != null) {
                    adapterPerson.setDatas(freshData);
                    adapterPerson.nofiDataSetChange();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Undoes the advance made in onLoadMore. Example: currentPage 2 becomes 3 and the
                // page-3 request fails, so 3 == 3 and currentPage returns to 2. After a refresh
                // reset it to 1, the failed page 3 leaves the counter alone.
                if (page > 1 && page == currentPage) {
                    currentPage--;
                }
                ToastUtil.showToast(t.toString());
            }
        });
    }

    private void clearActList() {
        adapterPerson.datas.clear();
        adapterPerson.nofiDataSetChange();
    }

    /**
     * Fetches up to three banner entries for a category and area and swaps them into the adapter.
     */
    private void getActivityPic(String dictionaryId, String areaCode) {
        BaseRequestBean bean = new BaseRequestBean();
        bean.setDictionaryId(dictionaryId);
        bean.setSize(3);//轮播图
        bean.setAreaCode(areaCode);

        RequestBody requestBody = RetrofitUtils.getRequestBody(bean);
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).kstreetShopList(requestBody);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                ActivityPic pic = RetrofitUtils.parseResponse(ActivityPic.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int successCode, String prompt) {
                        ToastUtil.showToast(prompt);
                    }
                });
                if (pic == null || pic.getCode() != 1) {
                    return;
                }

                List<ActivityPic.DataBean> data = pic.getData();
                // Every successful reply clears the adapter's banners. pgBeans is rebuilt only
                // when the reply has entries, so an empty reply leaves the adapter with no
                // banners.
                adapterPerson.pagerBeans.clear();
                if (data == null || data.size() == 0) {
                } else {
                    pgBeans.clear();
                    // Copies each entry's picture, name, address, type, summary and start and end
                    // times into a bean the adapter can show.
                    for (int i = 0; i < data.size(); i++) {
                        ActivityPic.DataBean dataBean = data.get(i);
                        ViewPagerDQBean pagerDQBean = new ViewPagerDQBean(dataBean.getActivePic());
                        pagerDQBean.setActiveName(dataBean.getActiveName());
                        pagerDQBean.setAddress(dataBean.getAddress());
                        pagerDQBean.setTypeName(dataBean.getTypeName());
                        pagerDQBean.setActiveSummary(dataBean.getActiveSummary());
                        pagerDQBean.setStartTime(dataBean.getStartTime());
                        pagerDQBean.setEndTime(dataBean.getEndTime());
                        pgBeans.add(pagerDQBean);
                    }
                    adapterPerson.setPagerBeans(pgBeans);
                }
                adapterPerson.nofiDataSetChange();
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });
    }
}

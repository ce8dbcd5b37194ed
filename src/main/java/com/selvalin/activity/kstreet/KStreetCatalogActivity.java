/*
 * Shows a screen of shop categories beside a paged list of shops for the chosen category and area,
 * loaded from the server. initData stores the area code and requests the categories. When they
 * arrive, the category list fills listVertical, which is shared with the vertical fragment, and
 * then loads the first page of shops. A category click, pull-to-refresh and load-more all change
 * the shared currentPage and dictionaryId fields and call getActivityMainList. That method drops
 * any response whose page or category no longer matches those fields, and it shows the results
 * through freshData, a list the adapter also holds.
 */
package com.selvalin.activity.kstreet;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.adapter.kstreet.RvKStreetHomeAdapterNoTitle;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.BaseRequestBean2;
import com.selvalin.bean.kstreet.KMainActList;
import com.selvalin.bean.kstreet.KMainType;
import com.selvalin.fragment.use.IndexVerticalFragment;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class KStreetCatalogActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Holds the category entries shown by the fragment; the category response clears and refills
     * it, then hands it back to the fragment.
     */
    private List<IndexModelMessageBean> listVertical = new ArrayList<>();//纵向listview

    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private ImageView iv_right;

    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;

    private View include_empty;

    private IndexVerticalFragment indexVerticalFragment = null;

    /**
     * One-based page of the shop list: reset to 1 on refresh or category change, raised by
     * load-more, and lowered again when a later page fails.
     */
    private int currentPage = 1;
    /**
     * Holds the shops the adapter shows; item clicks index into it by position, so it must stay in
     * step with the adapter's rows.
     */
    private List<KMainActList.DataBean> freshData = new ArrayList<>();
    private RvKStreetHomeAdapterNoTitle adapterPerson;

    private String areaCode;
    /**
     * Starts at -1, the category id that the category response marks as selected by default.
     */
    private int dictionaryId = -1;

    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(this);//设置系统状态栏
        View view = View.inflate(this, R.layout.activity_catalog_k_street, null);
        rl_titlebar = view.findViewById(R.id.rl_titlebar);
        rl_titlebar.setVisibility(View.VISIBLE);
        iv_left = view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("k街");
        iv_right = view.findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.theme_k_menu);
        iv_right.setOnClickListener(this);

        indexVerticalFragment = (IndexVerticalFragment)getSupportFragmentManager().findFragmentByTag("fresh_vertical");
        indexVerticalFragment.setLists(listVertical);
        indexVerticalFragment.setVerticalFragmentClickListener(new IndexVerticalFragment.VerticalFragmentClickListener() {
            @Override
            public void verticalClick(IndexModelMessageBean bean, int position) {
                String id = bean.getCatalogId();
                // The catalog id was built from an int at the category response, so parsing it
                // back gives the same dictionary id.
                dictionaryId = Integer.valueOf(id);
                // Resetting to page 1 makes the response clear freshData, so the new category's
                // shops replace the old ones instead of being appended.
                currentPage = 1;
                getActivityMainList(dictionaryId,areaCode,currentPage);
            }
        });

        swipe_layout = view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = view.findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1, so the list is rebuilt from the first page.
                currentPage = 1;
                getActivityMainList(dictionaryId,areaCode,currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request; if the request fails, onFailure lowers it
                // again, so a failed load of page 3 leaves currentPage at 2.
                currentPage ++;
                getActivityMainList(dictionaryId,areaCode,currentPage);
            }
        });
        swipe_target = view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterPerson = new RvKStreetHomeAdapterNoTitle(this, freshData);
        swipe_target.setAdapter(adapterPerson);

        include_empty = view.findViewById(R.id.include_empty);

        adapterPerson.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The position comes from the adapter, which was given this same freshData list at
                // construction and again on every response.
                KMainActList.DataBean dataBean = freshData.get(position);
                int shopType = dataBean.getShopType();
                Intent intent = new Intent(KStreetCatalogActivity.this, KStreetDetailActivity.class);
                intent.putExtra("type",shopType);
                // The whole item is passed along, so the detail screen works from these list
                // values.
                intent.putExtra("KMainActList.DataBean",dataBean);
                startActivity(intent);

            }
        });
        return view;
    }

    public void getActivityMainList(final int dictionaryId,String areaCode,final int page) {
        // Both indicators are stopped before the request is sent, so the spinner closes at once
        // rather than when the response arrives.
        if(swipe_layout != null){
            swipe_layout.setRefreshing(false);
        }
        if(swipe_layout != null){
            swipe_layout.setLoadingMore(false);
        }

        // The stored coordinates are read as strings and default to "0" when none have been saved.
        String x = SPUtils.getString("positionX","0");
        String y = SPUtils.getString("positionY","0");

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setDictionaryId(dictionaryId+"");
        baseRequestBean.setAreaCode(areaCode);
        baseRequestBean.setPositionX(x);
        baseRequestBean.setPositionY(y);
        baseRequestBean.setPage(page);

        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).kstreetShopMainList(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Drops stale replies. If the user switches from category 5 to 7 while page 1 of 5
                // is loading, the reply for 5 is ignored. Likewise, if page 3 is loading when a
                // refresh resets currentPage to 1, the page-3 reply is ignored.
                if(page != currentPage || dictionaryId != KStreetCatalogActivity.this.dictionaryId){
                    return;
                }
                KMainActList actList = RetrofitUtils.parseResponse(KMainActList.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                // Only a parsed body with code 1 changes the list; an error body or a null data
                // list leaves the current rows as they are.
                if (actList != null && actList.getCode() == 1) {
                    List<KMainActList.DataBean> data = actList.getData();
                    if(data != null){
                        // Page 1 replaces the rows and later pages append to them.
                        if(currentPage == 1){
                            freshData.clear();
                        }
                        freshData.addAll(data);
                    }
                }
                // The adapter is refreshed even when the reply failed, so the rows and the empty
                // view always match freshData.
                if(adapterPerson != null){
                    adapterPerson.setDatas(freshData);
                    adapterPerson.nofiDataSetChange();
                }

                // The empty view is shown only when no rows are left after this reply.
                if(freshData.size() == 0){
                    DQUtilOne.isEmptyView(include_empty,true);
                }else{
                    //取消空视图的显示
                    DQUtilOne.isEmptyView(include_empty,false);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Rolls back only a later page that belongs to the current request. Page 1 stays
                // at 1, and a reply for an older page or category does not touch the counter.
                if(page > 1 && page == currentPage && dictionaryId == KStreetCatalogActivity.this.dictionaryId){
                    currentPage--;
                }
                ToastUtil.showToast("加载失败");
            }
        });
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        // The area code comes from preferences with a fallback default. SUCCESS is returned at
        // once while the category request runs in the background.
        areaCode = SPUtils.getString("area_id_k_street","320684");
        getActivityMainType("");
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                // The orders screen opens only for a logged-in user; otherwise the login screen is
                // started.
                if(!DQUtilOne.isLogin()){
                    DQUtilOne.toLogin(this);
                }else{
                    IntentUtil.showIntent(this,KStreetOrderAllActivity.class,"shopType","0");
                }
                break;
        }
    }
    //获取所有的分类
    public void getActivityMainType(String size) {
        // Stops both refresh indicators, as in getActivityMainList, before the category request is
        // sent.
        if(swipe_layout != null){
            swipe_layout.setRefreshing(false);
        }
        if(swipe_layout != null){
            swipe_layout.setLoadingMore(false);
        }

        BaseRequestBean2 baseRequestBean2 = new BaseRequestBean2();
        baseRequestBean2.setSize(size);

        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).kstreetShopMainType(RetrofitUtils.getRequestBody(baseRequestBean2));
        objectCall.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // On a failed parse the listener shows the tip, and body is null, so nothing else
                // happens.
                KMainType body = RetrofitUtils.parseResponse(KMainType.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                if(body != null){
                    // A non-success code shows the server message and does not load the shop list.
                    if (body == null || body.getCode() != 1) {
                        ToastUtil.showToast(body.getMessage());
                    } else {
                        List<KMainType.DataBean> list = body.getData();
                        if(list == null){
                            ToastUtil.showToast("暂无标签");
                        }else{
                            if(list != null && list.size()>0){
                                // Clearing first keeps a repeated category response from adding
                                // the same entries twice.
                                listVertical.clear();//防止重复添加
                                for (int i=0;i<list.size();i++){
                                    KMainType.DataBean dataBean = list.get(i);
                                    IndexModelMessageBean bean = new IndexModelMessageBean(dataBean.getDictionaryName(), false);
                                    bean.setCatalogId(dataBean.getDictionaryId()+"");
                                    // Marks the entry with id -1 as current, which matches the
                                    // default dictionaryId field, so the highlight and the first
                                    // list request agree.
                                    if(dataBean.getDictionaryId() == -1){
                                        bean.setCurrent(true);//设置默认的分类
                                    }
                                    listVertical.add(bean);
                                }
                                // The refilled list is handed back to the fragment so it shows the
                                // new entries.
                                indexVerticalFragment.setLists(listVertical);
                                // The shop list is loaded only after the categories are in place,
                                // using the current category (-1 unless the user has picked one)
                                // and the current page. An empty category list skips this step.
                                getActivityMainList(dictionaryId,areaCode,currentPage);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ToastUtil.showToast("加载失败");
                // Even when the categories fail to load, the shop list is still requested for the
                // current category and page.
                getActivityMainList(dictionaryId,areaCode,currentPage);
            }
        });
    }
}

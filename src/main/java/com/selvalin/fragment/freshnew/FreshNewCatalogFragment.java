/*
 * Shows a two-level catalog of goods with a pageable, searchable list of goods below it. initData
 * fetches the top-level catalog into the vertical index fragment. It then loads the second level
 * for the chosen catalog into the horizontal fragment, and the first page of goods for that
 * catalog's category code. Taps in either index, pull-to-refresh, load-more and search all lead to
 * getGoodLists. They share the fields categoryCode, searchText and currentPage, so later pages
 * repeat the same category and search. Requests are enqueued through Retrofit, and their callbacks
 * refill the shared lists and notify the adapter or index fragments.
 */
package com.selvalin.fragment.freshnew;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.selvalin.activity.freshnew.FreshnewDetailActivity;
import com.selvalin.adapter.freshnew.RvFreshGoodListAdapter;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.freshnew.FreshMainMessage;
import com.selvalin.bean.freshnew.FreshNewCatalogFirst;
import com.selvalin.fragment.use.IndexHorizontalFragment;
import com.selvalin.fragment.use.IndexVerticalFragment;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.serchview.MSearchViewSingle;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the click listener itself so the back image in the title bar is routed into onClick.
 */
public class FreshNewCatalogFragment extends BaseFragment implements View.OnClickListener{
    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private IndexVerticalFragment indexVerticalFragment;
    private IndexHorizontalFragment indexHorizontalFragment;
    private SwipeToLoadLayout swipe_layout;
    private RecyclerView swipe_target;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private MSearchViewSingle sv_search_view;
    private LinearLayout ll_horizontal_contain;

    private List<IndexModelMessageBean> listVertical=new ArrayList<>();//左边默认的索引
    private List<IndexModelMessageBean> listHorizontal=new ArrayList<>();//右边默认的索引
    /**
     * Page of the goods list last requested: a new category, search or refresh sets it to 1, and
     * load-more raises it before asking.
     */
    private int currentPage = 1;
    private RvFreshGoodListAdapter adapterPerson;
    /**
     * Backing list handed to the adapter at construction; getGoodLists clears or appends to it in
     * place, and item taps index into it by adapter position.
     */
    private List<FreshMainMessage.DataBean.GoodsListBean> freshData = new ArrayList<>();
    private View include_empty;
    /**
     * Category code used for goods requests; initData empties it, getMainMessage fills it from the
     * first catalog when empty, and index taps overwrite it.
     */
    private String categoryCode="";
    /**
     * Written only inside the catalog loop of getMainMessage, for the entry whose category code
     * matches categoryCode.
     */
    private String catalogId="";

    @Override
    public View initView() {
        View view=View.inflate(getActivity(), R.layout.activity_catalog_fresh_new,null);
        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        // findFragmentByTag returns null when no fragment with that tag is added, so the calls on
        // both index fragments rely on the host activity having added them before this view is
        // built.
        indexVerticalFragment = (IndexVerticalFragment) supportFragmentManager.findFragmentByTag("fresh_vertical");
        // The fragment gets the same list instance that getMainMessage later clears and refills,
        // and setLists is called again there after filling.
        indexVerticalFragment.setLists(listVertical);
        indexVerticalFragment.setVerticalFragmentClickListener(new IndexVerticalFragment.VerticalFragmentClickListener() {
            @Override
            public void verticalClick(IndexModelMessageBean indexModelMessageBean, int position) {
                // A vertical tap changes the top level: it reloads the horizontal second level for
                // the tapped catalog and the first page of goods, dropping any search text.
                categoryCode = indexModelMessageBean.getCategoryCode();
                // This local shadows the field, so the field catalogId keeps the value set by
                // getMainMessage.
                String catalogId = indexModelMessageBean.getCatalogId();
                getMainMessageSecond(catalogId);
                currentPage=1;
                getGoodLists(categoryCode,"",currentPage);
            }
        });

        indexHorizontalFragment = (IndexHorizontalFragment) supportFragmentManager.findFragmentByTag("fresh_horizontal");
        indexHorizontalFragment.setLists(listHorizontal);
        indexHorizontalFragment.setHorizontalFragmentClickListener(new IndexHorizontalFragment.HorizontalFragmentClickListener() {
            @Override
            public void horizontalClick(IndexModelMessageBean indexModelMessageBean, int position) {
                // A horizontal tap only switches the goods category; the second-level list stays
                // as it is and search text is dropped.
                categoryCode = indexModelMessageBean.getCategoryCode();
                currentPage=1;
                getGoodLists(categoryCode,"",currentPage);
            }
        });

        ll_horizontal_contain = (LinearLayout) view.findViewById(R.id.ll_horizontal_contain);

        swipe_layout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) view.findViewById(R.id.swipe_load_more_footer);

        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh keeps the current category and the last search text and only rewinds the
                // page.
                currentPage = 1;
                getGoodLists(categoryCode,searchText, currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter advances before the request, and onFailure gives the page back.
                currentPage++;
                getGoodLists(categoryCode,searchText, currentPage);
            }
        });

        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        //搜索列表
        adapterPerson = new RvFreshGoodListAdapter(getActivity(), freshData);
        adapterPerson.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                // position indexes freshData directly, which holds because the adapter was built
                // on this same list instance.
                FreshMainMessage.DataBean.GoodsListBean goodsListBean = freshData.get(position);
                long goodsId = goodsListBean.getGoodsId();
                // The numeric id is turned into a string before being passed under the key
                // goodsId.
                IntentUtil.showIntent(getActivity(), FreshnewDetailActivity.class,"goodsId",""+goodsId);
            }
        });
        swipe_target.setAdapter(adapterPerson);
        include_empty = view.findViewById(R.id.include_empty);

        sv_search_view = (MSearchViewSingle) view.findViewById(R.id.sv_search_view);
        sv_search_view.setDoMethod(new MSearchViewSingle.DoMethod() {
            @Override
            public void textChange(String text) {
            }

            @Override
            public void doSearch(String text) {
                // Search restarts at page 1, replacing the list.
                currentPage = 1;
                getGoodLists(categoryCode,text,currentPage);
            }

            @Override
            public void focusChange(View view, boolean hasFocus) {

            }
        });
        return view;
    }

    // Search text of the latest goods request, reused by refresh and load-more.
    private String searchText = "";

    /**
     * Requests one page of goods for a category and search text; the refresh and load-more
     * indicators are stopped as soon as the request is sent, not when it returns.
     */
    private void getGoodLists(String categoryCode,String serchText,final int page) {
        // Stored before the request so refresh and load-more repeat this search even if the
        // request fails.
        searchText = serchText;
        swipe_layout.setLoadingMore(false);
        swipe_layout.setRefreshing(false);

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setCategoryCode(categoryCode);
        baseRequestBean.setSearchText(serchText);
        baseRequestBean.setPage(page);

        AppEducationServerAPI app = RetrofitUtils.create(AppEducationServerAPI.class);
        Call<Object> call = app.freshGoodLists(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                FreshMainMessage body = RetrofitUtils.parseResponse(FreshMainMessage.class, response);
                // A null body, a code other than 1, or missing data all show the empty view
                // without touching freshData, so rows already in the adapter stay in the list
                // under it.
                if (body == null) {

                    DQUtilOne.isEmptyView(include_empty, true);

                } else {
                    if (body.getCode() != 1) {
                        DQUtilOne.isEmptyView(include_empty, true);
                    } else {
                        FreshMainMessage.DataBean data = body.getData();
                        if (data == null) {
                            // Only the missing-data case shows the server message as a toast.
                            ToastUtil.showToast(body.getMessage());
                            DQUtilOne.isEmptyView(include_empty, true);
                        } else {
                            List<FreshMainMessage.DataBean.GoodsListBean> goodsList = data.getGoodsList();
                            // A null goodsList leaves freshData unchanged; an empty list adds
                            // nothing, so a load-more past the end with 20 rows already shown
                            // keeps the empty view hidden.
                            if (goodsList != null) {
                                // The page this request asked for decides whether the list is
                                // cleared.
                                if (page == 1) {
                                    freshData.clear();
                                }
                                freshData.addAll(goodsList);
                                adapterPerson.notifyDataSetChanged();
                            }
                            // The empty view follows the total row count, not the size of this
                            // page.
                            if (freshData.size() == 0) {

                                DQUtilOne.isEmptyView(include_empty, true);
                            } else {

                                DQUtilOne.isEmptyView(include_empty, false);
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Example: a load-more that raised currentPage from 2 to 3 and then fails sets it
                // back to 2, so the next load-more asks for page 3 again; a failed page 1 leaves
                // the counter at 1.
                if (page > 1) {
                    currentPage = page - 1;
                }
                ToastUtil.showToast("网络请求失败");
            }
        });
    }


    @Override
    public void initData() {
        // Clearing categoryCode makes getMainMessage pick the first top-level catalog.
        categoryCode="";
        getMainMessage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                // The back image closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Loads the top-level catalog into the vertical index, then chains the second-level request
     * and the first goods request from its success path.
     */
    private void getMainMessage() {
        BaseRequestBean baseRequestBean=new BaseRequestBean();
        baseRequestBean.setIsFirst("2");
        AppEducationServerAPI app=RetrofitUtils.create(AppEducationServerAPI.class);
        Call<Object> call= app.freshCatalogidFirst(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                FreshNewCatalogFirst body = RetrofitUtils.parseResponse(FreshNewCatalogFirst.class,response);
                // A null body is ignored silently, so neither index nor goods list is loaded.
                if(body==null){
                }else if(body!=null && body.getCode()!=1){
                    ToastUtil.showToast(body.getMessage());
                }else{

                    FreshNewCatalogFirst.DataBean data = body.getData();
                    if(data!=null){
                        List<FreshNewCatalogFirst.DataBean.CatalogListBean> list = data.getCatalogList();
                        if(list==null){
                            // A null list shows a toast, while an empty list falls through with no
                            // message and no further requests.
                            ToastUtil.showToast("暂无标签");
                        }else{
                            if(list!=null&&list.size()>0) {
                                // Rebuilt from scratch on each response; each entry stores its
                                // catalog id as a string and is marked current only when its
                                // category code equals categoryCode.
                                listVertical.clear();
                                for(int i=0;i<list.size();i++){
                                    FreshNewCatalogFirst.DataBean.CatalogListBean catalogListBean = list.get(i);
                                        IndexModelMessageBean bean=new IndexModelMessageBean(catalogListBean.getCatalogName(), false);
                                        bean.setCategoryCode(catalogListBean.getCategoryCode());
                                        String cCode = catalogListBean.getCategoryCode();
                                        if(categoryCode !=null && categoryCode.equals(cCode)){
                                            bean.setCurrent(true);
                                            catalogId=""+catalogListBean.getCatalogId();
                                        }
                                        bean.setCatalogId(""+catalogListBean.getCatalogId());
                                        listVertical.add(bean);
                                }
                                indexVerticalFragment.setLists(listVertical);
                                // The first catalog is used only when categoryCode is null or
                                // empty; otherwise the field catalogId from the loop is sent as it
                                // stands.
                                if(categoryCode == null || categoryCode.length() == 0){
                                    // get(0) cannot fail here because the enclosing check requires
                                    // at least one catalog.
                                    IndexModelMessageBean bean=listVertical.get(0);
                                    categoryCode = bean.getCategoryCode();
                                    String catalogId = bean.getCatalogId();
                                    getMainMessageSecond(catalogId);
                                }else{
                                    getMainMessageSecond(catalogId);
                                }
                                // currentPage is sent as it stands rather than reset; on the first
                                // load it is still 1, so a successful response clears freshData
                                // before adding.
                                getGoodLists(categoryCode,"",currentPage);
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ToastUtil.showToast("网络请求失败");
            }
        });
    }

    /**
     * Loads the second-level catalog of one top-level catalog into the horizontal index and shows
     * or hides its row.
     */
    private void getMainMessageSecond(String catalogId) {
        BaseRequestBean baseRequestBean=new BaseRequestBean();
        baseRequestBean.setCatalogId(catalogId);
        AppEducationServerAPI app=RetrofitUtils.create(AppEducationServerAPI.class);
        Call<Object> call= app.freshCatalogidSecond(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                FreshNewCatalogFirst body = RetrofitUtils.parseResponse(FreshNewCatalogFirst.class,response);
                // As in getMainMessage, a null body changes nothing, and a code other than 1 shows
                // the server message.
                if(body==null){
                }else if(body!=null && body.getCode()!=1){
                    ToastUtil.showToast(body.getMessage());
                }else{

                    FreshNewCatalogFirst.DataBean data = body.getData();
                    if(data!=null){
                        List<FreshNewCatalogFirst.DataBean.CatalogListBean> list = data.getCatalogList();
                        // An empty or null list hides the whole horizontal row, so the last
                        // category picked stays in effect with nothing shown to change it.
                        if(list==null || list.size()==0){
                            ll_horizontal_contain.setVisibility(View.GONE);
                        }else{
                            ll_horizontal_contain.setVisibility(View.VISIBLE);
                            if(list!=null&&list.size()>0) {
                                // Cleared only when new entries arrive, so a hidden row keeps the
                                // previous entries until a non-empty list replaces them.
                                listHorizontal.clear();
                                for(int i=0;i<list.size();i++){
                                    FreshNewCatalogFirst.DataBean.CatalogListBean catalogListBean = list.get(i);
                                    IndexModelMessageBean bean=new IndexModelMessageBean(catalogListBean.getCatalogName(), false);
                                    bean.setCatalogId(""+catalogListBean.getCatalogId());
                                    bean.setCategoryCode(catalogListBean.getCategoryCode());
                                    listHorizontal.add(bean);
                                }
                                indexHorizontalFragment.setLists(listHorizontal);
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
}

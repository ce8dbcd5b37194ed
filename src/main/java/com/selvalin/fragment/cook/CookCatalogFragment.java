/*
 * Shows food categories in a left list and a paged list of items for the selected category in a
 * right list. initData reads the id bean, getDataCatalog fetches the categories, and
 * parseCookFootType fills the category list and loads page 1 of the first category. getFootDetail
 * requests one page. Pages are appended to listAll, which a single CookMessageAdapter displays.
 * That adapter is created on the first successful page together with the load-more and item-click
 * listeners. currentCatalogId and currentCatalogPage are shared by all of these: a category tap
 * resets them, load-more increments the page, replies for another category are dropped, and failed
 * pages roll the counter back.
 */
package com.selvalin.fragment.cook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvalin.R;
import com.selvalin.activity.cook.CookCatalogDetailActivity;
import com.selvalin.adapter.cook.CookFootTypeAdapter;
import com.selvalin.adapter.cook.CookMessageAdapter;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.OrganiseTypeIdAndOrganiseIdBean;
import com.selvalin.bean.cook.CookFootTwoRequestBean;
import com.selvalin.bean.cook.CookFootTypeOneBean;
import com.selvalin.bean.cook.CookFootTypeaTwpBean;
import com.selvalin.bean.cook.OrgTypeGoodidIsgroup;
import com.selvalin.interfaces.AppCookServerAPI;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.view.ListViewLoadingMore;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * desc : 厨膳 Fragment
 */
public class CookCatalogFragment extends BaseFragment {
    private ListView lv_foottype;
    private ListViewLoadingMore lv_food_detail;
    private OrganiseTypeIdAndOrganiseIdBean idBean;
    /**
     * Set when each getFootDetail request is built, not when its reply arrives. Read when a detail
     * item is tapped.
     */
    private boolean isGroup=false;

    public CookCatalogFragment() {
    }

    @Override
    public View initView() {
        View view = View.inflate(baseFragmentActivity, R.layout.fragment_cook_catalog, null);
        lv_foottype = view.findViewById(R.id.lv_foottype);
        lv_food_detail = view.findViewById(R.id.lv_food_detail);
        return view;
    }

    @Override
    public void initData() {
        //获取 OrganiseTypeIdAndOrganiseIdBean 参数
        Bundle arguments = getArguments();
        // Precondition: the fragment's arguments carry a bean under this key.
        idBean = (OrganiseTypeIdAndOrganiseIdBean) arguments.getParcelable("OrganiseTypeIdAndOrganiseIdBean");

        getDataCatalog();
    }

    private void getDataCatalog() {
        // The id bean from the arguments is posted unchanged as the category request.
        RequestBody body = RetrofitUtils.getRequestBody(idBean);
        Call<CookFootTypeOneBean> call = RetrofitUtils.create(AppCookServerAPI.class)
                .getCookFoodType(body);
        call.enqueue(new Callback<CookFootTypeOneBean>() {
            @Override
            public void onResponse(Call<CookFootTypeOneBean> call, Response<CookFootTypeOneBean> response) {
                parseCookFootType(response);

            }
            @Override
            public void onFailure(Call<CookFootTypeOneBean> call, Throwable t) {}
        });

    }

    private void parseCookFootType(Response<CookFootTypeOneBean> response) {
        if (response.body()==null){
            return;
        }
        CookFootTypeOneBean.DataBean data = response.body().getData();
        // The list may be null or empty. Either way the adapter is still set, and no detail page
        // is loaded.
        final List<CookFootTypeOneBean.DataBean.ListBean> list = data.getList();
        //默认加载第一个分类的数据
        if (list!=null && !list.isEmpty()){
            CookFootTypeOneBean.DataBean.ListBean listBean = list.get(0);
            LogUtils.E("response=",listBean.toString());
            // Load-more continues from this first category's first page.
            currentCatalogId = listBean.getCatalogId();
            currentCatalogPage = 1;
            getFootDetail(currentCatalogId, currentCatalogPage);
        }

        // 获取适配器
        CookFootTypeAdapter adapter = new CookFootTypeAdapter(baseFragmentActivity, list);

        //设置适配器
        lv_foottype.setAdapter(adapter);
        lv_foottype.setDividerHeight(0);
        //ListView的条目点击事件
        lv_foottype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CookFootTypeOneBean.DataBean.ListBean listBean = list.get(i);
                LogUtils.E("response=",listBean.toString());
                // The shared list is emptied in place, and the adapter notified, so the old
                // category's items disappear before the new page arrives. The adapter keeps the
                // same list object.
                if (listAll!=null){
                    listAll.clear();
                    if (CookCatalogFragment.this.adapter!=null){
                        CookCatalogFragment.this.adapter.notifyDataSetChanged();
                    }
                }
                //重置页码
                currentCatalogPage=listBean.getCatalogId();
                // The new category starts again from page 1.
                currentCatalogPage=1;
                //获取选中分类ID
                currentCatalogId=listBean.getCatalogId();
                getFootDetail(currentCatalogId,currentCatalogPage);
            }
        });
    }
    /**
     * Category whose pages are currently shown; -1 selects group mode in getFootDetail.
     */
    private int currentCatalogId;
    /**
     * Last page requested for currentCatalogId, starting at 1.
     */
    private int currentCatalogPage;
    /**
     * Every item page loaded for the current category, shared with the adapter and cleared in
     * place on a category switch.
     */
    private List<CookFootTypeaTwpBean.DataBean.ListBean> listAll;
     /**
      * Created once on the first successful page and reused for every later category.
      */
     private CookMessageAdapter adapter;

    /**
     * Steps the counter back only if the failed request is still the current category and page.
     * For example, load-more moves page 2 to 3 and page 3 fails, so the counter returns to 2 and
     * the next scroll asks for 3 again. After a category switch nothing changes.
     */
    private void rollBackPage(int catalogId,int page) {
        if (catalogId==currentCatalogId && page==currentCatalogPage){
            currentCatalogPage=page-1;
        }
    }

    public void getFootDetail(final int catalogId,final int page) {
        CookFootTwoRequestBean bean=new CookFootTwoRequestBean();
        bean.setOrganiseTypeId(idBean.getOrganiseTypeId());
        bean.setOrganiseId(idBean.getOrganiseId());

        // Group mode sends isGroup "1" with catalog id "1". Otherwise it sends "0" and the catalog
        // id as text.
        if (catalogId==-1){//catalogId 为 -1 时按组合请求
            bean.setIsGroup("1");
            bean.setCatalogId("1");
            isGroup=true;
        }else {
            bean.setIsGroup("0");
            bean.setCatalogId(catalogId+"");
            isGroup=false;
        }

        bean.setPage(page+"");
        RequestBody body = RetrofitUtils.getRequestBody(bean);
        Call<CookFootTypeaTwpBean> call = RetrofitUtils.create(AppCookServerAPI.class)
                .getCookFoodMesdage(body);
        call.enqueue(new Callback<CookFootTypeaTwpBean>() {
            @Override
            public void onResponse(Call<CookFootTypeaTwpBean> call, Response<CookFootTypeaTwpBean> response) {
                // Only the category is compared, so a late reply for an older page of the same
                // category is still accepted.
                if (catalogId!=currentCatalogId){
                    return;
                }
                // Any exception while reading the response is logged and the page counter is
                // stepped back. A missing body or data would throw here, for example.
                try {
                    final List<CookFootTypeaTwpBean.DataBean.ListBean> list = response.body().getData().getList();

                    // The first successful page becomes listAll itself, and later pages are
                    // appended to it. A null page list makes addAll throw, which the catch turns
                    // into a rollback.
                    if (listAll==null ){
                        listAll=list;
                    }else {
                        listAll.addAll(list);
                        adapter.notifyDataSetChanged();
                    }


                    // The adapter and both listeners are installed only on the first successful
                    // page; later categories reuse them.
                    if (adapter==null){
                        adapter = new CookMessageAdapter(baseFragmentActivity, listAll);
                        lv_food_detail.setAdapter(adapter);
                        lv_food_detail.setDividerHeight(0);
                        lv_food_detail.setOnScrollToBottomListener(new ListViewLoadingMore.OnScrollToBottomListener() {
                            @Override
                            public void onScrollBottomListener(boolean b) {
                                if (b){//是否底部？   //是 执行业务逻辑
                                    // The page is advanced before the request, so a failed request
                                    // has to undo it through rollBackPage.
                                    lv_food_detail.startLoading();//显示加载中
                                    currentCatalogPage++;
                                    getFootDetail(currentCatalogId,currentCatalogPage);

                                    // The loading indicator is hidden after a fixed 2000 ms,
                                    // whether or not the reply has arrived.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //加载完毕
                                            lv_food_detail.loadComplete();
                                        }
                                    },2000);
                                }
                            }
                        });

                        //设置ListView条目点击事件
                        lv_food_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                CookFootTypeaTwpBean.DataBean.ListBean listBean = list.get(i);
                                LogUtils.E("adapter",listBean.toString());
                                // Builds the detail-screen request from the tapped item: organise
                                // type id and goods id as strings, plus the current group flag.
                                OrgTypeGoodidIsgroup bean = new OrgTypeGoodidIsgroup();
                                bean.setOrganiseTypeId(listBean.getOrganiseTypeId()+"");
                                bean.setGoodsId(listBean.getGoodsId()+"");
                                // Sends "1" when the last detail request was in group mode and "0"
                                // otherwise.
                                bean.setIsGroup((isGroup==true)?"1":"0");
                                //点击跳转二级详情页
                                Intent intent = new Intent(baseFragmentActivity, CookCatalogDetailActivity.class);
                                intent.putExtra("OrgTypeGoodidIsgroup",bean);
                                startActivity(intent);
                            }
                        });

                    }


                }catch (Exception e){
                    LogUtils.E("TRY_CATCH_EXCEPTION",e.toString());
                    rollBackPage(catalogId,page);

                }




            }
            @Override
            public void onFailure(Call<CookFootTypeaTwpBean> call, Throwable t) {
                LogUtils.E("TRY_CATCH_EXCEPTION",t.toString());
                // A network failure undoes the page step the same way a parse failure does.
                rollBackPage(catalogId,page);
            }
        });

    }
}

/*
 * Shows one jade catalog through an adapter fed two lists, header entries and goods groups, both
 * loaded from the jade server for the catalog id given to newInstance. The id travels in the
 * fragment arguments under dictionaryId and is read in initSuccessView, which fires two
 * independent requests: getCatalogSecond for headers and getCatalogGoodsList for content. Each
 * reply replaces only its own list and passes it to the adapter, so the two can land in either
 * order. Only the header request drives the empty view. A header tap starts JadeFiltrateActivity
 * and a goods tap starts JadeDetailActivity.
 */
package com.selvalin.fragment.jade;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.activity.jade.JadeDetailActivity;
import com.selvalin.activity.jade.JadeFiltrateActivity;
import com.selvalin.adapter.jade.RvJadeMainFragAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.jade.JadeCatalogSecond;
import com.selvalin.bean.jade.JadeCatalogSecondList;
import com.selvalin.interfaces.AppJadeServerAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JadeNewMainFragment extends BaseFragment2 {
    private SwipeToLoadLayout swipe_layout;
    private RecyclerView swipe_target;
    private RelativeLayout rl_empty;
    private RvJadeMainFragAdapter adapterJade;
    public JadeNewMainFragment() {
    }

    /**
     * Catalog id read from the arguments; when it is null no request is made and both lists stay
     * empty.
     */
    private String  dictionId = null;//活动分类id
    /**
     * Header rows, replaced as a whole by each getCatalogSecond reply.
     */
    private List<JadeCatalogSecond.DataBean.DictionaryListBean> listHeaders = new ArrayList<>();
    /**
     * Goods groups, replaced as a whole by each getCatalogGoodsList reply.
     */
    private List<JadeCatalogSecondList.DataBean.DictionaryListBean> listContent = new ArrayList<>();


    public static JadeNewMainFragment newInstance(String activeTypeId) {
        Bundle bundle = new Bundle();
        // Stored under dictionaryId, the same key initSuccessView reads back.
        bundle.putString("dictionaryId", activeTypeId);
        JadeNewMainFragment fragment = new JadeNewMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        // No request happens here; loading starts from initSuccessView once the views exist.
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(getContext(), R.layout.layout_recycleview_infragment_nofresh, null);;
        swipe_layout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout);
        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapterJade = new RvJadeMainFragAdapter(getActivity(), listContent, listHeaders);
        adapterJade.setOnClickHeader(new RvJadeMainFragAdapter.OnClickHeader() {
            @Override
            public void clickHeader(String catalogId) {
                // The header's catalog id is passed on under the key catalogId.
                IntentUtil.showIntent(getActivity(), JadeFiltrateActivity.class, "catalogId", catalogId);

            }
        });
        adapterJade.setOnClickContent(new RvJadeMainFragAdapter.OnClickContent() {
            @Override
            public void clickContent(JadeCatalogSecondList.DataBean.DictionaryListBean.GoodsListBean contentBean) {
                int goodsId = contentBean.getGoodsId();
                // The numeric goods id is sent as text, so 42 becomes "42".
                IntentUtil.showIntent(getActivity(), JadeDetailActivity.class, "goodsId", "" + goodsId);

            }
        });
        swipe_target.setAdapter(adapterJade);
        rl_empty = (RelativeLayout) view.findViewById(R.id.rl_empty);

        // Only newInstance sets arguments. A fragment built through the bare constructor has none,
        // and this line then throws NullPointerException.
        dictionId = getArguments().getString("dictionaryId");
        if(dictionId != null) {
            // The second argument is sent to the server as the isHomePage flag.
            getCatalogSecond(dictionId, "1");
            getCatalogGoodsList(dictionId);
        }
        return view;
    }


    public void getCatalogSecond(String catalogId, String isFirst) {
        if(swipe_layout != null)
            swipe_layout.setRefreshing(false);
        if(swipe_layout != null)
            swipe_layout.setLoadingMore(false);
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setCatalogId(catalogId);
        baseRequestBean.setIsHomePage(isFirst);
        Call<Object> objectCall = RetrofitUtils.create(AppJadeServerAPI.class).jadeCatalogSecond(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                JadeCatalogSecond jadeSecond = RetrofitUtils.parseResponse(JadeCatalogSecond.class, response);
                // A reply that cannot be parsed counts as empty.
                if(jadeSecond == null) {
                    isEmpty(true);
                    return;
                } else {
                    JadeCatalogSecond.DataBean jadeSecondData = jadeSecond.getData();
                    // A reply without data also shows the empty view and leaves the current
                    // headers in place.
                    if(jadeSecondData == null) {
                        isEmpty(true);
                    } else {
                        List<JadeCatalogSecond.DataBean.DictionaryListBean> dictionaryList = jadeSecondData.getDictionaryList();
                        // The empty view follows the header count: shown for zero entries and
                        // hidden otherwise. The header list is replaced in both cases.
                        if(dictionaryList.size() == 0) {
                            isEmpty(true);
                        } else {
                            isEmpty(false);
                        }
                        listHeaders.clear();
                        listHeaders.addAll(dictionaryList);
                        // The adapter receives the refilled header list after every successful
                        // reply.
                        adapterJade.setDataHeaders(listHeaders);
                        LogUtils.showCurrentClassLog(JadeNewMainFragment.class, ""+jadeSecondData.getDictionaryList().size());
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A failed header request shows the empty view but keeps any earlier headers and
                // content.
                isEmpty(true);
            }
        });
    }

    public void getCatalogGoodsList(String catalogId) {
        if(swipe_layout != null)
            swipe_layout.setRefreshing(false);
        if(swipe_layout != null)
            swipe_layout.setLoadingMore(false);
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setCatalogId(catalogId);
        Call<Object> objectCall = RetrofitUtils.create(AppJadeServerAPI.class).jadeCatalogSecondGoods(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                JadeCatalogSecondList catalogSecondList = RetrofitUtils.parseResponse(JadeCatalogSecondList.class, response);
                // Unlike the header request, this one never touches the empty view, and replies
                // that cannot be parsed or carry no data keep the current content.
                if (catalogSecondList != null) {
                    JadeCatalogSecondList.DataBean data = catalogSecondList.getData();
                    if(data != null) {
                        List<JadeCatalogSecondList.DataBean.DictionaryListBean> dictionaryList = data.getDictionaryList();
                        listContent.clear();
                        listContent.addAll(dictionaryList);
                        adapterJade.setDataContent(listContent);
                        LogUtils.showCurrentClassLog(JadeNewMainFragment.class, ""+data.getDictionaryList().size());
                    }
                }
            }

            // A failed goods request leaves the current content as it is.
            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });

    }

    /**
     * rl_empty exists only after initSuccessView, so calls made before then do nothing; DQUtilOne
     * applies the show flag to the layout.
     */
    public void isEmpty(boolean show) {
        if(null != rl_empty) {
            DQUtilOne.isEmptyView(rl_empty, show);
        }
    }
}

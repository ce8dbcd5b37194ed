/*
 * Shows a vertical list of jade integral entries fetched from the education server, and starts
 * JadeBuyClassActivity for a tapped catalog entry. initData calls getJadeWelfare, which posts an
 * empty request body and returns SUCCESS at once, so the parse callback sets the loading pager's
 * final state. The reply replaces freshData while currentPage is 1 and otherwise appends to it,
 * then refreshes the adapter built from freshData in initSuccessView. Both swipe indicators are
 * reset at the start of each request, and no refresh or load-more listener is attached here.
 */
package com.selvalin.fragment.jade;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.activity.jade.JadeBuyClassActivity;
import com.selvalin.activity.jade.JadeMainActivity;
import com.selvalin.adapter.jade.RvJadeMainAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.jade.JadeIntegralType;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemLinearLayoutTwoClickListener;
import com.selvalin.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JadeMainFragment extends BaseFragment2 {
    private SwipeToLoadLayout swipe_layout;
    private RecyclerView swipe_target;
    private RvJadeMainAdapter adapterPerson;
    private JadeMainActivity jadeMainActivity;
    public JadeMainFragment() {
    }

    private String  index = null;//活动分类id
    private int currentPage = 1;
    /**
     * Rows behind the list. Item clicks index into it with the outer position, and the response
     * handler clears and refills it.
     */
    private List<JadeIntegralType.DataBean.JadeIntegralListBean> freshData = new ArrayList<>();
    /**
     * Both callbacks read this to decide whether the loading pager changes state, and nothing in
     * this class sets it to true.
     */
    private boolean isloadingMore = false;

    public static JadeMainFragment newInstance(String activeTypeId) {
        JadeMainFragment jadeMainFragment = new JadeMainFragment();
        return jadeMainFragment;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        // The request is asynchronous, so SUCCESS is returned before any data arrives, and the
        // real outcome reaches the pager through updataUi in the callbacks.
        getJadeWelfare(index, currentPage);
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(getContext(), R.layout.layout_recycleview_infragment_nofresh, null);
        // The host activity is cast directly, so this fragment must sit inside a JadeMainActivity
        // or the cast throws ClassCastException.
        jadeMainActivity= (JadeMainActivity) getActivity();
        swipe_layout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout);
        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapterPerson = new RvJadeMainAdapter(getActivity(), freshData);
        adapterPerson.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutTwoClickListener() {
            @Override
            public void onItemClickListener(View view, int positionout, int positionin) {
                // positionout picks the entry in freshData and positionin picks the catalog item
                // inside it, so (1, 2) opens the third catalog item of the second entry.
                JadeIntegralType.DataBean.JadeIntegralListBean jadeIntegralListBean =  freshData.get(positionout);
                jadeIntegralListBean.getGoodsIntegral();
                List<JadeIntegralType.DataBean.JadeIntegralListBean.CatalogListBean> catalogList = jadeIntegralListBean.getCatalogList();
                JadeIntegralType.DataBean.JadeIntegralListBean.CatalogListBean catalogListBean = catalogList.get(positionin);
                String goodsId = catalogListBean.getGoodsId();
                Intent intent = new Intent(getActivity(), JadeBuyClassActivity.class);
                // The target activity receives the catalog item's goods id under the key goodsId.
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);
            }
        });
        swipe_target.setAdapter(adapterPerson);
        return view;
    }

    public void getJadeWelfare(String welfareActivitiType, int page) {
        // Any spinner left from a swipe is stopped before the new request; the layout is still
        // null if initSuccessView has not run yet.
        if(swipe_layout != null)
            swipe_layout.setRefreshing(false);
        if(swipe_layout != null)
            swipe_layout.setLoadingMore(false);
        BaseRequestBean baseRequestBean = new BaseRequestBean();

        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).jadeIntegralType(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // parseResponse reports a result code through this listener, and unless a
                // load-more is in progress that code moves the loading pager to the matching
                // state.
                JadeIntegralType integralType = RetrofitUtils.parseResponse(JadeIntegralType.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipmessage) {
                        if (!isloadingMore)
                            updataUi(getLoadingPager(), result);
                    }
                });
                if (integralType != null) {
                    JadeIntegralType.DataBean data = integralType.getData();
                    if(data != null) {
                        List<JadeIntegralType.DataBean.JadeIntegralListBean> jadeIntegralList = data.getJadeIntegralList();
                        if(jadeIntegralList != null && data != null) {
                            // Page 1 means a fresh load, so old rows are dropped before the new
                            // ones are appended.
                            if (currentPage == 1) {
                                freshData.clear();
                            }
                            freshData.addAll(jadeIntegralList);
                            // The adapter exists only after initSuccessView, so a reply that lands
                            // earlier still fills freshData without touching the adapter.
                            if (adapterPerson != null) {
                                adapterPerson.notifyDataSetChanged();
                            }
                        }

                    }
                }
            }

            // A failed first load or refresh shows the error page; a failed load-more keeps the rows.
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                if (!isloadingMore)
                    updataUi(getLoadingPager(), LoadingPager.STATE_ERROR);
            }
        });
    }
}

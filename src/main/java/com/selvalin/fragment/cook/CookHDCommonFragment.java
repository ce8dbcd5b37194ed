/*
 * Lists the goods of one cook activity and opens a goods detail screen when one is tapped.
 * initData sends the argument bean to the activity-goods endpoint. The response handler then
 * installs the adapter and two listeners. The scroll listener asks the host CookHDActivity to hide
 * once the list moves past its first row. The click listener forwards the tapped item's ids with
 * an isGroup flag of "0". Both listeners share the host reference and the loaded list.
 */
package com.selvalin.fragment.cook;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvalin.R;
import com.selvalin.activity.cook.CookCatalogDetailActivity;
import com.selvalin.activity.cook.CookHDActivity;
import com.selvalin.adapter.cook.CookHDFraAdapter;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.cook.CookHDFrares;
import com.selvalin.bean.cook.OrgTypeGoodidIsgroup;
import com.selvalin.bean.cook.OrganisetypeActivityidPagereq;
import com.selvalin.interfaces.AppCookServerAPI;
import com.selvalin.utils.RetrofitUtils;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CookHDCommonFragment extends BaseFragment {
    public ListView lv_activity_list;
    private OrganisetypeActivityidPagereq idBean;
    /**
     * Stays null until a response with a body arrives, because it is created only in the response
     * handler.
     */
    public CookHDFraAdapter adapter;
    private CookHDActivity activity;
    public boolean canSeeFirstItem1 = true;

    @Override
    public View initView() {
        View view = View.inflate(baseFragmentActivity, R.layout.fragment_cook_hd_common, null);
        lv_activity_list = (ListView) view.findViewById(R.id.lv_activity_list);
        return view;
    }

    @Override
    public void initData() {
        //获取Activity传递过来的参数
        idBean = getArguments().getParcelable("OrganisetypeActivityidPagereq");
        // The argument bean is serialised as the request body exactly as received, with no copying
        // of fields.
        RequestBody requestBody = RetrofitUtils.getRequestBody(idBean);
        AppCookServerAPI appServerAPI = RetrofitUtils.create(AppCookServerAPI.class);
        Call<CookHDFrares> cookHDFraresCall = appServerAPI.getacviveGoodsbyid(requestBody);
        cookHDFraresCall.enqueue(new Callback<CookHDFrares>() {
            @Override
            public void onResponse(Call<CookHDFrares> call, Response<CookHDFrares> response) {
                parsegetacviveGoodsbyid(response);
            }

            @Override
            public void onFailure(Call<CookHDFrares> call, Throwable t) {

            }
        });

        // The cast requires the hosting activity to be a CookHDActivity, or it throws
        // ClassCastException. The scroll listener calls hide on this reference.
        activity = (CookHDActivity) getActivity();
    }

    private void parsegetacviveGoodsbyid(Response<CookHDFrares> response) {
        // Retrofit gives a null body for non-2xx responses, so an HTTP error leaves the list
        // without an adapter or listeners.
        if (response.body() == null) {
            return;
        }
        // The click listener looks up entries in this same list by row position.
        final List<CookHDFrares.DataBean> dataBeans = response.body().getData();
        adapter = new CookHDFraAdapter(baseFragmentActivity, dataBeans);
        lv_activity_list.setAdapter(adapter);

        // A divider height of 0 draws rows without separators.
        lv_activity_list.setDividerHeight(0);
        lv_activity_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on every scroll callback while row 0 is off screen. For example,
                // firstVisibleItem 3 calls hide(true) again on each callback. Scrolling back to
                // the top never calls hide(false).
                if (firstVisibleItem != 0) {
                    activity.hide(true);
                }
            }
        });
        lv_activity_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //界面跳转
                CookHDFrares.DataBean dataBean = dataBeans.get(position);
                Intent intent = new Intent(baseFragmentActivity, CookCatalogDetailActivity.class);
                OrgTypeGoodidIsgroup param = new OrgTypeGoodidIsgroup();
                // Numeric ids become strings by concatenation; for example, goodsId 42 gives "42".
                param.setOrganiseTypeId(dataBean.getOrganiseTypeId() + "");
                param.setGoodsId(dataBean.getGoodsId() + "");
                // This fragment always sends "0"; CookHDTwoFragment builds the same extra with
                // "1".
                param.setIsGroup("0");
                intent.putExtra("OrgTypeGoodidIsgroup", param);
                startActivity(intent);
            }
        });
    }
}

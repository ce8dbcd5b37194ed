/*
 * Lists the grouped goods of one cook activity and opens the same detail screen as
 * CookHDCommonFragment. initData posts the argument bean to the group-goods endpoint. The response
 * handler installs the adapter, a scroll listener that hides part of the host CookHDActivity, and
 * a click listener that forwards ids with isGroup "1". Apart from the endpoint, the layout and
 * that flag, the flow matches the common fragment.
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

public class CookHDTwoFragment extends BaseFragment {

    public ListView lv_activity_list;
    /**
     * Read from arguments under the same key as the common fragment, so one bean type serves both
     * lists.
     */
    private OrganisetypeActivityidPagereq idBean;
    /**
     * Null until a response body arrives, since only the response handler creates it.
     */
    public CookHDFraAdapter adapter;
    private CookHDActivity activity;

    @Override
    public View initView() {
        View view = View.inflate(baseFragmentActivity, R.layout.fragment_cook_hd_two, null);
        lv_activity_list = (ListView) view.findViewById(R.id.lv_activity_list);
        return view;
    }

    @Override
    public void initData() {
        //获取Activity传递过来的参数
        idBean = getArguments().getParcelable("OrganisetypeActivityidPagereq");

        RequestBody requestBody = RetrofitUtils.getRequestBody(idBean);
        AppCookServerAPI appServerAPI = RetrofitUtils.create(AppCookServerAPI.class);
        // Differs from the common fragment only in calling the group endpoint; the request body is
        // identical.
        Call<CookHDFrares> cookHDFraresCall = appServerAPI.getacviveGoodsGroupbyid(requestBody);
        cookHDFraresCall.enqueue(new Callback<CookHDFrares>() {
            @Override
            public void onResponse(Call<CookHDFrares> call, Response<CookHDFrares> response) {
                parsegetacviveGoodsbyid(response);
            }

            @Override
            public void onFailure(Call<CookHDFrares> call, Throwable t) {

            }
        });

        // Casting requires a CookHDActivity host; the scroll listener later calls hide through
        // this field.
        activity = (CookHDActivity) getActivity();
    }


    private void parsegetacviveGoodsbyid(Response<CookHDFrares> response) {
        // Non-2xx responses have a null body in Retrofit, so the list then stays without an
        // adapter or listeners.
        if (response.body() == null) {
            return;
        }
        // The click listener indexes this same list by row position.
        final List<CookHDFrares.DataBean> dataBeans = response.body().getData();
        adapter = new CookHDFraAdapter(baseFragmentActivity, dataBeans);
        lv_activity_list.setAdapter(adapter);
        // Rows are drawn without separators.
        lv_activity_list.setDividerHeight(0);

        lv_activity_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Called on every scroll event while the first row is off screen. For example,
                // firstVisibleItem 2 calls hide(true) each time. Returning to row 0 does not undo
                // it.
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
                // Ids are stringified by concatenation; for example, organiseTypeId 5 becomes "5".
                param.setOrganiseTypeId(dataBean.getOrganiseTypeId() + "");
                param.setGoodsId(dataBean.getGoodsId() + "");
                // "1" is the only difference from the common fragment's extra, which sends "0".
                param.setIsGroup("1");
                intent.putExtra("OrgTypeGoodidIsgroup", param);
                startActivity(intent);
            }
        });

    }
}

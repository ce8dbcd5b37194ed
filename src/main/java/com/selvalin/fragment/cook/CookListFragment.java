/*
 * Shows the list of cooks for one organisation and opens a kitchen detail screen for a tapped
 * cook. initData copies the organisation type id and organisation id from the arguments into a
 * paged request and posts it to the cook-list endpoint. parseCookList binds the returned list to
 * an adapter. The click listener reads that same list to build the type id and personnel id extra
 * for KitchenDetailActivity.
 */
package com.selvalin.fragment.cook;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvalin.R;
import com.selvalin.activity.cook.KitchenDetailActivity;
import com.selvalin.adapter.cook.CookListAdapter;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.OrganiseTypeIdAndOrganiseIdAndPageBean;
import com.selvalin.bean.OrganiseTypeIdAndOrganiseIdBean;
import com.selvalin.bean.cook.CookList;
import com.selvalin.bean.cook.OrganiseTypeIdPersonnelId;
import com.selvalin.interfaces.AppCookServerAPI;
import com.selvalin.utils.RetrofitUtils;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CookListFragment extends BaseFragment {
    /**
     * Assigned in initData from arguments; the request copies its two ids, so a missing bundle
     * throws before any request.
     */
    private OrganiseTypeIdAndOrganiseIdBean idBean;
    private ListView lv_cook;

    @Override
    public View initView() {
        View view = View.inflate(baseFragmentActivity, R.layout.fragment_cook_list, null);
        lv_cook = (ListView) view.findViewById(R.id.lv_cook);
        return view;
    }

    @Override
    public void initData() {
        //获取Activity传递过来的参数
        idBean = getArguments().getParcelable("OrganiseTypeIdAndOrganiseIdBean");
        // A paged bean is built because this endpoint takes a page field that the argument bean
        // lacks.
        OrganiseTypeIdAndOrganiseIdAndPageBean dataBean = new OrganiseTypeIdAndOrganiseIdAndPageBean();
        dataBean.setOrganiseId(idBean.getOrganiseId());
        dataBean.setOrganiseTypeId(idBean.getOrganiseTypeId());
        // The page is sent as an empty string rather than a number, so only one request is ever
        // made and no later pages are fetched.
        dataBean.setPage("");

        RequestBody requestBody = RetrofitUtils.getRequestBody(dataBean);
        AppCookServerAPI appServerAPI = RetrofitUtils.create(AppCookServerAPI.class);
        Call<CookList> cookList = appServerAPI.getCookList(requestBody);
        cookList.enqueue(new Callback<CookList>() {
            @Override
            public void onResponse(Call<CookList> call, Response<CookList> response) {

                parseCookList(response);
            }

            @Override
            public void onFailure(Call<CookList> call, Throwable t) {

            }
        });
    }

    private void parseCookList(Response<CookList> response) {
        // Stops on a non-2xx status, a missing body or missing data, leaving the list without an
        // adapter or click handling.
        if (!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
            return;
        }
        // The click listener captures this list, so row positions map straight to its entries.
        final List<CookList.DataBean.ListBean> list = response.body().getData().getList();
        CookListAdapter adapter = new CookListAdapter(baseFragmentActivity, list);
        lv_cook.setAdapter(adapter);
        lv_cook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter was built from.
                CookList.DataBean.ListBean listBean=list.get(position);
                Intent intent = new Intent(baseFragmentActivity, KitchenDetailActivity.class);
                OrganiseTypeIdPersonnelId param = new OrganiseTypeIdPersonnelId();
                // Numeric ids are turned into strings by concatenation; for example, personnelId
                // 17 becomes "17".
                param.setOrganiseTypeId(listBean.getOrganiseTypeId() + "");
                param.setPersonnelId(listBean.getPersonnelId() + "");
                intent.putExtra("OrganiseTypeIdPersonnelId", param);
                startActivity(intent);
            }
        });
    }
}

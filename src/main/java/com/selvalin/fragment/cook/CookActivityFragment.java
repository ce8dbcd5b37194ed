/*
 * Lists activity notices for one organisation and opens an activity's detail screen on tap.
 * initData reads the id bean from the fragment arguments and posts the organise type id, the
 * organise id and an empty page value. The response fills the ListView through
 * CookActivityAdapter. A tap sends the organise type id and the tapped activity's id to
 * CookHDActivity.
 */
package com.selvalin.fragment.cook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvalin.R;
import com.selvalin.activity.cook.CookHDActivity;
import com.selvalin.adapter.cook.CookActivityAdapter;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.OrganiseTypeIdAndOrganiseIdAndPageBean;
import com.selvalin.bean.OrganiseTypeIdAndOrganiseIdBean;
import com.selvalin.bean.cook.CookActivityBean;
import com.selvalin.bean.cook.OrganisetypeActivityidreq;
import com.selvalin.interfaces.AppCookServerAPI;
import com.selvalin.utils.RetrofitUtils;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * desc : 厨膳 活动Fragment
 */
public class CookActivityFragment extends BaseFragment {
    private ListView lv_activity_list;
    /**
     * Kept after initData so item clicks can reuse the organise type id.
     */
    private OrganiseTypeIdAndOrganiseIdBean idBean;

    public CookActivityFragment() {
    }

    @Override
    public View initView() {
        View view = View.inflate(baseFragmentActivity, R.layout.fragment_cook_activity, null);
        lv_activity_list = view.findViewById(R.id.lv_activity_list);
        return view;
    }

    @Override
    public void initData() {
        //获取 OrganiseTypeIdAndOrganiseIdBean 参数
        Bundle arguments = getArguments();
        // Precondition: the fragment's arguments carry a bean under this key.
        idBean = (OrganiseTypeIdAndOrganiseIdBean) arguments.getParcelable("OrganiseTypeIdAndOrganiseIdBean");
        OrganiseTypeIdAndOrganiseIdAndPageBean beanPage = new OrganiseTypeIdAndOrganiseIdAndPageBean();
        beanPage.setOrganiseTypeId(idBean.getOrganiseTypeId());
        beanPage.setOrganiseId(idBean.getOrganiseId());
        // The page is sent as an empty string, so only one request is made and no paging follows.
        beanPage.setPage("");//页码
        RequestBody body = RetrofitUtils.getRequestBody(beanPage);
        Call<CookActivityBean> call = RetrofitUtils.create(AppCookServerAPI.class)
                .getActivityNotie(body);
        call.enqueue(new Callback<CookActivityBean>() {
            @Override
            public void onResponse(Call<CookActivityBean> call, Response<CookActivityBean> response) {
                parseActivityNotice(response);

            }
            @Override
            public void onFailure(Call<CookActivityBean> call, Throwable t) {}
        });

    }

    private void parseActivityNotice(final Response<CookActivityBean> response) {
        // A response without a body, such as a non-2xx reply, leaves the list untouched.
        if (response.body() == null) {
            return;
        }
        // Once a body exists, its data and list are read without null checks.
        final List<CookActivityBean.DataBean.ListBean> cookActivityList = response.body().getData().getList();
        //获取适配器
        final CookActivityAdapter adapter = new CookActivityAdapter(baseFragmentActivity, cookActivityList);
        //设置适配器
        lv_activity_list.setAdapter(adapter);

        //设置条目点击事件
        lv_activity_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(baseFragmentActivity, CookHDActivity.class);
                OrganisetypeActivityidreq bean = new OrganisetypeActivityidreq();
                bean.setOrganiseTypeId(idBean.getOrganiseTypeId());
                //通过点击条目获具体活动ID
                bean.setAvtiveId(cookActivityList.get(i).getActiveId() + "");
                intent.putExtra("OrganisetypeActivityidreq", bean);
                startActivity(intent);
            }
        });
    }
}

/*
 * Shows every comment for one catalog item. initData copies the item's organise type id, goods id
 * and isGroup from the OrgTypeGoodidIsgroup extra into a request with an empty page, and parseData
 * puts the returned list into the ListView. A single request is made, with no refresh or paging.
 */
package com.selvalin.activity.cook;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvalin.R;
import com.selvalin.adapter.cook.CookCommentAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.cook.CatalogCommon;
import com.selvalin.bean.cook.OrgTypeGoodidIsgroup;
import com.selvalin.bean.cook.OrgTypeGoodidIsgroupPage;
import com.selvalin.interfaces.AppCookServerAPI;
import com.selvalin.utils.RetrofitUtils;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 厨艺目录详情--评论更多
 */
public class CookCatalogCommonActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left, iv_right;
    private TextView tv_title_name;
    private ListView lv_common;
    private OrgTypeGoodidIsgroup idBean;

    @Override
    public int intiLayout() {
        return R.layout.activity_cook_catalog_common;
    }

    @Override
    public void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("全部评论");
        iv_right = (ImageView) findViewById(R.id.iv_right);
        // INVISIBLE hides the icon but keeps its space in the title bar; onClick has no case for
        // it, so taps on it do nothing.
        iv_right.setVisibility(View.INVISIBLE);
        iv_right.setOnClickListener(this);
        lv_common= (ListView) findViewById(R.id.lv_common);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        // The extra must be present, since its fields are read right away.
        idBean = getIntent().getParcelableExtra("OrgTypeGoodidIsgroup");
        OrgTypeGoodidIsgroupPage page=new OrgTypeGoodidIsgroupPage();
        page.setOrganiseTypeId(idBean.getOrganiseTypeId());
        page.setGoodsId(idBean.getGoodsId());
        page.setIsGroup(idBean.getIsGroup());
        // The page is sent as an empty string, and no later page is ever requested.
        page.setPage("");
        RequestBody requestBody = RetrofitUtils.getRequestBody(page);
        //获取评论数据
        Call<CatalogCommon> moreCommont = RetrofitUtils.create(AppCookServerAPI.class).getCatalogMORECommont(requestBody);
        moreCommont.enqueue(new Callback<CatalogCommon>() {
            @Override
            public void onResponse(Call<CatalogCommon> call, Response<CatalogCommon> response) {
                parseData(response);
            }

            @Override
            public void onFailure(Call<CatalogCommon> call, Throwable t) {
                Toast.makeText(CookCatalogCommonActivity.this, "获取评论失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //解析数据
    private void parseData(Response<CatalogCommon> response) {
        CatalogCommon body = response.body();
        // A missing body returns without a message, while a network failure shows a toast.
        if (body == null) return;
        List<CatalogCommon.DataBean> beans= body.getData();
        // A new adapter is built from each response, replacing whatever the list showed before.
        CookCommentAdapter adapter=new CookCommentAdapter(this,beans);
        lv_common.setAdapter(adapter);
        // A divider height of 0 hides the separators between rows.
        lv_common.setDividerHeight(0);
    }
}

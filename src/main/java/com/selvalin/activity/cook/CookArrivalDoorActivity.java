/*
 * Lists on-site cooking services for the organisation passed in the launching intent, under a
 * four-column sort bar that ll_order toggles open and closed. getDoorCook builds a request from
 * that organisation's ids plus currentSort, and parseServerDoor replaces the whole list with each
 * successful response, so there is no paging. Picking a sort label stores its index, refetches and
 * closes the bar. Tapping a row opens CookCatalogDetailActivity with the row's ids.
 */
package com.selvalin.activity.cook;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.adapter.cook.CookArrivalDoorAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.OrganiseTypeIdAndOrganiseIdAndPageBean;
import com.selvalin.bean.OrganiseTypeIdAndOrganiseIdBean;
import com.selvalin.bean.cook.OrgTypeGoodidIsgroup;
import com.selvalin.bean.cook.ServerDoorResponseBean;
import com.selvalin.interfaces.AppCookServerAPI;
import com.selvalin.modelindex.IndexModelHorizontalAdapter;
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.modelindex.IndexModelUtil;
import com.selvalin.modelindex.OnIndexModelItemClickListener;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 厨艺界面的上门服务界面
 */

public class CookArrivalDoorActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left, iv_right;
    private TextView tv_title_name;
    private ListView lv_arrival_door;
    private CookArrivalDoorAdapter adapterDoor;
    private List<ServerDoorResponseBean.DataBean.ListBean> freshList = new ArrayList<>();
    private LinearLayout ll_order;
    /**
     * Sort labels in display order; a label's position, 0 to 3, is what gets sent as currentSort,
     * e.g. 好评优先 sends "2".
     */
    private String[] beans = new String[]{"综合排序", "离我最近", "好评优先", "人气最高"};
    private List<IndexModelMessageBean> indexBeanList = new ArrayList<>();
    private IndexModelHorizontalAdapter adapterIndexHorizontal;
    //点击排序前几个text,显示或者隐藏排序界面
    private boolean indexShow = false;
    //排序索引界面
    private RecyclerView rvIndex;
    /**
     * Organisation ids from the launching intent; set in initData and read by every getDoorCook
     * call.
     */
    private OrganiseTypeIdAndOrganiseIdBean bean;
    /**
     * Index of the chosen sort label, sent with each request; empty until one is chosen.
     */
    private String currentSort = "";

    @Override
    public int intiLayout() {
        return R.layout.activity_cook_arrival_door;
    }

    @Override
    public void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("上门服务");
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        iv_right.setVisibility(View.GONE);
        lv_arrival_door = (ListView) findViewById(R.id.lv_arrival_door);
        ll_order = (LinearLayout) findViewById(R.id.ll_order);
        ll_order.setOnClickListener(this);
        indexBeanList.addAll(IndexModelUtil.getIndexModelList(beans, -1));
        rvIndex = (RecyclerView) findViewById(R.id.rv_index_model_horizontal);
        //设置四列
        GridLayoutManager gridLayout = new GridLayoutManager(this, 4);
        rvIndex.setLayoutManager(gridLayout);
        adapterIndexHorizontal = new IndexModelHorizontalAdapter(this, indexBeanList);
        // The refetch and closing of the bar happen only when changeSelected returns true for the
        // tapped position.
        adapterIndexHorizontal.setOnItemLinearLayoutClickListener((OnIndexModelItemClickListener) (view, position) -> {
            //选中项改变后重新获取数据并隐藏排序界面
            boolean selected = adapterIndexHorizontal.changeSelected(position);
            if (selected) {
                currentSort = position + "";
                getDoorCook();
                rvIndex.setVisibility(View.GONE);
                // indexShow has to follow the bar's visibility, or the next ll_order tap would
                // toggle the wrong way.
                indexShow = false;
            }
        });
        rvIndex.setAdapter(adapterIndexHorizontal);
        //再给主界面用ListView 设置适配器
        adapterDoor = new CookArrivalDoorAdapter(this, freshList);
        lv_arrival_door.setAdapter(adapterDoor);
        //设置ListView的添加监听
        lv_arrival_door.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row index i is used directly in freshList, the list the adapter was built on.
                ServerDoorResponseBean.DataBean.ListBean listBean = freshList.get(i);
                OrgTypeGoodidIsgroup bean = new OrgTypeGoodidIsgroup();
                bean.setOrganiseTypeId(listBean.getOrganiseTypeId() + "");
                bean.setGoodsId(listBean.getServiceId() + "");
                // isGroup is fixed to "1" for rows opened from this screen, and the ids are passed
                // as strings.
                bean.setIsGroup("1");
                Intent intent = new Intent(CookArrivalDoorActivity.this, CookCatalogDetailActivity.class);
                intent.putExtra("OrgTypeGoodidIsgroup", bean);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_order:
                //两用按钮，打开或关闭索引界面
                if (indexShow) {
                    // Each tap flips between shown and hidden, keeping indexShow in step with
                    // rvIndex.
                    rvIndex.setVisibility(View.GONE);
                    indexShow = false;
                } else {
                    rvIndex.setVisibility(View.VISIBLE);
                    indexShow = true;
                }
                break;
        }
    }

    @Override
    public void initData() {
        // bean must be set before getDoorCook reads its ids; a missing extra leaves it null and
        // the request building fails.
        bean = getIntent().getParcelableExtra("OrganiseTypeIdAndOrganiseIdBean");
        getDoorCook();
    }

    //获取数据
    private void getDoorCook() {
        // The third constructor argument is left empty; the sort is set separately so each refetch
        // carries the current choice.
        OrganiseTypeIdAndOrganiseIdAndPageBean beanReq = new OrganiseTypeIdAndOrganiseIdAndPageBean("" + bean.getOrganiseTypeId(), "" + bean.getOrganiseId(), "");
        beanReq.setSort(currentSort);
        Call<ServerDoorResponseBean> serverDoor = RetrofitUtils.create(AppCookServerAPI.class).getServerDoor(RetrofitUtils.getRequestBody(beanReq));
        serverDoor.enqueue(new Callback<ServerDoorResponseBean>() {
            @Override
            public void onResponse(Call<ServerDoorResponseBean> call, Response<ServerDoorResponseBean> response) {
                parseServerDoor(response);
            }

            // A failed request shows nothing and keeps the current list.
            @Override
            public void onFailure(Call<ServerDoorResponseBean> call, Throwable t) {
            }
        });
    }

    //解析数据
    private void parseServerDoor(Response<ServerDoorResponseBean> response) {
        ServerDoorResponseBean body = response.body();
        // A missing body or a code other than 1 only shows a toast and keeps the list already
        // shown.
        if (body == null) {
            ToastUtil.showToast("暂无数据");
        } else if (body.getCode() != 1) {
            ToastUtil.showToast(body.getMessage());
        } else {
            List<ServerDoorResponseBean.DataBean.ListBean> list = response.body().getData().getList();
            // A null list leaves earlier results in place, while an empty list clears them.
            if (list != null) {
                freshList.clear();
                freshList.addAll(list);
                adapterDoor.notifyDataSetChanged();
            }
        }
    }
}

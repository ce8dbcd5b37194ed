/*
 * Shows the goods of one promotion in a two-column grid and opens a goods detail screen when an
 * item is tapped. initView builds the title bar, the grid and its adapter around listData.
 * initData reads the "activeId" extra, posts it to freshLooperDetail, and on a response with code
 * 1 appends the returned goods to listData and refreshes the adapter. The click handler and the
 * adapter both index listData, so the adapter position and the list stay in step.
 */
package com.selvalin.activity.freshnew;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.selvalin.R;
import com.selvalin.adapter.act.RvCardTwoLineFreshHDAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.freshnew.FreshLooperHd;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemClickStringListener;
import com.selvalin.modelindex.RvItemDecorationToAll;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.PxAndDpUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.view.DQTitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FreshNewHDActivity extends BaseActivity implements View.OnClickListener {
    private DQTitleBar title;
    private RecyclerView rv_video_horizontal;
    private RvCardTwoLineFreshHDAdapter adapterTwoLine;
    /**
     * Goods shown in the grid; it is handed to the adapter and only ever grows by addAll, with
     * notifyDataSetChanged called after each change.
     */
    private List<FreshLooperHd.DataBean.GoodsListBean> listData = new ArrayList<>();

    @Override
    public int intiLayout() {
        return R.layout.activity_fresh_new_hd;
    }

    @Override
    public void initView() {

        DQUtilOne.setStatusBarSystem(this);

        title = (DQTitleBar) findViewById(R.id.title);
        // The back handler just finishes the activity; the second argument is the title text.
        title.initDefault(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "促销");

        rv_video_horizontal = (RecyclerView) findViewById(R.id.rv_video_horizontal);
        // Span count 2 gives the two-column layout; each goods card takes one cell.
        rv_video_horizontal.setLayoutManager(new GridLayoutManager(this, 2));

        // The adapter is built with listData and the click handler reads listData by position, so
        // both must refer to the same ordering of goods.
        adapterTwoLine = new RvCardTwoLineFreshHDAdapter(this, listData);
        adapterTwoLine.setOnItemClickListener(new OnItemClickStringListener() {
            @Override
            public void onItemClick(View view, int position, String string) {
                // Position comes from the adapter and is used as an index into listData directly,
                // with no range check.
                FreshLooperHd.DataBean.GoodsListBean goodsListBean = listData.get(position);
                long goodsId = goodsListBean.getGoodsId();
                // The long id is turned into a String before being sent under the key "goodsId",
                // e.g. 1024 becomes "1024".
                IntentUtil.showIntent(FreshNewHDActivity.this, FreshnewDetailActivity.class,"goodsId", ""+goodsId);
            }
     });
        rv_video_horizontal.setAdapter(adapterTwoLine);

        // Spacing of 5 dp is converted to pixels for the current screen density before the
        // decoration uses it.
        rv_video_horizontal.addItemDecoration(new RvItemDecorationToAll(PxAndDpUtils.dp2px(this, 5)));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
              }
    }

    @Override
    public void initData() {

        // Without an "activeId" extra no request is sent and the grid stays empty.
        String activeId = getIntent().getStringExtra("activeId");
        if (activeId == null) {
            return;
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setActiveId(activeId);

        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).freshLooperDetail(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                // A null parse result ends the callback without touching the list or showing any
                // message.
                FreshLooperHd looper = RetrofitUtils.parseResponse(FreshLooperHd.class, response);
                if (looper == null) {
                    return;
                }

                // Only code 1 updates the grid; any other code is ignored without feedback.
                if (looper.getCode() == 1) {
                    FreshLooperHd.DataBean data = looper.getData();
                    List<FreshLooperHd.DataBean.GoodsListBean> goodsList = data.getGoodsList();
                    // A null or empty goods list adds nothing, but the adapter is still notified
                    // below.
                    if (goodsList == null || goodsList.size() == 0) {
                    } else {
                        // Goods are appended to whatever listData already holds; nothing clears it
                        // first.
                        listData.addAll(goodsList);
                    }
                    adapterTwoLine.notifyDataSetChanged();


                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A failed call only shows a short toast; the grid keeps its current contents.
                Toast.makeText(FreshNewHDActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

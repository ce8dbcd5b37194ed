/*
 * Searches jade goods and keeps a search history. Each text change from the MSearchViewAll sends a
 * query to the server, then shows the history chips when the text is empty and the result list
 * otherwise. A keyboard search also sends a query and adds the term to a comma-separated history
 * string stored through SPUtils under "search_history_jade". getSearchHistory, which runs on every
 * onResume, turns that string into at most ten chips and rewrites the stored string when it holds
 * more. Tapping a chip sends its text through textChange and into the search box, and tapping a
 * result opens JadeDetailActivity with that item's goodsId.
 */
package com.selvalin.activity.jade;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.adapter.jade.RvJadeSearchAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.kstreet.JadeSearch;
import com.selvalin.interfaces.AppJadeServerAPI;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.view.DQFlowLayout;
import com.selvalin.view.DQFlowLayoutBean;
import com.selvalin.view.serchview.MSearchViewAll;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JadeSearchActivity extends BaseActivity implements View.OnClickListener, MSearchViewAll.DoMethod {
    // 状态栏
    private ImageView iv_left;
    private MSearchViewAll sv_search_view;

    private RvJadeSearchAdapter adapterPerson;
    private RecyclerView swipe_target;
    private LinearLayout ll_list;
    /**
     * Filled and cleared in place by the search callbacks; the item click listener indexes into it
     * by adapter position.
     */
    private List<JadeSearch.DataBean> freshData = new ArrayList<>();

    private LinearLayout ll_history, ll_in_history;
    private DQFlowLayout flowLayoutSingleView_history;

    @Override
    public int intiLayout() {
        return R.layout.activity_jade_search;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        sv_search_view = (MSearchViewAll) findViewById(R.id.sv_search_view);
        sv_search_view.setHint("输入搜索物品");
        sv_search_view.setDoMethod(JadeSearchActivity.this);

        flowLayoutSingleView_history = (DQFlowLayout) findViewById(R.id.flowLayoutSingleView_history);

        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapterPerson = new RvJadeSearchAdapter(this, freshData);
        /**
         * 设置列表item点击事件监听
         */
        adapterPerson.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // position indexes freshData, the list the adapter was built over.
                JadeSearch.DataBean dataBean = freshData.get(position);
                int goodsId = dataBean.getGoodsId();
                IntentUtil.showIntent(JadeSearchActivity.this, JadeDetailActivity.class, "goodsId", goodsId + "");
            }
        });
        swipe_target.setAdapter(adapterPerson);

        ll_list = (LinearLayout) findViewById(R.id.ll_list);

        ll_history = (LinearLayout) findViewById(R.id.ll_history);

        ll_in_history = (LinearLayout) findViewById(R.id.ll_in_history);
    }

    // 是否显示推荐，false显示数据列表
    public void isShowRecommendation(boolean recommendation) {
        // Only one of the two panels is visible at a time.
        if (recommendation) {// 显示搜索建议
            ll_history.setVisibility(View.VISIBLE);
            ll_list.setVisibility(View.GONE);
        } else {
            ll_history.setVisibility(View.GONE);
            ll_list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the history every time the screen comes back, so terms saved by doSearch appear
        // and the stored string is cut to ten entries.
        getSearchHistory();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left: {
                finish();
            }
            break;
        }
    }

    /**
     * 搜索商品信息
     */
    public void getGoodsShopList(String appoint) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppoint(appoint);
        // The term is sent as the appoint field of a BaseRequestBean, converted into the request
        // body.
        Call<Object> objectCall = RetrofitUtils.create(AppJadeServerAPI.class).jadeSearch(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                JadeSearch popular = RetrofitUtils.parseResponse(JadeSearch.class, response);
                // A missing body or missing data clears the list, so results from an earlier term
                // are not left on screen.
                if (popular == null) {
                    clearData();
                } else {
                    List<JadeSearch.DataBean> data = popular.getData();
                    if (data == null) {
                        clearData();
                    } else {
                        // An empty data list also arrives here and leaves the list empty.
                        freshData.clear();
                        freshData.addAll(data);
                        adapterPerson.notifyDataSetChanged();
                    }
                }

            }

            // On failure the previous results stay on screen.
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });
    }

    public void clearData() {
        freshData.clear();
        adapterPerson.notifyDataSetChanged();
    }

    // 获取缓存的历史纪录
    public void getSearchHistory() {
        String searchHistory = SPUtils.getString("search_history_jade", "");
        // With no stored history the inner history block is hidden and no chips are built.
        if (TextUtils.isEmpty(searchHistory)) {
            // 没有数据，不缓存数据
            ll_in_history.setVisibility(View.GONE);
        } else {
            ll_in_history.setVisibility(View.VISIBLE);
            DQFlowLayoutBean data[] = null;
            // Entries are split on commas. doSearch puts each new term first, so the first entries
            // are the most recent.
            String[] historyAar = searchHistory.split(",");
            int length = historyAar.length;
            // Up to ten entries are shown as they are. A longer history is cut to its first ten,
            // and the shorter string is written back. For example, 12 stored terms show terms 1 to
            // 10, and the stored string loses the last two.
            if (length <= 10) {
                data = new DQFlowLayoutBean[length];
                for (int i = 0; i < length; i++) {
                    String history = historyAar[i];
                    DQFlowLayoutBean bean = new DQFlowLayoutBean();
                    bean.history = history;
                    data[i] = bean;
                }
            } else {
                data = new DQFlowLayoutBean[10];
                String newHistory = "";
                for (int i = 0; i < 10; i++) {
                    String history = historyAar[i];
                    DQFlowLayoutBean bean = new DQFlowLayoutBean();
                    bean.history = history;
                    data[i] = bean;
                    if (i == 0) {
                        newHistory = history;
                    } else {
                        newHistory = newHistory + "," + history;
                    }
                }
                SPUtils.putString("search_history_jade", newHistory);
            }
            initFlowlayoutHistory(data);
        }
    }

    public void initFlowlayoutHistory(DQFlowLayoutBean[] list) {
        // Old chips are removed first, so repeated calls from onResume and textChange do not add
        // them twice.
        flowLayoutSingleView_history.removeAllViews();
        for (int i = 0; i < list.length; i++) {
            final TextView child = new TextView(this);
            // Each chip is at most 480 pixels wide and kept to one line, ending in an ellipsis
            // when the text is longer.
            child.setMaxWidth(480);
            child.setEllipsize(TextUtils.TruncateAt.END);
            child.setSingleLine();

            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The last chip has a bottom margin of 15 instead of 5, which leaves space after the
            // final row.
            if (i == list.length - 1) {
                params.setMargins(15, 12, 25, 15);
            } else {
                params.setMargins(15, 12, 25, 5);
            }
            child.setLayoutParams(params);
            // The tag marks the selected chip: false here, and true once the chip is clicked.
            child.setTag(false);// 设置属性，该属性在选中时修改状态为true
            child.setBackgroundResource(R.drawable.shape_bt_theme_side_corners_circle);
            child.setText(list[i].history);
            child.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_light));
            child.setTextSize(16);
            child.setPadding(22, 22, 22, 12);
            // The array is kept so that the click can find the chip's entry by its index.
            final DQFlowLayoutBean data[] = list;
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Every chip is reset to unselected before this one is highlighted, so at most
                    // one chip is highlighted.
                    for (int a = 0; a < flowLayoutSingleView_history.getChildCount(); a++) {
                        flowLayoutSingleView_history.getChildAt(a).setTag(false);
                        flowLayoutSingleView_history.getChildAt(a).setBackgroundResource(R.drawable.shape_bt_theme_side_corners_circle);
                    }
                    child.setTag(true);
                    child.setBackgroundResource(R.drawable.shape_theme_circle_dark);
                    child.getText().toString().trim();
                    // Children are added in array order after removeAllViews, so the child index
                    // equals the array index.
                    int index = flowLayoutSingleView_history.indexOfChild(child);
                    DQFlowLayoutBean bean = data[index];
                    String history = bean.history;
                    // Runs the query and the panel switch for the chip's text, then also puts the
                    // text in the search box.
                    textChange(history);
                    sv_search_view.setText(history);
                }
            });
            flowLayoutSingleView_history.addView(child);
            flowLayoutSingleView_history.requestLayout();
        }
    }

    /**
     * 实现的回调方法
     *
     * @param searchMessage 搜索框的内容
     */
    @Override
    public void doSearch(String searchMessage) {
        // 使用键盘搜索方法
        getGoodsShopList(searchMessage);
        // 存入sp中
        String searchHistory = SPUtils.getString("search_history_jade", "");
        // The first term becomes the whole history; each later new term goes in front.
        if (TextUtils.isEmpty(searchHistory)) {
            searchHistory = searchMessage;
        } else {
            // A term that is already present stays where it is, so a repeated search neither
            // duplicates nor moves it. With history "b,a", searching "a" keeps "b,a" and searching
            // "c" gives "c,b,a".
            if (Arrays.asList(searchHistory.split(",")).contains(searchMessage)) {
            } else {
                searchHistory = searchMessage + "," + searchHistory;
            }
        }
        // The string is written back even when unchanged; the ten-entry limit is applied later, in
        // getSearchHistory.
        SPUtils.putString("search_history_jade", searchHistory);
    }

    /**
     * 实现的回调方法
     */
    @Override
    public void doCancel() {
    }

    /**
     * 实现的回调方法
     */
    @Override
    public void focusChange(View v, boolean hasFocus) {
    }

    /**
     * 实现的回调方法
     *
     * @param currentMessage 搜索框的当前内容
     */
    @Override
    public void textChange(String currentMessage) {
        // A query is sent on every change, including empty text, before the panels switch.
        getGoodsShopList(currentMessage);
        if (TextUtils.isEmpty(currentMessage)) {
            // Empty text shows the history panel and rebuilds the chips from storage.
            isShowRecommendation(true);
            getSearchHistory();
        } else {
            isShowRecommendation(false);
        }
    }
}

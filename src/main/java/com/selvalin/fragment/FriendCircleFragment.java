/*
 * Shows a friend-circle screen: a title bar, a pull-to-refresh list and an empty-state view,
 * inflated in initView and wired up in initViews. The refresh and load-more callbacks only reset
 * or advance currentPage, the title bar actions show toasts, and onResume and onPause write log
 * lines.
 */
package com.selvalin.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.selvalin.R;
import com.selvalin.adapter.act.RvActMainAdapter;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.act.ActListres;
import com.selvalin.modelindex.RvItemDecorationToAll;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DQTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈的fragment
 */
public class FriendCircleFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "FriendCircleFragment";
    private SmartRefreshLayout smart_layout;
    private RecyclerView smart_recycle_view;
    private RvActMainAdapter adapterType;
    private List<ActListres.DataBean.ActivityListBean> freshDataSecond = new ArrayList<>();
    /**
     * Page counter for the list, changed only by the refresh and load-more callbacks.
     */
    private int currentPage = 1;
    private View smart_empty;
    private DQTitleBar dqTitleBar;

    public FriendCircleFragment() {

    }

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_friend_circle, null);
        initViews(view);


        return  view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    private void initViews(View view) {
        dqTitleBar = (DQTitleBar) view.findViewById(R.id.dq_title);

        // Both listeners passed to the title bar only show a toast.
        dqTitleBar.initDefault(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast("朋友圈");
            }
        }, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast("+");
            }
        }, R.mipmap.add48);

        smart_layout = (SmartRefreshLayout) view.findViewById(R.id.smart_layout);
        // Pull-down resets currentPage to 1 and pull-up increments it, so two load-mores after a
        // refresh leave it at 3; no request is made here.
        smart_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                currentPage ++;
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                currentPage = 1;
            }
        });
        smart_layout.setEnableAutoLoadMore(false);//关闭自动加载更多
        smart_recycle_view = (RecyclerView) view.findViewById(R.id.smart_recycle_view);
        smart_recycle_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // 设置分割线
        smart_recycle_view.addItemDecoration(new RvItemDecorationToAll(10));
        smart_recycle_view.setAdapter(adapterType);
        smart_empty = view.findViewById(R.id.smart_empty);

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.E(TAG, "onResume");
    }

    @Override
    public void onPause() {
        // Logs before calling super, while onResume logs after its super call.
        LogUtils.E(TAG, "onPause");
        super.onPause();
    }
}

/*
 * Grouped variant of the two-pane catalog screen, using its own layout and a
 * KStreetFoodLeftRightToRightGroupFragment in the right pane. initView builds the left index list
 * over indexBeanList, and initData refills that list from the TranslateBean argument and creates
 * the right pane from the first entry. A click on a different entry moves the single current mark
 * to it and sends its catalogId to the existing right pane. initData notifies indexAdapter, so
 * initView must have run before it.
 */
package com.selvalin.fragment.kstreet;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.selvalin.R;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.video.VideoTyperes;
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.modelindex.IndexModelVerticalAdapter;
import com.selvalin.modelindex.OnIndexModelItemClickListener;
import com.selvalin.modelindex.RvItemDecorationToBottom;
import com.selvalin.modelindex.TranslateBean;
import com.selvalin.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class KStreetFoodLeftRightGroupFragment extends BaseFragment {
    
    private RecyclerView rv_index;

    private VideoTyperes.DataBean dataBean;
    private List<VideoTyperes.DataBean> freshDataFirst = new ArrayList<>();
    private List<IndexModelMessageBean> indexBeanList = new ArrayList<>();
    private IndexModelVerticalAdapter indexAdapter;
    private FrameLayout fl_contain_right;
    /**
     * Assigned only when initData finds at least one entry; the click handler uses it without a
     * null check.
     */
    private KStreetFoodLeftRightToRightGroupFragment toRightFragment;

    @Override
    public View initView() {
        View view = View.inflate(baseFragmentActivity, R.layout.fragment_k_street_left_right_group, null);
        rv_index = (RecyclerView) view.findViewById(R.id.rv_index);
        rv_index.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        indexAdapter = new IndexModelVerticalAdapter(getActivity(), indexBeanList);
        indexAdapter.setNeedBackground(true);
        indexAdapter.setNeedBackgroundSecond(true);
        /*点击事件*/
        indexAdapter.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // A repeat click on the current entry is ignored. Otherwise every flag is
                // rewritten so only the clicked one is true; for example, clicking position 0 of 3
                // gives true, false, false.
                IndexModelMessageBean bean = indexBeanList.get(position);
                if (!bean.isCurrent()){//点击一样就不写
                    int i;
                    for (i = 0; i < indexBeanList.size(); i++) {
                        IndexModelMessageBean bean1 = indexBeanList.get(i);
                        if(position == i){
                            bean1.setCurrent(true);
                            LogUtils.showCurrentClassLog(KStreetFoodLeftRightGroupFragment.class,"position-"+position + "--i--"+i);
                        }else {
                            bean1.setCurrent(false);
                        }
                    }
                    indexAdapter.notifyDataSetChanged();
                    // Only the catalog changes; the organise id and name passed when the pane was
                    // created stay those of entry 0.
                    toRightFragment.setCatalogId(bean.getCatalogId());
                }
            }
        });
        rv_index.addItemDecoration(new RvItemDecorationToBottom(20));
        rv_index.setAdapter(indexAdapter);

        fl_contain_right = (FrameLayout) view.findViewById(R.id.fl_contain_right);
        return view;
    }



    @Override
    public void initData() {
        // A missing TranslateBean leaves the index empty and the right container blank.
        TranslateBean translateBean = (TranslateBean) getArguments().getSerializable("TranslateBean");
        if (translateBean != null) {
            ArrayList<IndexModelMessageBean> messageBeans = translateBean.getMessageBeans();
            // Refills the adapter's own list in place so the adapter needs no new reference.
            indexBeanList.clear();
            indexBeanList.addAll(messageBeans);
            indexAdapter.notifyDataSetChanged();

            if (indexBeanList.size() != 0) {
                // Entry 0 decides the initial right pane; its current flag is whatever the
                // argument carried.
                IndexModelMessageBean bean = indexBeanList.get(0);
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                toRightFragment = KStreetFoodLeftRightToRightGroupFragment.newInstance(bean.getOrganise_id(),bean.getCatalogId(),bean.getOrganiseName());
                // Using the child fragment manager with replace means a second initData swaps the
                // right pane instead of adding another one.
                ft.replace(R.id.fl_contain_right, toRightFragment);
                ft.commit();
            }
        }
    }
}

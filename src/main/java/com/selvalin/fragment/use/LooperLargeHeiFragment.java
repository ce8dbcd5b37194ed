/*
 * Hosts a taller image carousel built on RollPagerView, using its own layout but otherwise the
 * same logic as the standard carousel fragment. onCreateView wraps the shared list in a
 * ViewPagerDQAdapter with fit-to-bounds images and wires image taps to a LooperClickListener.
 * setLists refills that list and toggles the adapter between a local placeholder image when no
 * items exist and the supplied items otherwise.
 */
package com.selvalin.fragment.use;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jude.rollviewpager.RollPagerView;
import com.selvalin.R;
import com.selvalin.adapter.ViewPagerDQAdapter;
import com.selvalin.adapter.ViewPagerDQBean;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LooperLargeHeiFragment extends Fragment {
    RollPagerView pagerView;
    /**
     * The adapter reads this same list object, so it is only cleared and refilled.
     */
    List<ViewPagerDQBean> lists = new ArrayList<>();
    ViewPagerDQAdapter adapter;
    LinearLayout ll_all;
    LooperClickListener looperClickListener;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate( R.layout.fragment_looper_large_hei,null);
        ll_all=(LinearLayout)v.findViewById(R.id.ll_all);
        pagerView=(RollPagerView)v.findViewById(R.id.top_rollpagerView);
        adapter = new ViewPagerDQAdapter(getActivity(),pagerView,lists);
        adapter.setFitXY(true);
        adapter.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                // Valid taps pass the tapped bean and index to the listener when one is
                // registered; otherwise a short toast message is shown.
                if(lists.size()>=position){
                   ViewPagerDQBean viewPagerDQBean=lists.get(position);
                    if(looperClickListener!=null){
                        looperClickListener.looperClick(viewPagerDQBean,position);
                    }
                }else {
                    ToastUtil.showToast("暂无详情");
                }
            }
        });
        pagerView.setAdapter(adapter);
        return v;
    }
    /**
     * Null is ignored. No items gives one placeholder bean with an empty string plus a local
     * drawable resource, and drawable mode on; one or more items turn drawable mode off. The
     * adapter is called without a check first, so this requires onCreateView to have run.
     */
    public void setLists(List<ViewPagerDQBean>lists){
        if(lists!=null){
           this.lists.clear();
           this.lists.addAll(lists);
            if(this.lists.size()==0){
                ViewPagerDQBean viewPagerDQBean=new ViewPagerDQBean("");
                viewPagerDQBean.setDrawableResource(R.mipmap.picture_replace);
                adapter.setDrawable(true);
                this.lists.add(viewPagerDQBean);
            }else if(this.lists.size()==1){
                adapter.setDrawable(false);
            }else {
                adapter.setDrawable(false);
            }
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setLooperClickListener(LooperClickListener looperClickListener) {
        this.looperClickListener = looperClickListener;
    }

    public interface LooperClickListener{
        public void looperClick(ViewPagerDQBean bean, int position);
    }
}

/*
 * Shows a vertical list of category entries with a left indicator and background highlighting, and
 * moves a single "current" mark between them on tap. onCreateView builds the RecyclerView, a
 * vertical LinearLayoutManager and an IndexModelVerticalAdapter that reads the same list setLists
 * refills, so new data needs only a notify. A tap on an entry that is not current updates the
 * flags of all items, redraws the list and then calls the listener set through
 * setVerticalFragmentClickListener with the tapped bean and position.
 */
package com.selvalin.fragment.use;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvalin.R;
import com.selvalin.fragment.video.VideoSearchUpEduFragment;
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.modelindex.IndexModelVerticalAdapter;
import com.selvalin.modelindex.OnIndexModelItemClickListener;
import com.selvalin.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexVerticalFragment extends Fragment {
    private RecyclerView rv_index;
    /**
     * Shared with the adapter by reference; it is cleared and refilled but never reassigned, so
     * the adapter keeps seeing live data.
     */
    private List<IndexModelMessageBean>indexBeanList=new ArrayList<>();
    private IndexModelVerticalAdapter indexAdapter;
    private VerticalFragmentClickListener verticalFragmentClickListener;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate( R.layout.use_fragment_vertical_index,null);
        rv_index=(RecyclerView) v.findViewById(R.id.rv_vertical_index);
        rv_index.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        indexAdapter=new IndexModelVerticalAdapter(getActivity(),indexBeanList);
        // These three flags only choose how the adapter draws the current and other rows; the
        // selection logic below is the same whatever they are set to.
        indexAdapter.setNeedLeftIndicator(true);
        indexAdapter.setNeedBackground(true);
        indexAdapter.setNeedBackgroundSecond(true);
        indexAdapter.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                IndexModelMessageBean indexModelMessageBean=indexBeanList.get(position);
                // A tap on the entry that is already current is ignored, so the listener does not
                // fire twice for one selection.
                if(!indexModelMessageBean.isCurrent()){
                    // Marks only the tapped index as current and clears all others; tapping index
                    // 0 of 3 leaves items 1 and 2 not current.
                    for (int i = 0; i <indexBeanList.size() ; i++) {
                        IndexModelMessageBean indexModelMessageBean1=indexBeanList.get(i);
                        if(position==i){
                            indexModelMessageBean1.setCurrent(true);
                            LogUtils.showCurrentClassLog(VideoSearchUpEduFragment.class,"position-"+position+"--i--"+i);
                        }else {
                            indexModelMessageBean1.setCurrent(false);
                        }
                    }
                    // Redraws all rows because any of them may have lost or gained the current
                    // flag.
                    indexAdapter.notifyDataSetChanged();
                    if(verticalFragmentClickListener!=null){
                        if(indexBeanList.size()>=position){
                            verticalFragmentClickListener.verticalClick(indexModelMessageBean,position);
                        }
                    }
                }
            }
        });
         rv_index.setAdapter(indexAdapter);
        return v;
    }
    /**
     * Refills the shared list in place, ignoring a null argument. An empty list is replaced by a
     * single placeholder entry already marked current. The adapter is notified only when
     * onCreateView has created it; before that the items are picked up when the adapter is built.
     */
    public void setLists(List<IndexModelMessageBean>lists){
        if(lists!=null){
            indexBeanList.clear();
            indexBeanList.addAll(lists);
            if(indexBeanList.size()==0){
                IndexModelMessageBean indexModelMessageBean=new IndexModelMessageBean("暂无分类",true);
                indexBeanList.add(indexModelMessageBean);
            }
            if(indexAdapter!=null){
                indexAdapter.notifyDataSetChanged();
            }
        }
    }
    public void setVerticalFragmentClickListener(VerticalFragmentClickListener verticalFragmentClickListener) {
        this.verticalFragmentClickListener = verticalFragmentClickListener;
    }
    /**
     * Called by this fragment after the current mark has moved, with the newly current bean and
     * its index.
     */
    public interface VerticalFragmentClickListener{
        public void verticalClick(IndexModelMessageBean bean, int position);
    }
}

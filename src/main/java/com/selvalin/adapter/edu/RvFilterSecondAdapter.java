/*
 * Shows the child professions of one top-level entry as text rows. An entry whose isSecondCurrent
 * is true is drawn in the theme title color, and every other entry in the unselected text color.
 * Taps report only the row position to the listener set by setOnItemButtonClickListener. The
 * caller decides which child becomes current, updates the flags and refreshes the adapter. The row
 * layout and colors are shared with RvFilterFirstAdapter.
 */
package com.selvalin.adapter.edu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.edu.ProfessionListRes;
import com.selvalin.interfaces.OnItemButtonClickListener;

import java.util.List;

public class RvFilterSecondAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, so edits made to the caller's list show only after the adapter is
     * notified.
     */
    private List<ProfessionListRes.DataBean.ChildrenListBean> secondRefresh;
    private Context context;

    public RvFilterSecondAdapter(Context context, List<ProfessionListRes.DataBean.ChildrenListBean> secondRefresh) {
        this.secondRefresh = secondRefresh;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is given, so the root layout parameters of item_textview are not applied and
        // the LayoutManager supplies defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.item_textview, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder){
            ProfessionListRes.DataBean.ChildrenListBean childrenListBean = secondRefresh.get(position);
            ((ViewHolder)holder).subject.setText(childrenListBean.getProfessionName());
            // The color is set in both branches so that a recycled row never carries the previous
            // entry's selected color.
            if (childrenListBean.isSecondCurrent()){
                ((ViewHolder)holder).subject.setTextColor(context.getResources().getColor(R.color.dq_app_theme_title_bg_color));
            }else {
                ((ViewHolder)holder).subject.setTextColor(context.getResources().getColor(R.color.dq_theme_bt_selected_text_no));
            }

            ((ViewHolder)holder).subject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemButtonClickListener!=null){
                        // The position is the one captured when the row was bound. Nothing happens
                        // until a listener is set.
                        onItemButtonClickListener.onItemButtonClick(v,position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return secondRefresh.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView subject;
        public ViewHolder(View itemView) {
            super(itemView);
            // tv_gv_template is the only view bound from the shared item layout.
            subject = (TextView) itemView.findViewById(R.id.tv_gv_template);
        }
    }

    /**
     * 自定义的按钮的点击方法
     */
    private OnItemButtonClickListener onItemButtonClickListener;
    public void setOnItemButtonClickListener(OnItemButtonClickListener onItemButtonClickListener) {
        this.onItemButtonClickListener = onItemButtonClickListener;
    }
}

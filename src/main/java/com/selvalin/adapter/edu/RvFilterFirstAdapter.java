/*
 * Shows the top level of a profession list as text rows. The row whose entry reports
 * isFirstCurrent is drawn in the theme title color, and every other row in the unselected text
 * color. The adapter only displays that flag. A tap reports its position to the listener set by
 * setOnItemButtonClickListener, and the caller must change the flags and refresh the adapter.
 * RvFilterSecondAdapter applies the same scheme to the child level.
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

public class RvFilterFirstAdapter extends RecyclerView.Adapter {

    private List<ProfessionListRes.DataBean> firstRefresh;
    private Context context;

    public RvFilterFirstAdapter(Context context, List<ProfessionListRes.DataBean> firstRefresh) {
        this.firstRefresh = firstRefresh;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent means the root layout parameters in item_textview are not
        // applied, so the LayoutManager's defaults are used instead.
        View view = LayoutInflater.from(context).inflate(R.layout.item_textview, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder){
            ProfessionListRes.DataBean dataBean = firstRefresh.get(position);
            ((ViewHolder)holder).subject.setText(dataBean.getProfessionName());
            // Both branches set a color because holders are reused. Without the else branch, a
            // recycled row that had been highlighted would keep the highlight for a new entry.
            if (dataBean.isFirstCurrent()){
                ((ViewHolder)holder).subject.setTextColor(context.getResources().getColor(R.color.dq_app_theme_title_bg_color));
            }else {
                ((ViewHolder)holder).subject.setTextColor(context.getResources().getColor(R.color.dq_theme_bt_selected_text_no));
            }

            ((ViewHolder)holder).subject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up when the tap happens, and a null listener makes
                    // the tap a no-op.
                    if (onItemButtonClickListener!=null){
                        onItemButtonClickListener.onItemButtonClick(v,position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the caller's list, which is held by reference.
        return firstRefresh.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView subject;
        public ViewHolder(View itemView) {
            super(itemView);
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

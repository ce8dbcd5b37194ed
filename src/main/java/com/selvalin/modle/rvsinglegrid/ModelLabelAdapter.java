/*
 * Shows LabelBean items as buttons in a RecyclerView and keeps a single-choice selection on them.
 * A click reports its position to the OnItemButtonClickListener. changeCheck takes such a
 * position, sets the checked flags on the caller's beans in place and redraws every row.
 * getCheckedData then reads the selected label id from those same shared beans.
 */
package com.selvalin.modle.rvsinglegrid;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selvalin.R;
import com.selvalin.interfaces.OnItemButtonClickListener;

import java.util.List;

public class ModelLabelAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<LabelBean> datas;
    private OnItemButtonClickListener onItemButtonClickListener;
    /**
     * Read by onBindViewHolder when styling a row, so a change shows only on rows that are bound
     * again.
     */
    private boolean isTheme=false;

    /**
     * The list must be non-null: with null, neither field is assigned and getItemCount cannot read
     * a size.
     */
    public ModelLabelAdapter(Context context, List<LabelBean> list) {
        if (list != null) {
            this.context = context;
            this.datas = list;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_model_lebal, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            LabelBean labelBean = datas.get(position);
            if(labelBean.isChecked()){
                if(isTheme){
                    ((ViewHolder) holder).cb_box.setTextColor(context.getResources().getColor(R.color.dq_app_theme_title_text_color));
                    ((ViewHolder) holder).cb_box.setBackgroundResource(R.drawable.shape_theme_circle_big);
                }else{
                    ((ViewHolder) holder).cb_box.setTextColor(context.getResources().getColor(R.color.dq_app_theme_title_text_color));
                    ((ViewHolder) holder).cb_box.setBackgroundResource(R.drawable.shape_theme_circle_big);
                }
            }else{
                if(isTheme){
                    ((ViewHolder) holder).cb_box.setTextColor(context.getResources().getColor(R.color.dq_app_theme_text_color_light));
                    ((ViewHolder) holder).cb_box.setBackgroundResource(R.drawable.shape_bt_theme_side_corners_circle);
                }else{
                    ((ViewHolder) holder).cb_box.setTextColor(context.getResources().getColor(R.color.dq_app_theme_text_color_light));
                    ((ViewHolder) holder).cb_box.setBackgroundResource(R.drawable.shape_bt_theme_side_corners_circle);
                }
            }

            ((ViewHolder)holder).cb_box.setText(labelBean.getMessage());

            ((ViewHolder) holder).cb_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemButtonClickListener != null) {
                        onItemButtonClickListener.onItemButtonClick(v, position);
                    }

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener listener) {
        this.onItemButtonClickListener = listener;
    }

    /**
     * Toggles one row in single-choice style: a checked row is unchecked, leaving the others as
     * they were, and an unchecked row becomes the only checked one. With three beans and index 2
     * checked, changeCheck(0) checks 0 and clears 1 and 2, and a second changeCheck(0) clears 0. A
     * position outside 0..size-1, such as -1, clears every bean.
     */
    public void changeCheck(int position) {
        if(position>=0&&position<=datas.size()-1){
            LabelBean bean = datas.get(position);
            if(bean.isChecked()){
                bean.setChecked(false);
            }else{
                for (int i = 0; i < datas.size(); i++) {
                    LabelBean bean2 = datas.get(i);
                    if (position == i) {
                        bean2.setChecked(true);
                    } else {
                        bean2.setChecked(false);
                    }
                }
            }

        }else{
            for (int i = 0; i < datas.size(); i++) {
                LabelBean bean2 = datas.get(i);
                bean2.setChecked(false);
            }
        }
        // Any number of flags may have changed, so every row is rebound.
        notifyDataSetChanged();
    }

    /**
     * Returns the id of the first checked bean, or "-1" when none is checked.
     */
    public String getCheckedData(){
        for (int i = 0; i < datas.size(); i++) {
            LabelBean bean = datas.get(i);
            if(bean.isChecked()){
                return bean.getLabelId();
            }
        }
        return "-1";
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        Button cb_box;
        public ViewHolder(View itemView) {
            super(itemView);
            cb_box = (Button) itemView.findViewById(R.id.cb_box);

        }
    }

    public boolean isTheme() {
        return isTheme;
    }

    public void setTheme(boolean theme) {
        isTheme = theme;
    }
}

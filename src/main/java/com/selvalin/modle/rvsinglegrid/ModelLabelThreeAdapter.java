/*
 * Shows DialogLabel.LabelBeanThree items as buttons labelled with their profession name. Checked
 * rows get a light background and the rest a dark one. Clicks report their position to the
 * OnItemButtonClickListener. changeCheck turns a position into the single checked row by editing
 * the shared beans in place and redrawing the list.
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
import com.selvalin.view.DialogLabel;

import java.util.List;

public class ModelLabelThreeAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<DialogLabel.LabelBeanThree> datas;
    private OnItemButtonClickListener onItemButtonClickListener;

    /**
     * The list must be non-null: with null, neither field is assigned and getItemCount cannot read
     * a size.
     */
    public ModelLabelThreeAdapter(Context context, List<DialogLabel.LabelBeanThree> list) {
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
            DialogLabel.LabelBeanThree labelBean = datas.get(position);
            if(labelBean.isChecked()){
                ((ViewHolder) holder).cb_box.setTextColor(context.getResources().getColor(R.color.dq_black));
                ((ViewHolder) holder).cb_box.setBackgroundResource(R.drawable.shape_theme_light_radius);
            }else{
                ((ViewHolder) holder).cb_box.setTextColor(context.getResources().getColor(R.color.dq_black));
                ((ViewHolder) holder).cb_box.setBackgroundResource(R.drawable.shape_theme_dark_radius);
            }

            ((ViewHolder)holder).cb_box.setText(labelBean.getProfessionName());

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
     * Selects the row at position and clears all others. With index 1 of three checked,
     * changeCheck(2) checks 2 and clears 0 and 1. An already checked row or a position outside
     * 0..size-1 changes nothing, so a selection cannot be toggled off here.
     */
    public void changeCheck(int position) {
        if(position>=0&&position<=datas.size()-1){
            DialogLabel.LabelBeanThree bean = datas.get(position);
            if(!bean.isChecked()){
                for (int i = 0; i < datas.size(); i++) {
                    DialogLabel.LabelBeanThree bean2 = datas.get(i);
                    if (position == i) {
                        bean2.setChecked(true);
                    } else {
                        bean2.setChecked(false);
                    }
                }
                // Reached only when flags changed, so a repeated selection causes no rebind.
                notifyDataSetChanged();
            }

        }
    }

    public String getCheckedData(){
        for (int i = 0; i < datas.size(); i++) {
            DialogLabel.LabelBeanThree bean = datas.get(i);
            if(bean.isChecked()){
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
}

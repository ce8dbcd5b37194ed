/*
 * Shows a mixed list in which DialogLabel.LabelBeanTwo items are title rows and
 * DialogLabel.LabelBeanThree items are selectable body rows, both inflated from the same button
 * layout. getItemViewType maps each element's class to a type code, and onCreateViewHolder builds
 * a holder for it. onBindViewHolder then casts the element back by that same type before styling
 * it. Title rows are drawn white on black with no click handler, while body rows are styled by
 * their checked flag and report clicks by position.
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

public class ModelLabelTwoAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds elements of both bean classes in display order, and each element's class, not its
     * index, decides its row type.
     */
    private List<Object> datas;
    private OnItemButtonClickListener onItemButtonClickListener;
    /**
     * Row type codes returned by getItemViewType, where NO marks an element of neither bean class.
     */
    public static final int TITLE = 1;
    public static final int BODY = 2;
    public static final int NO = 3;

    public ModelLabelTwoAdapter(Context context, List<Object> list) {
        if (list != null) {
            this.context = context;
            this.datas = list;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TITLE:
                View viewHead = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_model_lebal, parent, false);
                holder = new ViewHolder(viewHead);
                break;
            case BODY:
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_model_lebal, parent, false);
                holder = new ViewHolder(inflate);
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            Object lableBean = datas.get(position);
            int itemViewType = getItemViewType(position);
            switch (itemViewType) {
                case TITLE:
                    DialogLabel.LabelBeanTwo bdTWo = (DialogLabel.LabelBeanTwo) lableBean;
                    ((ViewHolder) holder).cb_box.setTextColor(context.getResources().getColor(R.color.dq_white));
                    ((ViewHolder) holder).cb_box.setBackgroundResource(R.color.dq_black);
                    ((ViewHolder) holder).cb_box.setText(bdTWo.getProfessionName());
                    break;
                case BODY:
                    DialogLabel.LabelBeanThree lbThree = (DialogLabel.LabelBeanThree)lableBean;
                    if(lbThree.isChecked()){
                        ((ViewHolder) holder).cb_box.setTextColor(context.getResources().getColor(R.color.dq_white));
                        ((ViewHolder) holder).cb_box.setBackgroundResource(R.drawable.shape_rectangle_green_radius);
                    }else{
                        ((ViewHolder) holder).cb_box.setTextColor(context.getResources().getColor(R.color.dq_black44));
                        ((ViewHolder) holder).cb_box.setBackgroundResource(R.drawable.shape_rectangle_white_radius5);
                    }
                    ((ViewHolder)holder).cb_box.setText(lbThree.getProfessionName());
                    ((ViewHolder) holder).cb_box.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemButtonClickListener != null) {
                                onItemButtonClickListener.onItemButtonClick(v, position);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
            if (lableBean instanceof DialogLabel.LabelBeanTwo ){

            }else if(lableBean instanceof DialogLabel.LabelBeanThree){

            }


        }
    }

    @Override
    public int getItemViewType(int position) {
        Object lableBean = datas.get(position);
        if(lableBean instanceof DialogLabel.LabelBeanTwo){
            return TITLE;
        }else if(lableBean instanceof DialogLabel.LabelBeanThree){
            return BODY;
        }
        return NO;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener listener) {
        this.onItemButtonClickListener = listener;
    }

    public void changeCheck(int position) {
    }

    public String getCheckedData(){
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

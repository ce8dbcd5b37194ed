/*
 * Shows the caller's class list in a RecyclerView, with each row giving the class name, class id
 * and profession name of one item. Rows are inflated from item_gv_my_cast_class and filled by
 * position. The adapter keeps the list it is given, so a change to that list shows up only after
 * the caller notifies the adapter.
 */
package com.selvalin.adapter.edu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.edu.MyCastClassRes;

import java.util.List;

public class RvMyCastClassListAdapter extends RecyclerView.Adapter<RvMyCastClassListAdapter.ViewHolder> {
    Context context;
    List<MyCastClassRes.DataBean> data;
    public RvMyCastClassListAdapter(Context context, List<MyCastClassRes.DataBean> data){
        this.context = context;
        this.data = data;
    }
    @Override
    public RvMyCastClassListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_gv_my_cast_class,null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder comes from onCreateViewHolder, so its three text views are already found and
        // can be set directly.
        MyCastClassRes.DataBean dataBean = data.get(position);
        holder.className.setText(dataBean.getStreamClassName());
        // The class id is turned into text by appending an empty string before it is shown.
        holder.classId.setText(dataBean.getStreamClassId()+"");
        holder.classProfession.setText(dataBean.getProfessionName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView className,classId,classProfession;
        public ViewHolder(View itemView) {
            super(itemView);
            className = (TextView) itemView.findViewById(R.id.tv_class_name);
            classId = (TextView) itemView.findViewById(R.id.tv_class_id);
            classProfession = (TextView) itemView.findViewById(R.id.tv_class_profession);
        }
    }
}

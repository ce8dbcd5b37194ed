/*
 * Shows a list of subject strings, one text view per row. The entry marked current gets the green
 * color and every other entry the black66 color. A tap on a row reports its position to the
 * listener set through setOnItemClickListener, and taps do nothing while no listener is set.
 */
package com.selvalin.adapter.edu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.edu.StringMessage;
import com.selvalin.interfaces.OnItemClickListener;

import java.util.ArrayList;

public class RvSubjectAdapter extends RecyclerView.Adapter<RvSubjectAdapter.ViewHolder> {
    Context context;
    ArrayList<StringMessage> subject;
    OnItemClickListener onItemClickListener;
    public RvSubjectAdapter(Context context,ArrayList<StringMessage> subject){
        this.context = context;
        this.subject = subject;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_template_textview,null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        StringMessage stringMessage = subject.get(position);
        holder.subject.setText(stringMessage.getString());
        // Both branches set a color because recycled rows keep the color of the item they last
        // showed. Without the else branch, a row that once showed the current subject would stay
        // green.
        if(stringMessage.isCurrent()){
            holder.subject.setTextColor(context.getResources().getColor(R.color.dq_green));
        }else {
            holder.subject.setTextColor(context.getResources().getColor(R.color.dq_black66));
        }

        // The click listener is replaced on every bind, so the position it reports is the one from
        // the latest bind of this row.
        holder.subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so setOnItemClickListener may be called before
                // or after the rows are bound.
                if(null!=onItemClickListener){
                    onItemClickListener.onItemClick(view,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return subject.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView subject;
        public ViewHolder(View itemView) {
            super(itemView);
            subject = (TextView) itemView.findViewById(R.id.tv_gv_template);
        }
    }
}

/*
 * Lists cart lines in a RecyclerView, each showing a name, a price with a ¥ prefix and a quantity,
 * with a delete control and an add control. onBindViewHolder reads the DQViewCart.GoodMessage at
 * the bound position and wires both controls to the DelOrAdd callback, passing the view and that
 * position. The adapter itself never changes a quantity; the callback owner decides what a tap
 * does. deletData removes an element and redraws the rows.
 */
package com.selvalin.adapter.kstreet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.view.DQViewCart;

import java.util.List;

public class RvDQViewCarAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Elements are read through their public name, price and number fields; the list is the
     * caller's own object.
     */
    private List<DQViewCart.GoodMessage> datas;
    private DelOrAdd delOrAdd;

    /**
     * May be set before or after rows are bound, since the click handlers read the field when
     * tapped rather than at bind time.
     */
    public void setDelOrAdd(DelOrAdd delOrAdd) {
        this.delOrAdd = delOrAdd;
    }

    public RvDQViewCarAdapter(Context context, List<DQViewCart.GoodMessage> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_dq_view_car, null);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // The quantity is joined to an empty string so setText receives text.
            DQViewCart.GoodMessage goodMessage = datas.get(position);

            ((ViewHolder) holder).tv_name.setText(goodMessage.name);
            ((ViewHolder) holder).tv_price.setText("¥" + goodMessage.price);
            ((ViewHolder) holder).tv_number.setText(goodMessage.number + "");

            ((ViewHolder) holder).tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on tv_delete reports the bound position; with no callback set the tap
                    // does nothing.
                    if (delOrAdd != null){
                        delOrAdd.delete(v,position);
                    }
                }
            });

            ((ViewHolder) holder).tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delOrAdd != null){
                        // A tap on tv_add reports the same bound position; the quantity shown
                        // changes only if the callback updates the element and the adapter is
                        // notified.
                        delOrAdd.add(v,position);
                    }
                }
            });
        }
    }

    /**
     * Callback for the two per-row controls; the implementer receives the tapped view and the row
     * position, and must update datas and notify the adapter for the row to change on screen.
     */
    public interface DelOrAdd {
        void delete(View view, int position);

        void add(View view, int position);
    }

    /**
     * Silently skips a null list or a position not below the size; otherwise it removes the line
     * and rebinds all rows, so each control's captured position matches its new index.
     */
    public void deletData(int position) {
        if (datas == null || datas.size() <= position) {
        } else {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Caches the five text views of one row, including the two used as tap targets.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_price;
        TextView tv_delete;
        TextView tv_number;
        TextView tv_add;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            tv_add = (TextView) itemView.findViewById(R.id.tv_add);
        }
    }
}

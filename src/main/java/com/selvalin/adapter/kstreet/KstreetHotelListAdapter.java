/*
 * Displays hotel room offers in a RecyclerView, one row each with an image, the room name, a
 * price, a summary line built from area, bed type and breakfast, and a reserve button.
 * onBindViewHolder reads the element at the bound position and hands the summary line to
 * getSecondBuffer. It sends reserve-button clicks with that position to the
 * OnItemLinearLayoutClickListener. deletData removes an element and redraws the rows.
 */
package com.selvalin.adapter.kstreet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.kstreet.HotelList;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.interfaces.OnItemTextViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class KstreetHotelListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Shared with the caller by reference; deletData removes from this same list.
     */
    private List<HotelList.DataBean> datas;
    private OnItemImageViewClickListener onItemImageViewClickListener;
    private OnItemTextViewClickListener onItemTextViewClickListener;
    private OnItemLinearLayoutClickListener onItemLinearLayoutClickListener;
    private boolean isAdd;

    public KstreetHotelListAdapter(Context context, List<HotelList.DataBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_k_street_hotel_list, null);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            HotelList.DataBean dataBean = datas.get(position);
            DQPictureUtil.loadPicture(context, dataBean.getImgUrl(), ((ViewHolder) holder).iv_icon);
            ((ViewHolder) holder).tv_first.setText(dataBean.getMerchandiseName());
            // The summary line is rebuilt on every bind rather than cached, so it matches the
            // element now at this position.
            String secondBuffer = getSecondBuffer(dataBean);
            ((ViewHolder) holder).tv_second.setText(secondBuffer);
            ((ViewHolder) holder).tv_third.setText("¥" + dataBean.getMerchandisePrice());

            ((ViewHolder) holder).bt_predetermine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the linear-layout listener is consulted here; if it is null the click
                    // does nothing.
                    if (onItemLinearLayoutClickListener != null) {
                        onItemLinearLayoutClickListener.onItemClickListener(v, position);
                    }
                }
            });
        }
    }

    /**
     * Builds the summary by appending each present field in the order area, bed, breakfast,
     * skipping any that is null. For area 30, bunk 1 and breakfast 1 the result is "30m² | 双人床 |
     * 含早餐". With breakfast null it ends in a trailing " | ", and with all three null it is an
     * empty string.
     */
    private String getSecondBuffer(HotelList.DataBean dataBean) {
        StringBuffer secondBuffer = new StringBuffer();
        Integer area = dataBean.getArea();
        if (area != null){
            secondBuffer.append(String.valueOf(area+"m² | "));
        }

        Integer bunk = dataBean.getBunk();
        if (bunk != null){
            // Bunk codes 0 to 3 map to four bed labels and any other value to 其他; the Integer is
            // unboxed for each comparison, so values compare by number.
            if (bunk == 0){
                secondBuffer.append("大床 | ");
            }else if (bunk == 1){
                secondBuffer.append("双人床 | ");
            }else if (bunk == 2){
                secondBuffer.append("双单人床 | ");
            }else if (bunk == 3){
                secondBuffer.append("多单人床 | ");
            }else {
                secondBuffer.append("其他 | ");
            }
        }

        Integer breakfast = dataBean.getBreakfast();
        if (breakfast != null){
            // Only 1 gives 含早餐; 0 or any other non-null value gives 不含早餐.
            if (breakfast == 1){
                secondBuffer.append("含早餐");
            }else {
                secondBuffer.append("不含早餐");
            }
        }
        return secondBuffer.toString();
    }

    /**
     * Ignores a null list or an index at or past the end; otherwise it removes the element and
     * refreshes every row.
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_first;
        TextView tv_second;
        TextView tv_third;
        Button bt_predetermine;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_first = (TextView) itemView.findViewById(R.id.tv_first);
            tv_second = (TextView) itemView.findViewById(R.id.tv_second);
            tv_third = (TextView) itemView.findViewById(R.id.tv_third);
            bt_predetermine = (Button) itemView.findViewById(R.id.bt_predetermine);
        }
    }

    public void setOnItemTextViewClickListener(OnItemTextViewClickListener onItemTextViewClickListener) {
        this.onItemTextViewClickListener = onItemTextViewClickListener;
    }

    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }

    /**
     * Sets the listener that receives reserve-button taps together with the row position.
     */
    public void setOnItemLinearLayoutClickListener(OnItemLinearLayoutClickListener onItemLinearLayoutClickListener) {
        this.onItemLinearLayoutClickListener = onItemLinearLayoutClickListener;
    }
}

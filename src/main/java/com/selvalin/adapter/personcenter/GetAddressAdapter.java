/*
 * Lists a user's saved addresses with contact name, address text, phone and a default marker. Taps
 * on the default label, the edit area and the delete area become EventBus events. Each event is an
 * EventPostFromAdapter with one action flag set and the tapped row's position, posted to the
 * default bus, where the registered subscriber decides what to do. The adapter never changes its
 * own list. Rows are recycled through a tagged ViewHolder.
 */
package com.selvalin.adapter.personcenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.EventPostFromAdapter;
import com.selvalin.bean.personcenter.GetAddressByuserres;
import com.selvalin.utils.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GetAddressAdapter extends BaseAdapter {

    private List<GetAddressByuserres.DataBean.ListBean> beans;
    private Context context;

    public GetAddressAdapter() {
    }

    /**
     * The list is held by reference, and posted positions index into it, so subscribers must
     * resolve them against this same list.
     */
    public GetAddressAdapter(Context context, List<GetAddressByuserres.DataBean.ListBean> beans) {

        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_address, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
            holder.iv_default = (ImageView) convertView.findViewById(R.id.iv_default);
            holder.tv_is_default_des = (TextView) convertView.findViewById(R.id.tv_is_default_des);
            holder.ll_editor = (LinearLayout) convertView.findViewById(R.id.ll_editor);
            holder.ll_delete = (LinearLayout) convertView.findViewById(R.id.ll_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // listeners are rebound on every call so a recycled row posts its current position
        holder.tv_is_default_des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event carries only the index, not the address bean; if the backing list
                // changes before the tap, the index may point at a different address.
                EventPostFromAdapter event = new EventPostFromAdapter();
                event.setChangeDefaultAddress(true);
                event.setPosition(position);
                EventBus.getDefault().post(event);
            }
        });
        holder.ll_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventPostFromAdapter event = new EventPostFromAdapter();
                event.setEditor(true);
                event.setPosition(position);
                EventBus.getDefault().post(event);
            }
        });
        holder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventPostFromAdapter event = new EventPostFromAdapter();
                event.setDelete(true);
                event.setPosition(position);
                EventBus.getDefault().post(event);
            }
        });
        GetAddressByuserres.DataBean.ListBean bean = beans.get(position);
        holder.tv_name.setText(bean.getLinker());
        // The stored address may contain a literal SPLIT marker; "Area ASPLITRoad 5" splits into
        // two parts shown joined with no separator as "Area ARoad 5", a third part is dropped, and
        // "ASPLIT" yields one part because trailing empties are removed, so the raw text is shown.
        // getAddress must not return null.
        String[]split = bean.getAddress().split("SPLIT");
        if (split.length>1){
            String address = split[0]+split[1];
            holder.tv_address.setText(address);
        }else {
            holder.tv_address.setText(bean.getAddress());
        }
        holder.tv_tel.setText(bean.getPhone());
        // Only the value 1 marks a default. INVISIBLE keeps the icon's space so the row does not
        // shift, and both branches set icon and text so a recycled row loses its previous state.
        if (bean.getIsDefault() == 1) {
            holder.iv_default.setVisibility(View.VISIBLE);
            holder.tv_is_default_des.setText("默认地址");
        } else {
            holder.iv_default.setVisibility(View.INVISIBLE);
            holder.tv_is_default_des.setText("设为默认");
        }
        // Logs the bean's toString on every bind, including each re-bind while scrolling.
        LogUtils.E("adapter-",bean.toString());

        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
        TextView tv_address;
        TextView tv_tel;
        ImageView iv_default;
        TextView tv_is_default_des;
        LinearLayout ll_editor;
        LinearLayout ll_delete;
    }
}

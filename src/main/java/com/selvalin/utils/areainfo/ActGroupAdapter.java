package com.selvalin.utils.areainfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;

import java.util.List;

/**
 * The group list of ActGroupActivity, sorted by letter: each row shows the group's name and, for
 * the current group, a check mark; the first row of each letter shows the letter above it. A tap
 * on a row reports its position to the JadeCheckChange.
 */
public class ActGroupAdapter extends BaseAdapter {

    public interface JadeCheckChange {
        void checkChange(int position);
    }

    private final Context context;
    private List<CityInfoModel> list;
    private JadeCheckChange jadeCheckChange;

    public ActGroupAdapter(Context context, List<CityInfoModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setJadeCheckChange(JadeCheckChange jadeCheckChange) {
        this.jadeCheckChange = jadeCheckChange;
    }

    /** Shows another (filtered) list. */
    public void updateListView(List<CityInfoModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The first position whose sort letter starts with the given character, or -1. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            String letters = list.get(i).getSortLetters();
            if (letters != null && !letters.isEmpty() && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_act_group, null);
        }
        TextView tv_letter = convertView.findViewById(R.id.tv_letter);
        TextView tv_name = convertView.findViewById(R.id.tv_name);
        ImageView iv_check = convertView.findViewById(R.id.iv_check);
        CityInfoModel model = list.get(position);
        String letters = model.getSortLetters();
        boolean first = position == 0 || letters == null || !letters.equals(list.get(position - 1).getSortLetters());
        tv_letter.setVisibility(first ? View.VISIBLE : View.GONE);
        tv_letter.setText(letters);
        tv_name.setText(model.getName());
        iv_check.setVisibility(model.isChecked() ? View.VISIBLE : View.INVISIBLE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jadeCheckChange != null) {
                    jadeCheckChange.checkChange(position);
                }
            }
        });
        return convertView;
    }
}

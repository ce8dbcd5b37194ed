/*
 * The adapter keeps a reference to the list the caller passes in and indexes that list directly,
 * so it shows later changes to that list after notifyDataSetChanged. Letter headers are worked out
 * per row from getPositionForSection, so the caller must sort the list first, for example with
 * PinyinComparator, or a letter's rows will not sit under its header.
 */
package com.selvalin.utils.areainfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvalin.R;

import java.util.List;

/**
 * The city list of CitySelectActivity, sorted by letter: each row shows the city's name, and the
 * first row of each letter shows the letter above it.
 */
public class CitySelectAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Replaced as a whole by updateListView. The adapter does not copy or sort it.
     */
    private List<CityInfoModel> list;

    public CitySelectAdapter(Context context, List<CityInfoModel> list) {
        this.context = context;
        this.list = list;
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
        // A linear scan that returns the first match. A scrolling letter index can jump to this
        // position, and getView uses it to decide where headers go.
        for (int i = 0; i < list.size(); i++) {
            String letters = list.get(i).getSortLetters();
            // section is a character code compared after upper-casing, so a row sorted under "b"
            // still matches a section of 'B' (66).
            if (letters != null && !letters.isEmpty() && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_city_select, null);
        }
        TextView tv_letter = convertView.findViewById(R.id.tv_letter);
        TextView tv_city_name = convertView.findViewById(R.id.tv_city_name);
        CityInfoModel model = list.get(position);
        String letters = model.getSortLetters();
        // Rows with no sort letter get -1, and that value never matches a letter, so they show no
        // header.
        int section = letters == null || letters.isEmpty() ? -1 : Character.toUpperCase(letters.charAt(0));
        // The header goes only on the first row of its letter. For rows "A", "A", "B", row 2 finds
        // itself for 'B' and shows "B", while row 1 finds 0 for 'A' and hides its header.
        if (section != -1 && getPositionForSection(section) == position) {
            tv_letter.setVisibility(View.VISIBLE);
            tv_letter.setText(String.valueOf((char) section));
        } else {
            // Recycled views keep their old visibility, so both branches must set it.
            tv_letter.setVisibility(View.GONE);
        }
        tv_city_name.setText(model.getName());
        return convertView;
    }
}

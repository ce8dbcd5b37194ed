/*
 * Each row binds the brand's picture through DQPictureUtil and the check state from its model, and
 * attaches a new click listener for its position. The adapter stores no selection of its own, so
 * the receiver of checkChange must flip the models' checked flags and call updateListView or
 * notifyDataSetChanged. Only then do the check marks change on screen.
 */
package com.selvalin.utils.areainfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

/**
 * The brand list of JadeBrandActivity, sorted by letter: each row shows the brand's picture, name
 * and check mark, and the first row of each letter shows the letter above it. A tap on a row
 * reports its position to the JadeCheckChange.
 */
public class JadeBrandAdapter extends BaseAdapter {

    public interface JadeCheckChange {
        void checkChange(int position);
    }

    private final Context context;
    /**
     * The caller's list, not a copy. Clicks report indexes into whichever list was set last.
     */
    private List<CityInfoModel> list;
    private JadeCheckChange jadeCheckChange;

    public JadeBrandAdapter(Context context, List<CityInfoModel> list) {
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
            // Only the first character counts, upper-cased, so "ab" and "A" fall under the same
            // section.
            if (letters != null && !letters.isEmpty() && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_jade_brand, null);
        }
        TextView tv_letter = convertView.findViewById(R.id.tv_letter);
        TextView tv_brand_name = convertView.findViewById(R.id.tv_brand_name);
        ImageView iv_brand_icon = convertView.findViewById(R.id.iv_brand_icon);
        ImageView iv_check = convertView.findViewById(R.id.iv_check);
        CityInfoModel model = list.get(position);
        String letters = model.getSortLetters();
        // A missing or empty sort letter is shown as '#', which puts such rows with
        // PinyinComparator's last group.
        int section = letters == null || letters.isEmpty() ? '#' : Character.toUpperCase(letters.charAt(0));
        // Rows with no letter never match in getPositionForSection, so they get a "#" header only
        // at position 0. For [null, "A"], row 0 gets "#" through the second clause and row 1 gets
        // "A". A row whose letter is a literal "#" is found by the first clause.
        if (getPositionForSection(section) == position || (position == 0 && section == '#')) {
            tv_letter.setVisibility(View.VISIBLE);
            // Only the upper-cased first character is shown, not the whole sort letter string.
            tv_letter.setText(String.valueOf((char) section));
        } else {
            tv_letter.setVisibility(View.GONE);
        }
        tv_brand_name.setText(model.getName());
        DQPictureUtil.loadPicture(context, model.getPicUrl(), iv_brand_icon);
        // INVISIBLE, not GONE, keeps the mark's space so names stay aligned whether a row is
        // checked or not.
        iv_check.setVisibility(model.isChecked() ? View.VISIBLE : View.INVISIBLE);
        // Each bind replaces the recycled view's listener, so a tap always reports the position
        // last bound to that view.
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

/*
 * Provides a two-button filter bar whose options appear in a horizontal list. Clicking either
 * button refills the shared indexBeanList from beans or beans2 using that group's remembered
 * selection, shows the list and records which group is open in selectLocation. Picking an item
 * stores its position for that group, reports the position and group through ItemClick, hides the
 * list and resets the colors with changeBG. setBeansArr and setBeansArr2 overwrite the labels in
 * place, so new labels take effect the next time the list is built.
 */
package com.selvalin.fragment.modul;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseFragment;
import com.selvalin.modelindex.IndexModelHorizontalAdapter;
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.modelindex.IndexModelUtil;
import com.selvalin.modelindex.OnIndexModelItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class IndexModulHFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView rvIndex;
    /**
     * The first group has a fixed five slots, and setBeansArr accepts exactly five labels. By
     * default the last slot is an empty label.
     */
    private String[] beans = {"未申请进货", "已申请退货", "正在派送", "确认收货",""};
    /**
     * The second group has a fixed four slots, matching the length check in setBeansArr2.
     */
    private String[] beans2 = {"今天到达", "昨天到达", "明天到达", "更久以前"};
    private IndexModelHorizontalAdapter adapterIndexHorizontal;
    private List<IndexModelMessageBean> indexBeanList = new ArrayList<>();
    private LinearLayout ll_screen1;
    private LinearLayout ll_screen2;
    private boolean indexShow = false;
    private TextView tv_screen1;
    private TextView tv_screen2;
    private LinearLayout ll_root;
    private View view_line;
    /**
     * 0 while the first group's list is open and 1 while the second's is, set by onClick and
     * passed as the second argument of ItemClick.click.
     */
    private int selectLocation = 0;
    private ImageView iv_one;
    private ImageView iv_two;
    private boolean isFirstItem = true;
    /**
     * These hold the last picked position of each group and are passed to
     * IndexModelUtil.getIndexModelList whenever that group's list is rebuilt.
     */
    private int selectedItemFirst = 0;
    private int selectedItemSecond = -1;//-1:be not selected

    private ItemClick itemClick;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public View initView() {
        View view = View.inflate(baseFragmentActivity, R.layout.fragment_index_modul_h, null);
        ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
        ll_screen1 = (LinearLayout) view.findViewById(R.id.ll_screen1);
        ll_screen1.setOnClickListener(this);
        ll_screen2 = (LinearLayout) view.findViewById(R.id.ll_screen2);
        ll_screen2.setOnClickListener(this);
        tv_screen1 = (TextView) view.findViewById(R.id.tv_screen1);
        tv_screen2 = (TextView) view.findViewById(R.id.tv_screen2);
        iv_one = (ImageView) view.findViewById(R.id.iv_one);
        iv_two = (ImageView) view.findViewById(R.id.iv_two);
        view_line = view.findViewById(R.id.view_line);

        // The initial list is built from beans with position 0, the same as the starting value of
        // selectedItemFirst.
        indexBeanList.addAll(IndexModelUtil.getIndexModelList(beans, 0));
        rvIndex = (RecyclerView) view.findViewById(R.id.rv_index_model_horizontal);
        rvIndex.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapterIndexHorizontal = new IndexModelHorizontalAdapter(getActivity(), indexBeanList);
        adapterIndexHorizontal.setLongTab(true);
        adapterIndexHorizontal.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The position is stored and reported only when changeSelected returns true.
                // Otherwise the list stays visible and nothing is sent.
                boolean isChecked = adapterIndexHorizontal.changeSelected(pos);
                if (isChecked) {
                    IndexModelMessageBean bean = indexBeanList.get(pos);
                    String string = bean.getString();
                    if (isFirstItem) {//第一个筛选button
                        selectedItemFirst = pos;
                    } else {
                        selectedItemSecond = pos;
                    }
                    if (itemClick != null) {
                        // The position is sent as text, so pos 2 becomes "2", together with 0 or 1
                        // for the open group.
                        itemClick.click("" + pos, selectLocation);//点击位置
                    }
                    rvIndex.setVisibility(View.GONE);
                    // When the first argument is true, changeBG ignores the second one and sets
                    // both labels to the light color.
                    changeBG(true,false);
                }
            }
        });
        rvIndex.setAdapter(adapterIndexHorizontal);
        return view;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_screen1:
                isFirstItem = true;
                rvIndex.setVisibility(View.VISIBLE);
                // The same list instance the adapter was given is cleared and refilled, then
                // notifyDataSetChanged redraws it.
                indexBeanList.clear();
                indexBeanList.addAll(IndexModelUtil.getIndexModelList(beans, selectedItemFirst));
                adapterIndexHorizontal.notifyDataSetChanged();
                indexShow = true;
                selectLocation = 0;
                // With false and true, changeBG makes the first label light and the second dark.
                // The second button passes false, which reverses the colors.
                changeBG(false,true);
                break;
            case R.id.ll_screen2:
                isFirstItem = false;
                rvIndex.setVisibility(View.VISIBLE);
                indexBeanList.clear();
                indexBeanList.addAll(IndexModelUtil.getIndexModelList(beans2, selectedItemSecond));
                adapterIndexHorizontal.notifyDataSetChanged();
                indexShow = true;
                selectLocation = 1;
                changeBG(false,false);
                break;
        }
    }

    /**
     * A null or empty argument leaves that button untouched. Any other value makes it visible and
     * sets its text. The views are assigned in initView, so this must run after that.
     */
    public void setIndexString(String indexStr1, String indexStr2) {
        if (indexStr1 != null && !"".equals(indexStr1)) {
            ll_screen1.setVisibility(View.VISIBLE);
            tv_screen1.setText(indexStr1);
        }
        if (indexStr2 != null && !"".equals(indexStr2)) {
            ll_screen2.setVisibility(View.VISIBLE);
            tv_screen2.setText(indexStr2);
        }
    }

    public void setBeansArr(String[] beansArr) {
        // An array of any other length is ignored. Matching arrays are copied slot by slot into
        // the existing beans array rather than replacing it.
        if (beansArr != null && beansArr.length == 5) {
            for (int i = 0; i < beans.length; i++) {
                beans[i] = beansArr[i];
            }
        }
    }

    public void setBeansArr2(String[] beansArr2) {
        if (beansArr2 != null && beansArr2.length == 4) {
            for (int i = 0; i < beans2.length; i++) {
                beans2[i] = beansArr2[i];
            }
        }
    }

    public interface ItemClick {
        void click(String selectItem,int selectLocation);
    }

    /**
     * When isClick is true, both labels turn light and both icons use theme_down. Otherwise the
     * open group's label is light, the other is dark, and both icons use down_black. The
     * background and divider colors are the same in both branches.
     */
    public void changeBG(boolean isClick,boolean isFirstButton) {
        if (isClick) {//点击后变黑
            ll_root.setBackgroundColor(getResources().getColor(R.color.dq_app_theme_bg_color));
            tv_screen1.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_light));
            tv_screen2.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_light));
            iv_one.setImageResource(R.mipmap.theme_down);
            iv_two.setImageResource(R.mipmap.theme_down);
            view_line.setBackgroundColor(getResources().getColor(R.color.dq_app_theme_text_color_dark));
        } else {
            ll_root.setBackgroundColor(getResources().getColor(R.color.dq_app_theme_bg_color));
            if (isFirstButton){
                tv_screen1.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_light));
                tv_screen2.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_dark));
            }else {
                tv_screen1.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_dark));
                tv_screen2.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_light));
            }
            iv_one.setImageResource(R.mipmap.down_black);
            iv_two.setImageResource(R.mipmap.down_black);
            view_line.setBackgroundColor(getResources().getColor(R.color.dq_app_theme_text_color_dark));
        }
    }
}

/*
 * Lets the user pick one group of an activity period from a pinyin-sorted, searchable list and
 * hands the choice back to the caller. initView reads periodId, isAll and groupId from the
 * launching intent, and getGroup posts periodId and isAll to the server. A successful, non-empty
 * reply is appended to listJadeBrand, and initAreaListview turns it into rows, marks the current
 * group, sorts them and snapshots them into listJadeBrandUseAll. The search callbacks filter that
 * snapshot into listJadeBrandUse, which the adapter shows. Tapping a row returns result code 301
 * with groupId and groupName and closes the screen.
 */
package com.selvalin.activity.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.act.ActPeriodGroupres;
import com.selvalin.interfaces.AppActServerAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.utils.areainfo.ActGroupAdapter;
import com.selvalin.utils.areainfo.CharacterParser;
import com.selvalin.utils.areainfo.CityInfoModel;
import com.selvalin.utils.areainfo.PinyinComparator;
import com.selvalin.view.serchview.MSearchView;
import com.selvalin.view.sideview.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActGroupActivity extends BaseActivity implements View.OnClickListener, MSearchView.DoMethod {

    private ImageView iv_left;
    private TextView tv_right;
    private TextView tv_title_name;
    private MSearchView sv_search_view;

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    /**
     * Raw group beans from the server; each successful reply is appended here before the whole
     * list is formatted.
     */
    private ArrayList<ActPeriodGroupres.DataBean.PeriodGroupListBean> listJadeBrand = new ArrayList<>();
    /**
     * Rows currently shown by the adapter. It stays null until initAreaListview runs, so callers
     * check adapterJadeBrand first.
     */
    private List<CityInfoModel> listJadeBrandUse;
    /**
     * Full set of rows, including any "全部" row, used to restore the list after a search.
     */
    private List<CityInfoModel> listJadeBrandUseAll = new ArrayList<>();
    private SideBar side_bar;
    private TextView dialog;
    private ListView lv_city;
    private ActGroupAdapter adapterJadeBrand;
    private TextView tv_city_show;
    /**
     * Sent to the server as isAll; the value "1" together with isAllNeed adds a "全部" row. initView
     * overwrites it with the intent extra.
     */
    private String isAll = "0";
    /**
     * Set by formatCityInfoBean when the server returns a group literally named "全部".
     */
    private boolean isAllNeed = false;
    private String periodId;
    private String groupId;

    @Override
    public int intiLayout() {
        return R.layout.activity_act_group;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = findViewById(R.id.tv_title_name);
        tv_title_name.setText("活动分组");
        tv_right = findViewById(R.id.tv_right);
        tv_right.setText("");

        tv_city_show = findViewById(R.id.tv_city_show);
        sv_search_view = findViewById(R.id.sv_search_view);
        sv_search_view.setDoMethod(this);
        periodId = getIntent().getStringExtra("periodId");
        isAll = getIntent().getStringExtra("isAll");
        groupId = getIntent().getStringExtra("groupId");
        // Without a periodId no request is made, and the list, adapter and side bar are never
        // created.
        if (null != periodId) {
            getGroup();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void doSearch(String searchMessage) {
        filterData(searchMessage);
    }

    @Override
    public void doCancel() {
        // The adapter exists only after the group list has loaded; before that listJadeBrandUse is
        // still null.
        if (null == adapterJadeBrand) {
            return;
        }
        // Refills the shown list in place from the snapshot, so positions used by checkChange
        // match the restored rows.
        listJadeBrandUse.clear();
        listJadeBrandUse.addAll(listJadeBrandUseAll);
        adapterJadeBrand.updateListView(listJadeBrandUse);
    }

    @Override
    public void textChange(String currentMessage) {
        // side_bar is looked up only in initAreaListview, so it is null until groups have loaded.
        if (null == side_bar) {
            return;
        }
        // The letter index is hidden while typing and comes back only when the search view loses
        // focus in focusChange.
        side_bar.setVisibility(View.GONE);
    }

    @Override
    public void focusChange(View v, boolean hasFocus) {
        if (null == side_bar) {
            return;
        }
        if (hasFocus) {
            side_bar.setVisibility(View.GONE);
        } else {
            side_bar.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 请求活动阶段的分组列表
     */
    private void getGroup() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        if (null == periodId) {
            ToastUtil.showToast("活动阶段有误");
        } else {
            baseRequestBean.setPeriodId(periodId);
            baseRequestBean.setIsAll(isAll);
            // The body carries periodId and isAll, and the reply is handled asynchronously in the
            // callback below.
            RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
            Call<ActPeriodGroupres> actPeriodGroup = RetrofitUtils.create(AppActServerAPI.class).getActPeriodGroup(requestBody);
            actPeriodGroup.enqueue(new Callback<ActPeriodGroupres>() {
                @Override
                public void onResponse(Call<ActPeriodGroupres> call, Response<ActPeriodGroupres> response) {
                    ActPeriodGroupres body = response.body();
                    if (null == body) {
                        ToastUtil.showToastNoMessage();
                    } else {
                        // Code 1 is treated as success; any other code shows the server's message
                        // and leaves the list unbuilt.
                        if (null != body && body.getCode() != 1) {
                            ToastUtil.showToast(body.getMessage());
                            return;
                        }
                        ActPeriodGroupres.DataBean data = body.getData();
                        if (null != data) {
                            List<ActPeriodGroupres.DataBean.PeriodGroupListBean> periodGroupList = data.getPeriodGroupList();
                            // A null data object is ignored silently, while an empty or missing
                            // group list shows an error toast.
                            if (null == periodGroupList || periodGroupList.size() == 0) {
                                ToastUtil.showToast("活动分组有误");
                            } else {
                                listJadeBrand.addAll(periodGroupList);
                                initAreaListview();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ActPeriodGroupres> call, Throwable t) {
                    ToastUtil.showToast("网络请求失败");
                }
            });
        }

    }

    /**
     * 获取分组之后，进行列表加载
     */
    private void initAreaListview() {
        // 实例化汉字转拼音类
        pinyinComparator = new PinyinComparator();
        characterParser = CharacterParser.getInstance();
        dialog = findViewById(R.id.dialog);
        side_bar = findViewById(R.id.side_bar);
        side_bar.setTextView(dialog);

        // Touching a letter asks the adapter for the section keyed by the uppercase first char.
        // For example, touching "b" looks up 66 ('B') and scrolls to the returned position.
        side_bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int section = s.toString().trim().toUpperCase().charAt(0);
                int position = adapterJadeBrand.getPositionForSection(section);
                ActGroupActivity.this.lv_city.setSelection(position);
            }
        });
        // lv_city is assigned after the listener is registered, which works because the listener
        // reads it only when a letter is touched.
        lv_city = findViewById(R.id.lv_city);


        listJadeBrandUse = formatCityInfoBean(listJadeBrand);

        if (listJadeBrandUse.size() != 0) {
            for (int i = 0; i < listJadeBrandUse.size(); i++) {
                CityInfoModel cityInfoModel = listJadeBrandUse.get(i);
                String dictionaryId = cityInfoModel.getDictionaryId();
                String name = cityInfoModel.getName();
                // The row whose id matches the incoming groupId is checked, and its name replaces
                // any "全部" label set during formatting.
                if (groupId.equals(dictionaryId)) {
                    cityInfoModel.setChecked(true);
                    tv_city_show.setText(name);
                }
            }
        }

        // Sorting happens before the "全部" row is prepended, so that row stays first.
        Collections.sort(listJadeBrandUse, pinyinComparator);
        // The "全部" row appears only when the server returned such a group and the caller passed
        // isAll "1". It carries id "-1" and is checked when the incoming groupId is "-1".
        if (isAllNeed && "1".equals(isAll)) {
            List<CityInfoModel> temp = new ArrayList<>();
            temp.addAll(listJadeBrandUse);
            listJadeBrandUse.clear();
            CityInfoModel modelAll = new CityInfoModel();
            modelAll.setName("全部");
            modelAll.setSortLetters("全部");
            modelAll.setDictionaryId("-1");
            if ("-1".equals(groupId)) {
                modelAll.setChecked(true);
            }
            listJadeBrandUse.add(modelAll);
            listJadeBrandUse.addAll(temp);
        }
        // The snapshot is taken after the optional "全部" row is inserted, so filtering and
        // cancelling keep it available.
        listJadeBrandUseAll.clear();
        listJadeBrandUseAll.addAll(listJadeBrandUse);
        adapterJadeBrand = new ActGroupAdapter(this, listJadeBrandUse);
        adapterJadeBrand.setJadeCheckChange(new ActGroupAdapter.JadeCheckChange() {
            @Override
            public void checkChange(int position) {
                // position indexes listJadeBrandUse, which filterData and doCancel keep identical
                // to the adapter's rows, so a tap after a search resolves to the filtered row.
                CityInfoModel cityInfoModel = listJadeBrandUse.get(position);
                String dictionaryId = cityInfoModel.getDictionaryId();
                String name = cityInfoModel.getName();
                Intent intent = new Intent();
                intent.putExtra("groupId", dictionaryId);
                intent.putExtra("groupName", name);
                ActGroupActivity.this.setResult(301, intent);
                finish();
            }
        });
        lv_city.setAdapter(adapterJadeBrand);
    }

    /**
     * 将返回的分组封装为列表数据，"全部"分组单独处理
     */
    private List<CityInfoModel> formatCityInfoBean(ArrayList<ActPeriodGroupres.DataBean.PeriodGroupListBean> areaList) {
        List<CityInfoModel> modelList = new ArrayList<>();
        // Null or empty input yields an empty list.
        if (null != areaList && areaList.size() > 0) {
            for (int i = 0; i < areaList.size(); i++) {
                ActPeriodGroupres.DataBean.PeriodGroupListBean periodGroupListBean = areaList.get(i);
                CityInfoModel model = new CityInfoModel();
                String area_name = periodGroupListBean.getGroupName();
                // A group named "全部" is not added as a normal row; it only sets the flag and the
                // label, and initAreaListview may add a synthetic row instead.
                if ("全部".equals(area_name)) {
                    isAllNeed = true;
                    tv_city_show.setText("全部");
                    continue;
                }
                // The sort letter comes from the name's first char. A Chinese char yields the
                // first letter of its pinyin; any other char is kept as is, e.g. "7组" sorts under
                // "7".
                char c = area_name.charAt(0);
                if (Pinyin.isChinese(c)) {
                    String s = Pinyin.toPinyin(c);
                    if (s.length() != 0) {
                        s = s.substring(0, 1);
                    }
                    model.setSortLetters(s);
                } else {
                    model.setSortLetters(c + "");
                }
                model.setName(area_name);
                // The group id is turned into a String so it can be compared with the groupId
                // extra as text.
                model.setDictionaryId(periodGroupListBean.getGroupId() + "");
                modelList.add(model);
            }
        }

        return modelList;
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        if (null == adapterJadeBrand) {
            return;
        }
        List<CityInfoModel> filterDateList = new ArrayList<>();

        // Filters the full snapshot, so each search starts from all groups.
        if (TextUtils.isEmpty(filterStr)) {
            // An empty query restores every row.
            filterDateList.addAll(listJadeBrandUseAll);
        } else {
            for (CityInfoModel cityInfoModel : listJadeBrandUseAll) {
                String name = cityInfoModel.getName();
                // Plain substring match, e.g. "一" matches "第一组".
                if (name.contains(filterStr)) {
                    filterDateList.add(cityInfoModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // Copying into listJadeBrandUse keeps checkChange positions in step with the filtered rows
        // shown.
        listJadeBrandUse.clear();
        listJadeBrandUse.addAll(filterDateList);
        adapterJadeBrand.updateListView(filterDateList);
    }
}

/*
 * Lets the user pick brands to filter goods within one catalog, and shows how many goods the
 * current pick matches. Start-up reads the catalog, the brand ids already chosen, the price range
 * and the goods category from the intent. It then sends two requests: one for the brand list and
 * one for a goods count. When the brands arrive, they become pinyin-lettered models. The ids
 * passed in are ticked, and the models are sorted and shown in a list with a letter side bar and a
 * search box. Each tick rebuilds the comma-separated id string in goodBrands and asks for a new
 * count. Back, the title-bar arrow and confirm all finish with result code 109 and return
 * goodBrands.
 */
package com.selvalin.activity.jade;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.jade.JadeBrandList;
import com.selvalin.bean.jade.JadeGoodCount;
import com.selvalin.interfaces.AppJadeServerAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.utils.areainfo.CharacterParser;
import com.selvalin.utils.areainfo.CityInfoModel;
import com.selvalin.utils.areainfo.JadeBrandAdapter;
import com.selvalin.utils.areainfo.PinyinComparator;
import com.selvalin.view.serchview.MSearchView;
import com.selvalin.view.sideview.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JadeBrandActivity extends BaseActivity implements View.OnClickListener, MSearchView.DoMethod {
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private TextView tv_reset;
    private TextView tv_confirm;
    private String catalogId;
    private String goodsCatalogId;
    private String maxPrice;
    private String minPrice;

    private MSearchView sv_search_view;

    /**
     * Raw brand beans from the server. Each brand response appends to this list without clearing
     * it first.
     */
    private ArrayList<JadeBrandList.DataBean.DictionaryListBean> listJadeBrand = new ArrayList<>();
    private String goodBrands; //已经选择了的品牌ids,逗号分隔
    /**
     * The incoming selection split into ids. It is read only once, when the rows are built, to
     * tick them; after that the selection lives in the models and in goodBrands.
     */
    private String[] brandIds;
    /**
     * This stays null until a non-empty brand list arrives, so reset, sync and search return early
     * before then. It holds the model objects the adapter shows, and search results reuse these
     * same objects.
     */
    private List<CityInfoModel> listJadeBrandUse;
    private ListView lv_city;
    private SideBar side_bar;
    private TextView dialog;
    private JadeBrandAdapter adapterJadeBrand;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    @Override
    public int intiLayout() {
        return R.layout.activity_jade_brand;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("品牌");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");

        sv_search_view = (MSearchView) findViewById(R.id.sv_search_view);
        sv_search_view.setDoMethod(this);
        // The search box's callbacks hide and show the side bar, also before the brands arrive.
        side_bar = (SideBar) findViewById(R.id.side_bar);

        catalogId = getIntent().getStringExtra("catalogId");
        goodBrands = getIntent().getStringExtra("goodBrands");
        minPrice = getIntent().getStringExtra("minPrice");
        maxPrice = getIntent().getStringExtra("maxPrice");
        goodsCatalogId = getIntent().getStringExtra("goodsCatalogId");

        // Without a catalog id the activity sends no requests, and the reset and confirm views
        // never get click listeners.
        if (catalogId == null) {
            return;
        }
        if (goodBrands != null && goodBrands.length() != 0) {
            // For example, "3,12" becomes {"3", "12"}; these strings are later compared with each
            // row's id string.
            brandIds = goodBrands.split(",");
        }
        getDataList(catalogId);
        // The count is asked for the incoming selection at once, so the confirm label is filled
        // before the user changes anything.
        getDataCount(goodBrands, minPrice, maxPrice, goodsCatalogId);

        tv_reset = (TextView) findViewById(R.id.tv_reset);
        tv_reset.setOnClickListener(this);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here rather than passed on, so it returns the same result as the arrow
        // and confirm.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("goodBrands", goodBrands);
            // goodBrands already reflects every toggle made so far, because each toggle rebuilds
            // it right away.
            setResult(109, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                Intent intent = new Intent();
                intent.putExtra("goodBrands", goodBrands);
                setResult(109, intent);
                finish();
                break;
            case R.id.tv_reset:
                // After reset goodBrands is "", so the count is requested with no brand
                // restriction.
                resetBrand();
                getDataCount(goodBrands, minPrice, maxPrice, goodsCatalogId);
                break;
            case R.id.tv_confirm:
                confirmBrand();
                break;
        }
    }

    /**
     * 确认事件
     */
    private void confirmBrand() {
        // Syncing again here makes the returned string match the ticked rows even if no toggle ran
        // since start.
        updataBrand();
        Intent intent = new Intent();
        intent.putExtra("goodBrands", goodBrands);
        setResult(109, intent);
        finish();
    }

    /**
     * 同步选择的品牌
     */
    private void updataBrand() {
        // If the brands never loaded, goodBrands keeps the value passed in, so confirm returns the
        // incoming selection unchanged.
        if (listJadeBrandUse == null) {
            return;
        }
        goodBrands = "";
        // Checked ids are joined in list order. For example, ticked rows with ids 5 and 2 give
        // "5,2", and no ticked rows give "".
        for (int i = 0; i < listJadeBrandUse.size(); i++) {
            CityInfoModel cityInfoModel = listJadeBrandUse.get(i);
            if (cityInfoModel.isChecked()) {
                String dictionaryId = cityInfoModel.getDictionaryId();
                if ("".equals(goodBrands)) {
                    goodBrands = dictionaryId;
                }else {
                    goodBrands += "," + dictionaryId;
                }
            }
        }
    }

    /**
     * 重置事件
     */
    private void resetBrand() {
        // This is cleared before the null check, so reset empties the selection even when no rows
        // exist yet.
        goodBrands = "";
        if (listJadeBrandUse == null) {
            return;
        }
        for (int i = 0; i < listJadeBrandUse.size(); i++) {
            CityInfoModel cityInfoModel = listJadeBrandUse.get(i);
            cityInfoModel.setChecked(false);
        }
        // Without this, the cleared checkboxes would not repaint.
        adapterJadeBrand.notifyDataSetChanged();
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
        // An empty filter restores the full list, so cancelling undoes any search.
        filterData("");
    }

    @Override
    public void textChange(String charSequence) {
        // Any typing hides the letter index, whose jumps do not apply to a filtered list; it
        // returns only when the box loses focus.
        side_bar.setVisibility(View.GONE);
    }

    @Override
    public void focusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            side_bar.setVisibility(View.GONE);
        }else {
            side_bar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取品牌列表
     */
    public void getDataList(String catalogId) {
        //请求接口
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setCatalogId(catalogId);
        Call<Object> objectCall = RetrofitUtils.create(AppJadeServerAPI.class).jadeBrandList(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                JadeBrandList brandList = RetrofitUtils.parseResponse(JadeBrandList.class, response);
                if (brandList != null) {
                    JadeBrandList.DataBean data = brandList.getData();
                    if (data != null) {
                        List<JadeBrandList.DataBean.DictionaryListBean> activeTypeList = data.getDictionaryList();
                        // When the list is empty only a toast is shown, no rows are built, and
                        // listJadeBrandUse stays null.
                        if (activeTypeList.size() == 0) {
                            ToastUtil.showToast("暂无品牌");
                        }else {
                            listJadeBrand.addAll(activeTypeList);
                            // Rows are built only after the brands are in listJadeBrand, because
                            // formatCityInfoBean reads that list.
                            initAreaListview();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });
    }

    /**
     * 初始化listview
     */
    private void initAreaListview() {
        pinyinComparator = new PinyinComparator();
        characterParser = CharacterParser.getInstance();

         /*init view*/
        dialog = (TextView) findViewById(R.id.dialog);
        side_bar = (SideBar) findViewById(R.id.side_bar);
        side_bar.setTextView(dialog);
        //设置右侧触摸监听
        side_bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int section = s.toString().trim().toUpperCase().charAt(0);
                int position = adapterJadeBrand.getPositionForSection(section);
                // lv_city is assigned below, but this listener runs only on a later touch, by
                // which time it is set.
                lv_city.setSelection(position);

            }
        });

        lv_city = (ListView) findViewById(R.id.lv_city);

        // Ticking has to happen on these fresh models, because the check state lives in them and
        // not in the raw beans.
        listJadeBrandUse = formatCityInfoBean(listJadeBrand);
        if (brandIds != null && brandIds.length != 0) {
            if (listJadeBrandUse.size() != 0) {
                // Every incoming id is compared with every row, so an id with no matching brand is
                // simply ignored.
                for (int i = 0; i < brandIds.length; i++) {
                    String brandId = brandIds[i];
                    for (int j = 0; j < listJadeBrandUse.size(); j++) {
                        CityInfoModel cityInfoModel = listJadeBrandUse.get(j);
                        String dictionaryId = cityInfoModel.getDictionaryId();
                        if (brandId.equals(dictionaryId)) {
                            cityInfoModel.setChecked(true);
                        }
                    }
                }
            }
        }

        // The order is set here, before the adapter exists, and updataBrand's joined string
        // follows this order.
        Collections.sort(listJadeBrandUse, pinyinComparator);//根据a-z进行排序源数据
        adapterJadeBrand = new JadeBrandAdapter(this, listJadeBrandUse);
        adapterJadeBrand.setJadeCheckChange(new JadeBrandAdapter.JadeCheckChange() {
            @Override
            public void checkChange(int position) {
                // The selection string is rebuilt before the count request so the request carries
                // the toggle just made. The position is one of the rows shown, which a search may
                // have filtered.
                CityInfoModel cityInfoModel = (CityInfoModel) adapterJadeBrand.getItem(position);
                cityInfoModel.setChecked(!cityInfoModel.isChecked());
                // Search results hold the same model objects, so the flag just flipped is seen by
                // updataBrand's walk over the full list.
                updataBrand();
                adapterJadeBrand.notifyDataSetChanged();
                getDataCount(goodBrands, minPrice, maxPrice, goodsCatalogId);
            }
        });
        lv_city.setAdapter(adapterJadeBrand);
    }

    /**
     * 组装字母
     */
    private List<CityInfoModel> formatCityInfoBean(ArrayList<JadeBrandList.DataBean.DictionaryListBean> areaList) {
        List<CityInfoModel> modelList = new ArrayList<>();
        if (areaList == null || areaList.size() <= 0) {
            return modelList;
        }
        for (int i = 0; i < areaList.size(); i++) {
            JadeBrandList.DataBean.DictionaryListBean dictionaryListBean = areaList.get(i);
            CityInfoModel model = new CityInfoModel();
            String area_name = dictionaryListBean.getDictionaryName();
            // Only the first character of the name decides the row's letter.
            char c = area_name.charAt(0);
            // A name that does not start with a Chinese character gets no sort letter from this
            // method.
            if (Pinyin.isChinese(c)) {

                String s = Pinyin.toPinyin(c);
                if (s.length() != 0) {
                    // Only the first letter of the pinyin is kept; for example, a two-letter
                    // pinyin keeps just its first character.
                    s = s.substring(0, 1);
                }
                model.setSortLetters(s);
            }
            model.setName(area_name);
            model.setPicUrl(dictionaryListBean.getDictionaryImgUrlCheck());
            // The numeric id is turned into a string, which is the form compared with brandIds and
            // joined into goodBrands.
            model.setDictionaryId("" + dictionaryListBean.getDictionaryId());
            modelList.add(model);
        }

        return modelList;
    }

    /**
     * 筛选过滤
     */
    private void filterData(String filterStr) {
        // A search typed before the brands arrive does nothing.
        if (listJadeBrandUse == null) {
            return;
        }
        List<CityInfoModel> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            // With an empty filter the full list itself is sorted and handed over, not a copy.
            filterDateList = listJadeBrandUse;
        } else {
            for (CityInfoModel sortModel : listJadeBrandUse) {
                String dictionaryName = sortModel.getName();
                // The match is a plain case-sensitive substring test on the brand name.
                if (dictionaryName.contains(filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapterJadeBrand.updateListView(filterDateList);
    }

    /**
     * 获取商品数量
     */
    public void getDataCount(String goodBrands, String minPrice, String maxPrice, String goodsCatalogId) {
        //请求接口
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // catalogId comes from the field, while the other values come from the parameters, which
        // shadow fields of the same names.
        baseRequestBean.setCatalogId(catalogId);
        baseRequestBean.setGoodsBrands(goodBrands);
        baseRequestBean.setGoodsCategoryId(goodsCatalogId);
        baseRequestBean.setMinPrice(minPrice);
        baseRequestBean.setMaxPrice(maxPrice);

        Call<Object> objectCall = RetrofitUtils.create(AppJadeServerAPI.class).jadeGetGoodCount(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                JadeGoodCount goodsCount = RetrofitUtils.parseResponse(JadeGoodCount.class, response);
                if (goodsCount != null) {
                    JadeGoodCount.DataBean data = goodsCount.getData();
                    if (data != null) {
                        int count = data.getCount();
                        // For example, a count of 12 makes the label "确认(12件商品)". A failed request
                        // leaves the label unchanged.
                        tv_confirm.setText("确认(" + count + "件商品)");
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });
    }

}

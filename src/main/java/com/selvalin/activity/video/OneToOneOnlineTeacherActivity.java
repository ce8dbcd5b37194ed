/*
 * Shows a one-to-one teaching list as swipeable tabs, one OneToOneOnlineTeacherFragment per
 * profession, with a filter dialog that changes which tabs exist and what each fragment queries.
 * At start a single "全部" tab is built locally, while initData fetches two label sets: the
 * class-type group, stored in `two`, and the level and time groups, stored in `labelTwoLists`. The
 * filter dialog combines them, and on confirm the first chosen id drives a third request whose
 * professions rebuild the tabs through getWelfareTable and initViewPager. The confirmed id string
 * is kept in professionIdLevelAndTime and handed to every fragment created afterwards.
 */
package com.selvalin.activity.video;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.adapter.FragmentAdapter;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.LevelAndTimeServer;
import com.selvalin.bean.OnlyProfessionNameId;
import com.selvalin.bean.ProfessionEdu;
import com.selvalin.bean.ProfessionNameId;
import com.selvalin.bean.ProfessionNoEdu;
import com.selvalin.bean.fresh.WelfareTable;
import com.selvalin.fragment.onetoone.OneToOneOnlineTeacherFragment;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DialogLabel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 1对1教学_机构 —— 全部页
 */
public class OneToOneOnlineTeacherActivity extends BaseActivity2 {


    private ImageView iv_left;
    private TextView tv_title_name;
    private ImageView iv_right;
    private TabLayout tl_table;
    private ViewPager vp_viewpager;
    /**
     * Tabs currently shown; the list object is kept and its contents replaced, and it is handed to
     * initViewPager after each rebuild.
     */
    private List<WelfareTable.DataBean.ActiveTypeListBean> typeList = new ArrayList<>();
    private TextView tv_profession;
    private TextView tv_setting;

    private RelativeLayout rl_titlebar;
    /**
     * Comma-separated selection string passed unchanged to every tab fragment; the filter dialog's
     * confirm replaces it with the id string the user picked, so only fragments built after that
     * see the new value.
     */
    private String professionIdLevelAndTime = "337,-1,00:00-23:59";//课程标签第三步id
     /**
      * "10" selects the education branch in getLabelOne; initData overwrites this with the intent
      * extra, which is null when the extra is absent.
      */
     private String organiseTypeId="10";


    /**
     * Builds the title bar, tabs and pager, registers clicks for back, menu and filter, and fills
     * the pager with one local tab so it is not empty before any request returns.
     */
    @Override
    public View initSuccessView() {
        //修改状态栏的颜色为自己的颜色  系统方法修改
        DQUtilOne.setStatusBarSystem(this);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_onetooneperson_online, null);

        //自定义标题栏
        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("一对一教学");
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.theme_k_menu);
        iv_right.setOnClickListener(this);

        tl_table = (TabLayout) view.findViewById(R.id.tl_table);

        vp_viewpager = (ViewPager) view.findViewById(R.id.vp_viewpager);
        tv_profession = (TextView) view.findViewById(R.id.tv_profession);
        tv_setting = (TextView) view.findViewById(R.id.tv_setting);
        tv_setting.setOnClickListener(this);

        //创建"全部"tab
        List<ProfessionNameId.DataBean.ProfessionInfoListBean> list = new ArrayList<>();
        // Id -1 marks the "全部" tab; getWelfareTable turns it into an empty type id for the
        // fragment.
        ProfessionNameId.DataBean.ProfessionInfoListBean bean = new ProfessionNameId.DataBean.ProfessionInfoListBean();
        bean.setProfessionId(-1);
        bean.setProfessionName("全部");
        list.add(bean);

        // 模拟服务器返回的标签
        getWelfareTable(list);
        return view;
    }


    /**
     * // 得到组织类别id
     * */
    @Override
    public LoadingPager.LoadedResult initData() {
        // 初始化登录信息
        UserMessage.updataUserMessage();

        // Read before the requests below so both label requests and later fragments use the
        // caller's organisation type.
        organiseTypeId = getIntent().getStringExtra("organiseTypeId");

        //获得标签
        getLabelOne(organiseTypeId,false);

        //获得课程标签的第三页的数据
        getLevelAndTimeFromServer();

        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public void onClickBase(View v) {
        switch (v.getId()) {
            case R.id.iv_left: //返回
                finish();
                break;
            case R.id.iv_right: //老师接收到的订单
                // Passes the current organisation type on to the order list screen.
                IntentUtil.showIntent(this, OnetooneMyclassActivity.class,"organiseTypeId", organiseTypeId);
                break;

            case R.id.tv_setting: //筛选
                showLabel();
                break;
        }
    }

    /**
     * Rebuilt on each initViewPager call, one fragment per tab in tab order.
     */
    private List<Fragment> fragments;

    /**
     * 设置ViewPager的数据
     *
     * @param activeTypeList
     */
    private void initViewPager(List<WelfareTable.DataBean.ActiveTypeListBean> activeTypeList) {
        // An empty or null list leaves the current pager and tabs as they are.
        if (activeTypeList == null || activeTypeList.size() == 0)
            return;
        List<String> titles = new ArrayList<>();
        fragments = new ArrayList<>();

        for (int i = 0; i < activeTypeList.size(); i++) {
            titles.add(activeTypeList.get(i).getActiveTypeName());
            // Empty for the "全部" tab, otherwise the profession id as text.
            String actiId = activeTypeList.get(i).getActiveTypeId();
            //  xxx,110101,09:00-10:00
            fragments.add(OneToOneOnlineTeacherFragment.newInstance(actiId, organiseTypeId,professionIdLevelAndTime));
        }
        // A new adapter replaces the old pages each time, so tabs and fragments always match the
        // latest list.
        FragmentAdapter frgAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        vp_viewpager.setAdapter(frgAdapter);
        // Tab labels come from the adapter titles; scrollable mode keeps many professions from
        // being squeezed into one row.
        tl_table.setupWithViewPager(vp_viewpager);
        tl_table.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * 组织类别数据
     */
    public void getWelfareTable(List<ProfessionNameId.DataBean.ProfessionInfoListBean> actType) {

        // Reached when getLabelTwo gets a null or empty list; the toast is shown and the tabs stay
        // unchanged.
        if (actType==null||actType.size()==0){

            ToastUtil.showToast("标签获取错误");
            return;
        }
        List<WelfareTable.DataBean.ActiveTypeListBean> activeTypeList = new ArrayList<>();

        for (int i = 0; i < actType.size(); i++) {

            WelfareTable.DataBean.ActiveTypeListBean bean = new WelfareTable.DataBean.ActiveTypeListBean();

            int professionId = actType.get(i).getProfessionId();

            // For example id -1 gives type id "" and id 25 gives "25"; the name is copied as is.
            if (professionId==-1){

                bean.setActiveTypeId("");
            }else {

                bean.setActiveTypeId(""+professionId);
            }
            bean.setActiveTypeName(actType.get(i).getProfessionName());
            activeTypeList.add(bean);
        }


        if (activeTypeList != null && activeTypeList.size() != 0) {
            // Contents are swapped in place rather than replacing the field, so other holders of
            // typeList see the new tabs.
            typeList.clear();
            typeList.addAll(activeTypeList);
        }
        initViewPager(typeList);
    }


    /**
     * 从服务器上获取标签的数据 第一个标签
     */
    public void getLabelOne(String organiseTypeId,boolean isupdata) {


        BaseRequestBean baseRequestBean = new BaseRequestBean();

        // Only the organisation type is sent; the reply shape depends on it, as the branch below
        // shows.
        baseRequestBean.setOrganiseTypeId(organiseTypeId);

        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).onetooneLabelOne(RetrofitUtils.getRequestBody(baseRequestBean));
        try {
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {

                    List<OnlyProfessionNameId> onlyLists = new ArrayList<>();

                    // Uses the parameter, not the field, to decide how to parse: "10" expects
                    // nested education professions, anything else a flat list.
                    if ("10".equals(organiseTypeId)){

                        //教育类
                        // 方法内部处理结果
                        RetrofitUtils.RetrofitResultStateListener listener = new RetrofitUtils.RetrofitResultStateListener() {
                            @Override
                            public void loadResult(int result, String tipMessage) {
                            }
                        };
                        // 如果需要处理结果,调用此方法
                        ProfessionEdu professionEdu = RetrofitUtils.parseResponse(ProfessionEdu.class, response, listener);
                        if (professionEdu == null) {
                            return;
                        }


                        // Code 1 means the reply carries data; other codes leave onlyLists empty
                        // and fall through to the "暂无机构" toast.
                        if (professionEdu.getCode() == 1) { // 返回的是数据
                            ProfessionEdu.DataBean data = professionEdu.getData();
                            if (data == null) {
                                return;
                            }

                            List<ProfessionEdu.DataBean.ProfessionInfoListBean> professionInfoList = data.getProfessionInfoList();
                            // The null check sits in the loop condition, so a null list simply
                            // adds nothing.
                            for (int i=0; professionInfoList != null && i < professionInfoList.size(); i++){

                                ProfessionEdu.DataBean.ProfessionInfoListBean professionInfoListBean = professionInfoList.get(i);
                                String professionName = professionInfoListBean.getProfessionName();

                                //这个字符串需要被改变的时候我们可以用StringBuffer
                                StringBuffer buffer = new StringBuffer(professionName);
                                List<ProfessionEdu.DataBean.ProfessionInfoListBean.ChildrenBean> children = professionInfoListBean.getChildren();

                                // Only children become entries; a parent with no children adds
                                // nothing. For parent "X" with children "Y" and "Z" this yields
                                // "X.Y" and "X.Z" with the children's ids.
                                if (children!=null&&children.size()!=0){

                                    for(int cI=0;cI<children.size();cI++){

                                        ProfessionEdu.DataBean.ProfessionInfoListBean.ChildrenBean childrenBean = children.get(cI);
                                        String professionName1 = childrenBean.getProfessionName();

                                        OnlyProfessionNameId onleyNameId = new OnlyProfessionNameId();
                                        onleyNameId.professionName  = (buffer + "." + professionName1).toString();
                                        onleyNameId.professionId  = childrenBean.getProfessionId();
                                        onlyLists.add(onleyNameId);
                                    }
                                }

                            }

                        }


                    }else {

                        //非教育类
                        RetrofitUtils.RetrofitResultStateListener listener = new RetrofitUtils.RetrofitResultStateListener() {
                            @Override
                            public void loadResult(int result, String tipMessage) {
                            }
                        };
                        // 如果需要处理结果,调用此方法
                        ProfessionNoEdu professionNoEdu = RetrofitUtils.parseResponse(ProfessionNoEdu.class, response, listener);
                        if (professionNoEdu == null) {
                            return;
                        }

                        if (professionNoEdu.getCode() == 1) { // 返回的是数据
                            ProfessionNoEdu.DataBean data = professionNoEdu.getData();
                            if (data == null){
                                return;
                            }

                            List<ProfessionNoEdu.DataBean.ProfessionInfoListBean> professionInfoList = data.getProfessionInfoList();

                            // Returns without the toast below, so an empty non-education list
                            // gives no message, unlike the education branch.
                            if(professionInfoList == null || professionInfoList.size() == 0){
                                return;
                            }

                            for (int i =0;i<professionInfoList.size();i++){

                                ProfessionNoEdu.DataBean.ProfessionInfoListBean professionInfoListBean = professionInfoList.get(i);

                                OnlyProfessionNameId onlyId = new OnlyProfessionNameId();
                                onlyId.professionName = professionInfoListBean.getProfessionName();
                                onlyId.professionId = professionInfoListBean.getProfessionId();

                                onlyLists.add(onlyId);

                            }

                        }
                    }


                    //整个标签
                    if (onlyLists.size()==0){
                        ToastUtil.showToast("暂无机构");

                    }else {

                        // Replaced as a whole; showLabel reads it at the next open rather than
                        // this callback touching the dialog.
                        two = new DialogLabel.LabelBeanTwo();
                        List<DialogLabel.LabelBeanThree> listThree = new ArrayList<>();

                        for (OnlyProfessionNameId labelThree : onlyLists) {

                            DialogLabel.LabelBeanThree three = new DialogLabel.LabelBeanThree();
                            three.setProfessionId(""+labelThree.getProfessionId());
                            three.setProfessionName(labelThree.getProfessionName());
                            listThree.add(three);
                        }

                        // onlyLists is non-empty in this branch, so index 0 exists; the first
                        // class type is the default choice.
                        listThree.get(0).setChecked(true);

                        two.setLabelBeanThrees(listThree);  //设置第三标签的数值
                        // Title shown for this group in the dialog.
                        two.setProfessionName("课堂类别");
                    }

                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 二次筛选标签
     */

    private DialogLabel label;
    private List<DialogLabel.LabelBeanTwo> listTwo;
    private DialogLabel.LabelBeanTwo two;
    private String[] selectedType;
    private List<DialogLabel.LabelBeanTwo> labelTwoLists;

    /**
     * Opens the filter dialog. The group list is built again until it holds the level and time
     * groups, then reused on later opens.
     */
    public void showLabel() {

        // Created lazily on the first open and kept for the activity's lifetime.
        if (listTwo == null) {
            listTwo = new ArrayList<>();
        }

        // Groups are collected again while listTwo holds no level and time groups yet. Once
        // they are in, later calls reuse the list.
        if (listTwo.size() <= 1) { //第一、二个标签
            // No dialog opens until getLabelOne has produced the class-type group.
            if (two == null){
                return;
            }
            // Cleared first so `two` is always the first group and earlier partial content is not
            // duplicated.
            listTwo.clear();
            listTwo.add(two);

            // Appends the level and time groups when they have arrived; otherwise starts a fetch
            // and the list stays at one group for this open.
            getLevelAndTime(listTwo);
        }

        openLabelDialog(listTwo, null);
    }


    /**
     * 获得课程的标签第3页
     */
    public  void getLevelAndTimeFromServer(){
        // Takes no parameters; the reply is a list of groups, each with its own list of choices.
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).onetooneLevelTime();
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                // 方法内部处理结果
                RetrofitUtils.RetrofitResultStateListener listener = new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                    }
                };
                // 如果需要处理结果,调用此方法
                LevelAndTimeServer levelAndTimeServer = RetrofitUtils.parseResponse(LevelAndTimeServer.class, response, listener);
                if (levelAndTimeServer == null) {
                    return;
                }
                if (levelAndTimeServer.getCode() == 1) { // 返回的是数据
                    List<LevelAndTimeServer.DataBeanX> data = levelAndTimeServer.getData();
                    if (data == null) {
                        return;
                    }

                    // A fresh list is assigned before the loop, so a reply with code 1 replaces
                    // any earlier groups entirely.
                    labelTwoLists = new ArrayList<>();

                    for (int i = 0; i < data.size(); i++) {

                        LevelAndTimeServer.DataBeanX dataBeanX = data.get(i);

                        DialogLabel.LabelBeanTwo labelTwo = new DialogLabel.LabelBeanTwo();

                        labelTwo.setProfessionName(dataBeanX.getValue());
                        labelTwo.setProfessionId(dataBeanX.getId());

                        List<LevelAndTimeServer.DataBeanX.DataBean> data1 = dataBeanX.getData();

                        // A group with no item list is skipped, not added empty.
                        if (data1 == null) {
                            continue;
                        }

                        List<DialogLabel.LabelBeanThree> labelBeanThrees = new ArrayList<>();

                        for (int j = 0; j < data1.size(); j++) {

                            LevelAndTimeServer.DataBeanX.DataBean dataBean = data1.get(j);

                            DialogLabel.LabelBeanThree three = new DialogLabel.LabelBeanThree();
                            three.setProfessionName(dataBean.getValue());
                            three.setProfessionId(dataBean.getId());

                            // The first choice of each group is pre-checked as its default.
                            if (j == 0) {
                                three.setChecked(true);
                            }

                            labelBeanThrees.add(three);
                        }

                        labelTwo.setLabelBeanThrees(labelBeanThrees);
                        labelTwoLists.add(labelTwo);
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    /**
     * 设置2层标签的值,用来展示
     *
     * @param listTwo
     * @return
     */
    private List<DialogLabel.LabelBeanTwo> getLevelAndTime(List<DialogLabel.LabelBeanTwo> listTwo) {
        // Changes the list passed in rather than building a new one, so showLabel sees the
        // appended groups in its own listTwo.
        if (listTwo == null) {
            listTwo = null;
        } else {
            if (labelTwoLists == null) {
                // The list is returned unchanged here; the groups only appear on a later
                // showLabel, when size is still one and the append is retried.
                getLevelAndTimeFromServer();
            } else {

                for (int i = 0; i < labelTwoLists.size(); i++) {
                    listTwo.add(labelTwoLists.get(i));
                }
            }
        }
        return listTwo;
    }


    /**
     * 打开自定义标签
     *
     * @param listAll 标签集合
     * @param lists   被选过的标签(默认设置本页面的条件)
     */
    private void openLabelDialog(List<DialogLabel.LabelBeanTwo> listAll, List<DialogLabel.LabelBeanOne> lists) {
        boolean isEdu = false;
        if (lists == null) {
            isEdu = false;
        }
        try {
            // A new dialog is built on every open from the current group list, so checked states
            // come from the label beans themselves.
            label = new DialogLabel(OneToOneOnlineTeacherActivity.this, listAll, lists, isEdu);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置对话框标题
        label.setTitle("课程设置");
        //设置按钮,点击事件监听
        label.setDialogTipConfirmOrCancel(new DialogLabel.DialogTipConfirmOrCancel() {
            @Override
            public void confirm(String professinName, String prfessionId) {

                // Names arrive comma-separated, each possibly prefixed up to a slash; "A/B,C/D"
                // becomes "B" and "D", and an entry without "/" is kept whole because indexOf
                // gives -1.
                String[] splitName = professinName.split(",");

                for (int i =0;i<splitName.length;i++){
                    int i1 = splitName[i].indexOf("/");
                    splitName[i] = splitName[i].substring(i1 + 1, splitName[i].length());
                }

                // Each part is followed by a comma, so the text set below drops the last
                // character; "B" and "D" show as "B,D".
                StringBuffer professionNameNew = new StringBuffer();
                for (int i =0;i< splitName.length;i++) {

                    professionNameNew.append(splitName[i]);
                    professionNameNew.append(",");

                }
                tv_profession.setText(professionNameNew.substring(0, professionNameNew.length()-1)); //筛选条件
                LogUtils.showCurrentClassLog(OnetooneTeacherDetailActivity.class, "professionId" + prfessionId);
                //338,-1,00:00-23:59
                professionIdLevelAndTime = prfessionId;
                // 修改筛选条件
                String[] splitId = prfessionId.split(",");
                if (selectedType == null) {
                    // Sized from the first confirm only and then overwritten entry by entry on
                    // later confirms.
                    selectedType = new String[splitId.length];
                }
                for (int i = 0; i < splitId.length; i++) {
                    selectedType[i] = splitId[i];
                }

                //重新得到老师界面的标签
                String needProfessionId = splitId[0];
                // Asynchronous; the tabs change later when the reply arrives, while the dialog
                // closes now.
                getLabelTwo(organiseTypeId,needProfessionId);
                label.dismiss();
            }

            @Override
            public void cancel() {
                label.dismiss();
            }
        });
        label.show();
    }

    /**
     * 获得标签的第二页
     * @param needProfessionId
     */
    public void getLabelTwo(String organiseTypeId, String needProfessionId) {


        BaseRequestBean baseRequestBean = new BaseRequestBean();

        // Sends both the chosen class type and the organisation type so the professions match the
        // current screen.
        baseRequestBean.setProfessionId(needProfessionId);
        baseRequestBean.setOrganiseTypeId(organiseTypeId);

        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).onetooneLabelTwo(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                // 方法内部处理结果
                RetrofitUtils.RetrofitResultStateListener listener = new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                    }
                };
                // 如果需要处理结果,调用此方法
                ProfessionNameId professionNameId = RetrofitUtils.parseResponse(ProfessionNameId.class, response, listener);
                if (professionNameId == null) {
                    return;
                }

                // Requires both code 1 and data; any other reply leaves the tabs as they are.
                if (professionNameId.getCode() == 1 && professionNameId.getData() != null) { // 返回的是数据

                    List<ProfessionNameId.DataBean.ProfessionInfoListBean> professionInfoList = professionNameId
                            .getData().getProfessionInfoList();

                    // The profession list replaces the tabs; a null or empty list shows the
                    // "标签获取错误" toast instead.
                    getWelfareTable(professionInfoList);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });

    }
}

/*
 * Dialog for choosing subjects under a profession. Each LabelBeanTwo in listAll becomes a
 * DQSubjectDetailView row in ll_subject_contain. Confirming joins the selected subjects' ids and
 * names into two comma-separated strings for the host. When isEdu is true, a text view shows the
 * current profession; tapping it reveals a list built from lists. Picking an entry renames that
 * text, calls the host activity's getLabelTwo with the profession id, and hides the list again.
 * setListAll rebuilds the subject rows from a new list.
 */
package com.selvalin.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.activity.personcenter.OneToOneReleaseActivity;
import com.selvalin.modelindex.IndexModelVerticalAdapter;
import com.selvalin.modelindex.OnIndexModelItemClickListener;
import com.selvalin.view.serchview.DQSubjectDetailView;

import java.util.List;

public class DialogLabel extends Dialog implements View.OnClickListener {
    private TextView tv_dialog_title;
    private TextView tv_dialog_message;
    private Button bt_dialog_cancel;
    private Button bt_dialog_confirm;
    /**
     * Defaults shown unless setTitle or setMessage is called before the dialog is created.
     */
    private String dialog_title = "提示";
    private String dialog_message = "确认退出吗?";
    private DialogTipConfirmOrCancel dialogTipConfirmOrCancel;

    private LinearLayout ll_subject_contain;
    private TextView tv_is_edu;
    private RecyclerView rv_label_all;
    private Context context;
    private List<LabelBeanTwo> listAll;
    private List<LabelBeanOne> lists;
    /**
     * When false, the profession text view is hidden, so the profession list cannot be opened.
     */
    private boolean isEdu = true;

    public DialogLabel(@NonNull Context context, List<LabelBeanTwo> listAll, List<LabelBeanOne> lists, boolean isEdu) {
        super(context);
        this.context = context;
        this.listAll = listAll;
        this.lists = lists;
        this.isEdu = isEdu;
    }

    public List<LabelBeanTwo> getListAll() {
        return listAll;
    }

    /**
     * Must be called after the dialog is created, since ll_subject_contain is looked up in
     * initView. An existing list is cleared and refilled in place, so any other holder of that
     * list object sees the new contents. The passed list is adopted only when none exists.
     */
    public void setListAll(List<LabelBeanTwo> listAll) {
        if (this.listAll != null) {
            this.listAll.clear();
            this.listAll.addAll(listAll);
        } else {
            this.listAll = listAll;
        }
        //移除全部的子View再重新添加
        ll_subject_contain.removeAllViews();
        if (this.listAll.size() == 0) {
            // An empty list gets a single centred placeholder TextView. Confirm skips it because
            // it is not a DQSubjectDetailView.
            TextView textView = new TextView(context);
            textView.setText("暂无课程");
            textView.setTextSize(18);
            textView.setTextColor(context.getResources().getColor(R.color.dq_black44));
            textView.setGravity(Gravity.CENTER);
            ll_subject_contain.addView(textView);
        } else {
            for (int i = 0; i < this.listAll.size(); i++) {
                LabelBeanTwo bean = this.listAll.get(i);
                DQSubjectDetailView view = new DQSubjectDetailView(context, bean);
                ll_subject_contain.addView(view);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_label);
        initView();
    }

    private void initView() {
        tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        tv_dialog_message = (TextView) findViewById(R.id.tv_dialog_message);
        bt_dialog_cancel = (Button) findViewById(R.id.bt_dialog_cancel);
        bt_dialog_confirm = (Button) findViewById(R.id.bt_dialog_confirm);
        tv_dialog_title.setText(dialog_title);
        tv_dialog_message.setText(dialog_message);
        bt_dialog_cancel.setOnClickListener(this);
        bt_dialog_confirm.setOnClickListener(this);
        ll_subject_contain = (LinearLayout) findViewById(R.id.ll_subject_contain);
        // listAll must be non-null when the dialog is created. Rows are added in list order, which
        // is the order confirm reads them back.
        for (int i = 0; i < listAll.size(); i++) {
            LabelBeanTwo bean = listAll.get(i);
            DQSubjectDetailView view = new DQSubjectDetailView(context, bean);
            ll_subject_contain.addView(view);
        }
        tv_is_edu = (TextView) findViewById(R.id.tv_is_edu);
        tv_is_edu.setOnClickListener(this);
        if (isEdu) {
            tv_is_edu.setVisibility(View.VISIBLE);
            // With isEdu true, lists needs at least one entry; the first entry's name is shown as
            // the starting profession.
            LabelBeanOne bean = lists.get(0);
            String professionName = bean.getProfessionName();
            tv_is_edu.setText(professionName);
        } else {
            tv_is_edu.setVisibility(View.GONE);
        }
        rv_label_all = (RecyclerView) findViewById(R.id.rv_label_all);
        rv_label_all.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter and the click handler share the same lists object, so the clicked position
        // is used directly as an index into lists.
        IndexModelVerticalAdapter allAdapter = new IndexModelVerticalAdapter(context, lists, true);
        allAdapter.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picking an entry updates the shown name, reloads subjects for its id through the
                // host activity, and collapses the list.
                LabelBeanOne labelBeanOne = lists.get(position);
                tv_is_edu.setText(labelBeanOne.getProfessionName());
                String professionId = labelBeanOne.getProfessionId();
                changeProfessionId(professionId);
                rv_label_all.setVisibility(View.GONE);
            }
        });
        allAdapter.setNeedBackground(true);
        rv_label_all.setAdapter(allAdapter);
        // The profession list starts hidden; tapping tv_is_edu shows it.
        rv_label_all.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_dialog_cancel:
                if (dialogTipConfirmOrCancel != null) {
                    dialogTipConfirmOrCancel.cancel();
                }
                break;
            case R.id.bt_dialog_confirm:
                //取出所有子View中选中的科目, 以逗号拼接后传出
                int count = ll_subject_contain.getChildCount();
                // Ids and names go into two parallel buffers, each entry followed by a comma, so
                // both strings keep the same order and count.
                StringBuffer buffer = new StringBuffer();
                StringBuffer bufferName = new StringBuffer();
                for (int i = 0; i < count; i++) {
                    View child = ll_subject_contain.getChildAt(i);
                    // Skips children that are not subject rows, such as the empty-list
                    // placeholder.
                    if (!(child instanceof DQSubjectDetailView)) {
                        continue;
                    }
                    DQSubjectDetailView childView = (DQSubjectDetailView) child;
                    DQSubjectDetailView.SubjectInfo info = childView.getSelected();
                    // Rows without a selection, or with an empty subject id, add nothing.
                    if (info != null && !TextUtils.isEmpty(info.subjectId)) {
                        buffer.append(info.subjectId);
                        buffer.append(",");
                        bufferName.append(info.subjectName);
                        bufferName.append(",");
                    }
                }
                String professionNameList = bufferName.toString();
                String professionList = buffer.toString();
                // Strips the trailing comma: ids "3" and "7" build "3,7," and then become "3,7".
                // The name string is trimmed under the same test, since both buffers gain entries
                // together. With no selection, both stay empty strings.
                if (!TextUtils.isEmpty(professionList)) {
                    professionList = professionList.substring(0, buffer.length() - 1);
                    professionNameList = professionNameList.substring(0, professionNameList.length() - 1);
                }
                if (dialogTipConfirmOrCancel != null) {
                    // The host receives the names first, then the ids.
                    dialogTipConfirmOrCancel.confirm(professionNameList, professionList);
                }
                break;
            case R.id.tv_is_edu:
                // Only shows the list; it is hidden again when an entry is picked.
                rv_label_all.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The dialog must be created with an OneToOneReleaseActivity as its context, or this cast
     * throws ClassCastException.
     */
    private void changeProfessionId(String professionId) {
        ((OneToOneReleaseActivity)context).getLabelTwo(professionId, null, true);
    }

    /**
     * Because this overload takes a String, a String argument calls it rather than Dialog's
     * setTitle(CharSequence). It only stores the text for initView, so it must be called before
     * the dialog is created.
     */
    public void setTitle(String title) {
        this.dialog_title = title;
    }

    public void setMessage(String message) {
        this.dialog_message = message;
    }

    public void setDialogTipConfirmOrCancel(DialogTipConfirmOrCancel dialogTipConfirmOrCancel) {
        this.dialogTipConfirmOrCancel = dialogTipConfirmOrCancel;
    }

    /**
     * 接口
     */
    public interface DialogTipConfirmOrCancel {
        /**
         * Receives the comma-joined names and ids built by the confirm button, possibly both
         * empty.
         */
        void confirm(String professionNameList, String professionList);

        void cancel();
    }

    /**
     * 自己建标签的实体类
     */
    public static class LabelBeanOne {
        String professionName;
        String professionId;

        public String getProfessionName() {
            return professionName;
        }

        public void setProfessionName(String professionName) {
            this.professionName = professionName;
        }

        public String getProfessionId() {
            return professionId;
        }

        public void setProfessionId(String professionId) {
            this.professionId = professionId;
        }
    }

    /**
     * One profession with its subject entries; each instance becomes one DQSubjectDetailView row
     * in the dialog.
     */
    public static class LabelBeanTwo {
        private String professionId;
        private String professionName;
        List<LabelBeanThree> labelBeanThrees;

        public String getProfessionId() {
            return professionId;
        }

        public void setProfessionId(String professionId) {
            this.professionId = professionId;
        }

        public String getProfessionName() {
            return professionName;
        }

        public void setProfessionName(String professionName) {
            this.professionName = professionName;
        }

        public List<LabelBeanThree> getLabelBeanThrees() {
            return labelBeanThrees;
        }

        public void setLabelBeanThrees(List<LabelBeanThree> labelBeanThrees) {
            this.labelBeanThrees = labelBeanThrees;
        }
    }

    /**
     * A single subject entry carrying its own checked flag.
     */
    public static class LabelBeanThree {
        private String professionId;
        private String professionName;
        private boolean isChecked;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getProfessionName() {
            return professionName;
        }

        public void setProfessionName(String professionName) {
            this.professionName = professionName;
        }

        public String getProfessionId() {
            return professionId;
        }

        public void setProfessionId(String professionId) {
            this.professionId = professionId;
        }
    }
}

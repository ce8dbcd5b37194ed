/*
 * Shows a confirm/cancel dialog whose grid lists entries from a mixed list: LabelBeanTwo entries
 * act as full-width group headers and other entries fill three columns. The caller supplies the
 * list through the four-argument constructor or setListAll. onCreate runs initView, which builds
 * the grid, records header positions in positionList and wires a ModelLabelTwoAdapter that toggles
 * an item's check when its button is clicked. Title and message are read once in initView, so
 * setTitle and setMessage only show if called before the dialog is first created. Confirm and
 * cancel are forwarded to an optional DialogTipConfirmOrCancel listener, and neither button
 * dismisses the dialog itself.
 */
package com.selvalin.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.activity.personcenter.OneToOneReleaseActivity;
import com.selvalin.interfaces.OnItemButtonClickListener;
import com.selvalin.modle.rvsinglegrid.LabelBean;
import com.selvalin.modle.rvsinglegrid.ModelLabelTwoAdapter;

import java.util.ArrayList;
import java.util.List;

public class DialogLabelbackup extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tv_dialog_title, tv_dialog_message, tv_is_edu;
    private Button bt_dialog_cancel, bt_dialog_confirm;
    private String dialog_title = "提示", dialog_message = "确认退出吗?";
    private DialogTipConfirmOrCancel dialogTipConfirmOrCancel;

    private RecyclerView rv_label_detail, rv_label_all;
    private ModelLabelTwoAdapter adapter;
    private boolean isEdu = true;
    private List<LabelBeanOne> lists;
    /**
     * Mixed list shown in the grid. The adapter receives this same object, so in-place changes
     * made by setListAll reach it. It must be non-null before the dialog is created, because
     * initView walks it.
     */
    private List<Object> listAll;
    /**
     * Indexes in listAll that hold a LabelBeanTwo. The field is final, so the span lookup built in
     * initView always reads the current contents rather than a stale list.
     */
    private final List<Integer> positionList = new ArrayList<>();

    public DialogLabelbackup(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public DialogLabelbackup(@NonNull Context context, int themeResId) {
        super(context, R.style.dq_confirm_dialog);
        this.context = context;
    }

    /**
     * Of the three constructors, only this one supplies listAll, which initView needs.
     */
    public DialogLabelbackup(@NonNull Context context, List<Object> listAll, List<LabelBeanOne> lists, boolean isEdu) {
        super(context);
        this.context = context;
        this.listAll = listAll;
        this.lists = lists;
        this.isEdu = isEdu;
    }

    public List<Object> getListAll() {
        return listAll;
    }

    /**
     * A non-null list is copied into the existing listAll object (or a new one if there is none)
     * instead of replacing the reference, so anything holding that object sees the new contents. A null argument replaces
     * the reference itself.
     */
    public void setListAll(List<Object> listAll) {
        if (listAll != null) {
            if (this.listAll == null) {
                this.listAll = new ArrayList<>(listAll);
            } else if (listAll != this.listAll) {
                this.listAll.clear();
                this.listAll.addAll(listAll);
            }
            // Header indexes are rebuilt after every non-null update so span sizes match the new
            // contents.
            positionList.clear();
            for (int i = 0; i < this.listAll.size(); i++) {
                if (this.listAll.get(i) instanceof LabelBeanTwo) {
                    positionList.add(i);
                }
            }
        } else {
            this.listAll = listAll;
        }
        // adapter stays null until onCreate has run, so a call made before the dialog is shown
        // only stores the list and its header positions.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_labelbackup);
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

        rv_label_detail = (RecyclerView) findViewById(R.id.rv_label_detail);
        // Three columns per row; ordinary entries take one column each.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        // Header positions are worked out from listAll here, and again when setListAll gets a new list.
        positionList.clear();
        int i;
        for (i = 0; i < listAll.size(); i++) {
            Object o = listAll.get(i);
            if (o instanceof LabelBeanTwo) {
                positionList.add(i);
            }
        }
        // Group headers (LabelBeanTwo) take the full row width
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For listAll [Two, Three, Three, Three, Three, Two], positionList is [0, 5]. Item
                // 0 fills a row, items 1–3 share the next row, and item 4 sits alone because item
                // 5 needs a whole row. contains scans positionList on each call, so cost grows
                // with the number of headers.
                return positionList.contains(position) ? 3 : 1;
            }
        });

        rv_label_detail.setLayoutManager(gridLayoutManager);
        List<LabelBean> modelLists = new ArrayList<>();
        for (i = 0; i < 115; i++) {
            LabelBean bean = new LabelBean();
            bean.setMessage("标签" + i);
            modelLists.add(bean);
        }
        // The adapter gets listAll itself, not a copy, which is why setListAll edits that object
        // in place instead of swapping it.
        adapter = new ModelLabelTwoAdapter(context, listAll);
        adapter.setOnItemButtonClickListener(new OnItemButtonClickListener() {
            @Override
            public void onItemButtonClick(View view, int position) {
                // Toggling is left to the adapter; this dialog keeps no selection state of its
                // own.
                adapter.changeCheck(position);
            }
        });
        rv_label_detail.setAdapter(adapter);

        tv_is_edu = (TextView) findViewById(R.id.tv_is_edu);
        tv_is_edu.setOnClickListener(this);
        // isEdu decides whether the toggle that reveals the second list is offered at all.
        if (isEdu) {
            tv_is_edu.setVisibility(View.VISIBLE);
        } else {
            tv_is_edu.setVisibility(View.GONE);
        }

        rv_label_all = (RecyclerView) findViewById(R.id.rv_label_all);
        rv_label_all.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Starts hidden. Only a tap on tv_is_edu makes it visible, and nothing in this class hides
        // it again.
        rv_label_all.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // If no listener is set, a confirm or cancel click does nothing at all.
        switch (view.getId()) {
            case R.id.bt_dialog_cancel:
                if (dialogTipConfirmOrCancel != null) {
                    dialogTipConfirmOrCancel.cancel();
                }
                break;
            case R.id.bt_dialog_confirm:
                if (dialogTipConfirmOrCancel != null) {
                    dialogTipConfirmOrCancel.confirm();
                }
                break;
            case R.id.tv_is_edu:
                rv_label_all.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void changeProfessionId(String professionId) {
        ((OneToOneReleaseActivity) context).getLabelTwo(professionId, null, true);
    }

    /**
     * Only stored; initView copies it into the TextView, so a call after the dialog is created
     * does not change the shown text.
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

    public interface DialogTipConfirmOrCancel {
        void confirm();

        void cancel();
    }

    public static class LabelBeanOne {
        String professionId;
        String professionName;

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
     * Group header in listAll. The grid gives it a whole row, and it can hold the LabelBeanThree
     * entries grouped under it.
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
     * Leaf entry carrying its own checked flag alongside an id and name.
     */
    public static class LabelBeanThree {

        private String professionName;
        private String professionId;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        private boolean isChecked;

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

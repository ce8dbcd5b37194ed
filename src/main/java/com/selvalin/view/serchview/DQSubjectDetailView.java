/*
 * Compound view showing a parent label's name over a three-column grid of its child labels, built
 * by ModelLabelThreeAdapter from the list the parent supplies. A tap on an item's button goes
 * first to the adapter's changeCheck and then to the optional OnItemClickListener; getSelected
 * later scans the same child list for a checked entry. setLabelBeanTwo swaps in a new parent and
 * rebuilds the adapter once the view is initialised.
 */
package com.selvalin.view.serchview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.interfaces.OnItemButtonClickListener;
import com.selvalin.interfaces.OnItemClickListener;
import com.selvalin.modle.rvsinglegrid.ModelLabelThreeAdapter;
import com.selvalin.view.DialogLabel;

import java.util.List;

public class DQSubjectDetailView extends LinearLayout implements View.OnClickListener {
    private DialogLabel.LabelBeanTwo labelBeanTwo;

    public DialogLabel.LabelBeanTwo getLabelBeanTwo() {
        return labelBeanTwo;
    }

    /**
     * Only the child list and the grid change here; the title set in initView keeps the previous
     * parent's name.
     */
    public void setLabelBeanTwo(DialogLabel.LabelBeanTwo labelBeanTwo) {
        this.labelBeanTwo = labelBeanTwo;
        modelBeans = this.labelBeanTwo.getLabelBeanThrees();
        // labelAdapter is null only before initView has run, since setLabelAdapter assigns it
        // there and the constructor calls initView.
        if(labelAdapter != null){
            setLabelAdapter(getContext());
        }
    }

    private List<DialogLabel.LabelBeanThree> modelBeans;

    private TextView tv_title;
    private RecyclerView rv_subject_detail;
    private ModelLabelThreeAdapter labelAdapter;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * labelBeanTwo must be non-null, and both fields are set before initView because initView
     * reads the title and the child list.
     */
    public DQSubjectDetailView(Context context, DialogLabel.LabelBeanTwo labelBeanTwo) {
        super(context);
        this.labelBeanTwo = labelBeanTwo;
        this.modelBeans = labelBeanTwo.getLabelBeanThrees();
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.myview_subject_detail, this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(labelBeanTwo.getProfessionName());
        rv_subject_detail = (RecyclerView) findViewById(R.id.rv_subject_detail);
        rv_subject_detail.setLayoutManager(new GridLayoutManager(context, 3));
        setLabelAdapter(context);
    }

    private void setLabelAdapter(Context context) {
        labelAdapter = new ModelLabelThreeAdapter(context, modelBeans);
        labelAdapter.setOnItemButtonClickListener(new OnItemButtonClickListener() {
            @Override
            public void onItemButtonClick(View v, int position) {
                // The adapter is updated before the outer listener runs, so any change changeCheck
                // makes is already in place when onItemClick is called.
                labelAdapter.changeCheck(position);
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(v,position);
                }
            }
        });
        rv_subject_detail.setAdapter(labelAdapter);
    }


    /**
     * Returns the first checked child in list order, or null if the list is empty or none is
     * checked. Example: a parent named Math with checked child Algebra gives the child's id and
     * the name Math/Algebra.
     */
    public SubjectInfo getSelected(){
        SubjectInfo subjectInfo = null;
        for (int i = 0 ; i < modelBeans.size();i++){
            DialogLabel.LabelBeanThree labelBeanThree = modelBeans.get(i);
            boolean isChecked = labelBeanThree.isChecked();
            if(isChecked){
                String id = labelBeanThree.getProfessionId();
                subjectInfo = new SubjectInfo();
                subjectInfo.subjectId = id;
                subjectInfo.subjectName = labelBeanTwo.getProfessionName() + "/" +labelBeanThree.getProfessionName();
                break;
            }
        }
        return subjectInfo;
    }


    public class SubjectInfo{
        public String subjectId;
        public String subjectName;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}

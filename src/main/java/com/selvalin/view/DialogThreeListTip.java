/*
 * Presents a three-button prompt in the dq_confirm_dialog style and forwards each button to one
 * method of an optional DialogTipConfirmOrCancel listener: cancel, confirm, or fini for
 * bt_finish_act. setCancelVisible must be called before the dialog is first shown, because
 * initView reads the flag once in onCreate to decide whether the cancel button stays. No click
 * dismisses the dialog; that is left to the listener.
 */
package com.selvalin.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.selvalin.R;

public class DialogThreeListTip extends Dialog implements View.OnClickListener {
    private Button bt_dialog_cancel, bt_dialog_confirm, bt_finish_act;
    private DialogTipConfirmOrCancel dialogTipConfirmOrCancel;
    /**
     * Defaults to true, so the cancel button shows unless setCancelVisible(false) came first.
     */
    private boolean visible = true;

    public DialogThreeListTip(@NonNull Context context) {
        super(context, R.style.dq_confirm_dialog);
    }

    public DialogThreeListTip(@NonNull Context context, int themeResId) {
        super(context, R.style.dq_confirm_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_three_list_tip);
        initView();
    }

    private void initView() {
        bt_finish_act = (Button) findViewById(R.id.bt_finish_act);
        bt_dialog_cancel = (Button) findViewById(R.id.bt_dialog_cancel);
        // GONE rather than INVISIBLE, so the hidden button takes no room in the layout.
        if (!visible) {
            bt_dialog_cancel.setVisibility(View.GONE);
        }
        bt_dialog_confirm = (Button) findViewById(R.id.bt_dialog_confirm);
        bt_finish_act.setOnClickListener(this);
        bt_dialog_cancel.setOnClickListener(this);
        bt_dialog_confirm.setOnClickListener(this);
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
                if (dialogTipConfirmOrCancel != null) {
                    dialogTipConfirmOrCancel.confirm();
                }
                break;
            case R.id.bt_finish_act:
                if (dialogTipConfirmOrCancel != null) {
                    dialogTipConfirmOrCancel.fini();
                }
                break;
        }
    }

    /**
     * Has no effect once onCreate has run, since nothing reads the flag again.
     */
    public void setCancelVisible(boolean visible) {
        this.visible = visible;
    }

    public void setDialogTipConfirmOrCancel(DialogTipConfirmOrCancel dialogTipConfirmOrCancel) {
        this.dialogTipConfirmOrCancel = dialogTipConfirmOrCancel;
    }

    public interface DialogTipConfirmOrCancel {
        void fini();

        void confirm();

        void cancel();
    }
}

package com.selvalin.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvalin.R;

/**
 * Tip dialog with a title, a message and cancel / confirm buttons. Neither button dismisses the
 * dialog by itself; the listener does that.
 */
public class DialogTip extends Dialog implements View.OnClickListener {
    private TextView tv_dialog_title, tv_dialog_message;
    private Button bt_dialog_cancel, bt_dialog_confirm;
    private String dialog_title = "提示", dialog_message = "";
    private DialogTipConfirmOrCancel dialogTipConfirmOrCancel;

    /**
     * Both constructors always use the dq_confirm_dialog style.
     */
    public DialogTip(@NonNull Context context) {
        super(context, R.style.dq_confirm_dialog);
    }

    public DialogTip(@NonNull Context context, int themeResId) {
        super(context, R.style.dq_confirm_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);
        initView();
    }

    private void initView() {
        tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        tv_dialog_message = (TextView) findViewById(R.id.tv_dialog_message);
        bt_dialog_cancel = (Button) findViewById(R.id.bt_dialog_cancel);
        bt_dialog_confirm = (Button) findViewById(R.id.bt_dialog_confirm);

        showText();
        bt_dialog_cancel.setOnClickListener(this);
        bt_dialog_confirm.setOnClickListener(this);
    }

    /**
     * An empty message hides the message line, leaving only the title.
     */
    private void showText() {
        tv_dialog_title.setText(dialog_title);
        tv_dialog_message.setText(dialog_message);
        tv_dialog_message.setVisibility(TextUtils.isEmpty(dialog_message) ? View.GONE : View.VISIBLE);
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
        }
    }

    /**
     * May be called before or after show; a shown dialog is updated at once.
     */
    public void setTitle(String title) {
        this.dialog_title = title;
        if (tv_dialog_title != null) {
            showText();
        }
    }

    public void setMessage(String message) {
        this.dialog_message = message;
        if (tv_dialog_message != null) {
            showText();
        }
    }

    public void setDialogTipConfirmOrCancel(DialogTipConfirmOrCancel dialogTipConfirmOrCancel) {
        this.dialogTipConfirmOrCancel = dialogTipConfirmOrCancel;
    }

    public interface DialogTipConfirmOrCancel {
        void confirm();

        void cancel();
    }
}

package com.selvalin.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import com.selvalin.R;

/**
 * Dialog for rating an order: one to five stars (five preset) and a comment without emoji.
 * Cancel closes the dialog; confirm leaves closing to the listener.
 */
public class DqDialogSendComment extends Dialog implements View.OnClickListener {
    private RatingBar rb_comment_star;
    private EditTextDqNoEmotion et_comment;
    private Button bt_dialog_cancel, bt_dialog_confirm;
    private DialogTipConfirmOrCancel dialogTipConfirmOrCancel;

    /**
     * Both constructors always use the dq_confirm_dialog style.
     */
    public DqDialogSendComment(@NonNull Context context) {
        super(context, R.style.dq_confirm_dialog);
    }

    public DqDialogSendComment(@NonNull Context context, int themeResId) {
        super(context, R.style.dq_confirm_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_send_comment);
        initView();
    }

    private void initView() {
        rb_comment_star = (RatingBar) findViewById(R.id.rb_comment_star);
        et_comment = (EditTextDqNoEmotion) findViewById(R.id.et_comment);
        bt_dialog_cancel = (Button) findViewById(R.id.bt_dialog_cancel);
        bt_dialog_confirm = (Button) findViewById(R.id.bt_dialog_confirm);

        bt_dialog_cancel.setOnClickListener(this);
        bt_dialog_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_dialog_cancel:
                dismiss();
                if (dialogTipConfirmOrCancel != null) {
                    dialogTipConfirmOrCancel.cancel();
                }
                break;
            // The comment is trimmed and may be empty; the rating is the number of whole stars.
            case R.id.bt_dialog_confirm:
                if (dialogTipConfirmOrCancel != null) {
                    String comment = et_comment.getText().toString().trim();
                    int rating = (int) rb_comment_star.getRating();
                    dialogTipConfirmOrCancel.confirm(comment, rating);
                }
                break;
        }
    }

    public void setDialogTipConfirmOrCancel(DialogTipConfirmOrCancel dialogTipConfirmOrCancel) {
        this.dialogTipConfirmOrCancel = dialogTipConfirmOrCancel;
    }

    public interface DialogTipConfirmOrCancel {
        void confirm(String comment, int rating);

        void cancel();
    }
}

/*
 * Asks the user for free text in a dq_confirm_dialog-styled dialog and hands the trimmed input to
 * confirm(reason) on an optional listener; cancel passes nothing. setTitle and setMessage only
 * store strings, which initView copies into the views once during onCreate, so they must be set
 * before the dialog is first shown. The message string becomes the field's hint rather than its
 * content, so the field starts empty.
 */
package com.selvalin.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvalin.R;

public class DialogWithEditorText extends Dialog implements View.OnClickListener {
    private EditText et_dialog_message;
    private TextView tv_dialog_title;
    private Button bt_dialog_cancel, bt_dialog_confirm;
    private String dialog_title = "提示", dialog_message = "确认退出吗?";
    private DialogTipConfirmOrCancel dialogTipConfirmOrCancel;

    public DialogWithEditorText(@NonNull Context context) {
        super(context, R.style.dq_confirm_dialog);
    }

    public DialogWithEditorText(@NonNull Context context, int themeResId) {
        super(context, R.style.dq_confirm_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_with_editor_text);
        initView();
    }

    private void initView() {
        tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        et_dialog_message = (EditText) findViewById(R.id.et_dialog_message);
        bt_dialog_cancel = (Button) findViewById(R.id.bt_dialog_cancel);
        bt_dialog_confirm = (Button) findViewById(R.id.bt_dialog_confirm);

        tv_dialog_title.setText(dialog_title);
        // Shown as a hint, so it vanishes once the user types and never becomes part of the
        // reason.
        et_dialog_message.setHint(dialog_message);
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
                    // The text is read only when a listener exists. Trimming turns input of only
                    // spaces into an empty string, and an empty reason is still passed on.
                    String reason = et_dialog_message.getText().toString().trim();
                    dialogTipConfirmOrCancel.confirm(reason);
                }
                break;
        }
    }

    public void setTitle(String title) {
        this.dialog_title = title;
    }

    /**
     * Sets the hint of the input field, and only takes effect if called before onCreate.
     */
    public void setMessage(String message) {
        this.dialog_message = message;
    }

    public void setDialogTipConfirmOrCancel(DialogTipConfirmOrCancel dialogTipConfirmOrCancel) {
        this.dialogTipConfirmOrCancel = dialogTipConfirmOrCancel;
    }

    public interface DialogTipConfirmOrCancel {
        void confirm(String reason);

        void cancel();
    }
}

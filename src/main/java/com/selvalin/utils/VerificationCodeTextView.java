/*
 * A countdown label for resending a verification code. setCount stores the number of seconds, and
 * startAnim runs a linear animation lasting that many seconds. Each animated value is written to
 * this view and to a companion TextView. Both views are locked while the value is non-zero and
 * unlocked when it reaches 0, and stopAnim cancels the countdown.
 */
package com.selvalin.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public class VerificationCodeTextView extends AppCompatTextView {

    private static final String TAG = "VerificationTextView";

    private int count;
    private ValueAnimator animator;

    public VerificationCodeTextView(Context context) {
        super(context);
    }

    public VerificationCodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationCodeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void startAnim(final TextView textView) {
        // The range runs from 0 to count + 1; the value each frame gets comes from
        // NumTypeEvaluator and is cast to int below.
        animator = ValueAnimator.ofObject(new NumTypeEvaluator(), 0, getCount() + 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                setText(value + "s");
                textView.setText(value+"秒后重新获取");
                textView.setClickable(false);
                // Only a value of exactly 0 restores both views; any other value disables this
                // view, and the companion stays unclickable from the first frame.
                if (value == 0) {
                    setText("重新获取");
                    textView.setText("重新获取验证码");
                    setEnabled(true);
                    textView.setClickable(true);
                }else {
                    setEnabled(false);
                }

            }
        });
        animator.setInterpolator(new LinearInterpolator());

        // Duration is count seconds, so setCount must be called first: count 60 gives 60000 ms,
        // while the default of 0 gives a zero-length animation.
        animator.setDuration(getCount() * 1000);
        animator.start();
    }

    private int getCount() {
        return count;
    }

    /**
     * Cancelling leaves both views in whatever text and enabled state the last frame set.
     */
    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}

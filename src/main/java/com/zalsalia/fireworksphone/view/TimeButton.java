package com.zalsalia.fireworksphone.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The "send code" button. onCreate() starts the 60 second wait before a code can be sent again:
 * the button is disabled and shows the seconds left, then shows its own text and is enabled again.
 */
public class TimeButton extends AppCompatButton {
    private static final long LENGTH = 60 * 1000;
    private CharSequence textBefore;
    private CountDownTimer timer;

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate() {
        textBefore = getText();
        setEnabled(false);
        timer = new CountDownTimer(LENGTH, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                setText(textBefore);
                setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }
}

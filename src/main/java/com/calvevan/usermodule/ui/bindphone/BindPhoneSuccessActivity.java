/*
 * Confirms a successful phone binding and closes itself after a three-second countdown, or earlier
 * when the finish label is tapped. initView wires the label and starts Timecount, whose ticks
 * rewrite the label with the seconds left and whose end finishes the activity.
 */
package com.calvevan.usermodule.ui.bindphone;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

public class BindPhoneSuccessActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvFinish;
    /**
     * Lasts 3000 ms with 1000 ms ticks, so the label counts down from about 3s before showing 0s.
     */
    private Timecount timecount = new Timecount(3000, 1000);

    public static void enterActivity(Context context) {
        context.startActivity(new Intent(context, BindPhoneSuccessActivity.class));
    }

    @Override
    public void initView() {
        tvFinish = findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(this);
        // The countdown starts as soon as the view is set up, so the screen closes on its own if
        // left alone.
        timecount.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_success;
    }

    class Timecount extends CountDownTimer {
        public Timecount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvFinish.setText("完成(" + 0 + "s)");
            // Sets the label to 0s first, so the label's last text is zero rather than the final
            // tick's 1s.
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvFinish.setText("完成(" + millisUntilFinished / 1000 + "s)");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timecount != null) {
            // Cancelling stops a pending tick or finish call once the screen is already gone, for
            // example after an early tap on finish.
            timecount.cancel();
        }
    }
}

/*
 * Finishes the activity on a second back press less than 2000 ms after the first; the first press
 * stores its time and shows a toast.
 */
package com.dorsario.lajinpaida.util;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * 双击返回键退出：第一次提示，2秒内再按一次关闭界面
 */
public class DoubleClickExitHelper {
    private final Activity mActivity;
    private long mLastBackTime;

    public DoubleClickExitHelper(Activity activity) {
        mActivity = activity;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            // Other keys return false, leaving them to the caller.
            return false;
        }
        long now = SystemClock.uptimeMillis();
        // Zero means no earlier press; e.g. presses at 5000 and 6500 ms finish, while at 5000 and
        // 7100 the second restarts the wait.
        if (mLastBackTime > 0 && now - mLastBackTime < 2000) {
            mActivity.finish();
        } else {
            mLastBackTime = now;
            Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}

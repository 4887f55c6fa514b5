/*
 * Reads two facts through the application context: the phone's device ID and this app's
 * versionCode, each with a fallback when the lookup fails.
 */
package com.dorsario.lajinpaida.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.dorsario.lajinpaida.manager.AppContext;

public class TDevice {

    /**
     * 手机的设备号；系统不给时（Android 10 起）为 null
     */
    public static String getIMEI() {
        TelephonyManager tm = (TelephonyManager) AppContext.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Needs phone-state permission; when it is refused the SecurityException is caught and
            // null returned.
            return tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * 清单中的 versionCode
     */
    public static int getVersionCode() {
        AppContext context = AppContext.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 stands for the app's own package not being found.
            return 0;
        }
    }
}

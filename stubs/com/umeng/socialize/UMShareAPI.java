package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Umeng share and sign-in SDK, which no registry serves: only the members the app calls.
 */
public class UMShareAPI {

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    /** Authorisation always succeeds, with no data. */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onComplete(platform, 0, new HashMap<String, String>());
    }

    /** The profile holds a uid made from the platform and the app. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", UUID.nameUUIDFromBytes((platform + activity.getPackageName()).getBytes()).toString());
        listener.onComplete(platform, 1, profile);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

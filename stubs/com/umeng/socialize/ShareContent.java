package com.umeng.socialize;

import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for the Umeng share and sign-in SDK, which no registry serves: only the members the app calls.
 */
public class ShareContent {
    public UMImage mMedia;
    public String mTargetUrl;
    public String mText;
    public String mTitle;
}

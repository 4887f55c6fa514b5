package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for the Umeng share and sign-in SDK, which no registry serves: only the members the app calls.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareContent[] contentList = new ShareContent[0];
    private UMImage media;
    private UMShareListener[] listenerList = new UMShareListener[0];

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setContentList(ShareContent... list) {
        contentList = list;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction setListenerList(UMShareListener... list) {
        listenerList = list;
        return this;
    }

    /** A list dialog titled with the content's title; picking a platform reports it to the first listener. */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].name();
        }
        ShareContent content = contentList.length > 0 ? contentList[0] : null;
        new AlertDialog.Builder(activity)
                .setTitle(content != null ? content.mTitle : null)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike Umeng's open(), which shows its own share board and calls the
                        // listener once the platform reports back, this stub shares nothing and
                        // calls onResult as soon as an item is picked.
                        if (listenerList.length > 0) {
                            listenerList[0].onResult(displayList[which]);
                        }
                    }
                }).show();
    }
}

/*
 * Answers a share request that a Youzan shop page raises through the SDK's web bridge. The goods'
 * image link, link, description and title are copied into a ShareContent, and a Umeng share panel
 * opens on the bridge's activity with five platforms.
 */
package com.dorsario.lajinpaida.event;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.youzan.sdk.model.goods.GoodsShareModel;
import com.youzan.sdk.web.bridge.IBridgeEnv;
import com.youzan.sdk.web.event.ShareDataEvent;

/**
 * 有赞页面的分享事件：打开分享面板
 */
public class ShareEvent extends ShareDataEvent {
    @Override
    public void call(IBridgeEnv env, GoodsShareModel data) {
        Activity activity = env.getActivity();
        ShareContent shareContent = new ShareContent();
        shareContent.mMedia = new UMImage(activity, data.getImgUrl());
        shareContent.mTargetUrl = data.getLink();
        shareContent.mText = data.getDesc();
        shareContent.mTitle = data.getTitle();
        // No listener is set, so nothing here learns whether the share went through.
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE)
                .setContentList(shareContent).open();
    }
}

/*
 * Runs the app as a single WebView shell around the site at ApiHttpClient.URL, with native
 * sharing, third-party login and a Youzan shop bridge wired into it. onCreate loads the home URL
 * with client=android and then calls initView, which configures the WebView, exposes the inner
 * Android class to page scripts and builds the YouzanBridge with the custom webViewClient. Page
 * callbacks in webViewClient track the current URL in startedUrl, which gates every Android
 * method, and they toggle the share bar, the login panel and the shop bar. OAuth results pass
 * through two UMAuthListener stages and myHandler into the page's thirdLogin script. Login data is
 * cached under "login_data" and decrypted into userModel to register the shop user. loadingData
 * fetches the share-page links, the shop URL and the splash image.
 */
package com.dorsario.lajinpaida;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsario.lajinpaida.api.ApiHttpClient;
import com.dorsario.lajinpaida.api.CommonJsonHttpResponseHandler;
import com.dorsario.lajinpaida.api.Interface;
import com.dorsario.lajinpaida.manager.CacheManager;
import com.dorsario.lajinpaida.model.UserModel;
import com.dorsario.lajinpaida.util.DoubleClickExitHelper;
import com.dorsario.lajinpaida.util.SplitUrl;
import com.dorsario.lajinpaida.util.TDevice;
import com.dorsario.lajinpaida.util.secret.CoderUtil;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.youzan.sdk.YouzanBridge;
import com.youzan.sdk.YouzanSDK;
import com.youzan.sdk.YouzanUser;
import com.youzan.sdk.http.engine.OnRegister;
import com.youzan.sdk.http.engine.QueryError;
import com.youzan.sdk.model.goods.GoodsShareModel;
import com.youzan.sdk.web.bridge.IBridgeEnv;
import com.youzan.sdk.web.event.ShareDataEvent;
import com.youzan.sdk.web.plugin.YouzanWebClient;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives clicks from the share button and the three third-party login buttons wired up in
 * initView.
 */
public class MainActivity extends Activity implements OnClickListener {
    private static final String TAG = "MainActivity";
    WebView webView;
    /**
     * Static parameter map holding client=android once onCreate has run. SplitUrl.getOpenUrl uses
     * it to build the home URL, and that URL is rebuilt and compared in onPageFinished, onKeyDown
     * and shouldOverrideUrlLoading, so the entry must be in place before the first load.
     */
    private static HashMap<String, String> hashMap = new HashMap<String, String>();
    private DoubleClickExitHelper mDoubleClickExit;
    private UMShareAPI mShareAPI = null;
    SHARE_MEDIA platform = null;
    View shareLayout;
    View authLayout;
    /**
     * Set to false by jsFunShowThirdLoginCallBack and back to true by jsFunHideThirdLoginCallBack
     * or by any navigation to a URL without "/login".
     */
    public static boolean hideThirdLogin = true;
    /**
     * Holds the last URL that shouldOverrideUrlLoading let the WebView load itself. It is reloaded
     * after an app-store link has been handed to an external viewer.
     */
    private static String tempUrl = null;
    // 当前页面地址，只有本站页面可以调用Android接口
    private volatile String startedUrl = null;
    /**
     * Push registration id from the push agent, sent to login pages through initLogin and to the
     * auto-login script lgi.
     */
    String device_token;
    /**
     * On success the whole response JSON string is stored through loginSusSaveInfo, the same path
     * a page's login callback takes.
     */
    private CommonJsonHttpResponseHandler thridCommJsonHttpResponse = new CommonJsonHttpResponseHandler() {
        @Override
        public void onSuccess(JSONObject response) {
            loginSusSaveInfo(response.toString());
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
        }
    };

    // 有赞商城
    private LinearLayout navigation_yz; // 有赞商城导航栏
    private ImageView btn_back_yz, btn_share_yz; // 返回和分享
    private TextView tv_title_yz;// 中间标题
    /**
     * Decoded from decrypted "login_data" by initYouzan or openAndroidYzShopping. It stays null
     * until one of them succeeds, and registerYouzanUserForWeb does nothing while it is null.
     */
    private UserModel userModel;

    
    // 初始化页面
    public void initView() {
        navigation_yz = findViewById(R.id.navigation_yz);
        tv_title_yz = findViewById(R.id.tv_title_yz);
        btn_back_yz = findViewById(R.id.btn_back_yz);
        btn_share_yz = findViewById(R.id.btn_share_yz);
        btn_share_yz.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // bridge is assigned only at the end of initView through initBridge, so a tap
                // before that does nothing instead of throwing.
                if (bridge != null) {
                    bridge.sharePage();
                }
            }
        });
        btn_back_yz.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reuses the hardware back logic with a null KeyEvent. Any exception raised on
                    // that path, including from the double-click helper, is swallowed here.
                    onKeyDown(KeyEvent.KEYCODE_BACK, null);
                } catch (Exception e) {
                }
            }
        });

        mDoubleClickExit = new DoubleClickExitHelper(this);
        // webView must already be found before this runs; onCreate looks it up before calling
        // initView.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(false);
        //允许http与https混合访问
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Every page loaded in this WebView can see window.Android. Each of its methods therefore
        // checks isOwnPage first.
        webView.addJavascriptInterface(new Android(), "Android");

        webView.requestFocus();

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // 网页加载完成，非本站页面时显示导航栏
                if (newProgress == 100) {
                    if (webView.getUrl().startsWith(ApiHttpClient.URL)) {
                        navigation_yz.setVisibility(View.GONE);
                    } else {
                        navigation_yz.setVisibility(View.VISIBLE);
                    }
                }

            }

        });
        // When called from onCreate, userModel is still null, so the user registration inside
        // initBridge does nothing and only the bridge itself is set up.
        initBridge();
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        mPushAgent.enable();
        device_token = UmengRegistrar.getRegistrationId(this);
        Log.i("push_token", device_token);
        findViewById(R.id.btn_share).setOnClickListener(this);
        shareLayout = findViewById(R.id.navigation);
        authLayout = findViewById(R.id.auth);
        findViewById(R.id.auth_weibo).setOnClickListener(this);
        findViewById(R.id.auth_qq).setOnClickListener(this);
        findViewById(R.id.auth_weixin).setOnClickListener(this);
        // 背景
        iv_appstart = findViewById(R.id.iv_appstart);
    }

    // 背景
    private ImageView iv_appstart;
    /**
     * Splash image URL taken from the loadingData response's objdata.
     */
    private String loadingImg;

    /**
     * 获取网络图片
     * 
     * @param url
     */
    public static Bitmap getHttpBitmap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;

    }

    /**
     * Downloads loadingImg in the background and puts it on the splash view; the Integer
     * parameters are ignored.
     */
    public class ProgressBarAsyncTask extends
            AsyncTask<Integer, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(Integer... params) {
            // 本地获取网络图片
            return getHttpBitmap(loadingImg);
        }

        @Override
        protected void onPostExecute(final Bitmap result) {
            if (result != null) {
                iv_appstart.setImageBitmap(result);
            }
            // The splash is hidden 1000 ms after the download ends, whether or not an image
            // arrived, so a failed download still clears the screen.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    iv_appstart.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        switch (clickId) {
        case R.id.btn_share:
            // The app logo is attached as extra media, alongside the image that setShahreContent
            // put in shareContent. shareContent is whatever a page last supplied through
            // openAndroidShare or jsFunShareCallBack.
            final UMImage umImage = new UMImage(MainActivity.this,
                    BitmapFactory.decodeResource(getResources(),
                            R.mipmap.ic_logo));
            new ShareAction(this)
                    .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                            SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setContentList(shareContent)
                    .withMedia(umImage)
                    .setListenerList(umShareListener, umShareListener).open();
            break;
        case R.id.auth_weixin:
            // platform records which login button started the flow. doOauthVerify reports to
            // umAuthListener, whose onComplete then requests the profile.
            platform = SHARE_MEDIA.WEIXIN;
            mShareAPI.doOauthVerify(this, platform, umAuthListener);
            break;
        case R.id.auth_qq:
            platform = SHARE_MEDIA.QQ;
            mShareAPI.doOauthVerify(this, platform, umAuthListener);
            break;
        case R.id.auth_weibo:
            platform = SHARE_MEDIA.SINA;
            mShareAPI.doOauthVerify(this, platform, umAuthListener);
            break;

        default:
            break;
        }
    }

    /**
     * First stage of third-party login: the authorization data is not used, and only the platform
     * profile is requested next, through umAuthGetInfoListener.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action,
                Map<String, String> data) {
            mShareAPI.getPlatformInfo(MainActivity.this, platform,
                    umAuthGetInfoListener);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * json解析
     * 
     * @param data
     * @return
     */
    public static JSONObject transMapToString(Map data, String thirdType) {
        JSONObject jsonObject = new JSONObject();
        Iterator it = data.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            try {
                jsonObject.put(
                        entry.getKey() == null ? ""
                                : (String) entry.getKey(),
                        entry.getValue() == null ? "" : (String) entry
                                .getValue());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        try {
            jsonObject.put("thirdType", thirdType);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Bound to the main thread because the activity creates it there. JavascriptInterface methods
     * run on a WebView background thread, so openAndroidShare posts here to touch views.
     */
    Handler mainHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 == 0 means "open the share panel", which is done by simulating a tap on
            // btn_share so that onClick builds the ShareAction.
            if (msg.arg1 == 0) {
                findViewById(R.id.btn_share).performClick();
            }
        }
    };

    MyHandler myHandler = new MyHandler();

    /**
     * Carries third-party login data and login-panel visibility from callbacks to the main thread.
     * A message may hold "authdata", "thridlayout" or both, and each key is handled on its own.
     */
    class MyHandler extends Handler {

        public MyHandler() {
        }

        public MyHandler(Looper L) {
            super(L);
        }

        // 处理第三方登录数据及登录界面显示
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // 获取到用户传入的数据
            Bundle bundle = msg.getData();
            String authdata = bundle.getString("authdata");
            if (authdata != null) {
                try {
                    // If encryption throws, authdata keeps the plain JSON from transMapToString
                    // and is still sent.
                    authdata = CoderUtil.encryptAES(authdata);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The encrypted string is placed inside single quotes as the argument of the
                // page's thirdLogin function.
                webView.loadUrl("javascript:thirdLogin('" + authdata + "')");
            }
            String thridlayout = bundle.getString("thridlayout");
            if (thridlayout != null) {
                // Only the exact strings "true" and "false" change the panel; any other value is
                // ignored.
                if ("true".equals(thridlayout)) {
                    showThirdLogin();
                } else if ("false".equals(thridlayout)) {
                    hideThirdLogin();
                }
            }
        }
    }

    /**
     * Second stage of third-party login: maps the platform to "wb", "wx" or "qq" (null for any
     * other) and hands the profile JSON to myHandler. myHandler encrypts it and passes it to the
     * page.
     */
    private UMAuthListener umAuthGetInfoListener = new UMAuthListener() {

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "信息获取失败", Toast.LENGTH_SHORT)
                    .show();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action,
                Map<String, String> data) {
            Log.d("auth callbacl", "getting data");
            if (data != null) {
                Log.d("auth callbacl", "getting data");
                Message message = new Message();
                Bundle bundle = new Bundle();
                String thirdType = null;
                if (platform == SHARE_MEDIA.SINA) {
                    thirdType = "wb";
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    thirdType = "wx";
                } else if (platform == SHARE_MEDIA.QQ) {
                    thirdType = "qq";
                }
                bundle.putString("authdata",
                        transMapToString(data, thirdType).toString());
                message.setData(bundle);
                myHandler.sendMessage(message);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    /**
     * Feedback for the native share button. ShareEvent2 builds its own listener with the same
     * messages.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(MainActivity.this, platform + " 分享成功啦",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MainActivity.this, platform + " 分享失败啦",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * 分享内容
     */
    ShareContent shareContent;

    /**
     * 登陆成功，用户信息存储
     */
    private void loginSusSaveInfo(String param) {
        CacheManager.setStringValue("login_data", param);
        // 有赞用户登陆
        initYouzan(param);
    }

    private void clearLoginInfo() {
        // Overwrites the cached login with null through the normal save path before logging the
        // shop user out.
        loginSusSaveInfo(null);
        // 有赞用户退出登录
        YouzanSDK.userLogout(this);
    }

    /**
     * 处理web端有赞商城
     * 
     * @param userModel
     * @param isOpen
     */
    private void registerYouzanUserForWeb(final UserModel userModel,
            final boolean isOpen) {

        if (userModel != null) {
            YouzanUser user = new YouzanUser();
            user.setUserId(userModel.getUser_id()); // 请确保 userId 为非空，如果从有赞云获取，出现 user 为空，可能 userId 为空导致
            user.setAvatar(userModel.getAvatar()); // 头像
            user.setGender(Integer.valueOf(userModel.getGender())); // 性别
            user.setNickName(userModel.getNick_name()); // 昵称
            user.setTelephone(userModel.getTelephone()); // 手机号 展示
            user.setUserName(userModel.getUser_name()); // 用户名 展示

            YouzanSDK.asyncRegisterUser(user, new OnRegister() {
                @Override
                public void onFailed(QueryError queryError) {
                    Toast.makeText(MainActivity.this, queryError.getMsg(),
                            Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess() {
                    Log.v(TAG, "初始化有赞用户信息成功");
                    if (isOpen) {
                        webView.loadUrl(wapYzUrl);
                    }
                }
            });
        }
    }

    /**
     * 初始化有赞
     * 
     * @param param
     */
    private void initYouzan(String param) {
        try {
            Log.v(TAG, "初始化有赞用户信息");
            // 解析json字符串
            userModel = new Gson().fromJson(CoderUtil.decryptAES(param),
                    UserModel.class);
            if (userModel != null && param != null
                    && userModel.getUser_id() != null
                    && param.equals(userModel.getUser_id())) {
                // 注册有赞用户
                registerYouzanUserForWeb(userModel, false);
            } else {
                if (userModel == null) {
                    userModel = new Gson().fromJson(
                            CoderUtil.decryptAES(CacheManager.getStringValue(
                                    "login_data", null)), UserModel.class);
                }
                // 注册有赞用户
                registerYouzanUserForWeb(userModel, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始桥梁
     */
    private void initBridge() {
        // 注册有赞用户
        registerYouzanUserForWeb(userModel, false);
        // 初始化桥梁
        bridge = YouzanBridge.build(this, webView)
                .setWebClient(new webViewClient()).create();
        // 隐藏topbar
        bridge.hideTopbar(true);
        // 分享事件
        bridge.add(new ShareEvent2());
    }

    /**
     * 设置分享内容
     * 
     * @param title
     * @param desc
     * @param body
     * @param thumbUrl
     */
    private void setShahreContent(final String title, final String desc,
            final String body, final String thumbUrl) {
        shareContent = new ShareContent();
        shareContent.mMedia = new UMImage(this, thumbUrl);
        shareContent.mTargetUrl = body;
        shareContent.mText = desc;
        shareContent.mTitle = title;
    }

    // 事件处理
    class ShareEvent2 extends ShareDataEvent {
        @Override
        public void call(IBridgeEnv env, GoodsShareModel data) {
            setShahreContent(data.getTitle(), data.getDesc(), data.getLink(),
                    data.getImgUrl());
            UMShareListener umShareListener = new UMShareListener() {
                @Override
                public void onResult(SHARE_MEDIA platform) {
                    Toast.makeText(MainActivity.this,
                            platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    Toast.makeText(MainActivity.this,
                            platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                }
            };
            UMImage umImage = new UMImage(MainActivity.this,
                    BitmapFactory.decodeResource(getResources(),
                            R.mipmap.ic_logo));

            new ShareAction(MainActivity.this)
                    .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                            SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setContentList(shareContent).withMedia(umImage)
                    .setListenerList(umShareListener).open();
        }
    }

    /**
     * Becomes true at the end of the first onPageFinished, so auto-login is attempted on at most
     * the first finished page, and only if that page is the home URL.
     */
    private boolean autoLoginFlag = false;// 自动登录标记
    /**
     * Substrings from loadingData's linkArray. A finished page whose URL contains any of them
     * shows the share bar.
     */
    private List<String> objDatas;
    /**
     * Shop entry URL from loadingData. It is null until that response arrives, which disables the
     * shop-bar check in shouldOverrideUrlLoading.
     */
    private String wapYzUrl;

    /**
     * 有赞商城
     *
     */
    private YouzanBridge bridge;

    /**
     * 跟服务端交互
     */
    final class Android {
        /**
         * 是否本站页面
         */
        private boolean isOwnPage() {
            // startedUrl is written in onPageStarted and read here from the script thread, which
            // is why it is volatile. If ApiHttpClient.URL is the site root, any page under it
            // passes, while a page on another host fails.
            return startedUrl != null && startedUrl.startsWith(ApiHttpClient.URL);
        }

        /**
         * 调用分享功能
         * 
         * @param param
         */
        @JavascriptInterface
        public void openAndroidShare(String param) {
            if (!isOwnPage()) {
                return;
            }
            Log.i("openAndroidShare", "JS调用分享" + param);
            // 设置分享参数
            try {
                // A null param does nothing. title, content, url and logo are all required; a
                // missing key throws JSONException and ends in the error toast without opening the
                // panel.
                if (param != null) {
                    JSONObject json = new JSONObject(param);
                    String share_title = json.getString("title");
                    String share_content = json.getString("content");
                    String share_url = json.getString("url");
                    String share_logo = json.getString("logo");
                    setShahreContent(share_title, share_content, share_url,
                            share_logo);
                    // The panel is opened through mainHandler with arg1 0, because this method is
                    // not on the main thread.
                    Message message = new Message();
                    message.arg1 = 0;
                    mainHandler.sendMessage(message);
                }
            } catch (Exception e) {
                Toast toast = Toast.makeText(MainActivity.this,
                        "系统异常，请稍候再试!", Toast.LENGTH_LONG);
                toast.show();
                e.printStackTrace();
            }

        }

        /**
         * 处理登陆成功信息
         * 
         * @param param
         */
        @JavascriptInterface
        public void jsFunLoginSusCallBack(String param) {
            if (!isOwnPage()) {
                return;
            }
            try {
                Log.i("jsFunLoginSusCallBack", "param received");
                // The page passes the encrypted login JSON, which is cached and used to register
                // the shop user.
                loginSusSaveInfo(param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 分享功能
         * 
         * @param param
         */
        @JavascriptInterface
        public void jsFunShareCallBack(String param) {
            if (!isOwnPage()) {
                return;
            }
            // 设置分享参数
            try {
                Log.i("jsFunShareCallBack", "param:" + param);
                // Takes the same four keys as openAndroidShare but only stores the content; the
                // panel opens later from btn_share or openAndroidShare.
                JSONObject json = new JSONObject(param);
                String share_title = json.getString("title");
                String share_content = json.getString("content");
                String share_url = json.getString("url");
                String share_logo = json.getString("logo");
                setShahreContent(share_title, share_content, share_url,
                        share_logo);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * 退出登录
         * 
         * @param param
         */
        @JavascriptInterface
        public void jsFunLoginLogOutCallBack(String param) {
            if (!isOwnPage()) {
                return;
            }
            clearLoginInfo();
        }

        /**
         * 显示第三方登录
         * 
         * @param param
         */
        @JavascriptInterface
        public void jsFunShowThirdLoginCallBack(String param) {
            if (!isOwnPage()) {
                return;
            }
            Log.i("jsFunThirdLoginCallBack", "JS调用显示第三方登录");
            Bundle bundle = new Bundle();
            Message message = new Message();
            // The panel change goes through myHandler to reach the main thread, while the static
            // flag is updated at once on this thread.
            bundle.putString("thridlayout", "true");
            message.setData(bundle);
            myHandler.sendMessage(message);
            hideThirdLogin = false;
        }

        /**
         * 隐藏第三方登录
         * 
         * @param param
         */
        @JavascriptInterface
        public void jsFunHideThirdLoginCallBack(String param) {
            if (!isOwnPage()) {
                return;
            }
            Log.i("jsFunThirdLoginCallBack", "JS调用隐藏第三方登录");
            Bundle bundle = new Bundle();
            Message message = new Message();
            bundle.putString("thridlayout", "false");
            message.setData(bundle);
            myHandler.sendMessage(message);
            hideThirdLogin = true;
        }

        /**
         * 打开有赞商城
         * 
         * @param param
         */
        @JavascriptInterface
        public void openAndroidYzShopping(String param) {
            if (!isOwnPage()) {
                return;
            }
            Log.i("openAndroidYzShopping", "JS调用打开有赞商城");
            try {
                // Falls back to the cached login when no model has been decoded yet. param must
                // equal the user id, so a mismatch or missing login shows the error toast instead
                // of opening the shop.
                if (userModel == null) {
                    userModel = new Gson().fromJson(
                            CoderUtil.decryptAES(CacheManager.getStringValue(
                                    "login_data", null)), UserModel.class);
                }
                if (userModel != null && param != null
                        && userModel.getUser_id() != null
                        && param.equals(userModel.getUser_id())) {
                    // 注册有赞用户
                    registerYouzanUserForWeb(userModel, true);
                }else {
                    Toast toast = Toast.makeText(MainActivity.this,
                            "系统异常，请稍候再试!", Toast.LENGTH_LONG);
                    toast.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds app-store redirects, client=android tagging, share and shop bar control and login-page
     * scripting on top of the Youzan client.
     */
    class webViewClient extends YouzanWebClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The superclass result is ignored; the return value is decided only by the checks
            // below.
            super.shouldOverrideUrlLoading(view, url);
            try {
                // App-store links open in an external viewer, and the WebView reloads tempUrl so
                // it stays on the page it was showing.
                if (url.startsWith("http://a.app.qq.com/o/simple.jsp")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                    webView.loadUrl(tempUrl);
                    return true;
                }
                // The percent-escapes are decoded as ISO-8859-1 and the bytes reread as GBK, so a
                // GBK-encoded query reads correctly for the marker check. For example,
                // "client%3Dandroid" decodes to contain "client=android".
                String decodedUrl = new String(URLDecoder.decode(url, "iso8859-1").getBytes(
                        "iso8859-1"), "gbk");
                if (!decodedUrl.contains("client=android")) {
                    // A URL without the marker is rebuilt through SplitUrl.getOpenUrl with hashMap
                    // (client=android) and loaded instead, and true stops the original load.
                    url = SplitUrl.getOpenUrl(url, hashMap);
                    webView.loadUrl(url);
                    return true;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The shop bar is shown only when the current page is under wapYzUrl and the bar is
            // not already visible; in every other case, including an already visible bar, it is
            // hidden.
            if (webView != null && wapYzUrl != null
                    && webView.getUrl() != null
                    && webView.getUrl().startsWith(wapYzUrl)
                    && navigation_yz.getVisibility() != View.VISIBLE) {
                navigation_yz.setVisibility(View.VISIBLE);
            } else {
                navigation_yz.setVisibility(View.GONE);
            }
            if (!url.contains("/login")) {
                hideThirdLogin = true;
            }
            // Only URLs the WebView loads itself are recorded, and returning false lets that load
            // go ahead.
            tempUrl = url;
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i("test_pagefinish", url);
            // Login pages receive the push token, device IMEI, system name and version code
            // through their initLogin function.
            if (url.contains("/login")|| url.contains("/j_spring_security_check")) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("token", device_token);
                    obj.put("imei", TDevice.getIMEI());
                    obj.put("mobilesystem", "andriod");
                    obj.put("version", TDevice.getVersionCode());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                webView.loadUrl("javascript:initLogin('" + obj.toString() + "')");
            }
            // onPageStarted hid the share bar, so it is visible only if this URL contains one of
            // the configured links. The page's shareApp script is then called.
            if (objDatas != null) {
                for (String urlStr : objDatas) {
                    if (url.contains(urlStr)) {
                        shareLayout.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }

            if (shareLayout.getVisibility() == View.VISIBLE) {
                view.loadUrl("javascript:shareApp()");
            }
            JSONObject obj = new JSONObject();
            try {
                obj.put("token", device_token);
                obj.put("imei", TDevice.getIMEI());
                obj.put("mobilesystem", "andriod");
                obj.put("version", TDevice.getVersionCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Auto-login applies only on the exact home URL, with a cached login, before
            // autoLoginFlag is set. It hides the login panel, registers the shop user and passes
            // the cached login plus device info to the page's lgi function.
            if (url.equals(SplitUrl.getOpenUrl(ApiHttpClient.URL, hashMap))) {
                if (CacheManager.getStringValue("login_data", null) != null) {
                    if (!autoLoginFlag) {
                        hideThirdLogin();
                        initYouzan(CacheManager.getStringValue("login_data",
                                null));
                        view.loadUrl("javascript:lgi('"
                                + CacheManager.getStringValue("login_data",
                                        null) + "','" + obj + "')");
                    }

                }
            }
            autoLoginFlag = true;

            // Final shop-bar state for the finished page: hidden under ApiHttpClient.URL, shown
            // elsewhere. This overrides the choice made in shouldOverrideUrlLoading.
            if (url.startsWith(ApiHttpClient.URL)) {
                navigation_yz.setVisibility(View.GONE);
            } else {
                navigation_yz.setVisibility(View.VISIBLE);
            }
            tv_title_yz.setText(webView.getTitle());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.i("test_onPageStarted", url);
            startedUrl = url;
            shareLayout.setVisibility(View.GONE);
            hideThirdLogin();
        }

    }

    /**
     * 显示第三方登录界面
     */
    private void showThirdLogin() {
        authLayout.setVisibility(View.VISIBLE);
    }

    private void hideThirdLogin() {
        authLayout.setVisibility(View.GONE);
    }

    /**
     * 加载数据
     */
    private void loadingData() {
        Interface.loadingData(new CommonJsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    response.getString("status");
                    response.getString("callbackMsg");
                    objDatas = new ArrayList<String>();
                    JSONObject objData = response.getJSONObject("objdata");
                    JSONArray linkArray = objData.getJSONArray("linkArray");
                    wapYzUrl = objData.getString("wapYzUrl");
                    for (int i = 0; i < linkArray.length(); i++) {
                        JSONObject jsonObject = linkArray.getJSONObject(i);
                        objDatas.add(jsonObject.getString("link"));
                    }
                    loadingImg = objData.getString("loadingImg");
                    if (loadingImg != null) {
                        iv_appstart.setVisibility(View.VISIBLE);
                        // The splash is shown first, and the task hides it once the download
                        // finishes or fails.
                        new ProgressBarAsyncTask().execute(null, null, null);
                    } else {
                        iv_appstart.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                    JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });
    }

    private void login() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.webview);
        hashMap.put("client", "android");
        webView.loadUrl(SplitUrl.getOpenUrl(ApiHttpClient.URL, hashMap));
        webView.getSettings().setJavaScriptEnabled(true);
        mShareAPI = UMShareAPI.get(this);
        // 初始化页面
        initView();
        // 初始加载数据
        loadingData();
        // 自动登录
        login();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 加载intent中传入的地址
        this.webView.loadUrl(intent.getStringExtra("message"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!SplitUrl.getOpenUrl(ApiHttpClient.URL, hashMap).equals(
                    webView.getUrl()) && webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                return mDoubleClickExit.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so UMShareAPI can finish OAuth and share flows that left the app, which then
        // triggers the listeners above.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}

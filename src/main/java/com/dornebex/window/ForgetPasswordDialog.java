/*
 * A full-screen dialog with a WebView that loads the password-recovery page for the region chosen
 * by SDKSettings.isYatai. init must be called after construction: it binds the views, enables
 * JavaScript and file access, installs the page and chrome clients and a JavaScript bridge named
 * sdk, and then opens the page. The back key steps back through web history before the default
 * dialog handling takes over.
 */
package com.dornebex.window;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dornebex.constant.Constant;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;

public final class ForgetPasswordDialog extends Dialog{
  Context context;
  ProgressBar progressBar; // 进度条
  private WebView webView; // WebView对象
  private WebSettings webSettings = null;
  private String url = "";


  public ForgetPasswordDialog(Context context, int theme) {
    super(context, theme);
    this.context = context;
    this.setContentView(ResourceUtil.getLayoutId(context, "forgetpasswd_web"));
  }

  public final void gotoForgetPasswdWebUrl(String token) {

    // The dialog is shown, then stretched to MATCH_PARENT both ways with its decor padding
    // removed, so the page fills the screen.
    this.show();
    WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
    attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
    this.getWindow().setAttributes(attributes);

    this.getWindow().getDecorView().setPadding(0, 0, 0, 0);

    // When isYatai is true the Asia-Pacific page loads; otherwise the North America page loads.
    // The token argument does not affect the URL.
    if(SDKSettings.isYatai){
      url = Constant.ForgetPasswd_Asia_Pacific;
    }else{
      url = Constant.ForgetPasswd_North_America;
    }

    // webView is set only in init, so calling this method before init throws NullPointerException.
    webView.loadUrl(url);
  }

  /**
   * 初始化WebView
   */
  @SuppressLint("SetJavaScriptEnabled")
  public final void init() {
    webView = findViewById(ResourceUtil.getId(context, "forgetpasswdwebview"));
    progressBar = findViewById(ResourceUtil.getId(context, "forgetpasswdprogressBar"));
    webSettings = webView.getSettings();
    webSettings.setAllowFileAccess(true);
    webSettings.setJavaScriptEnabled(true);
    // LOAD_NO_CACHE makes each load fetch the page from the network and not from the cache.
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    webSettings.setBuiltInZoomControls(false);

    webView.setWebViewClient(new ForgetPasswdWebViewClient(this));
    webView.setWebChromeClient(new ForgetPasswdChromeClient(this));
    // Page scripts can call ForgetPasswdJsInterface through a global object named sdk.
    webView.addJavascriptInterface(new ForgetPasswdJsInterface(this), "sdk");

    gotoForgetPasswdWebUrl("");

  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handle;

    // Back goes to the previous page while history exists; once history runs out, the key goes to
    // the normal dialog handling.
    if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
      webView.goBack();
      handle = true;
    }else{
      handle = super.onKeyDown(keyCode, event);
    }
    return handle;
  }
}

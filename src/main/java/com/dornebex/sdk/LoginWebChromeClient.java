/*
 * WebChromeClient for the login web view that shows JavaScript alerts through
 * JsAlertConfirmListener.showAlert instead of the default alert box, returning that method's
 * result.
 */
package com.dornebex.sdk;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class LoginWebChromeClient extends WebChromeClient {
    private LoginActivity loginActivity;

    LoginWebChromeClient(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    public final boolean onJsAlert(WebView webView, String url, String msg, JsResult jsResult) {
        return JsAlertConfirmListener.showAlert(this.loginActivity.context, this, msg, jsResult);
    }
}

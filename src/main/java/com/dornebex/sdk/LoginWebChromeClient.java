package com.dornebex.sdk;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class LoginWebChromeClient extends WebChromeClient {
    private LoginActivity loginActivity;

    LoginWebChromeClient(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    /**
     * Returning true means the app handles the alert, so the page waits until jsResult is
     * confirmed by the listener. The dialog cannot be cancelled, so Confirm is the only way to
     * close it.
     */
    public final boolean onJsAlert(WebView webView, String url, String msg, JsResult jsResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.loginActivity.context).setTitle("Tips").setMessage(msg).setPositiveButton("Confirm", new JsAlertConfirmListener(this, jsResult));
        builder.setCancelable(false);
        builder.create();
        builder.show();
        return true;
    }
}

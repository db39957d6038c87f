/*
 * Runnable that starts a payment only when the SDK reports a logged-in user: it registers the pay
 * callback with CallbackUtil, then builds a PayDialog styled with the progress_dialog resource and
 * starts it with initPay. Without login it shows a localized toast, and the callback is not
 * registered.
 */
package com.dornebex.sdk;

import android.content.Context;

import com.dornebex.constant.CallbackUtil;
import com.dornebex.sdk.callback.PayCallback;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SHToast;

import java.util.HashMap;

final class LoginCheckedPayTask implements Runnable {
    private final PayCallback payCallback;
    private final HashMap payParams;
    private final Context context;
    private SDKEntry sdkEntry;

    LoginCheckedPayTask(SDKEntry sdkEntry, Context context, PayCallback payCallback, HashMap payParams) {
        this.sdkEntry = sdkEntry;
        this.context = context;
        this.payCallback = payCallback;
        this.payParams = payParams;
    }

    public final void run() {
        // Login is checked when the task runs, not when it is created.
        if (!this.sdkEntry.isLogin) {
            SHToast.show(this.context, this.context.getString(ResourceUtil.getStringId(this.context, "shsdk_need_login")));
            return;
        }
        CallbackUtil.setCallback(this.payCallback);
        PayDialog payDialog = new PayDialog(this.context, ResourceUtil.getStyleId(this.context, "progress_dialog"), this.payParams);
        payDialog.initPay();
    }
}

/*
 * Reports the outcome of a Facebook marketing API request as a toast on the application context,
 * putting a localized success or failure string before the returned code and message.
 */
package com.dornebex.sdk;

import android.app.Activity;

import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SHToast;
import com.dornebex.util.ShHttpResponse;

final class FacebookMarketResponse extends ShHttpResponse {
    FacebookMarketResponse(SDKEntry sdkEntry, Activity activity, String title) {
        super(activity, title);
    }

    /**
     * The ret value is not checked here, so a non-zero code still shows the success text.
     */
    public final void onSuccess(int ret, String msg) {
        SHToast.show(SDKEntry.appContext, SDKEntry.appContext.getString(ResourceUtil.getStringId(SDKEntry.appContext, "shsdk_facebookmarketapi_success")) + ",\ncode=" + ret + ",\nmsg=" + msg);
    }

    public final void onError(int code, String message) {
        SHToast.show(SDKEntry.appContext, SDKEntry.appContext.getString(ResourceUtil.getStringId(SDKEntry.appContext, "shsdk_facebookmarketapi_fail")) + ",\ncode=" + code + ",\nmsg=" + message);
    }
}

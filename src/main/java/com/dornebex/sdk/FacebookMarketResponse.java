package com.dornebex.sdk;

import android.app.Activity;

import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SHToast;
import com.dornebex.util.ShHttpResponse;

/**
 * Both outcomes show a toast with the code and message, using SDKEntry.appContext rather than the
 * activity.
 */
final class FacebookMarketResponse extends ShHttpResponse {
    FacebookMarketResponse(SDKEntry sdkEntry, Activity activity, String mess) {
        super(activity, mess);
    }

    public final void onSuccess(int i, String str) {
        SHToast.show(SDKEntry.appContext, SDKEntry.appContext.getString(ResourceUtil.getStringId(SDKEntry.appContext, "shsdk_facebookmarketapi_success")) + ",\ncode=" + i + ",\nmsg=" + str);
    }

    public final void onError(int i, String str) {
        SHToast.show(SDKEntry.appContext, SDKEntry.appContext.getString(ResourceUtil.getStringId(SDKEntry.appContext, "shsdk_facebookmarketapi_fail")) + ",\ncode=" + i + ",\nmsg=" + str);
    }
}

/*
 * Handles the server reply to a role-login report: a ret of 0 gives a success toast through dshow,
 * any other ret gives a toast with the code and message, and transport errors are ignored.
 */
package com.dornebex.sdk;

import android.app.Activity;

import com.dornebex.util.SHToast;
import com.dornebex.util.ShHttpResponse;

final class RoleLoginFeedbackResponse extends ShHttpResponse {
    RoleLoginFeedbackResponse(SDKEntry sdkEntry, Activity activity, String title) {
        super(activity, title);
    }

    public final void onSuccess(int ret, String msg) {
        if (ret == 0) {
            SHToast.dshow(SDKEntry.appContext, "Role login feedback Success!");
            return;
        }
        SHToast.show(SDKEntry.appContext, "role_login_feedback failed.\ncode=" + ret + ",message=" + msg);
    }

    public final void onError(int code, String message) {
    }
}

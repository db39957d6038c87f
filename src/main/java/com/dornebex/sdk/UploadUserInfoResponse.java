/*
 * Reply handler for the user-info upload made by UploadUserInfoTask. It stays silent when ret is 0
 * and on transport errors; a non-zero ret shows a localized upload-failure toast followed by the
 * code and message.
 */
package com.dornebex.sdk;

import android.app.Activity;
import android.content.Context;

import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SHToast;
import com.dornebex.util.ShHttpResponse;

final class UploadUserInfoResponse extends ShHttpResponse {
    private final Context context;

    UploadUserInfoResponse(UploadUserInfoTask uploadUserInfoTask, Activity activity, String title, Context context) {
        super(activity, title);
        this.context = context;
    }

    public final void onSuccess(int ret, String msg) {
        if (ret != 0) {
            SHToast.show(this.context, this.context.getString(ResourceUtil.getStringId(this.context, "shsdk_upload_fail")) + "code=" + ret + ",message=" + msg);
        }
    }

    public final void onError(int code, String message) {
    }
}

/*
 * Handles the reply to a check-flag request, showing a toast only when the request or its JSON
 * fails, or when the server's ret is nonzero.
 */
package com.dornebex.sdk;

import android.app.Activity;

import com.dornebex.util.SHToast;
import com.dornebex.util.ShHttpResponse;

final class CheckFlagResponse extends ShHttpResponse {

  CheckFlagResponse(SDKEntry sdkEntry, Activity context, String title) {
    super(context, title);
  }

  @Override
  public final void onError(int code, String message) {
    SHToast.show(SDKEntry.sdkContext, "getCheckFlag onError" + "code=" + code + ",message=" + message);
  }

  public final void onSuccess(int code, String message) {
    // A ret of 0 counts as success and shows nothing.
    if (code != 0) {
      SHToast.show(SDKEntry.sdkContext, "getCheckFlag Failed" + "code=" + code + ",message=" + message);
    }
  }
}

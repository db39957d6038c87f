package com.dornebex.window;

import android.app.Activity;

import com.dornebex.util.SHLog;
import com.dornebex.util.ShHttpResponse;

/**
 * On ret 0 the server's flags and URLs set up the float buttons; anything else is only logged.
 */
final class FloatInitResponse extends ShHttpResponse {
  private final FloatWindowService service;

  FloatInitResponse(FloatWindowService service, Activity activity, String title) {
    super(activity, title);
    this.service = service;
  }

  public final void onSuccess(int ret, String msg) {
    if (ret == 0) {
      FloatWindowService.setFloatBtnFlag(service, msg);
    } else {
      SHLog.e("sdk_suspension_init failed, code=" + ret + ",message=" + msg);
    }
  }

  public final void onError(int code, String message) {
    SHLog.e("sdk_suspension_init error, code=" + code + ",message=" + message);
  }
}

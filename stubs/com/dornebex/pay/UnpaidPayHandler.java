// Stand-in base for the payment channels' SDKs (billing), which are not rebuilt:
// every channel answers unpaid through the params' "callback".
package com.dornebex.pay;

import android.app.Activity;

import com.dornebex.sdk.callback.PayCallback;
import com.dornebex.util.SHLog;

import java.util.HashMap;

public class UnpaidPayHandler implements PayHandler {
  private final String channel;

  protected UnpaidPayHandler(String channel) {
    this.channel = channel;
  }

  public void pay(HashMap params, Activity activity) {
    String msg = channel + " payment of " + params.get("price")
        + (params.containsKey("USD_IDR") ? " at USD_IDR " + params.get("USD_IDR") : "") + " is not available here";
    SHLog.w(msg);
    ((PayCallback) params.get("callback")).onPayFailed(-1, msg);
  }
}

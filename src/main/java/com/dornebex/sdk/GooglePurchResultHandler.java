/*
 * Receives progress and result callbacks from the purchase plugin for one PayDialog payment. A
 * finished purchase with code 0 is reported as revenue to AppsFlyer and Facebook and passed to the
 * game's success callback; any other code goes to the failure callback. When the plugin asks for
 * in-package billing, nativePurch builds a parameter map from the dialog's fields, stores a new
 * GooglePayHandler on both the dialog and SDKEntry, then starts the payment.
 */
package com.dornebex.sdk;

import android.app.Activity;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AppsFlyerLib;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHLog;
import com.dornebex.util.SHToast;
import com.from.installapk.CallBack.GooglePurchPlugCallBack;

import java.util.HashMap;
import java.util.Map;

final class GooglePurchResultHandler implements GooglePurchPlugCallBack{

  private PayDialog payment;

  GooglePurchResultHandler(PayDialog payment) {
    this.payment = payment;

  }

  public final void downloading() {
    SHLog.e("正在下载储值插件");
  }

  public final void installing(){
    SHLog.e("请确认安装储值插件");
  }

  public final void finishedPurch(int code){
    SHLog.e("储值完毕");
    if(code == 0){
      Map<String, Object> eventValue = new HashMap<String, Object>();
      // payMoney holds cents as an integer string: "499" becomes 4.99f and then the string "4.99".
      // A non-numeric value throws NumberFormatException before any callback runs.
      String amount = String.valueOf(Integer.parseInt(payment.payMoney) / 100f);
      eventValue.put(AFInAppEventParameterName.REVENUE, amount);
      AppsFlyerLib.getInstance().trackEvent((Activity) payment.context, "purchase", eventValue);
      // Facebook gets the same amount as AppsFlyer, and the currency is always given as USD.
      SDKEntry.getInstance((Activity) payment.context).facebookPurchase(Double.valueOf(amount), "USD");
      SHLog.e("google wallet pay success callback, amount=" + amount);

      payment.callback.onPaySuccess(code, "google wallet purchase success");
    } else {
      payment.callback.onPayFailed(code, "google wallet purchase failed");
    }

  }

  public final void nativePurch(){
    SHLog.e("使用游戏包内储值");

    payment.payHandler = new com.dornebex.pay.GooglePayHandler();
    // Same cents-to-units step as above: "1000" gives 10.0f, sent as the string "10.0".
    float price = Integer.parseInt(payment.payMoney) / 100f;
    HashMap<String,Object> payInfo = new HashMap<String, Object>();
    payInfo.put("context", payment.context);
    payInfo.put("rsa", payment.rsa);
    payInfo.put("price", price + "");
    payInfo.put("productId", payment.productId);
    payInfo.put("orderNo", payment.gameNo);
    payInfo.put("sdkOrderNo", payment.orderNum);
    payInfo.put("callback", payment.callback);

    SHLog.e("Google Pay PARAM: uid=" + payment.uid + "\nrole_id=" + payment.roleId + "\nrsa=" + payment.rsa
        + "\nproductId=" + payment.productId + "\norderNo=" + payment.gameNo);
    // In debug builds the parameters that were just logged are also shown as a toast.
    if(SDKSettings.isDebug){
      SHToast.show(payment.context, "Google Pay PARAM:uid=" + payment.uid + "\nrole_id=" + payment.roleId + "\nrsa=" + payment.rsa
          + "\nproductId=" + payment.productId + "\norderNo=" + payment.gameNo);
    }

    // The handler is set on SDKEntry before pay starts, so it is already there while the payment
    // runs.
    SDKEntry.getInstance((Activity) payment.context).payHandler = payment.payHandler;

    payment.payHandler.pay(payInfo, (Activity) payment.context);
  }
}

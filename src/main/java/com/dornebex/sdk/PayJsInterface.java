/*
 * Receives payment results from the payment page's JavaScript, where it is exposed as sdk. Each
 * finished method treats 1 as success: it records a purchase with priceYuan as revenue through
 * AppsFlyer and SDKEntry.facebookPurchase in USD, then calls onPaySuccess. A 2 is a user cancel,
 * reported to onPayFailed with -1. Every finished method then dismisses the dialog. makePayment
 * instead hands an action id to FloatActionRunnable on the UI thread.
 */
package com.dornebex.sdk;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

final class PayJsInterface
{
  final PayDialog payDialog;

  PayJsInterface(PayDialog payDialog)
  {
    this.payDialog = payDialog;
  }

  @JavascriptInterface
  public final void ThirdPayFinished(int m, String info)
  {
    // Values other than 1 and 2 call neither callback but still dismiss the dialog.
    if (m == 1)
    {
      Map eventValues = new HashMap();
      // Revenue is in main units, for example 19.99 for pay_money "1999". The currency below is
      // the fixed string "USD".
      eventValues.put("af_revenue", payDialog.priceYuan);
      AppsFlyerLib.getInstance().trackEvent(((Activity)payDialog.context).getApplicationContext(), "purchase", eventValues);
      SDKEntry.getInstance((Activity)payDialog.context).facebookPurchase(Double.valueOf(payDialog.priceYuan), "USD");
		Toast.makeText(payDialog.context, "第三方支付成功！" + info, Toast.LENGTH_LONG)
				.show();
		// Success reports code 0 with the page's info plus " success".
		payDialog.callback.onPaySuccess(0, info + " success");
    }
    else if (m == 2)
    {
		Toast.makeText(payDialog.context, "第三方支付取消！" + info, Toast.LENGTH_LONG)
				.show();
		payDialog.callback.onPayFailed(-1, info + " user cancel");
    }
    payDialog.dismiss();
  }

  @JavascriptInterface
  public final void UniPinFinished(int m)
  {
	    // Same result codes as ThirdPayFinished, but with fixed messages and no toast.
	    if (m == 1)
	    {
	      Map eventValues = new HashMap();
	      eventValues.put("af_revenue", payDialog.priceYuan);
	      AppsFlyerLib.getInstance().trackEvent(((Activity)payDialog.context).getApplicationContext(), "purchase", eventValues);
	      SDKEntry.getInstance((Activity)payDialog.context).facebookPurchase(Double.valueOf(payDialog.priceYuan), "USD");
		payDialog.callback.onPaySuccess(0, "UniPin success");
	    }
	    else if (m == 2)
	    {
	    	payDialog.callback.onPayFailed(-1, "UniPin user cancel");
	    }
		payDialog.dismiss();
  }
  
  /**
   * Called on a WebView background thread, so the action is posted to the UI thread.
   */
  @JavascriptInterface
  public final void makePayment(int actionId)
  {
    ((Activity)this.payDialog.context).runOnUiThread(new FloatActionRunnable(this, actionId));
  }

  /**
   * Same 1 and 2 handling as UniPinFinished, with its own fixed messages.
   */
  @JavascriptInterface
  public final void paypalFinished(int m)
  {
    if (m == 1)
    {
      Map eventValues = new HashMap();
      eventValues.put("af_revenue", payDialog.priceYuan);
      AppsFlyerLib.getInstance().trackEvent(((Activity)payDialog.context).getApplicationContext(), "purchase", eventValues);
      SDKEntry.getInstance((Activity)payDialog.context).facebookPurchase(Double.valueOf(payDialog.priceYuan), "USD");
		payDialog.callback.onPaySuccess(0, "paypal success");
	    }
	    else if (m == 2)
	    {
	    	payDialog.callback.onPayFailed(-1, "paypal user cancel");
	    }
	payDialog.dismiss();
  }
}

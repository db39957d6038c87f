/*
 * Handles the reply to the order-init request sent by PayDialog.initPay. On code 0 it stores
 * order_num and exchange on the dialog and shows it full screen. It then either starts the
 * purchase for pay mode "gp" or loads hw_payment.php for that order. Other codes only show the
 * reply text in a toast.
 */
package com.dornebex.sdk;

import android.app.Activity;
import android.view.WindowManager;

import com.dornebex.util.SHLog;
import com.dornebex.util.SHToast;
import com.dornebex.util.ShHttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class PayOrderResponse extends ShHttpResponse
{
  private PayDialog payDialog;

  PayOrderResponse(PayDialog payDialog, Activity activity, String title)
  {
    super(activity, title);
    this.payDialog = payDialog;
  }

  public final void onError(int code, String message)
  {
  }

  public final void onSuccess(int code, String result)
  {
	  try {
		if (code==0) {
			 // If pay_mode, order_num or exchange is missing, JSONException reaches onPayFailed
			 // with code 0, since only this path parses. The dialog is never shown in that case.
			 JSONObject json = new JSONObject(result);
			 String payMode=json.getString("pay_mode");
			 payDialog.orderNum = json.getString("order_num");
			 payDialog.exchangeRates = json.getString("exchange");
			 SHLog.w("pay_mode:" + payMode + "pay_mode:" + payDialog.orderNum + "pay_mode:" + payDialog.exchangeRates);
			 // The dialog is shown first; its window is then set to MATCH_PARENT in both
			 // directions with zero decor padding so it fills the screen.
			 payDialog.show();
			     WindowManager.LayoutParams layoutParams = payDialog.getWindow().getAttributes();
			     layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			     layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
			     payDialog.getWindow().setAttributes(layoutParams);
			     payDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
			 if (payMode.equals("gp")) {
				 // payWithGooglePlay dismisses the dialog right after it was shown.
				 payDialog.payWithGooglePlay();
			 }else{
				 // The server's order number is sent in the 921orderno query parameter.
				 payDialog.webView.loadUrl(payDialog.paymentUrl + "?deviceType=android&921orderno=" + payDialog.orderNum);
			}
		}else{
			 SHToast.show(payDialog.context, result);
		}
	} catch (JSONException e) {
		e.printStackTrace();
		payDialog.callback.onPayFailed(code, e.toString());
	}
  }
}

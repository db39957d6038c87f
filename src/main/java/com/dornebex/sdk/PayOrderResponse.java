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

  PayOrderResponse(PayDialog paramPayDialog, Activity paramActivity, String paramString)
  {
    super(paramActivity, paramString);
    payDialog = paramPayDialog;
  }

  public final void onError(int paramInt, String paramString)
  {
  }

  public final void onSuccess(int code, String result)
  {
	  String paywayUrl;
	  try {
		if (code==0) {
			 JSONObject localJSONObject = new JSONObject(result);
			 String payMode=localJSONObject.getString("pay_mode");
			 payDialog.orderNum = localJSONObject.getString("order_num");
			 payDialog.exchangeRates = localJSONObject.getString("exchange");
			 SHLog.w("pay_mode:" + payMode + "pay_mode:" + payDialog.orderNum + "pay_mode:" + payDialog.exchangeRates);
			 payDialog.show();
			     WindowManager.LayoutParams localLayoutParams = payDialog.getWindow().getAttributes();
			     localLayoutParams.width =-1;
			     localLayoutParams.height = -1;
			     payDialog.getWindow().setAttributes(localLayoutParams);
			     payDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
			 if (payMode.equals("gp")) {
				 payDialog.payWithGooglePlay();
			 }else{
				 paywayUrl=payDialog.paymentUrl+"?"+"deviceType"+"="+"android"+"&"+"921orderno"+"="+payDialog.orderNum;
				 payDialog.webView.loadUrl(paywayUrl);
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

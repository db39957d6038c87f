/*
 * Full-screen payment dialog driven by an order-init round trip. initPay copies the order fields
 * out of the caller's map, configures the WebView and posts a signed request to pay_ini.php.
 * PayOrderResponse then stores orderNum and exchangeRates, shows the dialog, and either calls
 * payWithGooglePlay or loads the payment page, whose script reports back through PayJsInterface.
 * The static payWith helpers build a parameter map from the same fields for a PayHandler subclass;
 * they differ in the price's type and in which extra entries they add. In landscape games the
 * dialog requests portrait while open, and dismiss restores landscape.
 */
package com.dornebex.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dornebex.constant.CallbackUtil;
import com.dornebex.constant.Constant;
import com.dornebex.pay.CentPricePayHandler;
import com.dornebex.pay.DecimalPricePayHandler;
import com.dornebex.pay.DialogPayHandler;
import com.dornebex.pay.IdrPayHandler;
import com.dornebex.pay.PayHandler;
import com.dornebex.sdk.callback.PayCallback;
import com.dornebex.util.AsyncHttp;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHLog;
import com.dornebex.util.Utils;
import com.from.installapk.platform.TapfunsPlatform;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayDialog extends Dialog
{
  /**
   * Price in main units, set by initPay as payMoney / 100; for example "1999" gives 19.99.
   * PayJsInterface reports it as revenue.
   */
  float priceYuan;
  Context context;
  private String extraParam;
  PayHandler payHandler;
  PayCallback callback;
  /**
   * Caller-supplied order data. initPay casts each value it reads by a fixed key to String, so any
   * other value type under those keys throws ClassCastException.
   */
  private HashMap map;
  String rsa;
  ProgressBar progressBar;
  /**
   * Price in cents as a decimal string. Every numeric use goes through Integer.parseInt, so null
   * or non-digit text throws NumberFormatException.
   */
  String payMoney;
  String productName;
  String productId;
  private String serverName;
  private String orderName;
  private String ext;
  private String serverId;
  private String roleName;
  private String roleLevel;
  private String uname;
  /**
   * Order number supplied by the caller, passed to handlers as orderNo.
   */
  String gameNo;
  String uid;
  String orderDesc;
  /**
   * JSON text from the init reply's exchange field; payWithIdrHandler reads USD_IDR from it.
   */
  String exchangeRates;
  /**
   * Set by PayOrderResponse from the reply's order_num, so it is null until that reply arrives.
   * Handlers receive it as sdkOrderNo.
   */
  String orderNum;
  private WebSettings webSettings = null;
  private String payInitUrl = Constant.BaseUrl + "api/pay_ini.php";
  String paymentUrl = Constant.BaseUrl + "api/hw_payment.php";
  WebView webView;
  String roleId;

  /**
   * The context is cast to Activity: here only when SDKSettings.isLandscape is set, but
   * unconditionally in the pay helpers and dismiss paths.
   */
  public PayDialog(Context context, int themeResId, HashMap map)
  {
    super(context, themeResId);
    this.map = map;
    this.context = context;
    setContentView(ResourceUtil.getLayoutId(context, "pay_dialog_portrait"));
    if (SDKSettings.isLandscape)
      ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  /**
   * The cents string is converted to main units, so "499" becomes 4.99. The dialog is dismissed
   * right after billing starts, and the result goes to GooglePurchResultHandler.
   */
  final void payWithGooglePlay()
  {
    TapfunsPlatform.getIntance().tapfunsGooogleBill((Activity)this.context, new GooglePurchResultHandler(this), SDKSettings.isYatai, Integer.parseInt(this.payMoney) / 100.0F, this.productId, this.gameNo, this.orderNum);
    dismiss();
  }

  // Price in cents as a long, passes the dialog along
  static void payWithDialogHandler(PayDialog payDialog)
  {
    payDialog.payHandler = new DialogPayHandler();
    HashMap params = new HashMap();
    // The parsed int is widened to a Long here, unlike the Integer passed by
    // payWithCentPriceHandler.
    params.put("price", Long.valueOf(Integer.parseInt(payDialog.payMoney)));
    params.put("orderDes", payDialog.orderDesc);
    params.put("prodectName", payDialog.productName);
    params.put("orderNo", payDialog.gameNo);
    params.put("sdkOrderNo", payDialog.orderNum);
    params.put("activity", payDialog);
    params.put("callback", payDialog.callback);
    payDialog.payHandler.pay(params, (Activity)payDialog.context);
  }

  // Price as a decimal string; the handler is also registered with SDKEntry
  static void payWithDecimalPriceHandler(PayDialog payDialog)
  {
    payDialog.payHandler = new DecimalPricePayHandler();
    HashMap params = new HashMap();
    params.put("uid", payDialog.uid);
    // String.valueOf on the float gives "19.99" for "1999" but "5.0" for "500", so whole amounts
    // keep one decimal place.
    params.put("price", String.valueOf(Integer.parseInt(payDialog.payMoney) / 100.0F));
    params.put("orderDes", payDialog.orderDesc);
    params.put("prodectName", payDialog.productName);
    params.put("orderNo", payDialog.gameNo);
    params.put("sdkOrderNo", payDialog.orderNum);
    params.put("callback", payDialog.callback);
    // The handler is stored on the SDKEntry instance before pay runs, so code holding SDKEntry can
    // reach it later.
    SDKEntry.getInstance((Activity)payDialog.context).payHandler = payDialog.payHandler;
    payDialog.payHandler.pay(params, (Activity)payDialog.context);
  }

  // Price in cents as an int
  static void payWithCentPriceHandler(PayDialog payDialog)
  {
    payDialog.payHandler = new CentPricePayHandler();
    HashMap params = new HashMap();
    params.put("uid", payDialog.uid);
    params.put("price", Integer.valueOf(Integer.parseInt(payDialog.payMoney)));
    params.put("orderDes", payDialog.orderDesc);
    params.put("prodectName", payDialog.productName);
    params.put("orderNo", payDialog.gameNo);
    params.put("sdkOrderNo", payDialog.orderNum);
    params.put("callback", payDialog.callback);
    payDialog.payHandler.pay(params, (Activity)payDialog.context);
  }

  // Price in cents plus the USD_IDR rate taken from the exchange data
  static void payWithIdrHandler(PayDialog payDialog)
  {
    payDialog.payHandler = new IdrPayHandler();
    HashMap params = new HashMap();
    int usdIdr = 0;
    // A non-JSON exchangeRates or a missing USD_IDR key is only printed; usdIdr stays 0 and the
    // payment still proceeds with USD_IDR set to 0.
    try
    {
      usdIdr = new JSONObject(payDialog.exchangeRates).getInt("USD_IDR");
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    params.put("uid", payDialog.uid);
    params.put("price", Long.valueOf(Integer.parseInt(payDialog.payMoney)));
    params.put("orderDes", payDialog.orderDesc);
    params.put("prodectName", payDialog.productName);
    params.put("orderNo", payDialog.gameNo);
    params.put("sdkOrderNo", payDialog.orderNum);
    params.put("activity", payDialog);
    params.put("callback", payDialog.callback);
    params.put("USD_IDR", Integer.valueOf(usdIdr));
    payDialog.payHandler.pay(params, (Activity)payDialog.context);
  }

  public final void dismiss()
  {
    // Undoes the constructor's portrait request. PayJsInterface and payWithGooglePlay both close
    // the dialog through this method.
    if (SDKSettings.isLandscape)
      ((Activity)this.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    super.dismiss();
  }

  /**
   * The dialog is not shown here; PayOrderResponse shows it once the order request succeeds.
   * initPay must therefore run first, since it fills every field the later steps read.
   */
  public final void initPay()
  {
    this.uid = (String) this.map.get("uid");
    this.roleId = (String) this.map.get("role_id");
    this.roleLevel = (String) this.map.get("role_level");
    this.roleName = (String) this.map.get("role_name");
    this.serverId = (String) this.map.get("server_id");
    this.serverName = (String) this.map.get("server_name");
    this.gameNo = (String) this.map.get("game_no");
    this.payMoney = (String) this.map.get("pay_money");
    this.orderDesc = (String) this.map.get("order_desc");
    this.uname = (String) this.map.get("uname");
    this.productName = (String) this.map.get("product_name");
    this.rsa = (String) this.map.get("rsa");
    this.productId = (String) this.map.get("productId");
    this.orderName = (String) this.map.get("order_name");
    this.ext = (String) this.map.get("ext");
    this.extraParam = (String) this.map.get("ext1");
    this.webView = findViewById(ResourceUtil.getId(this.context, "paywebview"));
    this.progressBar = findViewById(ResourceUtil.getId(this.context, "progressBar"));
    this.webSettings = this.webView.getSettings();
    this.webSettings.setAllowFileAccess(true);
    // JavaScript is enabled for the sdk interface added at the end. LOAD_NO_CACHE makes each
    // payment page load fresh.
    this.webSettings.setJavaScriptEnabled(true);
    this.webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    this.webSettings.setBuiltInZoomControls(false);
    this.callback = CallbackUtil.getCallback();
    // Fifteen comma-joined fields in a fixed order; any null value is written as the text "null".
    String payParam = this.uname + "," + SDKSettings.gameId + "," + SDKSettings.channelId + "," + this.uid + "," + this.roleId + "," + this.roleName + "," + this.serverId + "," + this.serverName + "," + this.gameNo + "," + this.payMoney + "," + this.orderName + "," + this.orderDesc + "," + Utils.getImei(this.context) + "," + this.ext + "," + this.extraParam;
    String payParamBase64 = Utils.getBase64(payParam);
    // The MD5 is taken over the plain joined string, not the Base64 form.
    String sign = Utils.getMD5(payParam);
    SHLog.w("p_str:" + payParam + ",\nbase64Url:" + payParamBase64 + ",\nmd5Url:" + sign);
    // Parsed before the request is posted, so a non-numeric pay_money throws before anything is
    // sent.
    this.priceYuan = Integer.parseInt(this.payMoney) / 100.0F;
    SHLog.w("f_money=" + this.priceYuan);
    HashMap params = new HashMap();
    params.put("pay_param", payParamBase64);
    params.put("sign", sign);
    params.put("version", String.valueOf(SDKSettings.versionCode));
    params.put("level", this.roleLevel);
    AsyncHttp.doPostAsync(2, this.payInitUrl, params, new PayOrderResponse(this, (Activity)this.context, this.context.getString(ResourceUtil.getStringId(this.context, "shsdk_pay_login_ing"))));
    this.webView.setWebViewClient(new PayWebViewClient(this));
    this.webView.setWebChromeClient(new PayWebChromeClient(this));
    // PayWebViewClient toggles progressBar around page loads and PayWebChromeClient shows page
    // alerts. PayJsInterface becomes visible to page script under the name "sdk".
    this.webView.addJavascriptInterface(new PayJsInterface(this), "sdk");
  }

  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    return super.onKeyDown(keyCode, event);
  }
}

package com.dornebex.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
  float priceYuan;
  Context context;
  private String extraParam;
  PayHandler payHandler;
  PayCallback callback;
  private HashMap map;
  String rsa;
  ProgressBar progressBar;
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
  String gameNo;
  String uid;
  String orderDesc;
  String exchangeRates;
  String orderNum;
  private WebSettings webSettings = null;
  private String payInitUrl = Constant.BaseUrl + "api/pay_ini.php";
  String paymentUrl = Constant.BaseUrl + "api/hw_payment.php";
  WebView webView;
  String roleId;

  public PayDialog(Context paramContext, int paramInt, HashMap paramHashMap)
  {
    super(paramContext, paramInt);
    this.map = paramHashMap;
    this.context = paramContext;
    setContentView(ResourceUtil.getLayoutId(paramContext, "pay_dialog_portrait"));
    if (SDKSettings.isLandscape)
      ((Activity)paramContext).setRequestedOrientation(1);
  }

  final void payWithGooglePlay()
  {
    TapfunsPlatform.getIntance().tapfunsGooogleBill((Activity)this.context, new GooglePurchResultHandler(this), SDKSettings.isYatai, Integer.parseInt(this.payMoney) / 100.0F, this.productId, this.gameNo, this.orderNum);
    dismiss();
  }

  // Price in cents as a long, passes the dialog along
  static void payWithDialogHandler(PayDialog paramPayDialog)
  {
    paramPayDialog.payHandler = new DialogPayHandler();
    HashMap localHashMap = new HashMap();
    localHashMap.put("price", Long.valueOf(Integer.parseInt(paramPayDialog.payMoney)));
    localHashMap.put("orderDes", paramPayDialog.orderDesc);
    localHashMap.put("prodectName", paramPayDialog.productName);
    localHashMap.put("orderNo", paramPayDialog.gameNo);
    localHashMap.put("sdkOrderNo", paramPayDialog.orderNum);
    localHashMap.put("activity", paramPayDialog);
    localHashMap.put("callback", paramPayDialog.callback);
    paramPayDialog.payHandler.pay(localHashMap, (Activity)paramPayDialog.context);
  }

  // Price as a decimal string; the handler is also registered with SDKEntry
  static void payWithDecimalPriceHandler(PayDialog paramPayDialog)
  {
    paramPayDialog.payHandler = new DecimalPricePayHandler();
    HashMap localHashMap = new HashMap();
    float f = Integer.parseInt(paramPayDialog.payMoney) / 100.0F;
    localHashMap.put("uid", paramPayDialog.uid);
    localHashMap.put("price", String.valueOf(f));
    localHashMap.put("orderDes", paramPayDialog.orderDesc);
    localHashMap.put("prodectName", paramPayDialog.productName);
    localHashMap.put("orderNo", paramPayDialog.gameNo);
    localHashMap.put("sdkOrderNo", paramPayDialog.orderNum);
    localHashMap.put("callback", paramPayDialog.callback);
    SDKEntry.getInstance((Activity)paramPayDialog.context).payHandler = paramPayDialog.payHandler;
    paramPayDialog.payHandler.pay(localHashMap, (Activity)paramPayDialog.context);
  }

  // Price in cents as an int
  static void payWithCentPriceHandler(PayDialog paramPayDialog)
  {
    paramPayDialog.payHandler = new CentPricePayHandler();
    HashMap localHashMap = new HashMap();
    int i = Integer.parseInt(paramPayDialog.payMoney);
    localHashMap.put("uid", paramPayDialog.uid);
    localHashMap.put("price", Integer.valueOf(i));
    localHashMap.put("orderDes", paramPayDialog.orderDesc);
    localHashMap.put("prodectName", paramPayDialog.productName);
    localHashMap.put("orderNo", paramPayDialog.gameNo);
    localHashMap.put("sdkOrderNo", paramPayDialog.orderNum);
    localHashMap.put("callback", paramPayDialog.callback);
    paramPayDialog.payHandler.pay(localHashMap, (Activity)paramPayDialog.context);
  }

  // Price in cents plus the USD_IDR rate taken from the exchange data
  static void payWithIdrHandler(PayDialog paramPayDialog)
  {
    paramPayDialog.payHandler = new IdrPayHandler();
    HashMap localHashMap = new HashMap();
    long l = Integer.parseInt(paramPayDialog.payMoney);
    int i = 0;
    try
    {
      i = new JSONObject(paramPayDialog.exchangeRates).getInt("USD_IDR");
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    localHashMap.put("uid", paramPayDialog.uid);
    localHashMap.put("price", Long.valueOf(l));
    localHashMap.put("orderDes", paramPayDialog.orderDesc);
    localHashMap.put("prodectName", paramPayDialog.productName);
    localHashMap.put("orderNo", paramPayDialog.gameNo);
    localHashMap.put("sdkOrderNo", paramPayDialog.orderNum);
    localHashMap.put("activity", paramPayDialog);
    localHashMap.put("callback", paramPayDialog.callback);
    localHashMap.put("USD_IDR", Integer.valueOf(i));
    paramPayDialog.payHandler.pay(localHashMap, (Activity)paramPayDialog.context);
  }

  public final void dismiss()
  {
    if (SDKSettings.isLandscape)
      ((Activity)this.context).setRequestedOrientation(0);
    super.dismiss();
  }

  public final void initPay()
  {
    this.uid = ((String)this.map.get("uid"));
    this.roleId = ((String)this.map.get("role_id"));
    this.roleLevel = ((String)this.map.get("role_level"));
    this.roleName = ((String)this.map.get("role_name"));
    this.serverId = ((String)this.map.get("server_id"));
    this.serverName = ((String)this.map.get("server_name"));
    this.gameNo = ((String)this.map.get("game_no"));
    this.payMoney = ((String)this.map.get("pay_money"));
    this.orderDesc = ((String)this.map.get("order_desc"));
    this.uname = ((String)this.map.get("uname"));
    this.productName = ((String)this.map.get("product_name"));
    this.rsa = ((String)this.map.get("rsa"));
    this.productId = ((String)this.map.get("productId"));
    this.orderName = ((String)this.map.get("order_name"));
    this.ext = ((String)this.map.get("ext"));
    this.extraParam = ((String)this.map.get("ext1"));
    this.webView = ((WebView)findViewById(ResourceUtil.getId(this.context, "paywebview")));
    this.progressBar = ((ProgressBar)findViewById(ResourceUtil.getId(this.context, "progressBar")));
    this.webSettings = this.webView.getSettings();
    this.webSettings.setAllowFileAccess(true);
    this.webSettings.setJavaScriptEnabled(true);
    this.webSettings.setCacheMode(2);
    this.webSettings.setBuiltInZoomControls(false);
    this.callback = CallbackUtil.getCallback();
    String str1 = String.valueOf(SDKSettings.versionCode);
    String str2 = this.uname + "," + SDKSettings.gameId + "," + SDKSettings.channelId + "," + this.uid + "," + this.roleId + "," + this.roleName + "," + this.serverId + "," + this.serverName + "," + this.gameNo + "," + this.payMoney + "," + this.orderName + "," + this.orderDesc + "," + Utils.getImei(this.context) + "," + this.ext + "," + this.extraParam;
    String str3 = Utils.getBase64(str2);
    String str4 = Utils.getMD5(str2);
    SHLog.w("p_str:" + str2 + ",\nbase64Url:" + str3 + ",\nmd5Url:" + str4);
    this.priceYuan = (Integer.parseInt(this.payMoney) / 100.0F);
    SHLog.w("f_money=" + this.priceYuan);
    HashMap localHashMap = new HashMap();
    localHashMap.put("pay_param", str3);
    localHashMap.put("sign", str4);
    localHashMap.put("version", str1);
    localHashMap.put("level", this.roleLevel);
    AsyncHttp.doPostAsync(2, this.payInitUrl, localHashMap, new PayOrderResponse(this, (Activity)this.context, this.context.getString(ResourceUtil.getStringId(this.context, "shsdk_pay_login_ing"))));
    this.webView.setWebViewClient(new PayWebViewClient(this));
    this.webView.setWebChromeClient(new PayWebChromeClient(this));
    this.webView.addJavascriptInterface(new PayJsInterface(this), "sdk");
  }

  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    return super.onKeyDown(keyCode, event);
  }
}

/*
 * Adapts the game's lifecycle hooks and bridge requests into calls on the SDKEntry singleton,
 * keeping the Activity from onCreate in a static field. Apart from the lifecycle hooks, the
 * methods read that stored Activity, so onCreate has to run first. Results go back either through
 * the SDKCallback held in callback or through static SDKBridge calls. The float window is shown on
 * resume and hidden on pause.
 */
package com.fenlaria.quicksdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import com.dornebex.constant.UploadType;
import com.dornebex.sdk.SDKEntry;
import com.dornebex.sdk.callback.LoginCallback;
import com.dornebex.sdk.callback.PayCallback;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHLog;
import com.dornebex.util.SHToast;
import com.dornebex.window.FloatWindowService;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the bridge's calls into calls of the SDK.
 */
public final class SDKManager {
  /**
   * Created on the first getInstance call and reused afterwards; the null check has no lock.
   */
  private static SDKManager instance;
  /**
   * Static, so GameLoginCallback and the pay callbacks reach it too; it stays null until onCreate
   * runs.
   */
  private static Activity context;
  /**
   * Starts as a fresh SDKBridge and is replaced by the callback given to doLogin or doReLogin;
   * doLogout and the exit dialog report through whichever one is current.
   */
  private SDKCallback callback = new SDKBridge();

  public static SDKManager getInstance() {
    if (instance == null) {
      instance = new SDKManager();
    }
    return instance;
  }

  public static Activity getContext() {
    return context;
  }

  public void onCreate(Activity activity, Bundle savedInstanceState) {
    context = activity;
    // getPackageData returns "" both when game_id is absent and when the package lookup fails, so
    // either case reports an init failure and skips SDKEntry init.
    if (Utils.getPackageData(activity, "game_id").equals("")) {
      SDKBridge.onInitFailCallBack();
      return;
    }
    SDKEntry.getInstance(activity).init(activity);
  }

  public void onStart(Activity activity) {
  }

  public void onResume(Activity activity) {
    // Paired with the hide in onPause, so the float window follows the game in and out of the
    // foreground.
    FloatWindowService.showView();
  }

  public void onPause(Activity activity) {
    FloatWindowService.hideView();
  }

  public void onStop(Activity activity) {
  }

  public void onRestart(Activity activity) {
  }

  public void onDestroy(Activity activity) {
    SDKEntry.getInstance(activity).release();
  }

  public void onNewIntent(Activity activity, Intent intent) {
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
  }

  public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
  }

  public void onConfigurationChanged(Configuration newConfig) {
  }

  /**
   * Same release as onDestroy, but through the stored Activity, for callers that have none.
   */
  public void onDoRelease() {
    SDKEntry.getInstance(context).release();
  }

  public void doLogin(SDKCallback cb) {
    callback = cb;
    // false marks a first login, so a success goes to onLoginCallback.
    SDKEntry.getInstance(context).login(context, new GameLoginCallback(cb, false));
  }

  public void doReLogin(SDKCallback cb) {
    callback = cb;
    SDKEntry entry = SDKEntry.getInstance(context);
    // A logged-in account is logged out and the bridge is told before the new login starts; with
    // nobody logged in, the login simply starts.
    if (entry.isLogin) {
      entry.logout(context);
      SDKBridge.onReLoginOrLogoutCallBack();
    }
    // true routes a success to onChangeAccountCallback instead of onLoginCallback.
    entry.login(context, new GameLoginCallback(cb, true));
  }

  public void doLogout() {
    SDKEntry.getInstance(context).logout(context);
    // Logout is reported right after the request, without waiting for any result from the SDK.
    callback.onLogoutCallback();
  }

  /**
   * 0 when the SDK shows its own exit dialog, 1 when the game must.
   */
  public int doExitGame() {
    return SDKEntry.getSDKActivity() != null ? 0 : 1;
  }

  public void showSdkExitDialog() {
    SDKEntry.getInstance(context).showExitDialog(context, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The game learns of the exit only after the dialog is gone.
        callback.onExitGameCallback();
      }
    });
  }

  public void doSubmitData(int type, String data) {
    try {
      // Missing keys become empty strings through optString; malformed JSON is only logged, and
      // nothing is uploaded.
      JSONObject json = new JSONObject(data);
      String roleId = json.optString("role_id");
      String serverId = json.optString("server_id");
      SDKEntry entry = SDKEntry.getInstance(context);
      entry.uploadUserInfo(context, type, roleId, json.optString("role_level"), json.optString("role_name"), serverId, json.optString("ext"));
      // Entering the game also sends role login feedback for the same role and server.
      if (type == UploadType.ENTERGAME) {
        entry.roleLoginFeedback(context, roleId, serverId);
      }
    } catch (JSONException e) {
      SHLog.e("doSubmitData: " + e);
    }
  }

  public void showAccountCenter() {
    FloatWindowService.showView();
  }

  public void doRealPay(int type, float money, String data, String jsdata) {
    // A new bridge instance, not the stored callback, receives the pay success.
    final SDKCallback cb = new SDKBridge();
    HashMap<String, String> params = new HashMap<String, String>();
    try {
      JSONObject json = new JSONObject(data);
      // Each listed key is copied from data, with absent keys becoming empty strings; bad JSON is
      // logged and returns before any payment starts.
      String[] keys = {"role_id", "role_name", "role_level", "server_id", "server_name", "game_no", "product_name",
          "productId", "order_name", "order_desc"};
      for (String key : keys) {
        params.put(key, json.optString(key));
      }
    } catch (JSONException e) {
      SHLog.e("doRealPay: " + e);
      return;
    }
    params.put("uid", SDKSettings.uid);
    params.put("uname", SDKSettings.uname);
    // money is in whole units and is sent as a rounded cent count: 1.99f times 100 gives about
    // 198.99999, which Math.round turns into 199.
    params.put("pay_money", String.valueOf(Math.round(money * 100)));
    params.put("rsa", Utils.getPackageData(context, "rsa"));
    params.put("ext", jsdata);
    // The pay type goes along as text, e.g. 3 becomes "3".
    params.put("ext1", String.valueOf(type));
    SDKEntry.getInstance(context).pay(context, params, new PayCallback() {
      public void onPaySuccess(int code, String msg) {
        cb.onPayCallback();
      }

      public void onPayFailed(int code, String msg) {
        // Failures only show their code and message as a toast; the game's callback is not told.
        SHToast.show(context, "code=" + code + ",msg=" + msg);
      }
    });
  }

  public void doCopy(String content) {
    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    clipboard.setPrimaryClip(ClipData.newPlainText("text", content));
  }

  public void doShareApp(String json) {
    try {
      Intent send = new Intent(Intent.ACTION_SEND);
      send.setType("text/plain");
      send.putExtra(Intent.EXTRA_TEXT, new JSONObject(json).optString("content"));
      context.startActivity(Intent.createChooser(send, null));
      // Success is reported as soon as the chooser is started, not when anything has been shared.
      SDKBridge.onShareAppCallback(1);
    } catch (JSONException | ActivityNotFoundException e) {
      SHLog.e("doShareApp: " + e);
      // Malformed JSON, or no activity to show the chooser, reports 0.
      SDKBridge.onShareAppCallback(0);
    }
  }

  public void doLikeApp(String json) {
    try {
      // A missing url becomes "" through optString; success means only that a viewer was started.
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new JSONObject(json).optString("url"))));
      SDKBridge.onFaceBookLikeCallback(true);
    } catch (JSONException | ActivityNotFoundException e) {
      SHLog.e("doLikeApp: " + e);
      SDKBridge.onFaceBookLikeCallback(false);
    }
  }

  public void finishGame() {
    context.finish();
  }

  public String getAPKVersionCode() {
    return String.valueOf(SDKSettings.versionCode);
  }

  public void setHttpAddress(String address) {
    SDKEntry.getInstance(context).setBaseUrl(address);
  }

  /**
   * Sends a login's result to the game as {"uid","uname","token"}.
   */
  private static final class GameLoginCallback implements LoginCallback {
    private final SDKCallback cb;
    /**
     * true when the login comes from doReLogin.
     */
    private final boolean changeAccount;

    GameLoginCallback(SDKCallback cb, boolean changeAccount) {
      this.cb = cb;
      this.changeAccount = changeAccount;
    }

    public void onLoginSuccess(String uid, String uname, String token) {
      JSONObject json = new JSONObject();
      try {
        json.put("uid", uid);
        json.put("uname", uname);
        json.put("token", token);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      if (changeAccount) {
        cb.onChangeAccountCallback(json.toString());
      } else {
        cb.onLoginCallback(json.toString());
      }
    }

    public void onLoginError(String msg) {
      // Errors only toast the message on the stored Activity; the game's callback is not told.
      SHToast.show(context, msg);
    }
  }
}

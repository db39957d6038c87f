/*
 * Central state of the SDK, reached through getInstance, which builds one object on the first call
 * and ignores its argument. init must run first. It records the activity and application context
 * and reads the game and channel codes and flags from package data. It then loads the stored lost
 * orders and replaces any running poll thread with a new one. setBaseUrl then fixes the endpoints
 * and asks the server for the check flag. Public calls either post work to the activity's UI
 * thread or send form POSTs through AsyncHttp, each with its own response object.
 */
package com.dornebex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.dornebex.constant.CallbackUtil;
import com.dornebex.constant.Constant;
import com.dornebex.pay.PayHandler;
import com.dornebex.sdk.callback.LoginCallback;
import com.dornebex.sdk.callback.PayCallback;
import com.dornebex.util.AsyncHttp;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHLog;
import com.dornebex.util.Utils;
import com.dornebex.window.FloatWindowService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The SDK's one entry object: settings, login, payment, role data, lost orders.
 */
public final class SDKEntry {
  /**
   * The single instance, created on the first getInstance call and kept from then on.
   */
  private static SDKEntry instance;

  /**
   * Set only by init; getSDKActivity, setBaseUrl and the Facebook requests read it, so init has to
   * run before them.
   */
  public static Activity sdkContext;
  public static Context appContext;

  /**
   * Lost orders loaded from the database during init; resendLostOrder always sends index 0 of this
   * list.
   */
  static ArrayList<String> dbLostOrders = new ArrayList<String>();
  /**
   * This session's lost orders, paired by index with runtimeLostOrderData. The two lists must stay
   * the same length, because resendLostOrder reads index 0 of both.
   */
  static ArrayList<String> runtimeLostOrders = new ArrayList<String>();
  static ArrayList<String> runtimeLostOrderData = new ArrayList<String>();

  public boolean isLogin = false;
  public PayHandler payHandler;
  String roleLoginUrl = "";
  /**
   * Number of resend requests sent, shown in the resend log lines.
   */
  int count = 0;
  /**
   * Set by stopPoll and cleared only by init, just before the new poll thread starts.
   */
  boolean pollStopped = false;
  private Thread pollThread;

  public static SDKEntry getInstance(Activity activity) {
    if (instance == null) {
      instance = new SDKEntry();
    }
    return instance;
  }

  public static Activity getSDKActivity() {
    return sdkContext;
  }

  public void init(Activity activity) {
    // This field is static, so the latest init replaces the activity for every caller of
    // getSDKActivity.
    sdkContext = activity;
    appContext = activity.getApplicationContext();
    SDKSettings.gameId = com.fenlaria.quicksdk.Utils.getPackageData(activity, "game_id");
    SDKSettings.channelId = com.fenlaria.quicksdk.Utils.getPackageData(activity, "channel_id");
    // A flag is on only for the exact string "1"; any other value, or a missing one, leaves it
    // false.
    SDKSettings.isYatai = "1".equals(com.fenlaria.quicksdk.Utils.getPackageData(activity, "is_yatai"));
    SDKSettings.isDebug = "1".equals(com.fenlaria.quicksdk.Utils.getPackageData(activity, "debug"));
    try {
      // If the package is not found, versionCode keeps its previous value, which is 0 at first.
      SDKSettings.versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    SDKSettings.isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    // This replaces the list, so orders loaded by an earlier init are dropped from memory but stay
    // in the database.
    dbLostOrders = new LostOrderDatabase(activity).items();
    // The old thread is stopped and joined before the flag is cleared, so it cannot see
    // pollStopped go false again and keep running beside the new thread.
    stopPoll();
    pollStopped = false;
    pollThread = new Thread(new RetryPollTask(this, activity));
    pollThread.start();
  }

  /**
   * The address needs a trailing slash: with "A/", for example, the role login URL becomes
   * "A/api/role_login.php".
   */
  public void setBaseUrl(String address) {
    Constant.BaseUrl = address;
    Constant.ForgetPasswd_Asia_Pacific = address + "forget_passwd.php?area=asia";
    Constant.ForgetPasswd_North_America = address + "forget_passwd.php?area=na";
    roleLoginUrl = address + "api/role_login.php";
    // This passes the activity recorded by init, which is null if init has not run yet.
    getCheckFlag(sdkContext);
  }

  public void getCheckFlag(Activity activity) {
    HashMap<String, String> params = gameParams();
    // The sign is the MD5 hex of the game code followed directly by the channel code: codes "10"
    // and "7" hash the string "107".
    params.put("sign", Utils.getMD5(SDKSettings.gameId + SDKSettings.channelId));
    AsyncHttp.doPostAsync(2, Constant.BaseUrl + "api/check_flag.php", params, new CheckFlagResponse(this, activity, ""));
  }

  public void login(Activity activity, LoginCallback callback) {
    // Posted to the UI thread, so this may be called from any thread; LoginLauncher does the
    // actual work.
    activity.runOnUiThread(new LoginLauncher(this, activity, callback));
  }

  public void logout(Activity activity) {
    // Clears the user fields but not SDKSettings.timestamp, and stops the float window service
    // that a login starts.
    isLogin = false;
    SDKSettings.uid = "";
    SDKSettings.uname = "";
    SDKSettings.tokenid = "";
    activity.stopService(new Intent(activity, FloatWindowService.class));
  }

  public void pay(Activity activity, HashMap params, PayCallback callback) {
    // The payment runs on the UI thread through LoginCheckedPayTask, which receives the caller's
    // map.
    activity.runOnUiThread(new LoginCheckedPayTask(this, activity, callback, params));
  }

  public void uploadUserInfo(Activity activity, int type, String roleId, String level, String roleName, String serverId, String extraParam) {
    activity.runOnUiThread(new UploadUserInfoTask(this, activity, type, roleId, level, roleName, serverId, extraParam));
  }

  public void roleLoginFeedback(Activity activity, String roleId, String serverId) {
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("uid", SDKSettings.uid);
    params.put("role_id", roleId);
    params.put("server_id", serverId);
    // The sign is the MD5 of the uid, role id and server id joined with no separator; the uid is
    // empty when no one is logged in.
    params.put("sign", Utils.getMD5(SDKSettings.uid + roleId + serverId));
    AsyncHttp.doPostAsync(2, Constant.BaseUrl + "api/role_login_feedback.php", params, new RoleLoginFeedbackResponse(this, activity, ""));
  }

  public void facebookPurchase(Double value, String currency) {
    HashMap<String, String> params = facebookParams("purchase");
    // String.valueOf turns the Double into forms such as "4.99" or "5.0", and turns a null into
    // the text "null".
    params.put("value", String.valueOf(value));
    params.put("currency", currency);
    // Uses the static activity from init rather than one passed in.
    AsyncHttp.doPostAsync(2, Constant.BaseUrl + "api/facebook_market.php", params, new FacebookMarketResponse(this, sdkContext, ""));
  }

  public void facebookLevel(String level) {
    HashMap<String, String> params = facebookParams("level");
    params.put("level", level);
    AsyncHttp.doPostAsync(2, Constant.BaseUrl + "api/facebook_market.php", params, new FacebookMarketResponse(this, sdkContext, ""));
  }

  /**
   * The game's and channel's codes, which the server's game requests start with.
   */
  static HashMap<String, String> gameParams() {
    // A new map on each call, so callers may add their own keys to it.
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("game_code", SDKSettings.gameId);
    params.put("channel_code", SDKSettings.channelId);
    return params;
  }

  /**
   * Unlike gameParams, this sends the uid instead of the channel code, along with the event name.
   */
  private static HashMap<String, String> facebookParams(String event) {
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("game_code", SDKSettings.gameId);
    params.put("uid", SDKSettings.uid);
    params.put("event", event);
    return params;
  }

  public void showExitDialog(Activity activity, DialogInterface.OnClickListener onExit) {
    new AlertDialog.Builder(activity).setTitle("Exit").setMessage("Exit the game?")
        .setPositiveButton("Exit", onExit)
        .setNegativeButton("Cancel", new EntryDialogDismissListener(this))
        .create().show();
  }

  public void release() {
    stopPoll();
    // appContext is null until init runs; in that case only the poll is stopped.
    if (appContext != null) {
      appContext.stopService(new Intent(appContext, FloatWindowService.class));
    }
  }

  /**
   * Ends the running poll, so that a new init never leaves two polls running.
   */
  private void stopPoll() {
    pollStopped = true;
    if (pollThread != null) {
      pollThread.interrupt();
      try {
        // join waits for the poll thread to end; if the calling thread is itself interrupted, the
        // wait ends early and the exception is only printed.
        pollThread.join();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

  static boolean checkParamIsInValid(SDKEntry sdkEntry, String param) {
    // True only for null or "", so a blank string such as " " counts as valid.
    return param == null || param.equals("");
  }

  static void excuteDeleteItem(Activity activity, String item) {
    // Opens a new helper on each call, and the helper closes itself after deleting.
    new LostOrderDatabase(activity).delete(item);
  }

  /**
   * One round of the lost-order resend: the oldest stored order first, then this session's.
   */
  static void resendLostOrder(SDKEntry sdkEntry, Activity activity, int round) {
    // Each call sends only index 0 of a single list, so the same order is sent again on every call
    // until it is removed from that list.
    HashMap<String, String> params = new HashMap<String, String>();
    // Stored orders always go first: session orders are sent only once dbLostOrders is empty. If
    // both lists are empty, nothing is sent and count does not change.
    if (!dbLostOrders.isEmpty()) {
      sdkEntry.count++;
      SHLog.i("resend lost order from database, round " + round + ", try " + sdkEntry.count);
      params.put("item", dbLostOrders.get(0));
      // A single try per call, where the other requests get two.
      AsyncHttp.doPostAsync(1, Constant.BaseUrl + "api/lost_order.php", params, new LostOrderDbResponse(sdkEntry, activity, "", activity));
    } else if (!runtimeLostOrders.isEmpty()) {
      sdkEntry.count++;
      SHLog.i("resend lost order of this session, round " + round + ", try " + sdkEntry.count);
      params.put("item", runtimeLostOrders.get(0));
      // runtimeLostOrderData must be at least as long as runtimeLostOrders; a shorter list throws
      // IndexOutOfBoundsException here.
      params.put("data", runtimeLostOrderData.get(0));
      AsyncHttp.doPostAsync(1, Constant.BaseUrl + "api/lost_order.php", params,
          new RealtimeLostOrderResponse(sdkEntry, activity, "", activity, CallbackUtil.getCallback()));
    }
  }
}

/*
 * Shows a floating button in a system overlay window, with a set of menu buttons that expand and
 * collapse with it. onCreate adds the view to WindowManager, binds the buttons, posts a request
 * for the button flags and attaches listeners. setFloatBtnFlag turns the server JSON into the
 * show* flags and jump URLs, and setButtonsVisible applies those flags each time the menu expands.
 * restartTimer replaces the Timer that runs FloatTimerTask every two seconds, and floatView is
 * static so hideView and showView work without a service instance.
 */
package com.dornebex.window;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dornebex.constant.Constant;
import com.dornebex.sdk.SDKEntry;
import com.dornebex.util.AsyncHttp;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHLog;
import com.dornebex.util.Utils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatWindowService extends Service {

  LayoutParams layoutParams;
  WindowManager windowManager;

  Button floatButton;
  /**
   * 用户中心
   */
  private Button userCenterButton;
  /**
   * Facebook主页
   */
  private Button fbFanpageButton;
  /**
   * 帮助中心
   */
  private Button questionsButton;
  /**
   * 网页按钮
   */
  private Button webButton;
  /**
   * 充值按钮
   */
  private Button chargeButton;
  /**
   * 隐藏按钮
   */
  private Button hideButton;

  Timer timer;
  TimerTask timerTask;

  /**
   * Static, so it is shared by all code using this class; restartTimer raises any value below 2 up
   * to 2.
   */
  static int floatState = 2;

   /**
    * Tracks whether the menu is open; expand, collapse and collapseTranslucent keep it in step
    * with the button icon.
    */
   boolean expanded = false;

  /**
   * The four show flags start false and stay false until setFloatBtnFlag parses the server reply;
   * showHide starts true.
   */
  boolean showUserCenter = false;
  boolean showFbFanpage = false;
  boolean showQuestions = false;
  /**
   * This class never assigns it, so onCreate starts with every menu button hidden.
   */
  private boolean cachedFlag = false;
  boolean showCharge = false;
  boolean showHide = true;

  private String floatInitUrl = Constant.BaseUrl + "api/sdk_suspension_init.php";

  Handler handler = new FloatHandler(this);

  /**
   * Static so that hideView and showView can reach it; each onCreate overwrites it with the newly
   * inflated view.
   */
  static LinearLayout floatView;

  static void access$4600(Dialog dialog) {}

  /**
   * 收起悬浮按钮（半透明）
   */
  static void collapseTranslucent(FloatWindowService service) {
    // Same as collapse, but it uses the semi-transparent icon.
    service.floatButton.setBackgroundResource(ResourceUtil.getDrawableId(service.getApplicationContext(),
        "float_button_click_tf_un_expand_opacity"));
    service.setButtonsVisible(false);
    service.expanded = false;
  }

  /**
   * 重新启动定时任务
   */
  static void restartTimer(FloatWindowService service, int x, int y) {
    // Example: a floatState of 0 becomes 2, while 5 stays 5.
    if (floatState <= 2) {
      floatState = 2;
    }
    // The old timer is cancelled first, because a cancelled java.util.Timer cannot take new tasks,
    // and a live old one would keep firing alongside the new one.
    service.cancelTimers();
    service.timer = new Timer();
    service.timerTask = new FloatTimerTask(service);
    // First run comes after 1000 ms, then one run every 2000 ms. The x and y arguments are not
    // used here.
    service.timer.schedule(service.timerTask, 1000, 2000);
  }

  /**
   * 根据服务器返回的json设置各按钮是否显示及跳转地址
   */
  static void setFloatBtnFlag(FloatWindowService service, String json) {
    // Each of the four sections is read with getJSONObject, which throws when the section is
    // missing. Flags set before the throw keep their new values, and later ones keep their old
    // values.
    try {
      JSONObject root = new JSONObject(json);
      JSONObject fbJson = new JSONObject(root.getJSONObject(Constant.FLAG_FLOAT_Fb).toString());
      // Only the string "1" shows a button. Any other value, or a missing flag, hides it, and a
      // missing jump URL is stored as an empty string.
      service.showFbFanpage = fbJson.optString(Constant.FLOAT_FLAG, "").equals("1");
      Constant.sFloatJumpUrl_Fb = fbJson.optString(Constant.JUMP_URL, "");
      JSONObject userJson = new JSONObject(root.getJSONObject(Constant.FLAG_FLOAT_Usr).toString());
      service.showUserCenter = userJson.optString(Constant.FLOAT_FLAG, "").equals("1");
      Constant.sFloatJumpUrl_Usr = userJson.optString(Constant.JUMP_URL, "");
      JSONObject questionJson = new JSONObject(root.getJSONObject(Constant.FLAG_FLOAT_Que).toString());
      service.showQuestions = questionJson.optString(Constant.FLOAT_FLAG, "").equals("1");
      Constant.sFloatJumpUrl_Que = questionJson.optString(Constant.JUMP_URL, "");
      JSONObject chargeJson = new JSONObject(root.getJSONObject(Constant.FLAG_FLOAT_Cha).toString());
      service.showCharge = chargeJson.optString(Constant.FLOAT_FLAG, "").equals("1");
      Constant.sFloatJumpUrl_Cha = chargeJson.optString(Constant.JUMP_URL, "");
      // showHide is set to true only when all four sections parsed.
      service.showHide = true;
    } catch (JSONException e) {
      e.printStackTrace();
      SHLog.e("setFloatBtnFlag JSONException, Some icon_*** not found in json");
      SHLog.e("setFloatBtnFlag JSONException, bFloatBtn_Fb = " + service.showFbFanpage);
    }
  }

  /**
   * 展开悬浮按钮
   */
  static void expand(FloatWindowService service) {
    service.floatButton.setBackgroundResource(ResourceUtil.getDrawableId(service.getApplicationContext(),
        "float_button_click_tf_expand"));
    service.setButtonsVisible(true);
    service.expanded = true;
  }

  /**
   * 收起悬浮按钮
   */
  static void collapse(FloatWindowService service) {
    service.floatButton.setBackgroundResource(ResourceUtil.getDrawableId(service.getApplicationContext(),
        "float_button_click_tf_un_expand"));
    service.setButtonsVisible(false);
    service.expanded = false;
  }

  /**
   * With show set to false, all six buttons are hidden. With true, each one follows its flag,
   * except the web button, which is hidden in both cases.
   */
  final void setButtonsVisible(boolean show){
    if(show){
      if(showUserCenter) {
        userCenterButton.setVisibility(View.VISIBLE);
      } else {
        userCenterButton.setVisibility(View.GONE);
      }

      if(showFbFanpage) {
        fbFanpageButton.setVisibility(View.VISIBLE);
      } else {
        fbFanpageButton.setVisibility(View.GONE);
      }

      if(showQuestions) {
        questionsButton.setVisibility(View.VISIBLE);
      } else {
        questionsButton.setVisibility(View.GONE);
      }

      webButton.setVisibility(View.GONE);

      if(showCharge) {
        chargeButton.setVisibility(View.VISIBLE);
      } else {
        chargeButton.setVisibility(View.GONE);
      }

      if(showHide) {
        hideButton.setVisibility(View.VISIBLE);
      } else {
        hideButton.setVisibility(View.GONE);
      }
    }else {
      userCenterButton.setVisibility(View.GONE);
      fbFanpageButton.setVisibility(View.GONE);
      questionsButton.setVisibility(View.GONE);
      webButton.setVisibility(View.GONE);
      chargeButton.setVisibility(View.GONE);
      hideButton.setVisibility(View.GONE);
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onCreate() {
    super.onCreate();

    layoutParams = new LayoutParams();
    windowManager = (WindowManager) this.getApplication().getSystemService(Context.WINDOW_SERVICE);

    int version = Build.VERSION.SDK_INT;
    // API levels 19 to 24 use TYPE_TOAST, and all others use TYPE_PHONE: for example, API 23 gets
    // TYPE_TOAST and API 26 gets TYPE_PHONE.
    if(version > 24 || version < 19){
      layoutParams.type = LayoutParams.TYPE_PHONE ;
    }else{
      layoutParams.type = LayoutParams.TYPE_TOAST ;
    }
    layoutParams.format = PixelFormat.RGBA_8888;

    // A non-focusable window passes key input to the window behind it, so the game keeps its
    // keyboard and back-key handling.
    layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE ;
    layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

    layoutParams.x = 0;
    layoutParams.y = 0;
    layoutParams.width = LayoutParams.WRAP_CONTENT;
    layoutParams.height = LayoutParams.WRAP_CONTENT;

    // The view is inflated with no parent and then added to the window at the top-left corner, at
    // 0,0.
    floatView = (LinearLayout) LayoutInflater.from(getApplication()).inflate(ResourceUtil.getLayoutId(getApplicationContext(), "float_view"), null);
    windowManager.addView(floatView , layoutParams);


    floatButton = floatView.findViewById(ResourceUtil.getId(getApplicationContext(), "float_btn"));
    userCenterButton = floatView.findViewById(ResourceUtil.getId(getApplicationContext(), "user_center"));
    fbFanpageButton = floatView.findViewById(ResourceUtil.getId(getApplicationContext(), "fb_fanpage"));
    questionsButton = floatView.findViewById(ResourceUtil.getId(getApplicationContext(), "questions"));
    webButton = floatView.findViewById(ResourceUtil.getId(getApplicationContext(), "tapfuns_web"));
    chargeButton = floatView.findViewById(ResourceUtil.getId(getApplicationContext(), "charge"));
    hideButton = floatView.findViewById(ResourceUtil.getId(getApplicationContext(), "hide"));
    setButtonsVisible(cachedFlag);

    //请求数据
    HashMap<String, String> postParams = new HashMap<String, String>();
    // The sign is the MD5 of the game id joined to the timestamp, and is sent with both values so
    // the server can check it.
    String sign = Utils.getMD5(String.valueOf(SDKSettings.gameId) + SDKSettings.timestamp);
    postParams.put("game_code", SDKSettings.gameId);
    postParams.put("timestamp", SDKSettings.timestamp);
    postParams.put("sign", sign);
    postParams.put("uid", SDKSettings.uid);
    postParams.put("uname", SDKSettings.uname);
    postParams.put("tokenid", SDKSettings.tokenid);

    SHLog.e("uid:" + SDKSettings.uid);

    AsyncHttp.doPostAsync(2, floatInitUrl, postParams,
        new FloatInitResponse(this,
        SDKEntry.getSDKActivity(), SDKEntry.getSDKActivity().getString(
        ResourceUtil.getStringId(this.getApplicationContext(), "shsdk_float_windows_ing"))));

    //请求结束
    floatView.measure(View.MeasureSpec.makeMeasureSpec(0,
        View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
        .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

    // The float button gets both a touch listener and a click listener.
    floatButton.setOnTouchListener(new FloatTouchListener(this));

    floatButton.setOnClickListener(new FloatButtonClickListener(this));

    //user center button
    userCenterButton.setOnClickListener(new UserCenterClickListener(this));

    //go to fb fan page
    fbFanpageButton.setOnClickListener(new FbFanpageClickListener(this));

    questionsButton.setOnClickListener(new QuestionsClickListener(this));

    //网页按钮
    webButton.setOnClickListener(new WebButtonClickListener(this));

    //充值按钮
    chargeButton.setOnClickListener(new ChargeClickListener(this));

    //隐藏悬浮框
    hideButton.setOnClickListener(new HideButtonClickListener(this));

  }

  /**
   * 停止timer和timerTask
   */
  final void cancelTimers() {
    // Both are null until restartTimer first runs, so the checks let this run safely before then.
    if (timer != null) {
      timer.cancel();
    }
    if (timerTask != null) {
      timerTask.cancel();
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Timers are stopped before the view is removed.
    cancelTimers();
    if(floatView != null){
      windowManager.removeView(floatView);
    }
  }

  /**
   * 隐藏按钮，提示框
   */
  public void warningHiding() {
    // The dialog is built on the SDK activity and not on this service, because an AlertDialog
    // needs an activity window.
    AlertDialog.Builder builder = new AlertDialog.Builder(SDKEntry.getSDKActivity() );
    builder.setTitle(ResourceUtil.getStringId(this.getApplicationContext(), "float_str_title"));
    builder.setMessage(ResourceUtil.getStringId(this.getApplicationContext(), "float_str_tips"));
    builder.setPositiveButton(ResourceUtil.getStringId(this.getApplicationContext(), "float_str_certain"),
        new HideConfirmListener(this));
    builder.setNegativeButton(ResourceUtil.getStringId(this.getApplicationContext(), "float_str_cancel"),
        new HideCancelListener(this));

    Dialog dialog = builder.create();
    // It cannot be cancelled, so the user must choose one of the two buttons.
    dialog.setCancelable(false);
    dialog.show();
  }

  /**
   * Does nothing until a service has created floatView; it only changes visibility and keeps the
   * view in the window.
   */
  public static void hideView() {
    if(floatView != null) {
      floatView.setVisibility(View.GONE);
    }
  }

  public static void showView() {
    if(floatView != null) {
      floatView.setVisibility(View.VISIBLE);
    }
  }
}

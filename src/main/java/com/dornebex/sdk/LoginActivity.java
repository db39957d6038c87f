/*
 * Runs login as a JavaScript-enabled WebView whose page calls into LoginJsBridge. On creation it
 * picks up the login callback from CallbackUtil and asks the server for the game's login mode.
 * Each static helper takes this activity, builds a form and posts it to one API endpoint with two
 * tries. The response object given to the post carries the result on to the callback.
 */
package com.dornebex.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.dornebex.constant.CallbackUtil;
import com.dornebex.constant.Constant;
import com.dornebex.sdk.callback.LoginCallback;
import com.dornebex.signin.ThirdPartySignIn;
import com.dornebex.util.AsyncHttp;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHToast;
import com.dornebex.util.Utils;

import java.util.HashMap;

/**
 * The login screen: a WebView showing the pages in assets/html, which call back through LoginJsBridge.
 */
public class LoginActivity extends Activity
{
  Context context;
  LoginCallback loginCallback;
  String googleKey;
  String userName = "";
  String password = "";
  WebView webView;

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    context = this;
    // The login callback must be set in CallbackUtil before this screen starts: it is read only
    // once, here, and every response path calls it.
    loginCallback = CallbackUtil.getLoginCallback();
    webView = new WebView(this);
    setContentView(webView);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebChromeClient(new LoginWebChromeClient(this));
    // Pages reach LoginJsBridge as the JavaScript object named sdk.
    webView.addJavascriptInterface(new LoginJsBridge(this), "sdk");
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("game_code", SDKSettings.gameId);
    // Only the game code is sent here, without the channel code that gameParams adds;
    // GoogleKeyResponse handles the reply.
    AsyncHttp.doPostAsync(2, Constant.BaseUrl + "api/login_mode.php", params, new GoogleKeyResponse(this, this, ""));
  }

  static void loadLoginPage(LoginActivity la)
  {
    // WebView work must happen on the UI thread, while JavaScript interface calls arrive on
    // another thread, so the load is posted with runOnUiThread whatever thread calls this.
    la.runOnUiThread(new LoadLoginPageTask(la));
  }

  static void quickRegister(LoginActivity la)
  {
    HashMap<String, String> params = SDKEntry.gameParams();
    // Utils.getImei returns the Android ID, which is sent under the key imei.
    params.put("imei", Utils.getImei(la));
    AsyncHttp.doPostAsync(2, Constant.BaseUrl + "api/quick_reg.php", params, new QuickRegResponse(la, la, ""));
  }

  static void login(LoginActivity la, String uname, String pwd, int type)
  {
    HashMap<String, String> params = SDKEntry.gameParams();
    params.put("uname", uname);
    params.put("pwd", pwd);
    params.put("login_type", String.valueOf(type));
    // The typed name and password go to LoginResponse, which stores them only once the server
    // accepts the login.
    AsyncHttp.doPostAsync(2, Constant.BaseUrl + "api/login.php", params, new LoginResponse(la, la, "", uname, pwd));
  }

  static void register(LoginActivity la, String uname, String pwd, String email)
  {
    HashMap<String, String> params = SDKEntry.gameParams();
    params.put("uname", uname);
    params.put("pwd", pwd);
    params.put("email", email);
    // RegisterResponse is given only the password; the user name is not passed to it.
    AsyncHttp.doPostAsync(2, Constant.BaseUrl + "api/register.php", params, new RegisterResponse(la, la, "", pwd));
  }

  static void quickLogin(LoginActivity la, String uname, String pwd, String newName, String newPwd, int type)
  {
    HashMap<String, String> params = SDKEntry.gameParams();
    params.put("uname", uname);
    params.put("pwd", pwd);
    params.put("new_uname", newName);
    params.put("new_pwd", newPwd);
    params.put("login_type", String.valueOf(type));
    // Both the old and the new credentials are sent, but LoginResponse gets the new pair, so the
    // new name and password are the ones saved after success.
    AsyncHttp.doPostAsync(2, Constant.BaseUrl + "api/quick_login.php", params, new LoginResponse(la, la, "", newName, newPwd));
  }

  static void loginWithGoogle(LoginActivity la)
  {
    thirdPartySignIn(la, "Google");
  }

  static void loginWithFacebook(LoginActivity la)
  {
    thirdPartySignIn(la, "Facebook");
  }

  private static void thirdPartySignIn(LoginActivity la, String provider)
  {
    // Whatever string signIn returns is shown as a toast and passed to onLoginError unchanged.
    String error = ThirdPartySignIn.signIn(la, provider);
    SHToast.show(la, error);
    la.loginCallback.onLoginError(error);
  }
}

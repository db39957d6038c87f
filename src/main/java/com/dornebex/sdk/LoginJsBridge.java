/*
 * Exposes LoginActivity actions to the login page's JavaScript through @JavascriptInterface
 * methods. Most calls are forwarded to LoginActivity static helpers. Page switches, the
 * forgot-password dialog and the warning are posted as Runnable tasks to the UI thread, and the
 * two toasts use string resources looked up by name. Quick registration spans two calls: step 1
 * reuses the userName and password that QuickRegResponse stored on LoginActivity.
 */
package com.dornebex.sdk;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SHLog;
import com.dornebex.util.SHToast;

final class LoginJsBridge
{
  final LoginActivity loginActivity;

  LoginJsBridge(LoginActivity loginActivity)
  {
    this.loginActivity = loginActivity;
  }

  @JavascriptInterface
  public final void backToLogin()
  {
    LoginActivity.loadLoginPage(loginActivity);
  }

  /**
   * JavaScript bridge methods are called on a WebView background thread, so the page change is
   * posted with runOnUiThread before it touches the WebView.
   */
  @JavascriptInterface
  public final void backToRegist()
  {
    ((Activity)loginActivity.context).runOnUiThread(new QuickRegPageTask(this));
  }

  /**
   * The argument is ignored. ProgressDialogTask opens the forgot-password dialog on the UI thread
   * and finishes the login activity.
   */
  @JavascriptInterface
  public final void forgetPasswd(String paramString)
  {
    loginActivity.runOnUiThread(new ProgressDialogTask(this));
  }

  /**
   * loginType selects the route: 1 signs in with the given name and password, 2 calls
   * loginWithGoogle, and 3 calls loginWithFacebook. Any other value does nothing, and uname and
   * pwd matter only for 1.
   */
  @JavascriptInterface
  public final void login(String uname, String pwd, int loginType)
  {
    SHLog.w("loginType:" + loginType);
    if (loginType == 1)
    {
      LoginActivity.login(this.loginActivity, uname, pwd, loginType);
      return;
    }
    if (loginType == 2)
    {
      LoginActivity.loginWithGoogle(this.loginActivity);
      return;
    }
    if (loginType == 3)
    {
      LoginActivity.loginWithFacebook(this.loginActivity);
      return;
    }
  }

  @JavascriptInterface
  public final void loginWithGoogle()
  {
    LoginActivity.loginWithGoogle(loginActivity);
  }

  @JavascriptInterface
  public final void needAgree()
  {
    SHToast.show(loginActivity.context, loginActivity.context.getString(ResourceUtil.getStringId(loginActivity.context, "shsdk_need_accept")));
  }

  @JavascriptInterface
  public final void needInput()
  {
    SHToast.show(loginActivity.context, loginActivity.context.getString(ResourceUtil.getStringId(loginActivity.context, "shsdk_need_input")));
  }

  /**
   * Step 0 asks for a generated account. Step 1 logs in with the generated userName and password
   * held on LoginActivity plus the name and password chosen on the page. Only step 1 reads newName
   * and newPwd, and other steps do nothing.
   */
  @JavascriptInterface
  public final void quickRegist(String newName, String newPwd, int step)
  {
    if (step == 0)
    {
      LoginActivity.quickRegister(this.loginActivity);
      return;
    }
    if (step == 1)
    {
      LoginActivity.quickLogin(this.loginActivity, this.loginActivity.userName, this.loginActivity.password, newName, newPwd, 1);
      return;
    }
  }

  @JavascriptInterface
  public final void register(String uname, String pwd, String email)
  {
    LoginActivity.register(this.loginActivity, uname, pwd, email);
  }

  /**
   * Registers with only a password, passing empty strings for the name and email.
   */
  @JavascriptInterface
  public final void registerzh(String pwd)
  {
    LoginActivity.register(this.loginActivity, "", pwd, "");
  }

  @JavascriptInterface
  public final void showWarning()
  {
    ((Activity)loginActivity.context).runOnUiThread(new ShowWarningTask(this));
  }
}

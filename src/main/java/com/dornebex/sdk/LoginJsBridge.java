package com.dornebex.sdk;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SHLog;
import com.dornebex.util.SHToast;

final class LoginJsBridge
{
  final LoginActivity loginActivity;

  LoginJsBridge(LoginActivity paramLoginActivity)
  {
    loginActivity = paramLoginActivity;
  }

  @JavascriptInterface
  public final void backToLogin()
  {
    LoginActivity.loadLoginPage(loginActivity);
  }

  @JavascriptInterface
  public final void backToRegist()
  {
    ((Activity)loginActivity.context).runOnUiThread(new QuickRegPageTask(this));
  }

  @JavascriptInterface
  public final void forgetPasswd(String paramString)
  {
    loginActivity.runOnUiThread(new ProgressDialogTask(this));
  }

  @JavascriptInterface
  public final void login(String paramString1, String paramString2, int paramInt)
  {
    SHLog.w("loginType:" + paramInt);
    if (paramInt == 1)
    {
      LoginActivity.login(this.loginActivity, paramString1, paramString2, paramInt);
      return;
    }
    if (paramInt == 2)
    {
      LoginActivity.loginWithGoogle(this.loginActivity);
      return;
    }
    if (paramInt == 3)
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

  @JavascriptInterface
  public final void quickRegist(String paramString1, String paramString2, int paramInt)
  {
    if (paramInt == 0)
    {
      LoginActivity.quickRegister(this.loginActivity);
      return;
    }
    if (paramInt == 1)
    {
      LoginActivity.quickLogin(this.loginActivity, this.loginActivity.userName, this.loginActivity.password, paramString1, paramString2, 1);
      return;
    }
  }

  @JavascriptInterface
  public final void register(String paramString1, String paramString2, String paramString3)
  {
    LoginActivity.register(this.loginActivity, paramString1, paramString2, paramString3);
  }

  @JavascriptInterface
  public final void registerzh(String paramString)
  {
    LoginActivity.register(this.loginActivity, "", paramString, "");
  }

  @JavascriptInterface
  public final void showWarning()
  {
    ((Activity)loginActivity.context).runOnUiThread(new ShowWarningTask(this));
  }
}

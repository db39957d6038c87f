/*
 * Drives the login screen through LoginJsBridge as its page would, then checks the outcome against
 * the server's accounts, the saved preferences, the web view's last loaded URL, toasts and the Lua
 * calls logged through SdkTestBase. Covers page choice by mode and saved credentials, login,
 * registration, quick accounts, refused third-party sign-ins, page-only calls, forgotten
 * passwords, logout and account change. A last check confirms that sdk.js defines the functions
 * Java calls through javascript: URLs.
 */
package com.dornebex.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.webkit.WebView;
import com.dornebex.constant.Constant;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.fenlaria.quicksdk.SDKBridge;
import java.nio.file.*;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

/** The login jobs. */
public class LoginTest extends SdkTestBase {
  /**
   * Prefix of every asset page URL the login web view loads.
   */
  final String H = "file:///android_asset/html/";

  String str(String n) { return activity.getString(ResourceUtil.getStringId(activity, n)); }
  /**
   * Preferences file where a successful login stores username and password.
   */
  SharedPreferences prefs() { return activity.getSharedPreferences("deepsea", 0); }
  /**
   * Saved credentials as "user password", e.g. "ann pw1"; missing entries become empty strings.
   */
  String saved() { return prefs().getString("username", "") + " " + prefs().getString("password", ""); }
  JSONObject arg(String f) throws Exception {
    // Takes the first logged Lua call named f and parses the text between "f(" and the last
    // character as JSON; returns null when f was never called.
    for (String c : lua()) if (c.startsWith(f + "(")) return new JSONObject(c.substring(f.length() + 1, c.length() - 1));
    return null;
  }
  LoginJsBridge js(LoginActivity la) { return new LoginJsBridge(la); }

  @Test public void loginModeLoadsRightPage() {
    assertEquals(H + "login.html", url(openLogin()));
    // isYatai picks the _yatai page, and saved credentials pick the _b page with them passed as
    // the account and pwd query parameters.
    SDKSettings.isYatai = true;
    assertEquals(H + "login_yatai.html", url(openLogin()));
    prefs().edit().putString("username", "ann").putString("password", "pw").commit();
    assertEquals(H + "login_b_yatai.html?account=ann&pwd=pw", url(openLogin()));
    SDKSettings.isYatai = false;
    assertEquals(H + "login_b.html?account=ann&pwd=pw", url(openLogin()));
  }

  @Test public void loginTellsLuaAndRemembers() throws Exception {
    LoginActivity la = openLogin();
    server.accounts.put("ann", "pw1");
    // A wrong password only toasts; it must neither log in nor reach Lua.
    js(la).login("ann", "bad", 1);
    await(() -> "wrong account or password".equals(toast()));
    assertFalse(entry().isLogin || luaGot("onSDKLoginSuccessNew"));
    js(la).login("ann", "pw1", 1);
    await(() -> luaGot("onSDKLoginSuccessNew"));
    JSONObject j = arg("onSDKLoginSuccessNew");
    // Joining both sides checks all three fields against SDKSettings in one assertion.
    assertEquals("ann" + SDKSettings.uid + SDKSettings.tokenid, j.getString("uname") + j.getString("uid") + j.getString("token"));
    assertEquals("ann pw1", saved());
    assertTrue(entry().isLogin && la.isFinishing());
    // A successful login also starts the float window service.
    assertEquals("com.dornebex.window.FloatWindowService",
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
  }

  @Test public void registerAndTakenName() {
    LoginActivity la = openLogin();
    LoginJsBridge s = js(la);
    s.register("bob", "pw2", "b@x");
    // The page receives the result as a javascript: URL, so the test waits for one to load.
    await(() -> url(la).startsWith("javascript:"));
    assertEquals("javascript:registSuccess(\"bob\",\"pw2\")", url(la));
    // registerzh creates a guest name ending in digits and keeps the given password.
    s.registerzh("pw3");
    await(() -> url(la).contains("pw3"));
    assertTrue(url(la).matches("javascript:registSuccess\\(\"guest\\d+\",\"pw3\"\\)"));
    // Registering a name that already exists only toasts.
    s.register("bob", "x", "");
    await(() -> toast() != null && toast().contains("account exists"));
  }

  @Test public void quickAccountRenamedAndLoggedIn() throws Exception {
    LoginActivity la = openLogin();
    LoginJsBridge s = js(la);
    // Quick registration with empty fields and mode 0 creates a guest account on the server, and
    // its name and password end up on the activity.
    s.quickRegist("", "", 0);
    await(() -> url(la).startsWith("javascript:"));
    String u = la.userName, p = la.password;
    assertTrue(u.startsWith("guest") && p.equals(server.accounts.get(u)));
    assertEquals("javascript:registSuccess(" + JSONObject.quote(u) + "," + JSONObject.quote(p) + ")", url(la));
    // backToRegist reloads quick_reg.html prefilled with the guest's credentials.
    s.backToRegist();
    assertEquals(H + "quick_reg.html?account=" + u + "&pwd=" + p, url(la));
    // Mode 1 with new credentials replaces the guest account with carl, logs in and saves the
    // credentials.
    s.quickRegist("carl", "pw4", 1);
    await(() -> luaGot("onSDKLoginSuccessNew"));
    assertEquals("carl", arg("onSDKLoginSuccessNew").getString("uname"));
    assertTrue("pw4".equals(server.accounts.get("carl")) && !server.accounts.containsKey(u));
    assertEquals("carl pw4", saved());
  }

  @Test public void thirdPartySignInRefused() {
    LoginActivity la = openLogin();
    js(la).loginWithGoogle();
    // Each refused sign-in shows two toasts, so the count goes to 2 after Google and to 4 after
    // the mode 3 Facebook login.
    assertTrue(toast().contains("Google") && ShadowToast.shownToastCount() == 2);
    js(la).login("", "", 3);
    assertTrue(toast().contains("Facebook") && ShadowToast.shownToastCount() == 4);
    assertFalse(entry().isLogin || luaGot("onSDKLoginSuccessNew"));
  }

  @Test public void pageOnlyBridgeCalls() {
    LoginActivity la = openLogin();
    LoginJsBridge s = js(la);
    s.needInput();
    assertEquals(str("shsdk_need_input"), toast());
    s.needAgree();
    assertEquals(str("shsdk_need_accept"), toast());
    s.showWarning();
    // With hasAcount false the warning goes to the page's callback('reg',1); once it is true,
    // warning() is called instead.
    assertEquals("javascript:callback('reg',1)", url(la));
    s.backToLogin();
    assertEquals(H + "login.html", url(la));
    SDKSettings.hasAcount = true;
    s.showWarning();
    assertEquals("javascript:warning()", url(la));
  }

  @Test public void forgetPasswordOpensRegionPage() {
    LoginActivity la = openLogin();
    // An empty region argument is expected to load the North America page, and the dialog stays
    // showing while the login activity finishes.
    js(la).forgetPasswd("");
    Dialog d = ShadowDialog.getLatestDialog();
    WebView w = d.findViewById(ResourceUtil.getId(activity, "forgetpasswdwebview"));
    assertEquals(Constant.ForgetPasswd_North_America, shadowOf(w).getLastLoadedUrl());
    assertTrue(d.isShowing() && la.isFinishing());
  }

  @Test public void logoutThenLoginNeeded() {
    login("ann", "pw1");
    SDKBridge.doLogout();
    await(() -> luaGot("onSDKLogoutSuccess"));
    // Logout must clear both isLogin and uid, so role data submitted afterwards is refused with
    // the need-login toast.
    assertFalse(entry().isLogin || !SDKSettings.uid.isEmpty());
    SDKBridge.doSubmitData(2, "{}");
    assertEquals(str("shsdk_need_login"), toast());
  }

  @Test public void reLoginChangesAccount() {
    login("ann", "pw1");
    SDKBridge.doLogin();
    // doLogin while logged in only toasts and starts no activity.
    assertEquals(str("shsdk_need_logout"), toast());
    assertNull(shadowOf(activity).getNextStartedActivity());
    SDKBridge.doReLogin();
    // doReLogin logs out, tells Lua, and opens a new login screen from the game activity.
    await(() -> luaGot("doReLoginOrLogoutCallBack"));
    assertFalse(entry().isLogin);
    LoginActivity la = Robolectric.buildActivity(LoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    await(() -> url(la) != null);
    js(la).login("ann", "pw1", 1);
    await(() -> luaGot("onSDKChangeAccountSuccessNew"));
    // The second login is reported as an account change, so onSDKLoginSuccessNew still appears
    // only once.
    assertEquals(1, lua().stream().filter(c -> c.startsWith("onSDKLoginSuccessNew")).count());
  }

  @Test public void pagesDefineWhatJavaCalls() throws Exception {
    String js = new String(Files.readAllBytes(Paths.get("src/main/assets/html/sdk.js")));
    // Each name, with its opening parenthesis, must appear after "function " in sdk.js; the name
    // doubles as the failure message.
    for (String f : "registSuccess( registSuccessYatai( warning( callback(".split(" ")) assertTrue(f, js.contains("function " + f));
  }
}

package com.dornebex.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dornebex.server.SdkServer;
import com.dornebex.util.AsyncHttp;
import com.dornebex.util.SDKSettings;
import com.fenlaria.plane.AppActivity;
import com.fenlaria.quicksdk.SDKBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Starts the server stand-in and the example game, and points the SDK at the server as Lua does. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
  protected SdkServer server;
  protected ActivityController<AppActivity> game;
  protected AppActivity activity;

  @Before
  public void startGame() throws Exception {
    server = new SdkServer();
    server.start();
    SDKSettings.uid = SDKSettings.uname = SDKSettings.tokenid = "";
    SDKSettings.hasAcount = false;
    SDKEntry.runtimeLostOrders.clear();
    SDKEntry.runtimeLostOrderData.clear();
    game = Robolectric.buildActivity(AppActivity.class).setup();
    activity = game.get();
    entry().isLogin = false;
    entry().count = 0;
    SDKBridge.setHttpAddress(server.baseUrl());
  }

  @After
  public void stopGame() throws InterruptedException {
    entry().release();
    // Requests still in flight (such as the check flag each start sends) end against this test's server,
    // so that none fails later and shows its error in another test.
    for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
      for (StackTraceElement e : t.getValue()) {
        if (e.getClassName().startsWith(AsyncHttp.class.getName())) {
          t.getKey().join(30000);
          break;
        }
      }
    }
    server.stop();
  }

  protected static SDKEntry entry() {
    return SDKEntry.getInstance(null);
  }

  /** Runs the main looper until the condition holds (replies come from other threads). */
  protected static void await(BooleanSupplier condition) {
    for (int i = 0; i < 500; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    fail("condition not met in time");
  }

  /** The Lua calls made so far, as "function(argument)". */
  protected static List<String> lua() {
    List<String> calls = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Lua")) {
      calls.add(item.msg);
    }
    return calls;
  }

  protected static boolean luaGot(String prefix) {
    for (String call : lua()) {
      if (call.startsWith(prefix)) {
        return true;
      }
    }
    return false;
  }

  protected static String toast() {
    return ShadowToast.getTextOfLatestToast();
  }

  protected static String url(LoginActivity la) {
    return shadowOf(la.webView).getLastLoadedUrl();
  }

  /** SDKBridge.doLogin as Lua calls it: the login screen, once its page is loaded. */
  protected LoginActivity openLogin() {
    SDKBridge.doLogin();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    LoginActivity la = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    await(() -> url(la) != null);
    return la;
  }

  /** Logs in through the login page's bridge with an account the server has. */
  protected LoginActivity login(String uname, String pwd) {
    server.accounts.put(uname, pwd);
    LoginActivity la = openLogin();
    new LoginJsBridge(la).login(uname, pwd, 1);
    await(() -> entry().isLogin);
    return la;
  }
}

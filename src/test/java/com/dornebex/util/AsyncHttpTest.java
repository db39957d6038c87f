/*
 * Posts through AsyncHttp.doPostAsync to the local server, a closed port and a fixed constant URL,
 * and checks that each outcome reaches the ShHttpResponse callback on the main looper while a
 * loading dialog is shown. It also checks that SDKBridge.setHttpAddress reports the check-flag
 * result as a toast.
 */
package com.dornebex.util;

import static org.junit.Assert.*;

import android.os.Looper;
import com.dornebex.constant.Constant;
import com.dornebex.sdk.SdkTestBase;
import com.fenlaria.quicksdk.SDKBridge;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** AsyncHttp requests answered on the main thread through ShHttpResponse, and the check flag. */
public class AsyncHttpTest extends SdkTestBase {

  /**
   * Port 0 lets the OS pick a free port, and closing the socket leaves nothing listening there, so
   * connecting to the returned URL is refused; getLocalPort still gives the bound port after
   * close.
   */
  public static String closedUrl() throws Exception {
    ServerSocket s = new ServerSocket(0);
    s.close();
    return "http://127.0.0.1:" + s.getLocalPort() + "/";
  }

  /**
   * Returns the first callback as "<onMainThread> ok|err <code> <message>", for example "true err
   * 404 Not Found"; the password holds a space, & and = so the form encoding is exercised.
   */
  String post(String url) {
    List<String> got = new ArrayList<>();
    HashMap<String, String> p = new HashMap<>();
    p.put("uname", "ann");
    p.put("pwd", "a b&c=");
    AsyncHttp.doPostAsync(1, url, p, new ShHttpResponse(activity, "Loading") {
      boolean main() { return Looper.myLooper() == Looper.getMainLooper(); }
      public void onSuccess(int ret, String msg) { got.add(main() + " ok " + ret + " " + msg); }
      public void onError(int code, String message) { got.add(main() + " err " + code + " " + message); }
    });
    // The dialog must already be up when the call returns and must be gone once a callback has
    // run.
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    await(() -> !got.isEmpty());
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    return got.get(0);
  }

  @Test
  public void replyReachesResponseOnMainThread() throws Exception {
    server.accounts.put("ann", "a b&c=");
    assertTrue(post(server.baseUrl() + "api/login.php").matches("true ok 0 \\{.*\"uname\":\"ann\".*"));
    assertEquals("true err 404 Not Found", post(server.baseUrl() + "api/nope.php"));
    // A refused connection is expected to give code -1.
    assertTrue(post(closedUrl()).startsWith("true err -1 "));
    // A 200 reply with an HTML body is expected to arrive as onError with code 200 and the raw
    // body in the message.
    assertTrue(post(Constant.ForgetPasswd_North_America).matches("(?s)true err 200 json=<html>.*;message=OK"));
  }

  @Test
  public void setHttpAddressSendsCheckFlag() throws Exception {
    SDKSettings.gameId = "9";
    SDKBridge.setHttpAddress(server.baseUrl());
    // Game 9 is not the game the server accepts, so check_flag answers ret 1 with "unknown game".
    await(() -> "getCheckFlag Failedcode=1,message=unknown game".equals(toast()));
    SDKBridge.setHttpAddress(closedUrl());
    await(() -> toast().startsWith("getCheckFlag onErrorcode=-1,"));
  }
}

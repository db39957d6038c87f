/*
 * Tests payment from SDKBridge.doRealPay through the PayDialog web page to the callbacks that end
 * it, checked against the server's orders. open logs in, starts a 1.99 payment of type 3 and waits
 * until the dialog has an order number, and page also waits for the dialog's web view to load.
 * Failures show up as toasts beginning with the code and message, and success as an onSDKPayDone
 * Lua call.
 */
package com.dornebex.sdk;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import com.dornebex.util.SDKSettings;
import com.fenlaria.quicksdk.SDKBridge;
import java.net.URL;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** SDKBridge.doRealPay, the payment page's bridge, the billing plug-in's callbacks. */
public class PayTest extends SdkTestBase {
  /**
   * Role and order fields that doRealPay copies into the order; the server echoes them back on the
   * payment page.
   */
  static final String DATA = "{\"role_id\":\"r1\",\"role_name\":\"Hero\",\"role_level\":\"7\",\"server_id\":\"s1\",\"server_name\":\"S1\","
      + "\"game_no\":\"g42\",\"product_name\":\"Gems\",\"productId\":\"gems100\",\"order_name\":\"100 gems\",\"order_desc\":\"desc\"}";

  PayDialog open() {
    login("ann", "pw");
    SDKBridge.doRealPay(3, 1.99f, DATA, "js");
    await(() -> ShadowDialog.getLatestDialog() instanceof PayDialog && ((PayDialog) ShadowDialog.getLatestDialog()).orderNum != null);
    return (PayDialog) ShadowDialog.getLatestDialog();
  }

  PayDialog page() {
    PayDialog d = open();
    await(() -> shadowOf(d.webView).getLastLoadedUrl() != null);
    return d;
  }

  void awaitToast(String text) {
    await(() -> toast() != null && toast().startsWith(text));
  }

  static void click(int button) {
    ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    // await with a condition that is always true runs the main looper once, so the click's effects
    // take place.
    await(() -> true);
  }

  @Test
  public void notLoggedInToastsAndOpensNoDialog() {
    SDKBridge.doRealPay(3, 1.99f, DATA, "js");
    // Without a login, no dialog opens and the server receives no order.
    awaitToast("Please log in first.");
    assertNull(ShadowDialog.getLatestDialog());
    assertTrue(server.orders.isEmpty());
  }

  @Test
  public void signedOrderOpensThePaymentPage() throws Exception {
    PayDialog d = page();
    // The page URL carries the order number in the 921orderno parameter.
    String u = server.baseUrl() + "api/hw_payment.php?deviceType=android&921orderno=" + d.orderNum;
    assertTrue(d.isShowing() && server.orders.contains(d.orderNum));
    assertEquals(u, shadowOf(d.webView).getLastLoadedUrl());
    String p = new String(new URL(u).openStream().readAllBytes(), "UTF-8");
    // 1.99 arrives as 199 cents, and the echoed line ends with the ext "js" and the type 3.
    assertTrue(p, p.contains("ann,1001,1," + SDKSettings.uid + ",r1,Hero,s1,S1,g42,199,100 gems,desc,") && p.contains(",js,3</p>"));
  }

  @Test
  public void pageChannelsGetThePriceAndAnswerUnpaid() {
    // Sets the exchange rate that the IDR channel quotes.
    server.usdIdr = 15000;
    PayDialog d = page();
    PayJsInterface js = new PayJsInterface(d);
    // Channel 0 closes the dialog.
    js.makePayment(0);
    assertFalse(d.isShowing());
    String[] want = {"dialog payment of 199 ", "decimal price payment of 1.99 ", "cent price payment of 199 ",
        "IDR payment of 199 at USD_IDR 15000 ", "Google Play payment of 1.99 "};
    // ways pairs with want by index, so 22 is the IDR channel and 3 is Google Play; each one
    // answers unpaid with code -1 and its price message.
    int[] ways = {1, 2, 4, 22, 3};
    for (int i = 0; i < ways.length; i++) {
      js.makePayment(ways[i]);
      awaitToast("code=-1,msg=" + want[i]);
    }
    assertFalse(luaGot("onSDKPayDone"));
  }

  @Test
  public void pageFinishedCallbacksReportPaidOrCancel() {
    PayJsInterface js = new PayJsInterface(page());
    // Status 1 from each finish callback counts as paid: a Facebook event toast, then pay done
    // reported to Lua.
    for (Runnable paid : new Runnable[] {() -> js.ThirdPayFinished(1, "t"), () -> js.paypalFinished(1), () -> js.UniPinFinished(1)}) {
      ShadowLog.reset();
      ShadowToast.reset();
      paid.run();
      awaitToast("Facebook event sent");
      assertTrue(luaGot("onSDKPayDone(pay done)"));
    }
    // Clearing the log makes the final luaGot check see only the cancel runs.
    ShadowLog.reset();
    // Status 2 is a cancel: a code -1 toast ending in "user cancel", and nothing sent to Lua.
    for (Runnable cancel : new Runnable[] {() -> js.ThirdPayFinished(2, "t"), () -> js.paypalFinished(2), () -> js.UniPinFinished(2)}) {
      ShadowToast.reset();
      cancel.run();
      awaitToast("code=-1,msg=");
      assertTrue(toast().endsWith("user cancel"));
    }
    assertFalse(luaGot("onSDKPayDone") || js.payDialog.isShowing());
  }

  @Test
  public void googlePlayModeHandsOverToNativeBillingThenPluginReportsFailedOrPaid() {
    // gp mode skips the page and hands the order to native billing, which shows the Google Play
    // price toast.
    server.payMode = "gp";
    PayDialog d = open();
    awaitToast("code=-1,msg=Google Play payment of 1.99 ");
    assertFalse(d.isShowing() || luaGot("onSDKPayDone"));
    // finishedPurch(1) reports a failure and finishedPurch(0) reports a payment.
    new GooglePurchResultHandler(d).finishedPurch(1);
    awaitToast("code=1,msg=google wallet purchase failed");
    new GooglePurchResultHandler(d).finishedPurch(0);
    awaitToast("Facebook event sent");
    assertTrue(luaGot("onSDKPayDone(pay done)"));
  }

  @Test
  public void alertAndSslDialogsAnswerThePage() {
    PayDialog d = page();
    // A JsResult with a no-op listener; clicking the positive button must confirm it, so getResult
    // becomes true.
    JsResult r = new JsResult(x -> {});
    assertTrue(new PayWebChromeClient(d).onJsAlert(d.webView, "u", "hi", r));
    click(BUTTON_POSITIVE);
    assertTrue(r.getResult());
    StringBuilder got = new StringBuilder();
    SslErrorHandler h = new SslErrorHandler() {
      public void proceed() { got.append("proceed "); }
      public void cancel() { got.append("cancel"); }
    };
    // Positive, then negative: the handler records only "cancel", so neither button calls proceed.
    for (int b : new int[] {BUTTON_POSITIVE, BUTTON_NEGATIVE}) {
      new PayWebViewClient(d).onReceivedSslError(d.webView, h, null);
      click(b);
    }
    assertEquals("cancel", got.toString());
  }
}

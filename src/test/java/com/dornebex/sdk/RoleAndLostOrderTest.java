/*
 * Checks that role events submitted through SDKBridge reach the server with their type and fields,
 * and that they need a login and every field. Also checks that lost orders, kept in the lost_order
 * table or in SDKEntry's runtime lists, are resent at game start and dropped after failed tries.
 * Each test starts with the entry released and a pay callback that records success messages in
 * paid.
 */
package com.dornebex.sdk;

import static com.dornebex.sdk.SDKEntry.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;
import static org.robolectric.shadows.ShadowToast.showedToast;

import com.dornebex.constant.CallbackUtil;
import com.dornebex.constant.Constant;
import com.dornebex.sdk.callback.PayCallback;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.AsyncHttpTest;
import com.dornebex.util.SDKSettings;
import com.fenlaria.plane.AppActivity;
import com.fenlaria.quicksdk.SDKBridge;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Role data upload and lost-order resend. */
public class RoleAndLostOrderTest extends SdkTestBase {
  /**
   * Role data with every field filled; one test blanks ext to trigger the missing-parameter toast.
   */
  static String J = "{\"role_id\":\"r1\",\"role_level\":\"7\",\"role_name\":\"Ann\",\"server_id\":\"s1\",\"ext\":\"x\"}";
  List<String> paid = new ArrayList<>();

  @Before
  public void stopPoll() {
    // Releasing first stops the polling that the game's setup started, so each test drives the
    // resend itself.
    entry().release();
    CallbackUtil.setCallback(new PayCallback() {
      public void onPaySuccess(int c, String m) { paid.add(m); }
      public void onPayFailed(int c, String m) {}
    });
  }

  String s(String n) { return activity.getString(ResourceUtil.getStringId(activity, n)); }

  /**
   * Inserts each order number as a row in lost_order through a new helper, then closes it.
   */
  void put(String... a) {
    LostOrderDatabase d = new LostOrderDatabase(activity);
    for (String i : a) d.getWritableDatabase().execSQL("INSERT INTO lost_order VALUES (?)", new Object[] {i});
    d.close();
  }

  /**
   * A new game activity runs the start-up resend again.
   */
  void restart() { activity = Robolectric.buildActivity(AppActivity.class).setup().get(); }

  @Test
  public void roleEventsReachServerSigned() {
    login("ann", "pw");
    // isDebug is set before the events; the final wait expects both the role login feedback toast
    // and the level event toast.
    SDKSettings.isDebug = true;
    String[] ty = {"createRole", "enterGame", "levelUp", "exitGame"};
    // Types 1 to 4 map in order to createRole, enterGame, levelUp and exitGame, one server event
    // each.
    for (int t = 1; t <= 4; t++) {
      SDKBridge.doSubmitData(t, J);
      int n = t;
      await(() -> server.roleEvents.size() == n);
      assertEquals(ty[t - 1], server.roleEvents.get(t - 1).optString("type"));
    }
    // The levelUp event at index 2 carries the name and level, here "Ann" and "7".
    assertEquals("Ann7", server.roleEvents.get(2).optString("role_name") + server.roleEvents.get(2).optString("level"));
    await(() -> showedToast("Role login feedback Success!")
        && showedToast(s("shsdk_facebookmarketapi_success") + ",\ncode=0,\nmsg={\"event\":\"level\"}"));
  }

  @Test
  public void roleDataNeedsLoginAndEveryField() {
    SDKBridge.doSubmitData(1, J);
    await(() -> s("shsdk_need_login").equals(toast()));
    login("bob", "pw");
    // Type 4 with an empty ext is refused, so only the later type 2 reaches the server.
    SDKBridge.doSubmitData(4, J.replace("\"x\"", "\"\""));
    await(() -> s("shsdk_param_miss").equals(toast()));
    SDKBridge.doSubmitData(2, J);
    await(() -> !server.roleEvents.isEmpty());
    assertEquals(1, server.roleEvents.size());
    assertEquals("enterGame", server.roleEvents.get(0).optString("type"));
  }

  @Test
  public void storedLostOrderResentAtStart() {
    // L1 is a known order and L2 is not: only L1 is resent, and L2 stays both in the table and in
    // dbLostOrders.
    server.orders.add("L1");
    put("L1", "L2");
    restart();
    await(() -> dbLostOrders.size() == 1);
    assertEquals("{L1=}", server.resent.toString());
    assertEquals(asList("L2"), new LostOrderDatabase(activity).items());
    assertEquals(asList("L2"), dbLostOrders);
    assertEquals(s("shsdk_process_lostpay_success_indatabase"), toast());
  }

  @Test
  public void sessionLostOrderResentAndPaid() {
    server.orders.add("R1");
    // The runtime lists pair an order with its data by index, so resending R1 sends d1 and pays
    // through the recorded callback with {"item":"R1"}.
    runtimeLostOrders.add("R1");
    runtimeLostOrderData.add("d1");
    restart();
    await(() -> runtimeLostOrders.isEmpty());
    assertEquals("d1", server.resent.get("R1"));
    assertEquals(asList("{\"item\":\"R1\"}"), paid);
    assertTrue(runtimeLostOrderData.isEmpty());
    assertEquals(s("shsdk_process_lostpay_success_inruntime"), shadowOf(getLatestAlertDialog()).getMessage());
  }

  @Test
  public void lostOrdersDroppedAfterFiveFailedTries() throws Exception {
    put("L3");
    dbLostOrders.add("L3");
    runtimeLostOrders.add("R3");
    runtimeLostOrderData.add("d3");
    // A closed base URL makes every resend fail with code -1, logging once per try.
    Constant.BaseUrl = AsyncHttpTest.closedUrl();
    for (int i = 1; i <= 10; i++) {
      // Checked before each call: the database order is kept through five failed tries and is gone
      // before the sixth, while the runtime order is still there before the tenth and gone after
      // it.
      assertEquals(i <= 5 ? 1 : 0, dbLostOrders.size());
      assertEquals(1, runtimeLostOrders.size());
      resendLostOrder(entry(), activity, i);
      int n = i;
      // Waits for the i-th code=-1 log, so each try finishes before the next one starts.
      await(() -> ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("code=-1")).count() == n);
    }
    assertTrue(runtimeLostOrders.isEmpty() && runtimeLostOrderData.isEmpty() && paid.isEmpty()
        && new LostOrderDatabase(activity).items().isEmpty());
    assertEquals(s("shsdk_process_lostpay_failed_indatabase"), toast());
    assertTrue(shadowOf(getLatestAlertDialog()).getMessage().toString().endsWith(s("shsdk_process_lostpay_failed_inruntime")));
  }
}

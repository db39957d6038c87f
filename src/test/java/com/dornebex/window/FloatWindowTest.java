/*
 * Logs in, builds FloatWindowService from the service intent the login started, and checks the
 * floating account button. The tests cover which menu entries a tap reveals from the server's icon
 * flags, the fade after release, dragging, and the URLs each entry opens. They also cover hiding
 * through a confirm dialog, pause and resume, and logout stopping the service. start resets the
 * static window state first because it outlives a single test; v, shown, touch and answer read and
 * drive the view that service built.
 */
package com.dornebex.window;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.dornebex.constant.Constant;
import com.dornebex.sdk.SdkTestBase;
import com.dornebex.util.ResourceUtil;
import com.fenlaria.quicksdk.SDKBridge;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The floating account button after login. */
public class FloatWindowTest extends SdkTestBase {
  Application app = RuntimeEnvironment.getApplication();
  String[] menu = {"user_center", "fb_fanpage", "questions", "charge"};

  FloatWindowService start() {
    // These are statics, so without this reset a window, state or charge URL from an earlier test
    // would carry over.
    FloatWindowService.floatView = null;
    FloatWindowService.floatState = 2;
    Constant.sFloatJumpUrl_Cha = "";
    login("amy", "pw1");
    // Login is expected to have started this service, and building it from that intent runs
    // onCreate; waiting for showQuestions is the test's cue that the server's icon flags have been
    // applied.
    Intent i = shadowOf(app).getNextStartedService();
    FloatWindowService s = Robolectric.buildService(FloatWindowService.class, i).create().get();
    await(() -> s.showQuestions);
    return s;
  }

  View v(String id) {
    return FloatWindowService.floatView.findViewById(ResourceUtil.getId(app, id));
  }

  /**
   * Visible ids come back in this fixed order, each followed by a space, so "" means the menu is
   * collapsed.
   */
  String shown() {
    String r = "";
    for (String id : new String[] {"user_center", "fb_fanpage", "questions", "tapfuns_web", "charge", "hide"})
      if (v(id).getVisibility() == View.VISIBLE) r += id + " ";
    return r;
  }

  void touch(FloatWindowService s, int action, float x, float y) {
    // downTime, eventTime and metaState are all 0; x and y are the touch position the button
    // receives.
    s.floatButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
  }

  void answer(int button) {
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    d.getButton(button).performClick();
    // Waiting for the dialog to close makes later assertions see the result of the click.
    await(() -> !d.isShowing());
  }

  @Test
  public void tapShowsTheButtonsTheServerFlags() {
    server.showFb = server.showCharge = false;
    FloatWindowService s = start();
    assertEquals("", shown());
    s.floatButton.performClick();
    // With fb and charge flagged off, only user_center, questions and hide appear; a second tap
    // collapses the menu again.
    assertEquals("user_center questions hide ", shown());
    s.floatButton.performClick();
    assertEquals("", shown());
  }

  @Test
  public void releasedButtonFadesAfterItsTimer() {
    FloatWindowService s = start();
    s.floatButton.performClick();
    // After release the background is expected to switch to the faded drawable once the button's
    // timer runs, with the menu closed.
    touch(s, MotionEvent.ACTION_UP, 0, 0);
    int fade = ResourceUtil.getDrawableId(app, "float_button_click_tf_un_expand_opacity");
    await(() -> shadowOf(s.floatButton.getBackground()).getCreatedFromResId() == fade);
    assertEquals("", shown());
  }

  @Test
  public void dragMovesTheWindow() {
    FloatWindowService s = start();
    touch(s, MotionEvent.ACTION_DOWN, 10, 10);
    touch(s, MotionEvent.ACTION_MOVE, 40, 70);
    // Down at (10,10), then a move to (40,70), is expected to leave the window at the drag delta,
    // x 30 and y 60.
    assertEquals(30, s.layoutParams.x);
    assertEquals(60, s.layoutParams.y);
  }

  @Test
  public void menuButtonsOpenTheServerUrls() {
    FloatWindowService s = start();
    s.floatButton.performClick();
    // Paths follow the server's icon urls (baseUrl plus user, fb, question, charge), matched index
    // by index to menu.
    String[] path = {"user", "fb", "question", "charge"};
    for (int i = 0; i < menu.length; i++) {
      v(menu[i]).performClick();
      Intent it = shadowOf(app).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, it.getAction());
      assertEquals(server.baseUrl() + path[i], it.getDataString());
    }
  }

  @Test
  public void hideShowAndLogout() {
    FloatWindowService s = start();
    View f = FloatWindowService.floatView;
    s.floatButton.performClick();
    v("hide").performClick();
    // Cancelling keeps the window visible; confirming hides it.
    answer(AlertDialog.BUTTON_NEGATIVE);
    assertEquals(View.VISIBLE, f.getVisibility());
    v("hide").performClick();
    answer(AlertDialog.BUTTON_POSITIVE);
    assertEquals(View.GONE, f.getVisibility());
    // Showing the account center brings the window back; pausing the game hides it and resuming
    // shows it again.
    SDKBridge.showAccountCenter();
    await(() -> f.getVisibility() == View.VISIBLE);
    game.pause();
    assertEquals(View.GONE, f.getVisibility());
    game.resume();
    assertEquals(View.VISIBLE, f.getVisibility());
    // The service must keep running until logout stops it.
    assertNull(shadowOf(app).getNextStoppedService());
    SDKBridge.doLogout();
    await(() -> shadowOf(app).getNextStoppedService() != null);
  }

  @Test
  public void replyWithoutChargeIconKeepsEarlierFlags() {
    // The icon reply then lacks a charge entry, so the charge URL stays as start set it and charge
    // stays hidden while fb now shows.
    server.dropChargeIcon = true;
    FloatWindowService s = start();
    assertEquals("", Constant.sFloatJumpUrl_Cha);
    s.floatButton.performClick();
    assertEquals("user_center fb_fanpage questions hide ", shown());
  }
}

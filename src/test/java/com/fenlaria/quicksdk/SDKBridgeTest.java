/*
 * Calls SDKBridge's static entry points the way the game's Lua side does and checks the effects on
 * Android state and on the calls logged for Lua through the engine bridge. The areas covered are
 * the exit dialog, clipboard, share and like intents, leaving the game, package settings and
 * preferences, and single-file download. exitDialog and download are helpers that wait for the
 * asynchronous result before returning.
 */
package com.fenlaria.quicksdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.dornebex.sdk.SdkTestBase;
import com.dornebex.util.AsyncHttpTest;
import com.dornebex.window.FloatWindowService;
import java.io.File;
import java.nio.file.Files;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowAlertDialog;

/** SDKBridge as Lua calls it, results reaching Lua through the engine stand-in. */
public class SDKBridgeTest extends SdkTestBase {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  AlertDialog exitDialog() {
    // doExitGame returns 0 at once; the dialog appears asynchronously, so it is awaited.
    assertEquals(0, SDKBridge.doExitGame());
    await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  @Test
  public void exitDialogConfirmTellsLuaCancelDismisses() {
    AlertDialog d = exitDialog();
    d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    await(() -> !d.isShowing());
    // Cancel only dismisses; Lua gets nothing until the positive button is pressed.
    assertFalse(luaGot("onSdkExitGame"));
    exitDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    await(() -> lua().contains("onSdkExitGame(exit)"));
  }

  @Test
  public void doCopyPutsTextOnClipboard() {
    SDKBridge.doCopy("code 42");
    ClipboardManager cm = activity.getSystemService(ClipboardManager.class);
    assertEquals("code 42", cm.getPrimaryClip().getItemAt(0).getText().toString());
  }

  @Test
  public void shareAndLikeReportToLua() {
    SDKBridge.doShareApp("{\"content\":\"play me\"}");
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("play me", send.getStringExtra(Intent.EXTRA_TEXT));
    SDKBridge.doFbLiked("{\"url\":\"https://example.com/page\"}");
    assertEquals("https://example.com/page", shadowOf(activity).getNextStartedActivity().getDataString());
    await(() -> lua().contains("doShareAppCallback({\"state\":\"1\"})") && lua().contains("didFbLikedCompleted(1)"));
    // checkActivities(true) makes Robolectric throw ActivityNotFoundException for intents no
    // activity handles, so the second share is expected to report state 0 and the second like to
    // send nothing more to Lua.
    shadowOf(activity.getApplication()).checkActivities(true);
    SDKBridge.doShareApp("{\"content\":\"play me\"}");
    SDKBridge.doFbLiked("{\"url\":\"https://example.com/page\"}");
    await(() -> lua().contains("doShareAppCallback({\"state\":\"0\"})"));
    assertEquals(1, lua().stream().filter(c -> c.startsWith("didFbLikedCompleted")).count());
  }

  @Test
  public void leavingStopsPollAndFinishes() {
    SDKBridge.clearWhenLeft();
    // Leaving is expected to stop FloatWindowService.
    assertEquals(FloatWindowService.class.getName(), shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());
    SDKBridge.finishGameOnInitFail();
    await(() -> activity.isFinishing());
  }

  @Test
  public void settingsFromAndForTheGame() {
    assertEquals("1", SDKBridge.getAPKVersionCode());
    assertEquals("1001", SDKBridge.getPackageData("game_id"));
    // An unknown package key gives an empty string, not null.
    assertEquals("", SDKBridge.getPackageData("no_such_key"));
    SDKBridge.setAlterTime(10, 20, 1);
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
    // The three arguments are stored as ints under startTime, endTime and mdrState.
    assertEquals("10 20 1", sp.getInt("startTime", 0) + " " + sp.getInt("endTime", 0) + " " + sp.getInt("mdrState", 0));
  }

  /**
   * Success is the callback with the given index; failure sends the same path with fileindex
   * -1000. Returns the file's text on success, otherwise whether a file was left behind, for
   * example "false".
   */
  String download(String url, int index) throws Exception {
    String path = tmp.getRoot() + "/d" + index + "/f.html";
    SDKBridge.doSingleFileDownload(url, 5000, path, index);
    String call = "onFileDownloadedCallback(" + new JSONObject().put("filepath", path).put("fileindex", index) + ")";
    String fail = "onFileDownloadedCallback(" + new JSONObject().put("filepath", path).put("fileindex", -1000) + ")";
    await(() -> lua().contains(call) || lua().contains(fail));
    File f = new File(path);
    return lua().contains(call) ? new String(Files.readAllBytes(f.toPath())) : f.exists() + "";
  }

  @Test
  public void downloadSavesFileOrReportsFailure() throws Exception {
    // The reset page echoes the area query value, so its text proves the body was written to the
    // file.
    assertTrue(download(server.baseUrl() + "forget_passwd.php?area=na", 3).contains("Reset password (na)"));
    assertEquals("false", download(server.baseUrl() + "nope", 4));
    // A refused connection must also end in the failure callback, with no file left behind.
    assertEquals("false", download(AsyncHttpTest.closedUrl(), 5));
  }
}

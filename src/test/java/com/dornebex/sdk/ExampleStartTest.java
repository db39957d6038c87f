/*
 * Runs the example game's activity under Robolectric and checks SDK start-up and shutdown. The SDK
 * activity and game id are set at start, and pollStopped turns true only after pause, stop and
 * destroy. A manifest without game_id leads to the init-failure call on the Lua side.
 */
package com.dornebex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.dornebex.util.SDKSettings;
import com.fenlaria.plane.AppActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The README's start: the example game runs the SDK through its whole lifecycle. */
public class ExampleStartTest extends SdkTestBase {

  @Test
  public void gameStartsAndStopsTheSdk() {
    assertSame(activity, SDKEntry.getSDKActivity());
    assertEquals("1001", SDKSettings.gameId);
    assertFalse(entry().pollStopped);
    game.pause().stop().destroy();
    assertTrue(entry().pollStopped);
    assertFalse(luaGot("showSDKInitFailDlg"));
  }

  @Test
  public void missingGameIdTellsLua() throws Exception {
    // Removing the key from the shadow package info makes getPackageData return "" for the new
    // activity built next.
    shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
        .applicationInfo.metaData.remove("game_id");
    Robolectric.buildActivity(AppActivity.class).setup();
    await(() -> luaGot("showSDKInitFailDlg"));
  }
}

// Stand-in for the game's own SDK manager, which is not part of this SDK: it only keeps the game's
// activity for SDKBridge.
package com.fenlaria.plane.sdkmgr;

import android.app.Activity;

public class SDKMgr {
  private static Activity context;

  public static Activity getContext() {
    return context;
  }

  public static void setContext(Activity activity) {
    context = activity;
  }
}

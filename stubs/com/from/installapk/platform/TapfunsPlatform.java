// Stand-in for the billing plug-in, which is not rebuilt: the plug-in is not installed,
// so it hands over to the game package's own billing (nativePurch).
package com.from.installapk.platform;

import android.app.Activity;

import com.from.installapk.CallBack.GooglePurchPlugCallBack;

public class TapfunsPlatform {
  private static final TapfunsPlatform INSTANCE = new TapfunsPlatform();

  public static TapfunsPlatform getIntance() {
    return INSTANCE;
  }

  public void tapfunsGooogleBill(Activity activity, GooglePurchPlugCallBack callBack, boolean isYatai,
      float price, String productId, String gameNo, String orderNum) {
    callBack.nativePurch();
  }
}

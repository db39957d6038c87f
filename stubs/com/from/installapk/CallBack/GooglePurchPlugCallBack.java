// Stand-in for the billing plug-in's callback interface (the plug-in is not rebuilt).
package com.from.installapk.CallBack;

public interface GooglePurchPlugCallBack {
  void downloading();

  void installing();

  void finishedPurch(int code);

  void nativePurch();
}

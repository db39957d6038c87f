/*
 * Hosts the Cocos2d-x game and ties the SDK into its lifecycle. Each override runs the base
 * handler first and then passes the same arguments to SDKBridge. All of them except
 * onConfigurationChanged also pass the activity as the first argument. During creation, SDKMgr is
 * handed this activity before SDKBridge sees any call.
 */
package com.fenlaria.plane;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenlaria.plane.sdkmgr.SDKMgr;
import com.fenlaria.quicksdk.SDKBridge;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity, as the host joins the SDK: it hands itself to the game's SDK manager and
 * forwards every lifecycle call to SDKBridge.
 */
public class AppActivity extends Cocos2dxActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keep this ahead of SDKBridge.onCreate so that the manager already holds the activity by the
    // time the bridge first runs.
    SDKMgr.setContext(this);
    SDKBridge.onCreate(this, savedInstanceState);
  }

  @Override
  protected void onStart() {
    super.onStart();
    SDKBridge.onStart(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    SDKBridge.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    SDKBridge.onPause(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    SDKBridge.onStop(this);
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    SDKBridge.onRestart(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    SDKBridge.onDestroy(this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    SDKBridge.onNewIntent(this, intent);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    SDKBridge.onActivityResult(this, requestCode, resultCode, data);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    SDKBridge.onWindowFocusChanged(this, hasFocus);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // This is the one forward that does not pass the activity; SDKBridge gets only the new
    // configuration.
    SDKBridge.onConfigurationChanged(newConfig);
  }
}

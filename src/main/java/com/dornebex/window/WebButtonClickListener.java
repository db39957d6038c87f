package com.dornebex.window;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dornebex.constant.Constant;

/**
 * Opens the SDK web site; openUrl is shared by the other float link buttons.
 */
final class WebButtonClickListener implements View.OnClickListener {
  private final FloatWindowService service;

  WebButtonClickListener(FloatWindowService service) {
    this.service = service;
  }

  public final void onClick(View view) {
    openUrl(service, Constant.BaseUrl);
  }

  static void openUrl(Context context, String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}

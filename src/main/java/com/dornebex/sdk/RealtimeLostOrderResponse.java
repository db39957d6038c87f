/*
 * Reacts to the server reply for a resent realtime lost order, using sdkEntry.count as the shared
 * retry counter. On success it shows a tip dialog, forwards ret and msg to the game's PayCallback,
 * deletes the head order from the database and drops the head of both runtime lists. On an error
 * it acts only once the counter has reached five; it then drops the head of both lists, resets the
 * counter and shows a tip dialog followed by a network dialog.
 */
package com.dornebex.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.dornebex.sdk.callback.PayCallback;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SHDialog;
import com.dornebex.util.SHLog;
import com.dornebex.util.ShHttpResponse;

/**
 * Handles the resend of the oldest lost order from this session. runtimeLostOrders and
 * runtimeLostOrderData are parallel lists and are always trimmed together at index 0.
 */
final class RealtimeLostOrderResponse extends ShHttpResponse {
    private final PayCallback payCallback;
    final Activity activity;
    private SDKEntry sdkEntry;

    RealtimeLostOrderResponse(SDKEntry sdkEntry, Activity loadingActivity, String title, Activity activity, PayCallback payCallback) {
        super(loadingActivity, title);
        this.sdkEntry = sdkEntry;
        this.activity = activity;
        this.payCallback = payCallback;
    }

    public final void onSuccess(int ret, String msg) {
        SHLog.e("处理实时掉单成功！！！");
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("Tip");
        builder.setMessage(this.activity.getString(ResourceUtil.getStringId(SDKEntry.appContext, "shsdk_process_lostpay_success_inruntime")));
        builder.setNegativeButton("cancel", new LostOrderDialogDismissListener(this));
        builder.create().show();
        // The pay callback is told only of success; the error path below does not call it.
        this.payCallback.onPaySuccess(ret, msg);
        // The database delete reads the list head, so it must run before the removals below shift
        // both lists.
        SDKEntry.excuteDeleteItem(this.activity, SDKEntry.runtimeLostOrders.get(0));
        SDKEntry.runtimeLostOrders.remove(0);
        SDKEntry.runtimeLostOrderData.remove(0);
        // Resetting to zero lets the next lost order start with a fresh retry count.
        this.sdkEntry.count = 0;
    }

    public final void onError(int code, String message) {
        if (this.sdkEntry.count >= 5) {
            SHLog.e("处理实时掉单失败，并且超过5次，不再重发！！！");
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle("Tip");
            builder.setMessage(this.activity.getString(ResourceUtil.getStringId(SDKEntry.appContext, "shsdk_process_lostpay_failed_inruntime")));
            builder.setNegativeButton("cancel", new LostOrderDialogCancelListener(this));
            builder.create().show();
            SDKEntry.runtimeLostOrders.remove(0);
            SDKEntry.runtimeLostOrderData.remove(0);
            this.sdkEntry.count = 0;
            SHDialog.showOkDialog(this.activity, "Poor network environment", "Please make sure your network is perfect.\n" + this.activity.getString(ResourceUtil.getStringId(SDKEntry.appContext, "shsdk_process_lostpay_failed_inruntime")), "Confirm");
        }
    }
}

/*
 * Handles the server reply when a lost order stored in the local database is resent. The shared
 * SDKEntry.dbLostOrders list is treated as a queue whose head is the order being resent, and
 * sdkEntry.count holds the retry count. On success, or when giving up, the head is deleted from
 * the database and removed from the list, and the counter is reset to zero.
 */
package com.dornebex.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SHDialog;
import com.dornebex.util.SHLog;
import com.dornebex.util.ShHttpResponse;

final class LostOrderDbResponse extends ShHttpResponse {
    final Activity activity;
    private SDKEntry sdkEntry;

    LostOrderDbResponse(SDKEntry sdkEntry, Activity loadingActivity, String title, Activity activity) {
        super(loadingActivity, title);
        this.sdkEntry = sdkEntry;
        this.activity = activity;
    }

    public final void onSuccess(int ret, String msg) {
        SHLog.e("处理本地数据库掉单成功！！！");
        Toast.makeText(this.activity, this.activity.getString(ResourceUtil.getStringId(SDKEntry.appContext, "shsdk_process_lostpay_success_indatabase")), Toast.LENGTH_LONG).show();
        this.sdkEntry.count = 0;
        SDKEntry.excuteDeleteItem(this.activity, SDKEntry.dbLostOrders.get(0));
        SDKEntry.dbLostOrders.remove(0);
    }

    public final void onError(int code, String message) {
        // Below five nothing happens here; at five or more the order is dropped as on success,
        // with a failure toast and a network dialog.
        if (this.sdkEntry.count >= 5) {
            SHLog.e("处理本地数据库掉单失败，并且超过5次，不再重发！！！");
            Toast.makeText(this.activity, this.activity.getString(ResourceUtil.getStringId(SDKEntry.appContext, "shsdk_process_lostpay_failed_indatabase")), Toast.LENGTH_LONG).show();
            this.sdkEntry.count = 0;
            SDKEntry.excuteDeleteItem(this.activity, SDKEntry.dbLostOrders.get(0));
            SDKEntry.dbLostOrders.remove(0);
            SHDialog.showOkDialog(this.activity, "Poor network environment", "Please make sure your network is perfect.\n" + this.activity.getString(ResourceUtil.getStringId(SDKEntry.appContext, "shsdk_process_lostpay_failed_indatabase")), "Confirm");
        }
    }
}

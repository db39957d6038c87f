/*
 * Runnable that reports a role event to the SDK server after checking login. It maps the upload
 * type to a type string, sending an AppsFlyer event or a Facebook level event for some types. It
 * then checks five parameters, signs a fixed-order query string with MD5, and posts the JSON
 * payload as Base64 that is then URL-encoded. The reply goes to UploadUserInfoResponse.
 */
package com.dornebex.sdk;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.dornebex.constant.UploadType;
import com.dornebex.util.AsyncHttp;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHLog;
import com.dornebex.util.SHToast;
import com.dornebex.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadUserInfoTask implements Runnable {
    private final Context context;
    private final int uploadType;
    private final String roleId;
    private final String level;
    private final String roleName;
    private final String serverId;
    private final String extraParam;
    private SDKEntry sdkEntry;

    UploadUserInfoTask(SDKEntry sdkEntry, Context context, int uploadType, String roleId, String level, String roleName, String serverId, String extraParam) {
        this.sdkEntry = sdkEntry;
        this.context = context;
        this.uploadType = uploadType;
        this.roleId = roleId;
        this.level = level;
        this.roleName = roleName;
        this.serverId = serverId;
        this.extraParam = extraParam;
    }

    public final void run() {
        if (!this.sdkEntry.isLogin) {
            SHToast.show(this.context, this.context.getString(ResourceUtil.getStringId(this.context, "shsdk_need_login")));
            return;
        }
        // An upload type that matches none of the four constants keeps this empty string, which
        // still goes into the signature and the payload.
        String type = "";
        if (this.uploadType == UploadType.CREATEROLE) {
            SHLog.i("examplesdk------------------------uploadUserInfo--CREATEROLE");
            Map<String, Object> eventValues = new HashMap<>();
            eventValues.put("roleId", this.roleId);
            // AppsFlyer receives the application context and only the role id, under the event
            // name registration.
            AppsFlyerLib.getInstance().trackEvent(this.context.getApplicationContext(), "registration", eventValues);
            type = "createRole";
        } else if (this.uploadType == UploadType.ENTERGAME) {
            SHLog.i("examplesdk------------------------uploadUserInfo--ENTERGAME");
            Map<String, Object> eventValues = new HashMap<>();
            eventValues.put("roleId", this.roleId);
            AppsFlyerLib.getInstance().trackEvent(this.context.getApplicationContext(), "enter", eventValues);
            type = "enterGame";
        } else if (this.uploadType == UploadType.EXITGAME) {
            SHLog.i("examplesdk------------------------uploadUserInfo--EXITGAME");
            type = "exitGame";
        } else if (this.uploadType == UploadType.LEVELUP) {
            SHLog.i("examplesdk------------------------uploadUserInfo--LEVELUP");
            this.sdkEntry.facebookLevel(this.level);
            type = "levelUp";
        }
        SHLog.i("examplesdk------------------------uploadUserInfo");
        // The tracking above has already run by this point, so an event can be sent even when this
        // check then stops the upload.
        if (SDKEntry.checkParamIsInValid(this.sdkEntry, this.roleId) || SDKEntry.checkParamIsInValid(this.sdkEntry, this.roleName) || SDKEntry.checkParamIsInValid(this.sdkEntry, this.level) || SDKEntry.checkParamIsInValid(this.sdkEntry, this.serverId) || SDKEntry.checkParamIsInValid(this.sdkEntry, this.extraParam)) {
            SHToast.show(this.context, this.context.getString(ResourceUtil.getStringId(this.context, "shsdk_param_miss")));
            return;
        }
        // Keys appear in alphabetical order joined with &, with values inserted raw; for example,
        // level 10, role 7 and type levelUp give
        // ...&level=10&role_id=7&...&type=levelUp&uname=....
        String signSource = "channel_code=" + SDKSettings.channelId + "&game_code=" + SDKSettings.gameId + "&level=" + this.level + "&role_id=" + this.roleId + "&role_name=" + this.roleName + "&server_id=" + this.serverId + "&type=" + type + "&uname=" + SDKSettings.uname;
        String md5 = Utils.getMD5(signSource);
        JSONObject json = new JSONObject();
        // If a put throws, the stack trace is printed and the upload continues with the keys added
        // so far.
        try {
            json.put("game_code", SDKSettings.gameId);
            json.put("channel_code", SDKSettings.channelId);
            json.put("uname", SDKSettings.uname);
            json.put("role_id", this.roleId);
            json.put("role_name", this.roleName);
            json.put("server_id", this.serverId);
            json.put("level", this.level);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SHLog.i("jo.toString:" + json.toString());
        // The JSON text is Base64-encoded first, and that result is then URL-encoded for use as
        // the role_login form value.
        String roleLogin = Utils.toURLEncoded(Utils.getBase64(json.toString()));
        SHLog.i("shsdk_upload_ing url:" + this.sdkEntry.roleLoginUrl + "?role_login=" + roleLogin + "&sign=" + md5);
        // Shows the sign source, the JSON, the encoded payload and the sign through dshow.
        SHToast.dshow(this.context, "pre_str:" + signSource + "\njo.toSTring:" + json.toString() + "\nrole_login:" + roleLogin + "\nsign:" + md5);
        HashMap params = new HashMap();
        params.put("role_login", roleLogin);
        params.put("sign", md5);
        // The context is cast to Activity here, so a non-Activity context fails with
        // ClassCastException before the request is sent.
        AsyncHttp.doPostAsync(2, this.sdkEntry.roleLoginUrl, params, new UploadUserInfoResponse(this, (Activity) this.context, this.context.getString(ResourceUtil.getStringId(this.context, "shsdk_upload_ing")), this.context));
    }
}

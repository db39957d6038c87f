/*
 * Static bridge between the Cocos2d-x Lua game and the SDK. Lua-facing methods forward lifecycle
 * events and requests to the SDKManager singleton, most of them posted to the Android UI thread.
 * The SDKCallback methods and the other callbacks post to the GL thread and call named Lua global
 * functions. Login and re-login pass a fresh SDKBridge instance as the callback. The class also
 * stores alert times in default SharedPreferences and downloads single files on a background
 * thread, reporting the result to Lua.
 */
package com.fenlaria.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.fenlaria.plane.sdkmgr.SDKMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKBridge implements SDKCallback{
	/**
	 * The lifecycle methods run synchronously on the caller's thread, unlike the request methods
	 * that post to the UI thread.
	 */
	public static void onCreate(Activity context, Bundle savedInstanceState)
	{
		SDKManager.getInstance().onCreate(context, savedInstanceState);
	}
	
	public static void onStart(Activity context)
	{
		SDKManager.getInstance().onStart(context);
	}
	
	public static void onResume(Activity context)
	{
		SDKManager.getInstance().onResume(context);
	}
	
	public static void onPause(Activity context)
	{
		SDKManager.getInstance().onPause(context);
	}
	
	public static void onStop(Activity context)
	{
		SDKManager.getInstance().onStop(context);
	}
	
	public static void onRestart(Activity context)
	{
		SDKManager.getInstance().onRestart(context);
	}
	
	public static void onDestroy(Activity context)
	{
		SDKManager.getInstance().onDestroy(context);
	}
	
	public static void onNewIntent(Activity context, Intent intent)
	{
		SDKManager.getInstance().onNewIntent(context, intent);
	}
	
	public static void onActivityResult(Activity context, int requestCode, int resultCode, Intent data)
	{
		SDKManager.getInstance().onActivityResult(context, requestCode, resultCode, data);
	}
	
	public static void onWindowFocusChanged (Activity context, boolean hasFocus)
	{
		SDKManager.getInstance().onWindowFocusChanged(context, hasFocus);
	}
	
	public static void onConfigurationChanged(Configuration newConfig)
	{
		SDKManager.getInstance().onConfigurationChanged(newConfig);
	}
	/**
	 * Returns at once; login runs later on the UI thread, and a new SDKBridge is passed as the
	 * callback for the result.
	 */
	public static void doLogin() {
		runOnUIThread(new Runnable()
		{  
            @Override  
            public void run() {  
            	SDKManager.getInstance().doLogin(new SDKBridge());
            }  
        });
    }
	
	public static void doReLogin() {
		runOnUIThread(new Runnable() {
			@Override
			public void run() {
    			SDKManager.getInstance().doReLogin(new SDKBridge());
			}
		});
    }
	
	@Override
	public void onLoginCallback(final String data) {
		runOnGLThread(new Runnable(){
			@Override
			public void run() {
				Log.e("airfight", data);
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKLoginSuccessNew", data);
			}
		});
	}
	public static void doLogout() {
		runOnUIThread(new Runnable() {
			@Override
			public void run() {
    			SDKManager.getInstance().doLogout();
			}
		});
    }
	
	@Override
	public void onLogoutCallback() {
		runOnGLThread(new Runnable(){
			@Override
			public void run() {
				Log.e("airfight", "on logout success");	
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKLogoutSuccess", "nodata");
			}
		});
	}
	
	@Override
	public void onChangeAccountCallback(final String data)
	{
		runOnGLThread(new Runnable(){
			@Override
			public void run(){
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKChangeAccountSuccessNew", data);
			}
		});
	}
	
	/**
	 * Unlike the other requests, this runs SDKManager.doExitGame on the caller's thread and
	 * returns its code; only a result of 0 queues the SDK exit dialog on the UI thread.
	 */
	public static int doExitGame() {
		int result = SDKManager.getInstance().doExitGame();
		if(result == 0)
		{
			runOnUIThread(new Runnable() {
				@Override
				public void run() {
	    			SDKManager.getInstance().showSdkExitDialog();
				}
			});
		}
		return result;
    }
	
	@Override
	public void onExitGameCallback() {
		runOnGLThread(new Runnable(){
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSdkExitGame","exit");
			}
		});
	}
	
	public static void doSubmitData(final int type, final String data) {
		runOnUIThread(new Runnable() { 
            @Override  
            public void run() {  
            	SDKManager.getInstance().doSubmitData(type, data);
            }  
        });
	}
	
	public static void showAccountCenter() {
		runOnUIThread(new Runnable() {
           @Override
           public void run() {
               SDKManager.getInstance().showAccountCenter();
           }
        });
    }   
	
	public static void doRealPay(final int type, final float money, final String data, final String jsdata) {
		runOnUIThread(new Runnable() {
			 @Override
			 public void run() {
				SDKManager.getInstance().doRealPay(type, money, data, jsdata);
			 }
		});
	}
	
	@Override
	public void onPayCallback()
	{
		runOnGLThread(new Runnable(){
			@Override
			public void run()
			{
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKPayDone","pay done");
			}
		});
		
	}
	
	/**
	 * Runs synchronously with SDKManager's context; Utils is not imported, so it resolves to the
	 * class of that name in this package.
	 */
	public static String getPackageData(String key) {
		return Utils.getPackageData(SDKManager.getContext(), key);
	}
	
	/**
	 * Posts to the main thread of the activity returned by SDKMgr.getContext().
	 */
	private static void runOnUIThread(Runnable run) {
		SDKMgr.getContext().runOnUiThread(run);
	}
	
	/**
	 * The cast requires SDKManager's context to be a Cocos2dxActivity; Lua callbacks are queued on
	 * its GL thread.
	 */
	private static void runOnGLThread(Runnable run) {
		((Cocos2dxActivity)SDKManager.getContext()).runOnGLThread(run);
	}
	
	public static void clearWhenLeft() {
		SDKManager.getInstance().onDoRelease();
	}
	
	public static void doCopy(final String content) {
		runOnUIThread(new Runnable() {
			@Override
			public void run() {
    			SDKManager.getInstance().doCopy(content);
			}
		});
	}
	
	/**
	 * Writes the three ints under the keys startTime, endTime and mdrState in one commit, which
	 * saves synchronously and blocks the caller until it is done.
	 */
	public static void setAlterTime(int startTime, int endTime, int isOpen)
	{
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(SDKMgr.getContext()).edit();
		
		editor.putInt("startTime", startTime);
		editor.putInt("endTime", endTime);
		editor.putInt("mdrState", isOpen);
		editor.commit();
	}
	
	
	public static void doShareApp(final String Json) {
		runOnUIThread(new Runnable() {
			  @Override
	            public void run() {
				  			SDKManager.getInstance().doShareApp(Json);
	            }        
		});
	};
	
	/**
	 * The state is sent to Lua as a string inside JSON; for example, 1 becomes {"state":"1"}.
	 */
	public static void onShareAppCallback(final int nState) {
		runOnGLThread(new Runnable(){
			@Override
			public void run(){
				try{
					JSONObject jsonObj= new JSONObject();
					jsonObj.put("state", String.valueOf(nState));
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("doShareAppCallback",jsonObj.toString());
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	public static void doFbLiked(final String sData) {
		runOnUIThread(new Runnable() {
			  @Override
	          public void run() {
				  SDKManager.getInstance().doLikeApp(sData);
	            }        
		});
	};
	
	
	
	/**
	 * Lua is called only when bIsLiked is true, and it receives "1"; a false result produces no
	 * Lua call.
	 */
	public static void onFaceBookLikeCallback(final boolean bIsLiked) {
		runOnGLThread(new Runnable(){
			@Override
			public void run(){
				if(bIsLiked){
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("didFbLikedCompleted","1");
				}
			}
		});
	}
	/**
	 * Only tells the Lua function showSDKInitFailDlg of the failure; finishGameOnInitFail is the
	 * separate step that ends the game on the UI thread.
	 */
	public static void onInitFailCallBack()
	{
		runOnGLThread(new Runnable(){
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("showSDKInitFailDlg","nodata");
			}
		});
	}
	 
	public static void finishGameOnInitFail()
	{
		runOnUIThread(new Runnable(){
			@Override
			public void run()
			{
				SDKManager.getInstance().finishGame();
			}
		});
	}
	
	public static void onReLoginOrLogoutCallBack()
	{
		runOnGLThread(new Runnable(){
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("doReLoginOrLogoutCallBack","nodata");
			}
		});
	}


	public static String getAPKVersionCode()
	{
	    return SDKManager.getInstance().getAPKVersionCode();
	}
	public static void setHttpAddress(String sAddress)
	{
		SDKManager.getInstance().setHttpAddress(sAddress);
	}
	
	/**
	 * Downloads on a new thread into savePath plus .tmp and renames that file to savePath after
	 * the full copy, so savePath is written only by that rename. _tout serves as both the connect
	 * and the read timeout in milliseconds. On HTTP 200 Lua receives _index; on any other status
	 * or any exception it receives -1000 with the same path.
	 */
	public static void doSingleFileDownload(final String _downloadUrl,final int _tout, final String _savePath,final int _index) {

		new Thread(new Runnable() {
		    public void run() 
		    {
		    	
		    	// Sent in place of the index on failure, so Lua can tell failure apart only if no
		    	// real index equals -1000.
		    	int errorCode = -1000;
		    	try 
		        {

		    	     URL url = new URL(_downloadUrl);
		    	     HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		    	     
		    	     conn.setConnectTimeout(_tout);
		    	     conn.setReadTimeout(_tout);
		    	     conn.connect();
		    	     if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) 
		    	     {
		    	    	 
		    	    	 InputStream input = conn.getInputStream();
		    	    	 File file = new File(_savePath+".tmp");
		    	    	 // Creates missing parent folders and removes a leftover .tmp before
		    	    	 // writing; a path with no parent makes getParentFile return null, which
		    	    	 // falls into the catch and reports -1000.
		    	    	 if (!file.getParentFile().exists())
		    	    	 {
		    	    	     file.getParentFile().mkdirs(); 
		    	    	 }
                        if (file.exists())
                        {
                            file.delete();
                        }
		    	    	 file.createNewFile();
		    	    	 FileOutputStream output = new FileOutputStream(file);
		    	    	 try
		    	    	 {
		    	    	     // Copies in 1024-byte chunks until read returns -1; the finally block
		    	    	     // closes both streams and disconnects even if a write throws.
		    	    	     byte data[] = new byte[1024];
		    	    	     int count = -1;
		    	    	     while((count = input.read(data)) != -1) 
		    	    	     {
		    	    	         output.write(data, 0, count);
		    	    	     }
		    	    	 
		    	    	     output.flush();
		    	    	 }
		    	    	 finally
		    	    	 {
		    	    	     input.close();
		    	    	     output.close();
		    	    	     conn.disconnect();
		    	    	 }
		    	    	
		    	    	 file.renameTo(new File(_savePath));

		    	    	 SDKBridge.doFileDownloadedCallback(_savePath,_index);
		    	    	 return;
		    	    }
		    	     else
		    	     {
		    	    	 // Any status other than 200, such as 206 or a redirect that was not
		    	    	 // followed, reports -1000.
		    	    	 SDKBridge.doFileDownloadedCallback(_savePath,errorCode);
		    	     }
		        } 
		        catch (Exception e) 
		        {  
		        	e.printStackTrace();
		        	SDKBridge.doFileDownloadedCallback(_savePath,errorCode);
		        }  
		    }
		  }).start();
	}
	/**
	 * Posts to the GL thread and sends Lua JSON such as {"filepath":"/a/b.png","fileindex":3}; a
	 * fileindex of -1000 marks a failed download.
	 */
	public static void doFileDownloadedCallback(final String _filePath,final int _index)
	{
		runOnGLThread(new Runnable(){
			@Override
			public void run() {
				try{
					JSONObject obj = new JSONObject();
					obj.put("filepath", _filePath);
					obj.put("fileindex", _index);
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onFileDownloadedCallback",obj.toString());
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}

/*
 * Modal dialog whose showDialog blocks the caller until endDialog supplies a result. showDialog
 * runs a nested Looper.loop and returns once the handler's message ends that loop.
 */
package com.ss.fire.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ss.fire.R;

public class PrivacyDialog extends Dialog {

	public Handler mHandler = null;
	public Context mContext = null;
	
	public static boolean isCheckPrivacy;
	public static long currentVersionCode;
	public static long versionCode;
	public static String APP_PRIVACY = "app_privacy";
	public static String APP_VERSION_CODE = "app_version_code";
	public int dialogResult;

	public PrivacyDialog(Context aContext) {
		// The dialog cannot be cancelled with back or by touching outside, so only endDialog can
		// close it.
		super(aContext, R.style.MyDialog);
		setContentView(R.layout.layout_privacy_choice);
		mContext = aContext;
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * The result is set before the message is sent, so showDialog returns the new value. This must
	 * follow showDialog, which creates mHandler; otherwise the handler is null.
	 */
	public void endDialog(int aResult)
	{
		dismiss();
		setDialogResult(aResult);
		mHandler.sendMessage(mHandler.obtainMessage()); 
	}
	
	public void setDialogResult(int result) {  
		dialogResult = result;  
    }  
	
	/**
	 * The Handler binds to the calling thread's Looper, so this must run on a thread that has one.
	 * It returns whatever result endDialog stored.
	 */
	public int showDialog()
	{ 	
		mHandler = new Handler(){
			@Override 
			public void handleMessage(Message msg) {
				// breaks out of the nested Looper.loop() below
				throw new RuntimeException();
	        }
		};
		
		super.show();
			
	    try {
	           Looper.getMainLooper();
	           Looper.loop();
	    } catch(RuntimeException e) {
	    }
	    
	  return dialogResult;
	}
}

package com.velmetia.oldmaster.activity;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.utils.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LSFIntroduceActivity extends BaseActivity {

	private String logTag2 = LSFIntroduceActivity.class.getSimpleName();
	
	TextView dialButton;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	this.setContentWithTitle(2131165476, 2130968628, true,  R.id.activity_lsf_introduce_layout);    	 
    			
    	initDialButton();    	 
    }
    
	/**
	 * Calls the private getITelephony on TelephonyManager by reflection, then calls dial(phone) on
	 * the returned object. Every failure is only logged at debug level, so the call may silently
	 * do nothing.
	 */
	final void dialNumber(String phone) {
		
		Method method_getITelephony = null;  
		try {  
		    method_getITelephony = TelephonyManager.class.getDeclaredMethod("getITelephony", (Class[])null);
		    method_getITelephony.setAccessible(true);  //private
		} catch (SecurityException e) {   
			Logger.debug(logTag2, "" + e);
		} catch (NoSuchMethodException e) {
			Logger.debug(logTag2, "" + e);
		}  
		// Returns quietly when the method could not be found or made accessible.
		if (method_getITelephony == null) {
			return;
		}
		
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		
		Object iTelephony =null;
		try {
			iTelephony = method_getITelephony.invoke(telephonyManager, (Object[])null);
			if (iTelephony != null){
				// The lookup uses the returned object's runtime class. Only a method declared
				// directly on that class is found.
				Method method_dial = iTelephony.getClass().getDeclaredMethod("dial", String.class);
				method_dial.invoke(iTelephony, phone);
			}
		} catch (IllegalArgumentException e) {
			Logger.debug(logTag2, "" + e);
		} catch (IllegalAccessException e) {
			Logger.debug(logTag2, "" + e);
		} catch (SecurityException e) {
			Logger.debug(logTag2, "" + e);
		} catch (NoSuchMethodException e) {
			Logger.debug(logTag2, "" + e);
		} catch (InvocationTargetException e) {
			Logger.debug(logTag2, "" + e);
		} 
	}

	private void initDialButton() {		 
		
		dialButton = (TextView) findViewById(R.id.lsf_intro_dial_button);
		 
		dialButton.setOnClickListener(new LsfIntroduceClickListener(this));
		 
	}

	@Override
	protected void onResume() {		
		super.onResume();	
	}
}

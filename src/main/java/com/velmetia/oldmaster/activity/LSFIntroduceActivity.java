/*
 * Shows an introduction page in the shared title frame, with slide-to-finish on its own layout.
 * The dial button gets a LsfIntroduceClickListener built with this activity.
 */
package com.velmetia.oldmaster.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.utils.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LSFIntroduceActivity extends BaseActivity {

	private String TAG = LSFIntroduceActivity.class.getSimpleName();
	
	TextView dialButton;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	this.setContentWithTitle(R.string.title_lsf_introduce, R.layout.activity_lsf_introduce, true,  R.id.activity_lsf_introduce_layout);    	 
    			
    	initDialButton();    	 
    }
    
	/**
	 * Opens the dialer with the number filled in.
	 */
	final void dialNumber(String phone) {
		// ACTION_DIAL only opens the dialer with the number filled in. The user still has to place
		// the call.
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	private void initDialButton() {		 
		
		dialButton = (TextView) findViewById(R.id.lsf_intro_dial_button);
		 
		// The listener receives the activity, which is how it can reach dialNumber.
		dialButton.setOnClickListener(new LsfIntroduceClickListener(this));
		 
	}

	@Override
	protected void onResume() {		
		super.onResume();	
	}
}

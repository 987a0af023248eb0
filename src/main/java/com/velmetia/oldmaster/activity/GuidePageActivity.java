/*
 * Shows three guide-page images in a ViewPager with an enter button. Entering records that the app
 * has been opened, starts MainActivity and closes the guide. While the pages are set up, the
 * pager's private edge-glow objects are read by reflection into leftEdge and rightEdge. A
 * page-change listener built with this activity is attached to the pager.
 */
package com.velmetia.oldmaster.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EdgeEffect;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.adapter.FragmentListPagerAdapter;
import com.velmetia.oldmaster.fragment.GuidePageFragment;
import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.utils.ToastUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 *  引导页
 *
 */
public class GuidePageActivity extends BaseActivity implements View.OnClickListener{	
	
	private FragmentListPagerAdapter pagerAdapter;
	
	private ViewPager viewPager;
	
	TextView enterButton;
	
	/**
	 * Filled by reflection in initPages. It stays null if the lookup fails.
	 */
	private EdgeEffect leftEdge;
	
	EdgeEffect rightEdge;
	
	
	private void initPages() {
		
		enterButton = (TextView) findViewById(R.id.enter_button);
		enterButton.setOnClickListener(this);
		
		viewPager = (ViewPager) findViewById(R.id.pager);
		
		List<Fragment> fragments = new ArrayList<Fragment>();
    	
    	// Each fragment gets its image through the public imageRes field, set before the adapter
    	// receives the list.
    	GuidePageFragment one = new GuidePageFragment();
    	one.imageRes = R.drawable.bg_guide_page2;
    	fragments.add(one);
    	
    	GuidePageFragment two = new GuidePageFragment();
    	two.imageRes = R.drawable.bg_guide_page3;
    	fragments.add(two);
    	
    	GuidePageFragment three = new GuidePageFragment();
    	three.imageRes = R.drawable.bg_guide_page4;
    	fragments.add(three);  
    	
    	// If reflection fails, the exception message is shown as a toast and in an alert dialog,
    	// and setup goes on with the adapter below.
    	try {
    	    Field leftEdgeField = viewPager.getClass().getDeclaredField("mLeftEdge");
    	    Field rightEdgeField = viewPager.getClass().getDeclaredField("mRightEdge");
    	    if (leftEdgeField != null && rightEdgeField != null){
    	    	leftEdgeField.setAccessible(true);
    	    	rightEdgeField.setAccessible(true);
    	        
    	    	leftEdge = (EdgeEffect)leftEdgeField.get(viewPager); 
    	        rightEdge = (EdgeEffect)rightEdgeField.get(viewPager);  
    	    }
    	} catch (Exception e) {
    	    e.printStackTrace();
    	    ToastUtil.showToast(e.getMessage());
    	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	    builder.setMessage(e.getMessage());
    	    builder.create().show();
    	}   	               
    	pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);        
        viewPager.setAdapter(pagerAdapter);     
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));		 
		 
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()){
		case R.id.enter_button:
			enterMain();
			break;
		}		 
		
	}

	/**
	 * The flag is saved before MainActivity starts, and finish removes the guide, so Back from
	 * MainActivity does not return here.
	 */
	final void enterMain() {

		AppPrefs.setHasOpen(true);

		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		this.startActivity(intent);

		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		 	
		
		// A plain layout with no shared frame, so the frame-dependent BaseActivity helpers do not
		// apply here.
		setContentView(R.layout.activity_guide_page);
		
		initPages();
		
		
	}	  
}

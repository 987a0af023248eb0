/*
 * Multi-select page that starts with the album list and, when an album is chosen, stacks a photo
 * grid over it, tracking the chosen photos and showing their count against the limit. pushDepth
 * counts the grids shown: back at depth 0 closes the page, and back at depth 1 clears the
 * selection and returns to the albums. The limit comes from KEY_IMG_MAX_SIZE (default 10) and
 * alreadyCount from count (default 0). The cancel and confirm buttons go to BackClickListener and
 * ConfirmClickListener, which get this activity.
 */
package com.velmetia.oldmaster.pickpicture;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.photoUtils.localAlbum.bean.PhotoInfo;
import com.photoUtils.localAlbum.bean.PhotoSerializable;
import com.photoUtils.localAlbum.util.LifecycleHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectPhotoActivity extends FragmentActivity implements
															AlbumSelectListener, PhotoSelectListener {
	//from surrounding
	android.support.v4.app.FragmentManager fragmentManager;
  //from system
  ArrayList<PhotoInfo> selected;
  //UI
  private Button cancelButton;
  private Button confirmButton;
  TextView countText;
  int pushDepth = 0;
  //data
  private int maxSize;
  private int alreadyCount;
  //fragments
  PhotoFolderFragment folderFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_container);
		
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		
		Intent intent = getIntent();
		maxSize = intent.getIntExtra("KEY_IMG_MAX_SIZE", 10);
		alreadyCount = intent.getIntExtra("count", 0);
		
		fragmentManager = getSupportFragmentManager();
		// Photos chosen in the visible grid; onPhotosChanged rebuilds this list on every change.
		selected = new ArrayList<>();
		
		//param binding
		cancelButton = (Button) findViewById(R.id.btnCancel);
    confirmButton = (Button) findViewById(R.id.btnOk);
		countText = (TextView) findViewById(R.id.number);

    cancelButton.setOnClickListener(new BackClickListener(this));
    confirmButton.setOnClickListener(new ConfirmClickListener(this));

		countText.setText(R.string.click_to_select);
		
		folderFragment = new PhotoFolderFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, folderFragment);

        // Commit the transaction
        transaction.addToBackStack(null);
        transaction.commit();
	}

	@Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && pushDepth == 0) {
			this.finish();
		} else if (keyCode == KeyEvent.KEYCODE_BACK && pushDepth == 1) {
			pushDepth--;
			
			selected.clear();
			countText.setText(R.string.click_to_select);
			fragmentManager.beginTransaction().show(folderFragment).commit();
			fragmentManager.popBackStack(0, 0);
			
		}
    return false;
  }

	
	@Override
	public void onAlbumSelected(List<PhotoInfo> lists) {
		countText.setText(String.format(getString(R.string.selected_count), 0));
		// The grid gets the remaining slots, e.g. max 10 with 3 already picked gives 7. A result
		// of 0 allows no pick, and a negative one leaves the grid's default of 30.
		PhotoFragment photoFragment = PhotoFragment.newInstance(maxSize - alreadyCount);
		//data
		Bundle args = new Bundle();
		PhotoSerializable photoSerializable = new PhotoSerializable();
		
		// Choice flags are cleared so that a reopened album starts with nothing chosen.
		for(PhotoInfo photo: lists){
			photo.setChoose(false);
		}

		photoSerializable.setList(lists);
		args.putInt("count", alreadyCount);
		args.putSerializable("list", photoSerializable);
		photoFragment.setArguments(args);
		// The album list is hidden, not removed, so back can show it again.
		fragmentManager.beginTransaction().hide(folderFragment).commit();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, photoFragment);
        // fragment open transition
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        // Commit the transaction
        transaction.addToBackStack(null);
        transaction.commit();
        pushDepth++;
	}

	@Override
	public void onPhotoSelected(PhotoInfo photo) {
		
		
	}

	@Override
	public void onPhotosChanged(List<PhotoInfo> lists) {
	// Rebuilds the selection from the choose flags of the whole list, so three chosen with maxSize
	// 7 shows 3/7.
	selected.clear();
	for(PhotoInfo photo: lists){
		if (photo.isChoose()){
			selected.add(photo);
		}
	}
		
	countText.setText(selected.size()+"/"+maxSize);
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	    LifecycleHelper.onStart(this);
	}
	
}

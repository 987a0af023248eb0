/*
 * Tests the pickers used by the expert wizard, each started on its own with Robolectric and
 * answered by hand. Rows are clicked through their adapters. A helper copies the result of the
 * screen started last back into the screen that started it, so chained pickers such as province,
 * city and area are answered from the innermost one outward. Further tests cover the text mode
 * screen with its long-text editor, the topic template screen, and the photo album with its
 * selection limit, fed from rows inserted into MediaStore.
 */
package com.velmetia.oldmaster.master;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.photoUtils.localAlbum.bean.PhotoInfo;
import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.TestSupport;
import com.velmetia.oldmaster.activity.becomemaster.AreaActivity;
import com.velmetia.oldmaster.activity.becomemaster.CityActivity;
import com.velmetia.oldmaster.activity.becomemaster.EditTextActivity;
import com.velmetia.oldmaster.activity.becomemaster.ModeSelectActivity;
import com.velmetia.oldmaster.activity.becomemaster.ProviceActivity;
import com.velmetia.oldmaster.activity.becomemaster.TopicModeActivity;
import com.velmetia.oldmaster.pickpicture.SelectPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The address picker, the text modes with the long-text editor, the topic templates and the album. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

	/**
	 * Builds and fully sets up the activity, so its views exist right away.
	 */
	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void tap(Activity activity, int listId, int row) {
		ListView list = (ListView) activity.findViewById(listId);
		// The row view comes from the adapter, so the click listener gets a real view. The row
		// index serves as both position and id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	/** Hands the activity's last started screen's result back to it. */
	private static void answer(Activity from, Activity to) {
		ShadowActivity shadow = shadowOf(to);
		// getNextStartedActivity removes the intent from the queue. The screens below are
		// therefore started with peek, and answers are given innermost first.
		shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivity(), shadow.getResultCode(), shadow.getResultIntent());
	}

	@Test
	public void addressIsPickedProvinceCityArea() {
		ProviceActivity provinces = start(ProviceActivity.class, new Intent().putExtra("provicePosition", -1));
		// Row 2 of provinces, row 1 of cities and the first area lead to "广东 深圳市 南山区".
		tap(provinces, R.id.list, 2);
		CityActivity cities = start(CityActivity.class, shadowOf(provinces).peekNextStartedActivity());
		tap(cities, R.id.listview, 1);
		AreaActivity areas = start(AreaActivity.class, shadowOf(cities).peekNextStartedActivity());
		ListView list = (ListView) areas.findViewById(R.id.listview);
		// populateItems lays out the list rows, so getChildAt returns a view instead of null.
		shadowOf(list).populateItems();
		list.getChildAt(0).performClick();
		// base_subtitle confirms the area. The province picker ends with result code 1, as
		// asserted below.
		areas.findViewById(R.id.base_subtitle).performClick();
		answer(cities, areas);
		answer(provinces, cities);
		Intent result = shadowOf(provinces).getResultIntent();
		assertEquals(1, shadowOf(provinces).getResultCode());
		assertEquals("广东 深圳市 南山区", result.getStringExtra("proviceName") + " " + result.getStringExtra("cityName")
				+ " " + result.getStringExtra("areaName"));
	}

	@Test
	public void textModesReturnTemplateOrOwnText() {
		// Started with an empty string extra, so confirming before choosing anything is refused
		// with a toast.
		ModeSelectActivity modes = start(ModeSelectActivity.class,
				new Intent().putExtra("com.velmetia.oldmaster.int", 1).putExtra("com.velmetia.oldmaster.string", ""));
		modes.findViewById(R.id.base_subtitle).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

		// own text through the long-text editor
		TextView own = (TextView) modes.findViewById(R.id.tv_topic_manager_subtitle);
		own.performClick();
		EditTextActivity editor = start(EditTextActivity.class, shadowOf(modes).peekNextStartedActivity());
		((TextView) editor.findViewById(R.id.description)).setText("  带领团队完成上市  ");
		// The counter counts the trimmed text. "带领团队完成上市" has 8 characters, while with the four
		// padding spaces it would be 12.
		assertEquals("8", ((TextView) editor.findViewById(R.id.text_desLength)).getText().toString());
		editor.findViewById(R.id.base_subtitle).performClick();
		answer(modes, editor);
		// The editor's result comes back trimmed and is shown in the own-text row.
		assertEquals("带领团队完成上市", own.getText().toString());

		// Choosing the text_colleage mode returns the colleage_mode_achievement string with
		// RESULT_OK.
		modes.findViewById(R.id.text_colleage).performClick();
		modes.findViewById(R.id.base_subtitle).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(modes).getResultCode());
		assertEquals(modes.getString(R.string.colleage_mode_achievement),
				shadowOf(modes).getResultIntent().getStringExtra("com.velmetia.oldmaster.string"));
	}

	@Test
	public void topicTemplateReturnsTitleAndContent() {
		TopicModeActivity topics = start(TopicModeActivity.class, new Intent());
		// The policy tab returns its title and the politics_man_sub text as content.
		topics.findViewById(R.id.tab_policy).performClick();
		topics.findViewById(R.id.base_subtitle).performClick();
		Intent result = shadowOf(topics).getResultIntent();
		assertEquals("政策解读", result.getStringExtra("com.velmetia.oldmaster.title"));
		assertEquals(topics.getString(R.string.politics_man_sub), result.getStringExtra("com.velmetia.oldmaster.content"));
	}

	@Test
	public void albumPhotosArePickedUpToTheLimit() throws Exception {
		// Two image rows are inserted into MediaStore, so the album has at least one folder with
		// photos to show.
		for (String name : new String[] {"a", "b"}) {
			ContentValues row = new ContentValues();
			row.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".jpg");
			row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		}
		// KEY_IMG_MAX_SIZE 1 allows only one photo to be selected.
		SelectPhotoActivity album = start(SelectPhotoActivity.class, new Intent().putExtra("KEY_IMG_MAX_SIZE", 1));
		ListView folders = (ListView) album.findViewById(R.id.attachImages);
		TestSupport.waitFor(() -> folders.getAdapter() != null);
		tap(album, R.id.attachImages, 0);
		TestSupport.waitFor(() -> album.findViewById(R.id.photo_select_grid_view) != null);
		GridView grid = (GridView) album.findViewById(R.id.photo_select_grid_view);
		// The first tap selects a photo; the second exceeds the limit and is refused with a toast,
		// leaving the count at 1/1.
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 1);
		assertEquals("最多选择1张图片！", ShadowToast.getTextOfLatestToast());
		assertEquals("1/1", ((TextView) album.findViewById(R.id.number)).getText().toString());
		album.findViewById(R.id.btnOk).performClick();
		@SuppressWarnings("unchecked")
		ArrayList<PhotoInfo> picked = (ArrayList<PhotoInfo>) shadowOf(album).getResultIntent().getSerializableExtra("RESULT_PHOTOS_LIST");
		assertEquals(1, picked.size());

		// with no pick left, none is taken
		SelectPhotoActivity full = start(SelectPhotoActivity.class, new Intent().putExtra("KEY_IMG_MAX_SIZE", 0));
		TestSupport.waitFor(() -> ((ListView) full.findViewById(R.id.attachImages)).getAdapter() != null);
		tap(full, R.id.attachImages, 0);
		TestSupport.waitFor(() -> full.findViewById(R.id.photo_select_grid_view) != null);
		((GridView) full.findViewById(R.id.photo_select_grid_view)).performItemClick(null, 0, 0);
		assertEquals("最多选择0张图片！", ShadowToast.getTextOfLatestToast());
	}
}

/*
 * Shows the areas of one city as a selectable list and returns the chosen one. loadAreas parses
 * the bundled city data JSON, walks from the province index to the city index given in the intent,
 * and fills the adapter with the area names, preselecting the passed area index. Tapping the title
 * bar's save subtitle reads the adapter's selection and returns its index and name as result code
 * 1.
 */
package com.velmetia.oldmaster.activity.becomemaster;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.entity.DataAddress;
import com.velmetia.oldmaster.entity.DataArea;
import com.velmetia.oldmaster.entity.DataCity;
import com.velmetia.oldmaster.ui.options.ClickableOptionAdapter;
import com.velmetia.oldmaster.ui.options.Option;

import java.util.ArrayList;

public class AreaActivity extends BaseActivity {

	private ListView listView;
	private ClickableOptionAdapter areaAdapter;
	private ArrayList<DataCity> cities;
	private ArrayList<DataArea> areas;
	private DataAddress addresses;

	/**
	 * provincePosition and cityPosition index the parsed lists directly, so they must lie within
	 * them; areaPosition only preselects a row.
	 */
	private int provincePosition;
	private int cityPosition;
	private int areaPosition;

	private String areaName;
	private ArrayList<Option> items = new ArrayList<Option>();

	/**
	 * Finds the list view.
	 */
	private void findViews() {
		listView = (ListView) findViewById(R.id.listview);
	}

	/**
	 * Load the areas of the selected city from the data string.
	 */
	private void loadAreas() {
		// Missing extras fall back to -1 for the province and 0 for the city and the area.
		provincePosition = getIntent().getIntExtra("position", -1);
		cityPosition = getIntent().getIntExtra("cityPosition", 0);
		areaPosition = getIntent().getIntExtra("areaPosition", 0);
		String jsonCity = getString(R.string.city_data);

		Gson gson = new Gson();
		addresses = gson.fromJson(jsonCity, DataAddress.class);
		cities = addresses.get(provincePosition).city;
		areas = cities.get(cityPosition).area;

		// Option ids equal list indices, so a selected position also indexes items directly.
		for (int i = 0; i < areas.size(); i++) {
			String text = areas.get(i).name;
			items.add(new Option(text, i));
		}
		areaAdapter = new ClickableOptionAdapter(this, R.layout.option, items, areaPosition);
		listView.setAdapter(areaAdapter);

	}

	@Override
	protected void onSubtitleClick() {
		Intent intent = new Intent();

		areaPosition = areaAdapter.getSelectedPosition();
		areaName = items.get(areaPosition).label;

		intent.putExtra("areaName", areaName);
		intent.putExtra("areaPosition", areaPosition);
		// Result code 1 is the one CityActivity's onActivityResult relays to its own caller.
		setResult(1, intent);
		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarWithSubtitle(getIntent().getStringExtra("name"),
				R.layout.titlebar, getString(R.string.text_save), true,
				R.id.listview);
		findViews();
		loadAreas();
	}

}

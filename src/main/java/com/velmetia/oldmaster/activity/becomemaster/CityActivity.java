/*
 * Shows the cities of one province as a list and relays the chosen city and area back to its
 * caller. loadCities parses the bundled city data JSON, picks the province given in the intent and
 * lists its city names; item clicks go to CityItemClickListener. When request 1180 returns result
 * code 1, the area index and name are bundled with the city index and name and returned as result
 * code 1.
 */
package com.velmetia.oldmaster.activity.becomemaster;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.entity.DataAddress;
import com.velmetia.oldmaster.entity.DataCity;
import com.velmetia.oldmaster.ui.options.Option;
import com.velmetia.oldmaster.ui.options.OptionAdapter;

import java.util.ArrayList;

public class CityActivity extends BaseActivity {

	private ListView listView;
	private OptionAdapter cityAdapter;
	private ArrayList<DataCity> cities;
	private DataAddress addresses;
	ArrayList<Option> items = new ArrayList<Option>();
	/**
	 * These defaults apply until loadCities reads the intent, where missing extras give -1 for
	 * province and area and 0 for the city.
	 */
	int provincePosition = -1;
	int cityPosition = 0;
	int areaPosition = -1;
	String cityName;
	private String areaName;

	/**
	 * Finds the list view.
	 */
	private void findViews() {
		listView = (ListView) findViewById(R.id.listview);
	}

	/**
	 * Load the cities of the selected province from the data string.
	 */
	private void loadCities() {
		provincePosition = getIntent().getIntExtra("position", -1);
		cityPosition = getIntent().getIntExtra("cityPosition", 0);
		areaPosition = getIntent().getIntExtra("areaPosition", -1);
		String jsonCity = getString(R.string.city_data);

		Gson gson = new Gson();
		addresses = gson.fromJson(jsonCity, DataAddress.class);
		// provincePosition must be a valid index into the parsed provinces.
		cities = addresses.get(provincePosition).city;

		for (int i = 0; i < cities.size(); i++) {
			String text = cities.get(i).name;
			items.add(new Option(text, i));
		}
		// The row at cityPosition is preselected.
		cityAdapter = new OptionAdapter(this, R.layout.option, items, cityPosition);
		listView.setAdapter(cityAdapter);
		listView.setOnItemClickListener(new CityItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 1180 with any result other than 1 leaves this screen open, while every other
		// request code finishes it.
		case 1180:
			switch (resultCode) {
			case 1:
				// With no data, the earlier areaPosition (possibly -1) and areaName are returned unchanged.
				if (data != null) {
					areaPosition = data.getIntExtra("areaPosition", -1);
					areaName = data.getStringExtra("areaName");

				}
				Intent intent = new Intent();
				intent.putExtra("areaPosition", areaPosition);
				intent.putExtra("areaName", areaName);

				intent.putExtra("cityPosition", cityPosition);
				intent.putExtra("cityName", cityName);

				setResult(1, intent);
				finish();
				break;

			}
			break;

		default:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarSimple(getIntent().getStringExtra("name"),
				R.layout.titlebar, true, R.id.listview);
		findViews();
		loadCities();
	}
}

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

	private ListView p;
	private ClickableOptionAdapter q;
	private ArrayList<DataCity> r;
	private ArrayList<DataArea> s;
	private DataAddress t;
	private Option u;

	private int v;
	private int w; // City position
	private int x; // Area position

	private String y; // Area name
	private ArrayList<Option> z = new ArrayList<Option>();

	/**
	 * Finds the list view.
	 */
	private void gotoLogin() {
		p = (ListView) findViewById(R.id.listview);
	}

	/**
	 * Load the areas of the selected city from the data string.
	 */
	private void loadAreas() {
		// No default province exists, so callers must pass position. The city and area indices
		// fall back to 0.
		v = getIntent().getIntExtra("position", -1);
		w = getIntent().getIntExtra("cityPosition", 0);
		x = getIntent().getIntExtra("areaPosition", 0);
		String jsonCity = getString(R.string.city_data);

		Gson gson = new Gson();
		t = gson.fromJson(jsonCity, DataAddress.class);
		// The province index picks the city list and the city index picks the area list. Both must
		// be in range of the bundled data.
		r = t.get(v).city;
		s = r.get(w).area;

		// Option ids equal list indices, so a selected position also indexes z directly.
		for (int i = 0; i < s.size(); i++) {
			String text = s.get(i).name;
			this.u = new Option(text, i);
			z.add(this.u);
		}
		q = new ClickableOptionAdapter(this, R.layout.option, z, x);
		p.setAdapter(q);

	}

	@Override
	protected void onSubtitleClick() {
		Intent intent = new Intent();

		// Starts as the areaPosition passed in and becomes whatever row the adapter has selected.
		x = q.getSelectedPosition();
		y = z.get(x).label;

		intent.putExtra("areaName", y);
		intent.putExtra("areaPosition", x);
		// Result code 1, not RESULT_OK, is what CityActivity checks before forwarding the area.
		setResult(1, intent);
		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarWithSubtitle(getIntent().getStringExtra("name"),
				R.layout.titlebar, getString(R.string.text_save), true,
				R.id.listview);
		// The list view must be bound before loadAreas sets its adapter.
		gotoLogin();
		loadAreas();
	}

}

/*
 * Shows the province list built from the bundled city_data JSON and marks the previously chosen
 * province. A tap goes through ProvinceItemClickListener, which stores the province on this
 * activity and opens CityActivity with request 1201. When that returns result 1, this activity
 * packs the province, city and area indices and names into its own result 1 and finishes.
 */
package com.velmetia.oldmaster.activity.becomemaster;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.entity.DataAddress;
import com.velmetia.oldmaster.ui.options.Option;
import com.velmetia.oldmaster.ui.options.OptionAdapter;

import java.util.ArrayList;

/**
 * 选择省，自治区、直辖市
 */
public class ProviceActivity extends BaseActivity {

	private ListView listView;
	private OptionAdapter provinceAdapter;
	private ArrayList<Option> items = new ArrayList<Option>();
	
	/**
	 * Parsed address tree; ProvinceItemClickListener reads province names from it by list
	 * position.
	 */
	DataAddress addresses;

	String provinceName;

	/**
	 * These defaults match the extra defaults in loadProvinces: -1 for area and province, 0 for
	 * city.
	 */
	int areaPosition = -1;
	private String areaName;
	int cityPosition = 0;
	private String cityName;
	int provincePosition = -1;

	private void findViews() {
		this.listView = (ListView) findViewById(R.id.list);
	}

	/**
	 * Lists every province from the JSON in the city_data string resource, in file order, so an
	 * option's value and list position both equal its index in addresses.
	 */
	private void loadProvinces() {
		final String json = getString(R.string.city_data);
		Gson gson = new Gson();
		this.addresses = gson.fromJson(json, DataAddress.class);

		provincePosition = getIntent().getIntExtra("provicePosition", -1);
		cityPosition = getIntent().getIntExtra("cityPosition", 0);
		areaPosition = getIntent().getIntExtra("areaPosition", -1);

		for (int i = 0; i < this.addresses.size(); i++) {
			String label = this.addresses.get(i).name;
			items.add(new Option(label, i));
		}

		provinceAdapter = new OptionAdapter(this, R.layout.listview_item_option, items, provincePosition);
		listView.setAdapter(provinceAdapter);

		listView.setOnItemClickListener(new ProvinceItemClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1201 from ProvinceItemClickListener is handled, and any other result code
		// leaves this screen open.
		switch (requestCode) {
		case 1201:

			switch (resultCode) {
			case 1:
				// city and area chosen: pass the whole selection back
				if (data != null) {
					areaPosition = data.getIntExtra("areaPosition", -1);
					areaName = data.getStringExtra("areaName");
					cityPosition = data.getIntExtra("cityPosition", 0);
					cityName = data.getStringExtra("cityName");
				}
				Intent intent = new Intent();
				intent.putExtra("areaPosition", areaPosition);
				intent.putExtra("areaName", areaName);
				intent.putExtra("cityPosition", cityPosition);
				intent.putExtra("cityName", cityName);
				intent.putExtra("provicePosition", provincePosition);
				intent.putExtra("proviceName", provinceName);
				setResult(1, intent);
				finish();
				break;

			default:
				break;
			}

			break;
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentWithTitle(R.string.label_city,R.layout.activity_city,true, R.id.list);
		// Views must be found first, since loadProvinces sets the adapter on listView.
		findViews();
		loadProvinces();
	}

}

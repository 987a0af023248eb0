/*
 * Reacts to a city tap in CityActivity: records the city name and index on the activity, then
 * opens AreaActivity for result with request code 1180, passing the province, city and area
 * indices.
 */
package com.velmetia.oldmaster.activity.becomemaster;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final CityActivity activity;

	CityItemClickListener(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Intent intent = new Intent(activity, AreaActivity.class);
		Bundle bundle = new Bundle();
		this.activity.cityName = this.activity.items.get(position).label;
		bundle.putString("name", this.activity.cityName);
		// Picking a different city resets the area index to 0; picking the same city again keeps
		// the earlier area.
		if (position != this.activity.cityPosition) {
			this.activity.areaPosition = 0;
		}
		this.activity.cityPosition = position;
		bundle.putInt("position", this.activity.provincePosition);
		bundle.putInt("provicePosition", this.activity.provincePosition);
		bundle.putInt("cityPosition", this.activity.cityPosition);
		bundle.putInt("areaPosition", this.activity.areaPosition);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 1180);

	}
}

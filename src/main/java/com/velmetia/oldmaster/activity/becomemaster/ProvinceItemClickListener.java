package com.velmetia.oldmaster.activity.becomemaster;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
	final ProviceActivity activity;

	ProvinceItemClickListener(ProviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(activity, CityActivity.class);
		// a different province resets the city and area selection
		if (position != this.activity.provincePosition) {
			this.activity.cityPosition = 0;
			this.activity.areaPosition = 0;
		}
		// The city index goes into the bundle after the reset, so a new province starts at city 0.
		bundle.putInt("cityPosition", this.activity.cityPosition);
		this.activity.provinceName = this.activity.addresses.get(position).name;
		bundle.putString("name", this.activity.provinceName);
		// provincePosition is updated here so ProviceActivity's result carries the newly chosen
		// province.
		bundle.putInt("position", position);
		this.activity.provincePosition = position;
		bundle.putInt("provicePosition", this.activity.provincePosition);
		bundle.putInt("areaPosition", this.activity.areaPosition);
		intent.putExtras(bundle);
		// 1201 must match the case handled in ProviceActivity.onActivityResult.
		this.activity.startActivityForResult(intent, 1201);
	}

}

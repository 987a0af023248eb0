/*
 * Opens the expert detail screen for a tapped row in the home list. It passes the expert's user
 * id, topic id and display name, plus the fragment's eventLabel and eventPage, as extras.
 */
package com.velmetia.oldmaster.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velmetia.oldmaster.activity.detail.ExpertDetailActivity;
import com.velmetia.oldmaster.task.protocol.data.IndexResponse;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
	final HomeFragment fragment;

	HomeItemClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		// Taps less than a second after the last accepted one are dropped, so quick repeats do not
		// open the screen twice.
		if (System.currentTimeMillis() - fragment.lastClickTime < 1000L) {
			return;
		}
		fragment.lastClickTime = System.currentTimeMillis();
		// Row positions are offset by 2 from adapter items, so position 2 reads item 0; a null
		// item ends the tap.
		IndexResponse.ExpertInfo expertinfo = (IndexResponse.ExpertInfo) fragment.adapter.getItem(position - 2);
		if (expertinfo == null) {
			return;
		} else {
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), ExpertDetailActivity.class);
			intent.putExtra("expertUserId", expertinfo.userId);
			intent.putExtra("topicId", expertinfo.topicId);
			intent.putExtra("showName", expertinfo.showName);
			intent.putExtra("eventLabel", fragment.eventLabel);
			intent.putExtra("eventPage", fragment.eventPage);
			fragment.startActivity(intent);
			return;
		}
	}
}

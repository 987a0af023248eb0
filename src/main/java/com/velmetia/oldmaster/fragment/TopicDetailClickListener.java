/*
 * On click, opens the report flow for a logged-in user and the login flow otherwise, checking
 * UserSession at the time of the click.
 */
package com.velmetia.oldmaster.fragment;

import android.view.View;

import com.velmetia.oldmaster.utils.UserSession;

class TopicDetailClickListener implements View.OnClickListener {

	final TopicDetailFragment fragment;

	TopicDetailClickListener(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (UserSession.isLogin()) {
			fragment.goReport();
		} else {
			fragment.goLogin();
		}
	}

}

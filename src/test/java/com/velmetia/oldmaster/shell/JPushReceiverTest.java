/*
 * Drives the app's push receiver with real broadcasts and reads back what it did. push() sends an
 * intent addressed to the app's own package with a JSON payload in the push extra, drains the main
 * looper so the receiver runs, then returns the next activity it started, or null. The test must
 * run in order: "received" pushes first fill the badge lists kept in AppPrefs, and the later
 * "opened" push for booking 7 is checked against the two ids recorded just before it.
 */
package com.velmetia.oldmaster.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.velmetia.oldmaster.TestSupport;
import com.velmetia.oldmaster.activity.MainActivity;
import com.velmetia.oldmaster.activity.becomemaster.BecomeMasterActivity;
import com.velmetia.oldmaster.activity.detail.AppointmentDetailActivity;
import com.velmetia.oldmaster.activity.topic.TopicActivity;
import com.velmetia.oldmaster.prefs.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** Push: the manifest's JPushReceiver records badges and opens the tapped screen. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

	/**
	 * Returns null when the receiver starts nothing, as for the "received" actions, so callers
	 * only dereference the result after an "opened" action.
	 */
	static Intent push(String action, String channel, int state, int id) {
		Application app = RuntimeEnvironment.getApplication();
		// The payload is built with unquoted keys and values, and the same fixed isExpert and
		// appointmentState fields go into every push, so only channel, state and id vary between
		// calls.
		app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA,
				"{channel:" + channel + ",isExpert:false,state:" + state + ",id:" + id + ",appointmentState:1}"));
		// The broadcast is only queued by sendBroadcast; without idling the looper the receiver
		// would not have run when AppPrefs is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void receivedPushesSetBadgesAndTapsOpenTheirScreens() {
		TestSupport.signIn("10101");
		AppointmentDetailActivity.instance = null; // no booking screen open (an earlier test may leave one)
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "topicAudit", 0, 5);
		// Topic ids are kept as a comma-joined string, so id 5 appended to whatever earlier tests
		// left shows up as a trailing ",5".
		assertTrue(AppPrefs.getTopics().endsWith(",5"));
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "appointment", 2, 7);
		// The booking list starts empty after sign-in, so the first booking id 7 yields exactly
		// ",7".
		assertEquals(",7", AppPrefs.getStudent2());
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "appointment", 2, 71);
		assertEquals(2, AppPrefs.countStudents());
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "appointment", 2, 7); // the tapped booking alone stops counting as new
		// Starting from ",7,71", opening booking 7 removes only that id and leaves ",71".
		assertEquals(",71", AppPrefs.getStudent2());

		// Each channel picks its own screen: "topicAudit" opens TopicActivity, "becomeExpert"
		// opens BecomeMasterActivity with the push's state as the audit status extra, and
		// "compensateApply" opens MainActivity with 2 in the int extra.
		assertEquals(TopicActivity.class.getName(), push(JPushInterface.ACTION_NOTIFICATION_OPENED, "topicAudit", 0, 5).getComponent().getClassName());
		Intent audit = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "becomeExpert", 3, 0);
		assertEquals(BecomeMasterActivity.class.getName(), audit.getComponent().getClassName());
		assertEquals(3, audit.getIntExtra("com.velmetia.oldmaster.auditstatus", -1));
		Intent main = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "compensateApply", 0, 0);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(2, main.getIntExtra("com.velmetia.oldmaster.int", -1));
	}
}

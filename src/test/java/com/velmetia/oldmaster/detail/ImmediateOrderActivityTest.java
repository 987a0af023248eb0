/*
 * Drives the booking form under Robolectric against ApiServer. Each test signs up a user, opens
 * the form with an expert id, a topic id and a display name, and waits for the topic details to
 * arrive asynchronously. It then fills the inputs and submits. One test follows the full path:
 * required-field toasts, live character counters, and a successful booking that sets RESULT_OK,
 * finishes the form and starts the appointment detail screen. The other shows that each missing
 * field stops the booking in a fixed order.
 */
package com.velmetia.oldmaster.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.TestSupport;
import com.velmetia.oldmaster.activity.detail.AppointmentDetailActivity;
import com.velmetia.oldmaster.activity.detail.ImmediateOrderActivity;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.MeetFirstResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** The booking form: pre-fill, counters, checks, booking. */
@RunWith(RobolectricTestRunner.class)
public class ImmediateOrderActivityTest {

	@BeforeClass
	public static void startServer() {
		// Started once for the class, before any test; every helper and assertion that reaches the
		// network depends on it.
		ApiServer.start();
	}

	private ImmediateOrderActivity activity;

	private void open() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImmediateOrderActivity.class)
				.putExtra("expertUserId", "10002").putExtra("topicId", 4).putExtra("showName", "李婉清");
		// setup() runs create, start and resume, so the views can be found at once, but their
		// content still loads in the background.
		activity = Robolectric.buildActivity(ImmediateOrderActivity.class, intent).setup().get();
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The reset clears any earlier toast; without it the wait could be satisfied by a stale
	 * message and compare the wrong text.
	 */
	private void submitExpecting(String toast) throws Exception {
		ShadowToast.reset();
		activity.findViewById(R.id.submit).performClick();
		TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void booksAndOpensTheAppointment() throws Exception {
		TestSupport.signUp("13690009401");
		open();
		// The topic title is filled only after the background load, so the header assertions must
		// wait for it.
		TestSupport.waitFor(() -> text(R.id.textView3).length() > 0);
		assertEquals("约见李婉清", text(R.id.base_title));
		assertEquals("个人理财入门", text(R.id.textView3));
		assertEquals("可约时间：周末下午", text(R.id.location));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.nameInput).getVisibility());
		// Only the name is filled here, so the first check that fails is the one for the time.
		type(R.id.nameInput, "刘同");
		submitExpecting("请填写约见时间");
		type(R.id.nameInput, "刘同学");
		type(R.id.timeInput, "周六下午");
		type(R.id.placeInput, "上海浦东");
		type(R.id.questionInput, "如何配置基金");
		type(R.id.Introductioninput, "刚工作两年");
		// Each counter shows its field's character count: "上海浦东" has 4 characters, "如何配置基金" 6 and
		// "刚工作两年" 5.
		assertEquals("4", text(R.id.placeInputLabel));
		assertEquals("6", text(R.id.questionInputLabel));
		assertEquals("5", text(R.id.IntroductionLabel));

		activity.findViewById(R.id.submit).performClick();
		// Finishing is the sign that the booking request returned; the toast, result code and
		// started screen are checked only after it.
		TestSupport.waitFor(activity::isFinishing);
		assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppointmentDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(detail.getIntExtra("appointmentId", 0) > 0);
		// Asks the server for the booking by topic and expert, which shows the stored name is the
		// last one typed, not the earlier one.
		MeetFirstResponse booked = (MeetFirstResponse) TestSupport.call(ApiEndpoints.meetFirstUrl, MeetFirstResponse.class, "topicId", "4", "expertUserId", "10002");
		assertEquals("刘同学", booked.data.trueName);
	}

	@Test
	public void emptyTimePlaceOrQuestionStopsTheBooking() throws Exception {
		TestSupport.signUp("13690009402");
		open();
		TestSupport.waitFor(() -> text(R.id.textView3).length() > 0);
		type(R.id.nameInput, "赵同学");
		type(R.id.Introductioninput, "学生");
		submitExpecting("请填写约见时间");
		type(R.id.timeInput, "周日");
		submitExpecting("请填写约见地点");
		// A place made only of spaces gets the same refusal as an empty one, so the check ignores
		// surrounding blanks.
		type(R.id.placeInput, "  ");
		submitExpecting("请填写约见地点");
		type(R.id.placeInput, "上海");
		submitExpecting("请填写想问的问题");
		// After all the refusals the form is still open and has started nothing.
		assertFalse(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}

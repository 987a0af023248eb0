/*
 * Drives the topic editor through publish, edit and validation against the local API server,
 * signed in as user 10001. Each success path clicks publish, waits for the activity to finish, and
 * then queries the server's own topic list to check what was stored, relying on the newest topic
 * coming first. The validation test checks that nothing is sent when the title is empty.
 */
package com.velmetia.oldmaster.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static com.velmetia.oldmaster.TestSupport.type;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.TestSupport;
import com.velmetia.oldmaster.activity.topic.PublishTopicActivity;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.GetTopicListResponse;
import com.velmetia.oldmaster.task.protocol.data.GetTopicListResponse.TopicListInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** Publishing and editing a topic. */
@RunWith(RobolectricTestRunner.class)
public class PublishTopicActivityTest {

	@BeforeClass
	public static void startServer() {
		ApiServer.start();
	}

	@Before
	public void signIn() {
		// Every test acts as the same user, so the topic lists read back are that user's own.
		TestSupport.signIn("10001");
	}

	@Test
	public void publishesFreeTopic() throws Exception {
		final PublishTopicActivity activity = Robolectric.buildActivity(PublishTopicActivity.class).setup().get();
		type(activity, R.id.topic_activity_title_et, "免费答疑");
		type(activity, R.id.topic_activity_content_et, "有问必答");
		type(activity, R.id.topic_activity_price_et, "0");
		// A price of 0 shows the appointment-count field, which must be visible before it can be
		// filled in.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.topic_activity_appointment_layout).getVisibility());
		type(activity, R.id.topic_activity_appointment_et, "3");

		activity.findViewById(R.id.topic_activity_publish_btn).performClick();
		TestSupport.waitFor(activity::isFinishing);
		assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
		// The editor returns RESULT_OK to its caller after a successful publish.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		GetTopicListResponse mine = (GetTopicListResponse) TestSupport.call(ApiEndpoints.topicListUrl,
				GetTopicListResponse.class, "pageIndex", "1", "pageSize", "15");
		assertEquals("免费答疑", mine.data.get(0).topicTitle);
		// The appointment count typed as "3" is stored and read back as the string "3".
		assertEquals("3", mine.data.get(0).appointmentNum);
	}

	@Test
	public void editsAfterConfirm() throws Exception {
		// Creates the topic to edit through TopicActivityTest's helper, passing false for its
		// second argument.
		TopicListInfo topic = TopicActivityTest.addTopic("原来的标题", false);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishTopicActivity.class)
				.putExtra(PublishTopicActivity.EXTRA_TOPIC_INFO, topic);
		final PublishTopicActivity activity = Robolectric.buildActivity(PublishTopicActivity.class, intent).setup().get();
		// Passing the topic as EXTRA_TOPIC_INFO opens the editor in edit mode with its fields
		// prefilled.
		assertEquals("原来的标题", ((EditText) activity.findViewById(R.id.topic_activity_title_et)).getText().toString());
		type(activity, R.id.topic_activity_title_et, "改过的标题");

		activity.findViewById(R.id.topic_activity_publish_btn).performClick();
		// In edit mode publish first asks for confirmation, and nothing is sent until the dialog's
		// left button is clicked.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定提交修改后的话题吗？", ((TextView) confirm.findViewById(R.id.dialog_three_title)).getText().toString());
		confirm.findViewById(R.id.dialog_left_three).performClick();
		TestSupport.waitFor(activity::isFinishing);
		assertEquals("修改成功，请等待审核", ShadowToast.getTextOfLatestToast());
		GetTopicListResponse mine = (GetTopicListResponse) TestSupport.call(ApiEndpoints.topicListUrl,
				GetTopicListResponse.class, "pageIndex", "1", "pageSize", "15");
		assertEquals(topic.topicId, mine.data.get(0).topicId);
		assertEquals("改过的标题", mine.data.get(0).topicTitle);
		// The edited topic comes back with its id unchanged and cannot be booked, as it was
		// created.
		assertFalse(mine.data.get(0).canAppointment);
	}

	@Test
	public void emptyTitleStopsBeforeAnyRequest() throws Exception {
		PublishTopicActivity activity = Robolectric.buildActivity(PublishTopicActivity.class).setup().get();
		type(activity, R.id.topic_activity_content_et, "有问必答");
		type(activity, R.id.topic_activity_price_et, "100");

		activity.findViewById(R.id.topic_activity_publish_btn).performClick();
		// Title is checked first: content and price are filled in, yet the title toast appears.
		assertEquals("请输入话题标题", ShadowToast.getTextOfLatestToast());
		// a request would show the loading dialog first
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(activity.isFinishing());
	}
}

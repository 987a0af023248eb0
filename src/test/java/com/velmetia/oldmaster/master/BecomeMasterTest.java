/*
 * Exercises the multi-step expert application in BecomeMasterActivity, opened at a chosen step
 * with an ExpertInfoResponse.MasterInfo passed as an extra. Helpers type into fields given as id
 * and text pairs, click and return the resulting toast, wait for step pages to appear, and drive
 * the picture pickers through their bottom sheet. The tests cover the required-field refusals, a
 * face-photo download retried after a broken response from a local socket server, and a full
 * application that reaches review. They also cover a refused application being resubmitted, an
 * expert saving profile edits from the locked steps, and a camera picture uploaded before a draft
 * is saved.
 */
package com.velmetia.oldmaster.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.TestSupport;
import com.velmetia.oldmaster.activity.becomemaster.BecomeMasterActivity;
import com.velmetia.oldmaster.activity.setting.ModifyMobileActivity;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.protocol.data.ExpertInfoResponse;
import com.velmetia.oldmaster.utils.UserSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import stubserver.ApiServer;

/** The expert application wizard: its four steps, their required fields and the step pictures. */
@RunWith(RobolectricTestRunner.class)
public class BecomeMasterTest {
	/**
	 * The activity under test. Each open, and each rebuild from a started intent, replaces it, and
	 * all helpers read this field.
	 */
	private BecomeMasterActivity activity;

	@BeforeClass
	public static void server() {
		ApiServer.start();
	}

	/**
	 * Fetches the signed-in user's expert profile from ApiServer, used both as wizard input and to
	 * check what was saved.
	 */
	private static ExpertInfoResponse.MasterInfo serverInfo() throws Exception {
		return ((ExpertInfoResponse) TestSupport.call(ApiEndpoints.expertInfoUrl, ExpertInfoResponse.class)).data.userInfo;
	}

	/**
	 * The int extra selects which wizard step is shown first, and the object extra carries the
	 * profile the steps start from.
	 */
	private void open(int step, ExpertInfoResponse.MasterInfo info) {
		Intent intent = new Intent().putExtra("com.velmetia.oldmaster.object", info).putExtra("com.velmetia.oldmaster.int", step);
		activity = Robolectric.buildActivity(BecomeMasterActivity.class, intent).setup().get();
	}

	/**
	 * Arguments alternate between an Integer view id and a String text. An odd count throws
	 * ArrayIndexOutOfBoundsException, and a wrong type throws ClassCastException.
	 */
	private void type(Object... idsAndTexts) {
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((TextView) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
	}

	/**
	 * The toast is reset before the click so the wait only ends on a toast that this click
	 * produced.
	 */
	private String clickAndToast(int id) throws Exception {
		ShadowToast.reset();
		activity.findViewById(id).performClick();
		TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Step pages are built after the click returns, so their views are polled for rather than
	 * looked up at once.
	 */
	private void waitForView(final int id) throws Exception {
		TestSupport.waitFor(() -> activity.findViewById(id) != null);
	}

	/** The stored face photo is fetched into its picker, which then offers to replace it. */
	private void waitForFacePhoto() throws Exception {
		// Waits until the thumb's click listener is of the class SheetOpenListener, which shows
		// the stored photo has loaded and the picker now offers a replacement.
		TestSupport.waitFor(() -> "SheetOpenListener".equals(shadowOf((View) activity.findViewById(R.id.llyt_face_photos)
				.findViewById(R.id.thumb)).getOnClickListener().getClass().getSimpleName()));
	}

	/** Opens the picker's album (through its sheet) and returns the request. */
	private Intent openAlbum(int pickerId) {
		// The thumb opens a sheet dialog whose first entry leads to the album; the second entry
		// leads to the camera.
		activity.findViewById(pickerId).findViewById(R.id.thumb).performClick();
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(0).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void eachStepRefusesItsEmptyRequiredFields() throws Exception {
		// Step 1 refuses first with the missing-avatar toast, before any other field is checked.
		ExpertInfoResponse.MasterInfo info = new ExpertInfoResponse.MasterInfo(); // no address yet
		open(1, info);
		assertEquals("下一步", ((TextView) activity.findViewById(R.id.text_actionTitle)).getText().toString());
		assertEquals("请上传头像", clickAndToast(R.id.text_actionTitle));
		// The mobile row opens ModifyMobileActivity instead of accepting typed input.
		activity.findViewById(R.id.text_mobile).performClick();
		assertEquals(ModifyMobileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Steps 2 and 3 each refuse their first empty required field. Step 3 submits through
		// tv_right_action, not text_actionTitle.
		open(2, info);
		assertEquals("请输入工作单位", clickAndToast(R.id.text_actionTitle));
		open(3, info);
		assertEquals("请输入话题标题", clickAndToast(R.id.tv_right_action));
	}

	@Test
	public void brokenFacePhotoDownloadIsFetchedAgain() throws Exception {
		// the connection drops after 100 bytes of the first download; the next one sends all 5000
		final ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress());
		Thread serve = new Thread(() -> {
			// The first reply announces a chunked body and a chunk size, sends too few bytes, and
			// closes without the closing chunk. The second reply sends a complete 5000-byte body.
			// The first letter of head tells the two apart.
			for (String head : new String[] {"Transfer-Encoding: chunked\r\n\r\n64\r\n", "Content-Length: 5000\r\n\r\n"}) {
				try (Socket s = server.accept()) {
					// A single read consumes the request before replying; the request's content is
					// never inspected.
					s.getInputStream().read(new byte[4096]);
					s.getOutputStream().write(("HTTP/1.1 200 OK\r\n" + head).getBytes());
					s.getOutputStream().write(new byte[head.startsWith("C") ? 5000 : 100]);
				} catch (IOException e) {
					// Any socket error ends the serving thread, so a later download would find no
					// server.
					return;
				}
			}
		});
		// As a daemon, the thread cannot keep the JVM alive if a second connection never comes.
		serve.setDaemon(true);
		serve.start();
		ExpertInfoResponse.MasterInfo info = new ExpertInfoResponse.MasterInfo();
		info.province = info.city = info.area = "";
		info.facePhoto = "http://127.0.0.1:" + server.getLocalPort() + "/face.png";
		// The first opening meets the broken download; the second opening has to fetch the photo
		// again to get the full file.
		open(1, info);
		open(1, info);
		waitForFacePhoto();
		// The downloaded file is named by the hashCode of the photo URL string, under oldMaster in
		// external storage, and only the complete 5000-byte copy passes.
		assertEquals(5000, new File(Environment.getExternalStorageDirectory(), "oldMaster/" + info.facePhoto.hashCode()).length());
	}

	@Test
	public void fullApplicationReachesTheAuditPageAndRefusedReapplies() throws Exception {
		String mobile = MyTabTest.newMobile();
		TestSupport.signUp(mobile);
		// Gives the new user a stored face photo on the server, so step 1 opens with a photo
		// already loaded.
		TestSupport.call(ApiEndpoints.updateFacePhotoUrl, BaseResponse.class, "facePhoto", ApiServer.FILES + "seed/face10101.png");
		open(1, serverInfo());
		waitForFacePhoto();
		type(R.id.edit_user_name, "王明", R.id.edit_email, "wang@service.example", R.id.edit_live_location, "北京海淀",
				R.id.edit_appointment_time, "周末", R.id.edit_introduction, "十年产品经验");
		activity.findViewById(R.id.text_area).performClick();
		// The area picker is answered with result code 1, the same code the province picker
		// returns in PickersTest, plus the three names.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 1, new Intent()
				.putExtra("proviceName", "北京").putExtra("cityName", "北京市").putExtra("areaName", "海淀区"));
		// The three names are shown joined by single spaces.
		assertEquals("北京 北京市 海淀区", ((TextView) activity.findViewById(R.id.text_area)).getText().toString());
		// 下一步 waits for a face photo still at the crop; cancelling the crop sends the form
		shadowOf(activity).receiveResult(openAlbum(R.id.llyt_face_photos), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		activity.findViewById(R.id.text_actionTitle).performClick();
		// The crop started by 下一步 is cancelled with no data, and the form is still sent.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		waitForView(R.id.et_unit_become_master);

		type(R.id.et_unit_become_master, "某公司", R.id.et_post_become_master, "产品总监",
				R.id.et_title_become_master, "高级经济师", R.id.et_university_become_master, "北京大学",
				R.id.tv_education_become_master, "硕士", R.id.et_experience_become_master, "10",
				R.id.et_subject_become_master, "产品设计", R.id.tv_achievement_become_master, "主导多个产品上线",
				R.id.tv_cases_become_master, "帮助团队转型");
		activity.findViewById(R.id.text_actionTitle).performClick();
		waitForView(R.id.et_topic_title_master_topic);

		type(R.id.et_topic_title_master_topic, "产品经理入门", R.id.et_topic_content_master_topic, "聊聊产品经理的日常",
				R.id.et_price_master_topic, "200");
		// Step 3 submits the whole application, after which the audit status page replaces the
		// form.
		activity.findViewById(R.id.tv_right_action).performClick();
		waitForView(R.id.tv_audit_status);

		ExpertInfoResponse reply = (ExpertInfoResponse) TestSupport.call(ApiEndpoints.expertInfoUrl, ExpertInfoResponse.class);
		// auditState 1 goes with the in-review status text checked below.
		assertEquals(1, reply.data.auditState);
		assertEquals("某公司", reply.data.userInfo.unit);
		assertEquals("审核中，请耐心等待", ((TextView) activity.findViewById(R.id.tv_audit_status)).getText().toString());

		// refused, the applicant edits the locked steps and saves: the application is back in review
		ApiServer.review(mobile, false, "资料不全");
		final FragmentActivity host = MyTabTest.openMyTab();
		host.findViewById(R.id.master_order_switch).performClick();
		// peek leaves the started intent in the queue so the next line can take it and build the
		// wizard from it.
		TestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		activity = Robolectric.buildActivity(BecomeMasterActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		assertEquals("资料不全", ((TextView) activity.findViewById(R.id.tv_audit_reason)).getText().toString());
		// Returns from the audit page to editable step 1, which reloads the face photo.
		activity.findViewById(R.id.tv_become_back_to_input).performClick();
		waitForFacePhoto();
		// a pick left without a photo holds back no later 下一步
		shadowOf(activity).receiveResult(openAlbum(R.id.llyt_pub_photos), Activity.RESULT_CANCELED, null);
		activity.findViewById(R.id.text_actionTitle).performClick();
		waitForView(R.id.et_unit_become_master);
		// Saving the locked steps through base_subtitle puts the application back in review and
		// clears the refusal reason.
		assertEquals("资料已保存", clickAndToast(R.id.base_subtitle));
		reply = (ExpertInfoResponse) TestSupport.call(ApiEndpoints.expertInfoUrl, ExpertInfoResponse.class);
		assertEquals(1, reply.data.auditState);
		assertEquals("", reply.data.userInfo.auditRefusalReason);
	}

	@Test
	public void expertUpdatesProfileThroughLockedSteps() throws Exception {
		TestSupport.signIn("10002");
		// Sets the mobile on the in-memory login info only, without a server call.
		UserSession.getLoginInfo().mobile = "13800000002";
		final FragmentActivity host = MyTabTest.openMyTab();
		host.findViewById(R.id.master_order_switch).performClick();
		TestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		activity = Robolectric.buildActivity(BecomeMasterActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		waitForFacePhoto();
		type(R.id.edit_introduction, "二十年金融从业经验");
		activity.findViewById(R.id.text_actionTitle).performClick();
		waitForView(R.id.et_unit_become_master);
		type(R.id.et_experience_become_master, "20");
		assertEquals("资料已保存", clickAndToast(R.id.base_subtitle));
		// A successful save from the locked steps also finishes the wizard.
		assertTrue(activity.isFinishing());
		assertEquals("二十年金融从业经验", serverInfo().introduction);
		assertEquals(4, serverInfo().education);
	}

	@Test
	public void cameraPictureIsUploadedAndSentWithTheDraft() throws Exception {
		TestSupport.signUp(MyTabTest.newMobile());
		open(2, serverInfo());
		ViewGroup picker = (ViewGroup) activity.findViewById(R.id.layout_pick_become_master);
		picker.findViewById(R.id.thumb).performClick();
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(1).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The output file's directory already exists before the camera runs.
		assertTrue(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).getParentFile().isDirectory());
		// A real JPEG is written where the camera would have saved the picture, so the crop step
		// has a file to read.
		writeImage((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(activity).getNextStartedActivity();
		// The crop asks for an output width of 750.
		assertEquals(750, crop.getIntExtra("outputX", 0));
		writeImage((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
		// The hint is hidden once a cropped picture is in the picker.
		assertEquals(View.GONE, activity.findViewById(R.id.tv_pic_hint_become_master).getVisibility());

		// the draft waits for the upload, then goes out with the picture's address
		assertEquals("草稿已保存", clickAndToast(R.id.button_skip));
		// The saved draft holds the uploaded picture's address under the server's img/ files.
		assertTrue(serverInfo().pubPhoto.startsWith(ApiServer.FILES + "img/"));
	}

	/**
	 * Writes a 160×90 JPEG at quality 90, creating the parent directories first so the write
	 * cannot fail on a missing folder.
	 */
	private static void writeImage(Uri uri) throws Exception {
		File file = new File(uri.getPath());
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			android.graphics.Bitmap.createBitmap(160, 90, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
	}
}

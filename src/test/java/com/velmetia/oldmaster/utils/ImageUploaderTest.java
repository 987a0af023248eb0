package com.velmetia.oldmaster.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.velmetia.oldmaster.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import stubserver.ApiServer;

/** An image goes up through the token request and the Qiniu stand-in, and domain + key serves it back (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class ImageUploaderTest {
	private FileInfo uploaded;

	@Test
	public void uploadedImageIsServedAtDomainPlusKey() throws Exception {
		ApiServer.start();
		TestSupport.signIn("10001");
		File file = File.createTempFile("face", ".jpg");
		byte[] bytes = "not really a jpeg".getBytes("UTF-8");
		Files.write(file.toPath(), bytes);

		ImageUploader.getInstance().startUpload(new FileInfo(file), "facePhoto", new UploadListener() {
			@Override
			public void onUploadSuccess(FileInfo image) {
				uploaded = image;
			}

			@Override
			public void onUploadFailure(FileInfo image) {
				throw new AssertionError("upload failed");
			}
		});
		TestSupport.waitFor(() -> uploaded != null);

		assertTrue(uploaded.getName(), uploaded.getName().startsWith(ApiServer.FILES + "img/facePhoto/"));
		try (InputStream in = new URL(uploaded.getName()).openStream()) {
			assertArrayEquals(bytes, in.readAllBytes());
		}
	}
}

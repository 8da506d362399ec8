/*
 * Checks the plug-in's jobs under Robolectric: passing phone states to the game as UnityPlayer
 * messages, saving a screenshot into the public Pictures folder and asking the media scanner to
 * scan it, and sharing an image through a chooser. The helper sent broadcasts a phone state, runs
 * the main looper, then returns and clears whatever was logged under the Unity tag, where game
 * messages are written. Only the tests that register StatFs stats get storage space, and without
 * space a share is expected to be refused.
 */
package br.org.mivofen.findingmonster.support;

import static android.telephony.TelephonyManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import com.unity3d.player.UnityPlayer;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final byte[] image = {1, 2, 3, 4, 5};
	/**
	 * This is the expected parent of saved screenshots, and the no-space test checks that it was
	 * never created.
	 */
	private final File folder = new File(Environment.getExternalStoragePublicDirectory(
			Environment.DIRECTORY_PICTURES), DirectoryHelper.FOLDER_NAME);

	private String sent(String state){
		activity.sendBroadcast(new Intent("android.intent.action.PHONE_STATE").putExtra(EXTRA_STATE, state));
		shadowOf(Looper.getMainLooper()).idle();
		String messages = "";
		// Joins all messages into one string, so any number of them can be compared at once; an
		// empty result means the game received nothing.
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) messages += item.msg;
		// Clearing the log keeps this call's messages out of the next call's result.
		ShadowLog.clear();
		return messages;
	}

	@Test
	public void phoneStatesReachTheGameWhileRegistered(){
		UnityPlayer.currentActivity = activity;
		CallReceiverHandler handler = new CallReceiverHandler();
		handler.registerReceiver();
		assertEquals("GameManager CallRinging ", sent(EXTRA_STATE_RINGING));
		assertEquals("GameManager CallStoped ", sent(EXTRA_STATE_IDLE));
		// Both the off-hook state and a missing state must be ignored.
		assertEquals("", sent(EXTRA_STATE_OFFHOOK) + sent(null));
		// With no current activity, the handler is expected to send nothing, even while
		// registered.
		UnityPlayer.currentActivity = null;
		assertEquals("", sent(EXTRA_STATE_RINGING));
		// The activity is restored so that the last silence can only come from unregistering.
		UnityPlayer.currentActivity = activity;
		handler.unregisterReceiver();
		assertEquals("", sent(EXTRA_STATE_RINGING));
	}

	@Test
	public void screenshotIsWrittenAndScanned() throws Exception{
		File file = new File(new DirectoryHelper().TakeScreenShot(image, activity));
		assertEquals(folder, file.getParentFile());
		assertArrayEquals(image, Files.readAllBytes(file.toPath()));
		// The first broadcast the app sends must be the scan request for the new file.
		Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(file), scan.getData());
	}

	@Test
	public void shareWritesTheFileAndStartsTheChooser() throws Exception{
		// Registering stats gives storage some free space; the next test registers none and
		// expects the share to be refused.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1, 1, 1);
		assertTrue(new ContentShareHandler().invokeShare(activity, image, "Share", "Look"));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals("Look", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The stream URI holds a file path, so the written bytes can be read back directly.
		File file = new File(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class).getPath());
		assertArrayEquals(image, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void shareWithoutSpaceDoesNothing(){
		assertFalse(new ContentShareHandler().invokeShare(activity, image, "Share", "Look"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(folder.exists());
	}

	@Test
	public void failedWritesAreNotReportedAsSaved() throws Exception{
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1, 1, 1);
		folder.getParentFile().mkdirs();
		// A plain file now sits where the folder should be, so writing into it cannot succeed, and
		// both saving and sharing must report failure.
		folder.createNewFile();
		assertNull(new DirectoryHelper().TakeScreenShot(image, activity));
		assertFalse(new ContentShareHandler().invokeShare(activity, image, "Share", "Look"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}

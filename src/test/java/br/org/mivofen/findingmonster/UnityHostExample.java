/*
 * Runs the plug-in from start to end under Robolectric and prints what each step gives, without
 * asserting anything. It makes a fresh activity the current UnityPlayer activity and gives
 * external storage the host disk's free space. It then sends three phone states through the call
 * receiver. Last, it saves the file named by the image system property as a screenshot and shares
 * it, printing the saved path and size and the shared stream URI.
 */
package br.org.mivofen.findingmonster;

import static android.telephony.TelephonyManager.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import br.org.mivofen.findingmonster.support.*;
import com.unity3d.player.UnityPlayer;
import java.io.File;
import java.nio.file.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

/** The start, playing the game's part: mvn -B -q test -Dtest=UnityHostExample -Dimage=PATH */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void run() throws Exception{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		ShadowLog.stream = System.out;
		// Turns the working directory's usable bytes into 4096-byte blocks, so shadowed storage
		// reports about the host's free space; for example, 8 GiB gives 2097152 blocks.
		int blocks = (int) (new File(".").getUsableSpace() / 4096);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks, blocks, blocks);

		CallReceiverHandler calls = new CallReceiverHandler();
		calls.registerReceiver();
		for(String state : new String[]{EXTRA_STATE_RINGING, EXTRA_STATE_OFFHOOK, EXTRA_STATE_IDLE}){
			System.out.println("phone: " + state);
			activity.sendBroadcast(new Intent(ACTION_PHONE_STATE_CHANGED).putExtra(EXTRA_STATE, state));
			// Broadcasts are delivered on the main looper, so it is idled before the next state is
			// sent.
			shadowOf(Looper.getMainLooper()).idle();
		}
		calls.unregisterReceiver();

		byte[] bytes = Files.readAllBytes(Paths.get(System.getProperty("image")));
		String path = new DirectoryHelper().TakeScreenShot(bytes, activity);
		System.out.println("screenshot: " + path + " (" + new File(path).length() + " bytes)");

		boolean shared = new ContentShareHandler().invokeShare(activity, bytes, "Share", "Look at this");
		// This is null when the share started no activity, and then the share line prints only the
		// boolean.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		System.out.println("share: " + shared + " " + (chooser == null ? "" : chooser.getParcelableExtra(
				Intent.EXTRA_INTENT, Intent.class).getParcelableExtra(Intent.EXTRA_STREAM, Uri.class)));
	}
}

/*
 * Registers a CallReceiver on the Unity activity for phone-state changes and later removes it.
 * registerReceiver must run before unregisterReceiver, because Android rejects unregistering a
 * receiver that is not registered.
 */
package br.org.mivofen.findingmonster.support;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

public class CallReceiverHandler {
    private final BroadcastReceiver callReceiver = new CallReceiver();
    /**
     * Read once at construction, so the handler keeps whichever activity was current then.
     */
    private Activity currentActivity = UnityPlayer.currentActivity;

    public void registerReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        currentActivity.registerReceiver(callReceiver, filter);
    }

    public void unregisterReceiver()
    {
        currentActivity.unregisterReceiver(callReceiver);
    }

}

/*
 * Forwards phone-state broadcasts to the Unity scene. While a Unity activity exists, it sends
 * "CallRinging" to the "GameManager" object when the phone rings and "CallStoped" when it returns
 * to idle, each with an empty payload.
 */
package br.org.mivofen.findingmonster.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

public class CallReceiver extends BroadcastReceiver {

    static boolean isRinging = false;
    String OBJECT_NAME = "GameManager";

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

        // A missing state extra, or any other state such as off-hook, sends nothing.
        if(state != null)
        {
            if(state.equals(TelephonyManager.EXTRA_STATE_RINGING) && UnityPlayer.currentActivity != null)
            {
                UnityPlayer.UnitySendMessage(OBJECT_NAME, "CallRinging", "");

            }

            if(state.equals(TelephonyManager.EXTRA_STATE_IDLE) && UnityPlayer.currentActivity != null)
            {
                UnityPlayer.UnitySendMessage(OBJECT_NAME, "CallStoped", "");
            }
        }

    }


}

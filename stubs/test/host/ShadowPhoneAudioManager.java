/*
 * Vibrate settings are indexed directly by type, so only VIBRATE_TYPE_RINGER (0) and
 * VIBRATE_TYPE_NOTIFICATION (1) work; any other type throws ArrayIndexOutOfBoundsException here.
 */
package host;

import android.content.Intent;
import android.media.AudioManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

/**
 * Host stand-in: the part of a phone's audio service that Robolectric's AudioManager leaves out. It
 * keeps each vibrate type's setting and broadcasts RINGER_MODE_CHANGED when the ringer mode changes.
 * robolectric.properties applies it to every run.
 */
@Implements(AudioManager.class)
public class ShadowPhoneAudioManager extends ShadowAudioManager {

    /** Both types start at VIBRATE_SETTING_OFF (0). */
    private final int[] vibrateSettings = new int[2];

    @Implementation
    protected int getVibrateSetting(int vibrateType) {
        return vibrateSettings[vibrateType];
    }

    @Implementation
    protected void setVibrateSetting(int vibrateType, int vibrateSetting) {
        vibrateSettings[vibrateType] = vibrateSetting;
    }

    @Override
    @Implementation
    protected void setRingerMode(int ringerMode) {
        int before = getRingerMode();
        super.setRingerMode(ringerMode);
        if (getRingerMode() != before) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION)
                    .putExtra(AudioManager.EXTRA_RINGER_MODE, getRingerMode()));
        }
    }
}

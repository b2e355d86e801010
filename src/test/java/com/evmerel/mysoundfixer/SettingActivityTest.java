/*
 * Drives the settings screen against Robolectric's AudioManager and shared preferences. Each
 * setting is an int in a preferences file named after its key, and a key joins a stream and a
 * mode, such as mediaSilent. The six list rows, ring, notification, media, call, alarm and system,
 * show and set those streams. The tests cover the start state, the mode buttons, the sliders, the
 * vibrate toggle, a ringer change made outside the screen, and the menu.
 */
package com.evmerel.mysoundfixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private Application app;
    private AudioManager am;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    private void store(String key, int value) {
        // One file per key, as the activity keeps them; commit writes at once, so the activity
        // sees the value when it opens.
        app.getSharedPreferences(key, 0).edit().putInt(key, value).commit();
    }

    private int stored(String key) {
        // -1 marks a key that was never stored.
        return app.getSharedPreferences(key, 0).getInt(key, -1);
    }

    static int shown(View view) {
        // The id of the resource the background was made from, which tells which of two images a
        // button shows.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private settingActivity open() {
        return Robolectric.buildActivity(settingActivity.class).setup().get();
    }

    private View row(settingActivity activity, int position) {
        // Idling first lets posted list updates and ringer changes land, so rows are read in their
        // latest state. getChildAt counts from the first row shown, from 0 for ring to 5 for
        // system.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.mylist);
        return list.getChildAt(position);
    }

    private SeekBar seek(settingActivity activity, int position) {
        return row(activity, position).findViewById(R.id.ringSeek);
    }

    @Test
    public void opensWithTheModeAndTheVolumesStoredForIt() {
        store("mediaNormal", 5);
        store("alarmNormal", 6);
        am.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 3, 0);
        // A phone whose ring stream has more steps than its alarm stream.
        Object ring = ((Map<?, ?>) ReflectionHelpers.getField(shadowOf(am), "streamStatus")).get(AudioManager.STREAM_RING);
        // setMaxVolume is called by reflection on the ring entry of the shadow's streamStatus map,
        // so the ring stream has 15 steps before the screen opens.
        ReflectionHelpers.callInstanceMethod(ring, "setMaxVolume", ClassParameter.from(int.class, 15));
        am.setStreamVolume(AudioManager.STREAM_RING, 12, 0);
        settingActivity activity = open();

        // Normal mode is current, so its button shows its 1 image and the others show their 2
        // image.
        assertEquals(R.drawable.normal1, shown(activity.normalButton));
        assertEquals(R.drawable.silent2, shown(activity.silentButton));
        assertEquals(R.drawable.vibrate2, shown(activity.vibrateButton));
        assertEquals(15, seek(activity, 0).getMax());
        assertEquals(12, seek(activity, 0).getProgress());
        assertEquals(5, seek(activity, 2).getProgress());
        assertEquals(15, seek(activity, 2).getMax());
        // No callNormal is stored, and the call row shows the stream's own volume of 3 out of 7.
        assertEquals(3, seek(activity, 3).getProgress());
        assertEquals(7, seek(activity, 3).getMax());
        assertEquals(6, seek(activity, 4).getProgress());
        // Only the ring and notification rows, 0 and 1, show a vibrate toggle.
        for (int position = 0; position < 6; position++) {
            int visibility = row(activity, position).findViewById(R.id.ringvb).getVisibility();
            assertEquals(position < 2 ? View.VISIBLE : View.GONE, visibility);
        }
    }

    @Test
    public void modeButtonsApplyTheStoredSettings() {
        store("mediaSilent", 4);
        store("callSilent", 2);
        store("alarmSlient", 1);
        store("svr", AudioManager.VIBRATE_SETTING_ON);
        store("svn", AudioManager.VIBRATE_SETTING_OFF);
        settingActivity activity = open();

        // One click of silent applies every stored silent value: the volumes and both vibrate
        // settings.
        activity.silentButton.performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, am.getRingerMode());
        // The screen numbers the modes 1 normal, 2 silent and 3 vibrate, unlike AudioManager's
        // RINGER_MODE constants.
        assertEquals(2, activity.ringerMode);
        assertEquals(R.drawable.silent1, shown(activity.silentButton));
        assertEquals(4, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(2, am.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        assertEquals(1, am.getStreamVolume(AudioManager.STREAM_ALARM));
        assertEquals(AudioManager.VIBRATE_SETTING_ON, am.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER));
        assertEquals(AudioManager.VIBRATE_SETTING_OFF, am.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION));

        activity.vibrateButton.performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, am.getRingerMode());
        // Vibrate mode turns vibration on for both types, whatever svr and svn hold.
        assertEquals(AudioManager.VIBRATE_SETTING_ON, am.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER));
        assertEquals(AudioManager.VIBRATE_SETTING_ON, am.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION));
        // In vibrate mode, the ring row's ring view is disabled.
        assertFalse(row(activity, 0).findViewById(R.id.ring).isEnabled());
    }

    @Test
    public void sliderStoresMediaForTheModeButNotRingOrSystem() {
        settingActivity activity = open();
        activity.silentButton.performClick();

        SeekBar media = seek(activity, 2);
        media.setProgress(7);
        // setProgress alone is not a finished drag, so the test calls the listener's
        // onStopTrackingTouch itself; the asserts show that the volume is set there.
        shadowOf(media).getOnSeekBarChangeListener().onStopTrackingTouch(media);
        assertEquals(7, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(7, stored("mediaSilent"));

        SeekBar system = seek(activity, 5);
        system.setProgress(2);
        shadowOf(system).getOnSeekBarChangeListener().onStopTrackingTouch(system);
        SeekBar ring = seek(activity, 0);
        ring.setProgress(5);
        shadowOf(ring).getOnSeekBarChangeListener().onStopTrackingTouch(ring);
        assertEquals(2, am.getStreamVolume(AudioManager.STREAM_SYSTEM));
        assertEquals(5, am.getStreamVolume(AudioManager.STREAM_RING));
        // A ring drag outside normal mode goes back to normal first.
        assertEquals(AudioManager.RINGER_MODE_NORMAL, am.getRingerMode());
        // The screen's ringerMode follows the switch back to normal only once the main looper
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.ringerMode);
        String[] files = new File(app.getDataDir(), "shared_prefs").list();
        // Only the media slider stored a value; the system and ring drags left no file.
        assertEquals(Arrays.asList("mediaSilent.xml"), Arrays.asList(files));
    }

    @Test
    public void vibrateToggleSwitchesAndStoresTheRingerSetting() {
        settingActivity activity = open();

        View toggle = row(activity, 0).findViewById(R.id.ringvb);
        // The toggle starts off, so the first click turns ringer vibration on and stores 1 under
        // nvr.
        toggle.performClick();
        assertEquals(AudioManager.VIBRATE_SETTING_ON, am.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER));
        assertEquals(1, stored("nvr"));
        assertEquals(R.drawable.vb1, shown(toggle));

        toggle.performClick();
        assertEquals(AudioManager.VIBRATE_SETTING_OFF, am.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER));
        assertEquals(0, stored("nvr"));
        assertEquals(R.drawable.vb2, shown(toggle));
    }

    @Test
    public void ringerModeChangedElsewhereUpdatesTheRows() {
        store("mediaVibrate", 9);
        settingActivity activity = open();

        // Changed through AudioManager, not through the screen; row idles the looper, which lets
        // the screen react before the reads.
        am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        assertEquals(9, seek(activity, 2).getProgress());
        assertEquals(3, activity.ringerMode);
        // The notification toggle is disabled in vibrate mode.
        assertFalse(row(activity, 1).findViewById(R.id.ringvb).isEnabled());
    }

    @Test
    public void menuOpensTheAppsPageAndTheFeedbackMail() {
        settingActivity activity = open();

        shadowOf(activity).clickMenuItem(0);
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("http://apps.developer.example/", more.getDataString());

        shadowOf(activity).clickMenuItem(1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Idling lets the dialog's click handling finish before the mail intent is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@developer.example", mail.getDataString());
    }
}

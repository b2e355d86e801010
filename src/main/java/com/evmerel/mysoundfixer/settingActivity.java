/*
 * Lets the user switch the ringer between normal, silent and vibrate, and shows six volume rows
 * for the ring, notification, media, call, alarm and system streams. A mode button runs onClick.
 * It sets the system ringer mode, records it in ringerMode, reapplies the volumes and vibrate
 * settings stored for that mode, and redraws the list. VolumeAdapter reads ringerMode,
 * volumeLocked and the cached maxima on every redraw to fill each row and enable or disable its
 * controls. onResume resyncs ringerMode and the buttons from the system.
 */
package com.evmerel.mysoundfixer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;

import com.brirovia.adlibs.admob.AdMob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class settingActivity extends Activity implements View.OnClickListener {
	/**
	 * One receiver instance bound to this activity; onCreate registers it for two actions and
	 * onDestroy unregisters it.
	 */
	private BroadcastReceiver mReceiver = new RingerModeReceiver(this);
	private ListView mlist;
	private AdMob adMob;
	/**
	 * Codes are 1 normal, 2 silent, 3 vibrate, starting at 1 until onResume or onClick sets it.
	 * getView and applyStoredVolumes use the same codes, and their else branches treat any value
	 * other than 1 or 2 as vibrate.
	 */
	int ringerMode = 1;
	Button normalButton;
	Button vibrateButton;
	Button silentButton;
	/**
	 * Result of isVolumeLocked, remeasured in onCreate, onResume and each mode button; getView
	 * uses it to disable the notification slider.
	 */
	boolean volumeLocked;
	VolumeAdapter adapter;
	/**
	 * Only the size matters: getCount returns it, so it fixes the list at six rows, while getView
	 * builds each row from its position alone.
	 */
	List<Map<String, Object>> rows;
	/**
	 * Being final and set from constants, these positions are constant variables, which lets
	 * getView use them as switch case labels; they must cover 0 to 5 to match the six rows.
	 */
	final int rowRing = 0;
	final int rowNotification = 1;
	final int rowMedia = 2;
	final int rowCall = 3;
	final int rowAlarm = 4;
	final int rowSystem = 5;
	/**
	 * Per-mode volume keys for the media, call and alarm streams. applyStoredVolumes repeats these
	 * strings as literals, so a key changed here must change there too, letter for letter.
	 */
	private final String prefMediaNormal = "mediaNormal";
	private final String prefMediaSilent = "mediaSilent";
	private final String prefMediaVibrate = "mediaVibrate";
	private final String prefCallNormal = "callNormal";
	private final String prefCallSilent = "callSilent";
	private final String prefCallVibrate = "callVibrate";
	private final String prefAlarmNormal = "alarmNormal";
	private final String prefAlarmSilent = "alarmSlient";
	private final String prefAlarmVibrate = "alarmVibrate";
	/**
	 * Per-mode keys for the ring and notification vibrate settings; getView reads them to draw the
	 * toggle and onClick passes them to restoreVibrateSettings.
	 */
	private final String prefNormalRingVibrate = "nvr";
	private final String prefNormalNotiVibrate = "nvn";
	private final String prefSilentRingVibrate = "svr";
	private final String prefSilentNotiVibrate = "svn";
	private final String prefVibrateNotiVibrate = "vvn";
	private final String prefVibrateRingVibrate = "vvr";
	/**
	 * Cached once in onCreate; getView queries the ring, notification and system maxima live
	 * instead.
	 */
	int mediaMaxVolume, callMaxVolume, alarmMaxVolume;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(0, 1, 0, R.string.feedback).setIcon(
				R.drawable.fb);
		menu.add(0, 0, 0, R.string.more).setIcon(R.drawable.more);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Id 0 opens a fixed web page through ACTION_VIEW; every other id, which here means the
	 * feedback item, shows the feedback dialog. The super result is returned either way.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if (item.getItemId() == 0) {

			Uri uri = Uri.parse("http://apps.developer.example/");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} else
			showFeedbackDialog();
		return super.onOptionsItemSelected(item);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mylistview);
		
		adMob = new AdMob(this);
		adMob.set("YOUR_AD_UNIT_ID");
		adMob.buildAd();
		adMob.start((LinearLayout) findViewById(R.id.openxad));
		
		mlist = (ListView) findViewById(R.id.mylist);

		normalButton = (Button) findViewById(R.id.normal);
		silentButton = (Button) findViewById(R.id.silent);
		vibrateButton = (Button) findViewById(R.id.vibrate);

		// Must run before the adapter is attached, because rows stays null until now and getCount
		// reads it.
		buildRows();
		volumeLocked = isVolumeLocked();

		AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		adapter = new VolumeAdapter();

		mlist.setAdapter(adapter);

		mediaMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		alarmMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
		callMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);

		// Both actions reach the same receiver, and one unregisterReceiver call in onDestroy
		// removes every filter registered for it.
		registerReceiver(mReceiver, new IntentFilter(
				"android.media.VOLUME_CHANGED_ACTION"));
		registerReceiver(mReceiver, new IntentFilter(
				"android.media.RINGER_MODE_CHANGED"));

		normalButton.setOnClickListener(this);
		silentButton.setOnClickListener(this);
		vibrateButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
		
		adMob.destroy();
	}

	/**
	 * The ringer mode can change while this screen is not in front, so each resume rereads it,
	 * resets ringerMode and the button drawables, remeasures volumeLocked and redraws every row.
	 */
	@Override
	protected void onResume() {

		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			ringerMode = 1;
			normalButton.setBackgroundResource(R.drawable.normal1);
			silentButton.setBackgroundResource(R.drawable.silent2);
			vibrateButton.setBackgroundResource(R.drawable.vibrate2);
		} else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
			ringerMode = 2;
			silentButton.setBackgroundResource(R.drawable.silent1);
			vibrateButton.setBackgroundResource(R.drawable.vibrate2);
			normalButton.setBackgroundResource(R.drawable.normal2);
		} else {

			// With only three ringer modes, this branch is vibrate, code 3.
			vibrateButton.setBackgroundResource(R.drawable.vibrate1);
			normalButton.setBackgroundResource(R.drawable.normal2);
			silentButton.setBackgroundResource(R.drawable.silent2);
			ringerMode = 3;
		}

		volumeLocked = isVolumeLocked();

		adapter.notifyDataSetChanged();

		super.onResume();
		adMob.resume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		adMob.pause();
	}

	void buildRows() {

		rows = new ArrayList<Map<String, Object>>();
		Map<String, Object> row = new HashMap<String, Object>();

		for (int x = 0; x < 6; x++) {

			row.put("ring", R.id.ring);
			row.put("seek", R.id.ringSeek);
			row.put("ring2", R.id.ringvb);

			rows.add(row);
		}

	}

	/**
	 * Each mode button sets the ringer mode, restores the stored media, call and alarm volumes,
	 * updates the drawables, volumeLocked and ringerMode, redraws, then restores the stored
	 * vibrate settings. Normal applies the volumes before changing the mode; silent and vibrate
	 * change the mode first.
	 */
	public void onClick(View view) {
		AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		switch (view.getId()) {

		case R.id.normal: {
			applyStoredVolumes(1, mAudioManager);

			mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			normalButton.setBackgroundResource(R.drawable.normal1);
			vibrateButton.setBackgroundResource(R.drawable.vibrate2);
			silentButton.setBackgroundResource(R.drawable.silent2);
			// Measured after setRingerMode, because isVolumeLocked answers true at once for silent
			// and vibrate and only probes volumes in normal mode.
			volumeLocked = isVolumeLocked();
			ringerMode = 1;

			adapter.notifyDataSetChanged();

			// With nothing stored for normal mode, the defaults are the current vibrate settings,
			// so restoring them changes nothing.
			restoreVibrateSettings(prefNormalRingVibrate,
					prefNormalNotiVibrate,
					mAudioManager
							.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER),
					mAudioManager
							.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION));

		}
			break;
		case R.id.silent: {

			mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			normalButton.setBackgroundResource(R.drawable.normal2);
			vibrateButton.setBackgroundResource(R.drawable.vibrate2);
			silentButton.setBackgroundResource(R.drawable.silent1);

			volumeLocked = isVolumeLocked();
			ringerMode = 2;

			adapter.notifyDataSetChanged();

			applyStoredVolumes(2, mAudioManager);

			restoreVibrateSettings(prefSilentRingVibrate,
					prefSilentNotiVibrate,
					mAudioManager
							.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER),
					mAudioManager
							.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION));

		}
			break;
		case R.id.vibrate: {

			mAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			normalButton.setBackgroundResource(R.drawable.normal2);
			vibrateButton.setBackgroundResource(R.drawable.vibrate1);
			silentButton.setBackgroundResource(R.drawable.silent2);
			volumeLocked = isVolumeLocked();
			ringerMode = 3;

			adapter.notifyDataSetChanged();

			applyStoredVolumes(3, mAudioManager);

			// Vibrate mode falls back to VIBRATE_SETTING_ON for both types instead of the current
			// settings, so with nothing stored, a switch to vibrate turns both on.
			restoreVibrateSettings(prefVibrateRingVibrate,
					prefVibrateNotiVibrate, AudioManager.VIBRATE_SETTING_ON,
					AudioManager.VIBRATE_SETTING_ON);

		}
			break;
		}
	}

	/**
	 * Returns defaultVal when the key has never been stored. Callers pass the live stream volume
	 * or vibrate setting, so the first run shows current device values.
	 */
	public int getStoredVolume(String key, int defaultVal) {

		// Each key lives in its own private preferences file named after the key, so reader and
		// writer must use the same string for both file and key.
		return getSharedPreferences(key, 0).getInt(key, defaultVal);

	}

	public void storeVolume(String key, int val) {

		getSharedPreferences(key, 0).edit().putInt(key, val).commit();

	}

	/**
	 * ringKey drives the ringer vibrate setting and notificationKey drives the notification vibrate
	 * setting. Each falls back to its default when unstored.
	 */
	private void restoreVibrateSettings(String ringKey, String notificationKey,
			int ringDefault, int notificationDefault) {

		int ringSetting = getStoredVolume(ringKey, ringDefault);

		int notificationSetting = getStoredVolume(notificationKey, notificationDefault);

		AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
		am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, ringSetting);
		am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, notificationSetting);

	}

	/**
	 * Holds no row data of its own. Each getView call reads the activity's ringerMode,
	 * volumeLocked and maxima, so notifyDataSetChanged is all it takes to redraw rows after those
	 * fields change.
	 */
	class VolumeAdapter extends BaseAdapter {

		final settingActivity activity = settingActivity.this;

		private LayoutInflater inflater;

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {

			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		/**
		 * Inflates a new row per call and fits the slider to the row's stream. It then sets
		 * progress, icon and thumb by position, gates controls by ringerMode, and attaches
		 * listeners.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			inflater = LayoutInflater.from(settingActivity.this);

			View row = inflater.inflate(R.layout.main, null);
			RowHolder rowholder = new RowHolder();

			rowholder.iconButton = (Button) row.findViewById(R.id.ring);
			rowholder.vibrateToggle = (Button) row.findViewById(R.id.ringvb);
			rowholder.seekBar = (SeekBar) row.findViewById(R.id.ringSeek);

			// Only the ring and notification rows keep the vibrate toggle; GONE removes it from
			// the layout of the other four. The single | gives the same result as || here.
			if (position == rowRing | position == rowNotification) {
				rowholder.vibrateToggle.setVisibility(Button.VISIBLE);
			} else {

				rowholder.vibrateToggle.setVisibility(Button.GONE);
			}

			// Each row uses its own stream's maximum.
			if (position == rowMedia) {
				rowholder.seekBar.setMax(mediaMaxVolume);

			} else if (position == rowCall) {
				rowholder.seekBar.setMax(callMaxVolume);

			} else if (position == rowRing) {
				rowholder.seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));

			} else if (position == rowNotification) {
				rowholder.seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));

			} else if (position == rowSystem) {
				rowholder.seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));

			} else {
				rowholder.seekBar.setMax(alarmMaxVolume);
			}

			// In vibrate mode every row's icon and toggle are disabled; sliders are handled per
			// row below, and the media, call and alarm sliders stay enabled in all modes.
			if (ringerMode == 3) {
				rowholder.iconButton.setEnabled(false);
				rowholder.vibrateToggle.setEnabled(false);

			}

			switch (position) {

			// The toggle state is the vibrate key stored for the current mode, defaulting to the
			// live ringer vibrate setting. The slider shows the live ring volume, not a stored
			// one, and is disabled in silent and vibrate.
			case rowRing: {

				int state;

				if (ringerMode == 1)
					state = getStoredVolume(prefNormalRingVibrate,
							audioManager
									.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER));
				else if (ringerMode == 2) {
					state = getStoredVolume(prefSilentRingVibrate,
							audioManager
									.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER));
					rowholder.seekBar.setEnabled(false);

				} else {
					rowholder.seekBar.setEnabled(false);
					state = getStoredVolume(prefVibrateRingVibrate,
							audioManager
									.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER));

				}

				rowholder.seekBar.setProgress(audioManager
						.getStreamVolume(AudioManager.STREAM_RING));

				rowholder.iconButton.setBackgroundResource(R.drawable.ringer);

				// A state that is neither OFF nor ON, such as VIBRATE_SETTING_ONLY_SILENT, leaves
				// the toggle with its layout background.
				if (state == AudioManager.VIBRATE_SETTING_OFF) {
					rowholder.vibrateToggle
							.setBackgroundResource(R.drawable.vb2);
				} else if (state == AudioManager.VIBRATE_SETTING_ON) {
					rowholder.vibrateToggle
							.setBackgroundResource(R.drawable.vb1);
				}
				Drawable thumb = getResources().getDrawable(
						R.drawable.con_ringer);
				rowholder.seekBar.setThumb(thumb);
			}
				break;
			case rowNotification: {

				// In normal mode this is the only condition that disables the notification slider;
				// silent and vibrate disable it in the branches below.
				if (position == rowNotification && volumeLocked) {
					rowholder.seekBar.setEnabled(false);
				}
				rowholder.iconButton.setBackgroundResource(R.drawable.noti);
				rowholder.seekBar.setProgress(audioManager
						.getStreamVolume(AudioManager.STREAM_NOTIFICATION));

				int state;
				if (ringerMode == 1)
					state = getStoredVolume(prefNormalNotiVibrate,
							audioManager
									.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION));
				else if (ringerMode == 2) {
					state = getStoredVolume(prefSilentNotiVibrate,
							audioManager
									.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION));
					rowholder.seekBar.setEnabled(false);

				} else {

					state = getStoredVolume(prefVibrateNotiVibrate,
							audioManager
									.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION));
					rowholder.seekBar.setEnabled(false);

				}

				if (state == AudioManager.VIBRATE_SETTING_OFF) {
					rowholder.vibrateToggle
							.setBackgroundResource(R.drawable.vb2);
				} else if (state == AudioManager.VIBRATE_SETTING_ON) {
					rowholder.vibrateToggle
							.setBackgroundResource(R.drawable.vb1);
				}
				Drawable thumb = getResources().getDrawable(R.drawable.con_noti);
				rowholder.seekBar.setThumb(thumb);
			}
				break;
			case rowMedia: {

				// Shows the value stored for the current mode, or the live volume when nothing is
				// stored. For example, media stored as 5 for silent shows 5 in silent mode even if
				// music plays at 9. Call and alarm work the same way.
				int value = 0;
				if (ringerMode == 1)
					value = getStoredVolume(prefMediaNormal,
							audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
				else if (ringerMode == 2)

					value = getStoredVolume(prefMediaSilent,
							audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
				else

					value = getStoredVolume(prefMediaVibrate,
							audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));


				rowholder.seekBar.setProgress(value);
				rowholder.iconButton.setBackgroundResource(R.drawable.media);
				Drawable thumb = getResources().getDrawable(R.drawable.con_media);

				rowholder.seekBar.setThumb(thumb);
			}
				break;
			case rowCall: {

				int value = 0;
				if (ringerMode == 1)
					value = getStoredVolume(prefCallNormal,
							audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
				else if (ringerMode == 2)

					value = getStoredVolume(prefCallSilent,
							audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
				else

					value = getStoredVolume(prefCallVibrate,
							audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));


				rowholder.seekBar.setProgress(value);
				rowholder.iconButton.setBackgroundResource(R.drawable.call);
				Drawable thumb = getResources().getDrawable(R.drawable.con_call);

				rowholder.seekBar.setThumb(thumb);
			}
				break;
			case rowAlarm: {

				int value = 0;
				if (ringerMode == 1)
					value = getStoredVolume(prefAlarmNormal,
							audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
				else if (ringerMode == 2)

					value = getStoredVolume(prefAlarmSilent,
							audioManager.getStreamVolume(AudioManager.STREAM_ALARM));

				else

					value = getStoredVolume(prefAlarmVibrate,
							audioManager.getStreamVolume(AudioManager.STREAM_ALARM));


				rowholder.seekBar.setProgress(value);
				rowholder.iconButton.setBackgroundResource(R.drawable.alarm);
				Drawable thumb = getResources().getDrawable(R.drawable.con_alarm);

				rowholder.seekBar.setThumb(thumb);
			}
				break;
			// The system row shows the live volume and uses no stored value; its slider works only
			// in normal mode.
			case rowSystem:

				rowholder.seekBar.setProgress(audioManager
						.getStreamVolume(AudioManager.STREAM_SYSTEM));
				rowholder.iconButton.setBackgroundResource(R.drawable.sys);
				if (ringerMode == 2 || ringerMode == 3)
					rowholder.seekBar.setEnabled(false);
				Drawable thumb = getResources().getDrawable(R.drawable.con_sys);
				rowholder.seekBar.setThumb(thumb);

				break;
			}

			// Fresh listeners are made for every row on every redraw, each given this adapter, the
			// row's position, the AudioManager and the row's views.
			rowholder.vibrateToggle.setOnClickListener(new VibrateToggleListener(this,
					position, audioManager, rowholder));

			rowholder.seekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this,
					position, audioManager, rowholder));

			return row;
		}

		class RowHolder {
			Button iconButton;
			Button vibrateToggle;

			SeekBar seekBar;

		}
	}

	// Notification volume counts as tied to the ring volume when nudging the
	// ring volume moves the notification volume along with it.
	public boolean isVolumeLocked() {

		AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		int ringer_mode = mAudioManager.getRingerMode();

		if (ringer_mode == AudioManager.RINGER_MODE_SILENT
				|| ringer_mode == AudioManager.RINGER_MODE_VIBRATE)
			return true;

		int ringer_volume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_RING);
		int notification_volume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_NOTIFICATION);

		if (notification_volume != ringer_volume)
			return false;

		int new_volume, after_volume;
		int which = AudioManager.STREAM_RING;

		// Probes by moving the ring volume one step away from its limit, reading both streams,
		// then stepping back. Example: with both at 5 of max 7, raising gives ring 6, and a
		// notification reading of 6 means they are tied. At 7 of 7 it lowers instead.
		if (ringer_volume == mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_RING)) {
			// Flags 0 requests neither a volume panel nor a sound, so the probe shows no UI.
			mAudioManager.adjustStreamVolume(which,
					AudioManager.ADJUST_LOWER, 0);
			new_volume = mAudioManager.getStreamVolume(which);
			after_volume = mAudioManager
					.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
			mAudioManager.adjustStreamVolume(which,
					AudioManager.ADJUST_RAISE, 0);
		} else {
			mAudioManager
					.adjustStreamVolume(which, AudioManager.ADJUST_RAISE, 0);
			new_volume = mAudioManager.getStreamVolume(which);
			after_volume = mAudioManager
					.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
			mAudioManager
					.adjustStreamVolume(which, AudioManager.ADJUST_LOWER, 0);
		}
		// Puts back the ringer mode read at the start, in case stepping the ring volume changed
		// it.
		mAudioManager.setRingerMode(ringer_mode);
		if (after_volume != new_volume)
			return false;
		return true;
	}

	/**
	 * The send and close buttons get listener objects built with this activity; sendFeedbackEmail
	 * is package visible, so other classes in the package can call it.
	 */
	private void showFeedbackDialog() {
		new AlertDialog.Builder(this)
		.setTitle(getText(R.string.feedback))
		.setMessage(getText(R.string.feedback_info))
		.setPositiveButton(getText(R.string.feedback_send),
				new ConfirmDialogListener(this))
		.setNegativeButton(getText(R.string.feedback_close),
				new DismissDialogListener(this)).show();
	}

	/**
	 * Opens a mail composer with a fixed address and subject through ACTION_SENDTO; with no app to
	 * handle mailto, startActivity throws ActivityNotFoundException.
	 */
	final void sendFeedbackEmail() {

		Intent i = new Intent(Intent.ACTION_SENDTO);
		i.setData(Uri.parse("mailto:" + "support@developer.example"));
		i.putExtra(Intent.EXTRA_SUBJECT, "[My Sound Fixer]Support");
		startActivity(i);
	}

	/**
	 * The flag uses the ringerMode codes: 1 normal, 2 silent, anything else vibrate. For alarm,
	 * call and media it hands VolumeController the value stored for that mode, or the live volume
	 * when nothing is stored.
	 */
	private void applyStoredVolumes(int flag, AudioManager am) {

		VolumeController controller = new VolumeController(this);

		if (flag == 1) {
			controller.setAlarmVolume(getStoredVolume("alarmNormal",
					am.getStreamVolume(AudioManager.STREAM_ALARM)));

			controller.setVoiceCallVolume(getStoredVolume("callNormal",
					am.getStreamVolume(AudioManager.STREAM_VOICE_CALL)));

			controller.setMediaVolume(getStoredVolume("mediaNormal",
					am.getStreamVolume(AudioManager.STREAM_MUSIC)));
		} else if (flag == 2) {
			controller.setAlarmVolume(getStoredVolume("alarmSlient",
					am.getStreamVolume(AudioManager.STREAM_ALARM)));

			controller.setVoiceCallVolume(getStoredVolume("callSilent",
					am.getStreamVolume(AudioManager.STREAM_VOICE_CALL)));

			controller.setMediaVolume(getStoredVolume("mediaSilent",
					am.getStreamVolume(AudioManager.STREAM_MUSIC)));

		} else {
			controller.setAlarmVolume(getStoredVolume("alarmVibrate",
					am.getStreamVolume(AudioManager.STREAM_ALARM)));

			controller.setVoiceCallVolume(getStoredVolume("callVibrate",
					am.getStreamVolume(AudioManager.STREAM_VOICE_CALL)));

			controller.setMediaVolume(getStoredVolume("mediaVibrate",
					am.getStreamVolume(AudioManager.STREAM_MUSIC)));
		}
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();

	}
}

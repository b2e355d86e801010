/*
 * Shows a widget of three buttons whose icons track the ringer mode, with a distinct drawable for
 * the button of the current mode. onUpdate binds each button to a ChangeService intent with its
 * own action and its view id under buttonID. Every broadcast the provider receives runs
 * refreshIcons before super dispatches it, and refreshIcons redraws the icons on all instances.
 */
package com.evmerel.mysoundfixer;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.RemoteViews;

public class wigetLarge extends AppWidgetProvider {

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {

		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// The icons refresh before super dispatches, so this runs for every action delivered to
		// the provider, not only updates.
		refreshIcons(context);
		super.onReceive(context, intent);
	}

	@Override
	public void onDisabled(Context context) {

		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context) {

		super.onEnabled(context);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		super.onUpdate(context, appWidgetManager, appWidgetIds);
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.appwidgetl);

		// Each button's pending intent has its own action and uses the view id as request code, so
		// the three stay separate. FLAG_UPDATE_CURRENT then only refreshes the extras of a
		// matching earlier intent.
		Intent intent = new Intent(context, ChangeService.class);
		intent.setAction("Action1");

		Bundle bundle = new Bundle();
		bundle.putInt("buttonID", R.id.button1);
		intent.putExtras(bundle);
		remoteViews.setOnClickPendingIntent(R.id.button1,
				PendingIntent.getService(context, R.id.button1, intent,
						PendingIntent.FLAG_UPDATE_CURRENT));

		Intent intent2 = new Intent(context, ChangeService.class);
		intent2.setAction("Action2");
		Bundle bundle2 = new Bundle();
		bundle2.putInt("buttonID", R.id.button2);
		intent2.putExtras(bundle2);
		remoteViews.setOnClickPendingIntent(R.id.button2,
				PendingIntent.getService(context, R.id.button2, intent2,
						PendingIntent.FLAG_UPDATE_CURRENT));

		Intent intent3 = new Intent(context, ChangeService.class);
		intent3.setAction("Action3");
		Bundle bundle3 = new Bundle();
		bundle3.putInt("buttonID", R.id.button3);
		intent3.putExtras(bundle3);
		remoteViews.setOnClickPendingIntent(R.id.button3,
				PendingIntent.getService(context, R.id.button3, intent3,
						PendingIntent.FLAG_UPDATE_CURRENT));
		// A full update that installs the layout and the click wiring, which later partial updates
		// from refreshIcons keep.
		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
		// The update broadcast carries no widget ids and names no component.
		Intent send = new Intent();
		send.setAction("android.appwidget.action.APPWIDGET_UPDATE");
		context.sendBroadcast(send);

	}

	public void refreshIcons(Context context) {
		RemoteViews updateViews;
		updateViews = new RemoteViews(context.getPackageName(),
				R.layout.appwidgetl);

		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// Anything but normal or silent gets the vibrate icon set.
		if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {

			updateViews.setImageViewResource(R.id.button1, R.drawable.wigetnor);
			updateViews.setImageViewResource(R.id.button2, R.drawable.silent2);
			updateViews.setImageViewResource(R.id.button3, R.drawable.vibrate2);

		} else if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
			System.out.println("silent");
			updateViews.setImageViewResource(R.id.button1, R.drawable.normal2);
			updateViews.setImageViewResource(R.id.button2, R.drawable.wigetsil);
			updateViews.setImageViewResource(R.id.button3, R.drawable.vibrate2);

		} else {
			System.out.println("vibrate");
			updateViews.setImageViewResource(R.id.button1, R.drawable.normal2);
			updateViews.setImageViewResource(R.id.button2, R.drawable.silent2);
			updateViews.setImageViewResource(R.id.button3, R.drawable.wigetvb);
		}
		// A partial update of every instance of this provider: the icons change and the click
		// wiring that onUpdate set stays.
		ComponentName thisWidget = new ComponentName(context, wigetLarge.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(thisWidget), updateViews);

	}

}

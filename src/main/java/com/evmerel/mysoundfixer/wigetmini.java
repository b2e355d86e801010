/*
 * Shows a single widget button whose icon tracks the ringer mode: normal, silent, or anything else
 * as vibrate. onUpdate binds the button to a ChangeService intent carrying the button's id under
 * buttonID. Every broadcast the provider receives runs refreshIcon before super dispatches it, so
 * the icon is redrawn on each delivery.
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

public class wigetmini extends AppWidgetProvider {

	@Override
	public void onDisabled(Context context) {

		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context) {

		super.onEnabled(context);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {

		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		refreshIcon(context);
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		super.onUpdate(context, appWidgetManager, appWidgetIds);
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.appwidget);
		// The intent carries no action; request code R.id.button with FLAG_UPDATE_CURRENT makes
		// repeated calls reuse one pending intent and refresh its extras.
		Intent intent = new Intent(context, ChangeService.class);
		Bundle bundle = new Bundle();
		bundle.putInt("buttonID", R.id.button);
		intent.putExtras(bundle);

		remoteViews.setOnClickPendingIntent(R.id.button,
				PendingIntent.getService(context, R.id.button, intent,
						PendingIntent.FLAG_UPDATE_CURRENT));

		// Unlike the three-button widget, this sends the update broadcast, with no widget ids,
		// before updateAppWidget.
		Intent send = new Intent();
		send.setAction("android.appwidget.action.APPWIDGET_UPDATE");
		context.sendBroadcast(send);
		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
	}

	public void refreshIcon(Context context) {
		RemoteViews updateViews;
		updateViews = new RemoteViews(context.getPackageName(),
				R.layout.appwidget);
		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// Anything but normal or silent shows the vibrate icon.
		if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {

			updateViews.setImageViewResource(R.id.button, R.drawable.wigetnor);

		} else if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {

			updateViews.setImageViewResource(R.id.button, R.drawable.wigetsil);

		} else {

			updateViews.setImageViewResource(R.id.button, R.drawable.wigetvb);
		}

		// Partially updates all instances of this provider, so the click wiring that onUpdate set
		// stays.
		ComponentName thisWidget = new ComponentName(context, wigetmini.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(thisWidget), updateViews);
	}
}

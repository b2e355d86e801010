/*
 * Every update ends in updateAppWidget(int, ...), which records the views, so a partial update for
 * a widget with nothing recorded is shown as a full update.
 */
package host;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Host stand-in: a home screen applies an update addressed to a provider to each of that provider's
 * widgets, and merges a partial update into the views it keeps for a widget, both of which
 * Robolectric's AppWidgetManager leaves out. robolectric.properties applies it to every run.
 */
@Implements(AppWidgetManager.class)
public class ShadowHomeScreen extends ShadowAppWidgetManager {

    /** The views each widget shows, from which the home screen rebuilds it. */
    private final Map<Integer, RemoteViews> kept = new HashMap<>();

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }

    @Override
    @Implementation
    protected void updateAppWidget(int appWidgetId, RemoteViews views) {
        kept.put(appWidgetId, views);
        super.updateAppWidget(appWidgetId, views);
    }

    @Implementation
    protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
        for (int id : appWidgetIds) {
            RemoteViews merged = views;
            if (kept.containsKey(id)) {
                merged = kept.get(id).clone();
                merged.mergeRemoteViews(views);
            }
            updateAppWidget(id, merged);
        }
    }
}

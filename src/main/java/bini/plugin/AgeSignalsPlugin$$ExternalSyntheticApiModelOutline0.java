/*
 * Static helpers that build a NotificationChannel from an id, a display name and an importance
 * level, plus a method that does nothing.
 */
package bini.plugin;

import android.app.NotificationChannel;

public final class AgeSignalsPlugin$$ExternalSyntheticApiModelOutline0 {
    public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        // NotificationChannel exists only from Android API level 26, so callers must run this only
        // on such devices.
        return new NotificationChannel(id, name, importance);
    }

    public static void noOp() {
    }
}

/*
 * Static helpers that build a NotificationChannel from an id, a display name and an importance
 * level, plus a method that does nothing.
 */
package bini.plugin;

import android.app.NotificationChannel;

public final /* synthetic */ class AgeSignalsPlugin$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ NotificationChannel createNotificationChannel(String str, CharSequence charSequence, int i) {
        // NotificationChannel exists only from Android API level 26, so callers must run this only
        // on such devices.
        return new NotificationChannel(str, charSequence, i);
    }

    public static /* synthetic */ void noOp() {
    }
}

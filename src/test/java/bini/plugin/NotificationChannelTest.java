/*
 * Checks under Robolectric that
 * AgeSignalsPlugin$$ExternalSyntheticApiModelOutline0.createNotificationChannel returns a
 * NotificationChannel whose id, name and importance equal the three arguments passed to it.
 */
package bini.plugin;

import static org.junit.Assert.assertEquals;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationChannelTest {

    @Test
    public void createsChannelWithGivenIdNameAndImportance() {
        NotificationChannel channel = AgeSignalsPlugin$$ExternalSyntheticApiModelOutline0
                .createNotificationChannel("news", "News", NotificationManager.IMPORTANCE_HIGH);
        // Each getter is matched to its own argument, so a swap of id and name would fail here.
        assertEquals("news", channel.getId());
        assertEquals("News", channel.getName());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
    }
}

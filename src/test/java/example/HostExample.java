/*
 * Calls every entry point once from a single Robolectric activity and prints what each returns,
 * asserting nothing: info share data and request, the install referrer connection, default and IAP
 * messages, and a notification channel. After each group of sends, deliver idles the main looper
 * so queued broadcasts reach their receivers before their data is read.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import bini.plugin.AgeSignalsPlugin$$ExternalSyntheticApiModelOutline0;
import com.calbenor.messagesevice.receivers.defaultreceiver;
import com.calbenor.messagesevice.receivers.iapshare;
import com.calbenor.messagesevice.senders.defaultsender;
import com.synozo.installreferrer.InstallReferrerService;
import com.synozo.services.infoshare.Controller;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Plays the game engine's part: calls each part's entry points from an activity.
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    private static void deliver() {
        // Robolectric holds broadcast delivery on the main looper until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // "=d=" joins two items, first_win and ten_stars.
        Controller.SendData(activity, "achievements", "first_win=d=ten_stars", null);
        Controller.SendRequest(activity, "achievements");
        deliver();
        System.out.println("info share GetData: " + Arrays.toString(Controller.GetData(activity, "achievements")));
        Controller.CleanData(activity, "achievements");
        // After CleanData, GetData gives null, which Arrays.toString prints as "null".
        System.out.println("info share after CleanData: " + Arrays.toString(Controller.GetData(activity, "achievements")));

        // Unless the installreferrer system properties are set, this leaves IsDone false and
        // FailReason "unavailable".
        InstallReferrerService.ConnectToService(activity);
        System.out.println("install referrer: IsDone=" + InstallReferrerService.IsDone
                + " link=" + InstallReferrerService.ReferrerLink
                + " click=" + InstallReferrerService.ReferrerClickTime
                + " install=" + InstallReferrerService.ReferrerInstallTime
                + " fail=" + InstallReferrerService.FailReason);

        defaultsender.sendMessage("hello", "com.calbenor.messagesevice.DEFAULTMESSAGES", activity, "HOST");
        defaultsender.sendMessage("world", "com.calbenor.messagesevice.DEFAULTMESSAGES", activity, "HOST");
        deliver();
        // Both texts are kept in send order, hello then world.
        System.out.println("default messages: " + Arrays.toString(defaultreceiver.GetLastReceiverData(activity)));
        // Clearing here keeps these texts from lingering after the run.
        defaultreceiver.CleanData(activity);

        // Ids are separated by spaces: coins_100 and no_ads.
        defaultsender.sendMessage("coins_100 no_ads", "com.calbenor.messagesevice.IAPSHARE", activity, "HOST");
        // datarequest asks the IAP share receiver to broadcast back the ids it holds.
        defaultsender.sendMessage("datarequest", "com.calbenor.messagesevice.IAPSHARE", activity, "HOST");
        deliver();
        System.out.println("IAP share: " + Arrays.toString(iapshare.GetLastReceiverData(activity)));
        iapshare.CleanData(activity);

        android.app.NotificationChannel channel = AgeSignalsPlugin$$ExternalSyntheticApiModelOutline0
                .createNotificationChannel("rewards", "Rewards", android.app.NotificationManager.IMPORTANCE_DEFAULT);
        // getImportance gives the importance as an int constant of NotificationManager.
        System.out.println("notification channel: " + channel.getId() + " " + channel.getName() + " " + channel.getImportance());
    }
}

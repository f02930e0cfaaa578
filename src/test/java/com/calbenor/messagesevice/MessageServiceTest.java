/*
 * Tests the broadcast message path under Robolectric: defaultsender.sendMessage broadcasts a text
 * under an action, and the receivers for the DEFAULTMESSAGES and IAPSHARE actions keep what
 * arrives, read back with GetLastReceiverData. Each send idles the main looper so delivery has
 * happened before any assert. CleanData on both receivers after each test leaves the next one
 * starting with no kept texts.
 */
package com.calbenor.messagesevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calbenor.messagesevice.receivers.defaultreceiver;
import com.calbenor.messagesevice.receivers.iapshare;
import com.calbenor.messagesevice.senders.defaultsender;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {

    private static final String DEFAULT_ACTION = "com.calbenor.messagesevice.DEFAULTMESSAGES";
    private static final String IAPSHARE_ACTION = "com.calbenor.messagesevice.IAPSHARE";

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        defaultreceiver.CleanData(activity);
        iapshare.CleanData(activity);
    }

    private void send(String text, String action) {
        defaultsender.sendMessage(text, action, activity, "TEST");
        // Robolectric queues broadcast delivery on the main looper, so without this idle the
        // receivers would not have run when the test reads their data.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Intent> broadcasts() {
        // Robolectric records every intent the application broadcasts, in order, so the last entry
        // is the most recent send.
        return shadowOf(activity.getApplication()).getBroadcastIntents();
    }

    @Test
    public void sendMessageBroadcastsTextToAction() {
        send("hello", "some.action");
        Intent sent = broadcasts().get(broadcasts().size() - 1);
        assertEquals("some.action", sent.getAction());
        assertEquals("hello", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void defaultReceiverKeepsTextsAndCleanDataForgetsThem() {
        send("first", DEFAULT_ACTION);
        send("second", DEFAULT_ACTION);
        // Texts come back in arrival order.
        assertArrayEquals(new String[] {"first", "second"}, defaultreceiver.GetLastReceiverData(activity));

        defaultreceiver.CleanData(activity);
        // After CleanData the result is null, not an empty array.
        assertNull(defaultreceiver.GetLastReceiverData(activity));
    }

    @Test
    public void defaultReceiverSkipsEmptyTextAndRepeatOfLast() {
        send("one", DEFAULT_ACTION);
        // The empty text is not kept, so the last kept text is still "one" and the repeat below is
        // skipped too.
        send("", DEFAULT_ACTION);
        send("one", DEFAULT_ACTION);
        assertArrayEquals(new String[] {"one"}, defaultreceiver.GetLastReceiverData(activity));
    }

    @Test
    public void defaultReceiverDropsOlderPartPast4096Characters() {
        char[] filler = new char[96];
        Arrays.fill(filler, 'x');
        // Each text is "m" plus three digits plus 96 filler characters, 100 in all, from m000 to
        // m044; 45 of them make 4500 characters, past the 4096 limit, so the oldest must go.
        for (int i = 0; i < 45; i++)
            send(String.format("m%03d", i) + new String(filler), DEFAULT_ACTION);

        String[] texts = defaultreceiver.GetLastReceiverData(activity);
        assertFalse(texts[0].startsWith("m000"));
        assertEquals(100, texts[0].length()); // a whole text, never an empty one
        // The newest text is always kept.
        assertEquals("m044", texts[texts.length - 1].substring(0, 4));
    }

    @Test
    public void iapshareKeepsEachIdOnce() {
        send("coins gems", IAPSHARE_ACTION);
        send("gems noads coin", IAPSHARE_ACTION);
        // Ids are split on spaces and kept in first-arrival order; the second "gems" is skipped,
        // while "coin" differs from "coins" and is kept.
        assertArrayEquals(new String[] {"coins", "gems", "noads", "coin"}, iapshare.GetLastReceiverData(activity));
    }

    @Test
    public void iapshareAnswersDataRequestOnlyWithIdsHeld() {
        int before = broadcasts().size();
        send("datarequest", IAPSHARE_ACTION);
        // Only the test's own request is counted, so with no ids held no answer goes out.
        assertEquals(before + 1, broadcasts().size());

        send("coins", IAPSHARE_ACTION);
        send("datarequest", IAPSHARE_ACTION);
        Intent answer = broadcasts().get(broadcasts().size() - 1);
        assertEquals(IAPSHARE_ACTION, answer.getAction());
        // Each held id is followed by a space in the answer, hence the trailing space after
        // "coins".
        assertEquals("coins ", answer.getStringExtra(Intent.EXTRA_TEXT));
    }
}

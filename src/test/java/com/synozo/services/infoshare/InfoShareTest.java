/*
 * Tests Controller under Robolectric: SendData keeps items under a type and broadcasts only new
 * ones on the infoshare action, SendRequest broadcasts a request naming this package, GetData and
 * CleanData read and forget a type, and the Receiver merges data and answers requests from other
 * apps. Data texts take the form type=t=items with items joined by =d=; requests take
 * REQUEST=t=type=t=package.
 */
package com.synozo.services.infoshare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Controller keeps a static map across tests: each test uses types of its own.
@RunWith(RobolectricTestRunner.class)
public class InfoShareTest {

    private static final String ACTION = "com.synozo.services.infoshare";

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Intent> broadcasts() {
        return shadowOf(activity.getApplication()).getBroadcastIntents();
    }

    private Intent lastBroadcast() {
        return broadcasts().get(broadcasts().size() - 1);
    }

    // as another app sends it to the Receiver that the manifest registers
    private void receive(String text) {
        activity.sendBroadcast(new Intent(ACTION).putExtra(Intent.EXTRA_TEXT, text));
        idle();
    }

    @Test
    public void sendDataKeepsNewItemsAndBroadcastsThemOnce() {
        // "10=d=20" holds two items, 10 and 20; the broadcast puts the type and =t= in front of
        // them.
        Controller.SendData(activity, "score", "10=d=20", null);
        idle();
        assertEquals(ACTION, lastBroadcast().getAction());
        assertEquals("score=t=10=d=20", lastBroadcast().getStringExtra(Intent.EXTRA_TEXT));

        int sent = broadcasts().size();
        Controller.SendData(activity, "score", "20", null);
        idle();
        // "20" is already held, so nothing is new and no broadcast is added.
        assertEquals(sent, broadcasts().size());
        assertArrayEquals(new String[] {"10", "20"}, Controller.GetData(activity, "score"));

        Controller.SendData(activity, "score", "1", null); // a part of a held item is an item of its own
        // New items are appended after those already held.
        assertArrayEquals(new String[] {"10", "20", "1"}, Controller.GetData(activity, "score"));
    }

    @Test
    public void sendRequestBroadcastsOwnPackageAndLeavesOwnRequestUnanswered() {
        Controller.SendData(activity, "level", "5", null);
        idle();
        int sent = broadcasts().size();
        Controller.SendRequest(activity, "level");
        idle();
        // One broadcast, the request itself: the app's own Receiver gets the request but sends no
        // answer, though "level" is held.
        assertEquals(sent + 1, broadcasts().size());
        assertEquals("REQUEST=t=level=t=" + activity.getApplicationInfo().packageName,
                lastBroadcast().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void getDataIsNullForNoneAndCleanDataForgets() {
        // A type with nothing held gives null, not an empty array.
        assertNull(Controller.GetData(activity, "coins"));
        Controller.SendData(activity, "coins", "7", null);
        Controller.CleanData(activity, "coins");
        assertNull(Controller.GetData(activity, "coins"));
    }

    @Test
    public void receiverKeepsDataFromAnotherAppMerged() {
        Controller.SendData(activity, "friends", "ann", null);
        receive("friends=t=bob=d=ann");
        // "ann" is already held and is not doubled; "bob" is appended after it.
        assertArrayEquals(new String[] {"ann", "bob"}, Controller.GetData(activity, "friends"));
    }

    @Test
    public void receiverAnswersRequestOfAnotherPackage() {
        Controller.SendData(activity, "badges", "gold", null);
        receive("REQUEST=t=badges=t=other.app");
        // The answer is addressed to the package named in the request's last part.
        assertEquals("other.app", lastBroadcast().getPackage());
        // Only the held items of the asked type are sent, in the data form type=t=items.
        assertEquals("badges=t=gold", lastBroadcast().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void receiverSendsNothingForUnheldTypeOrMalformedText() {
        // A request for a type not held, a request with an extra part, a text with no =t=, and a
        // data text with three parts.
        for (String text : new String[] {"REQUEST=t=nothing=t=other.app", "REQUEST=t=a=t=b=t=c", "garbage", "a=t=b=t=c"}) {
            int sent = broadcasts().size();
            receive(text);
            // The one new broadcast is the test's own, so the Receiver sent nothing back.
            assertEquals(text, sent + 1, broadcasts().size());
        }
        // The three-part data text stored nothing under "a".
        assertNull(Controller.GetData(activity, "a"));
    }
}

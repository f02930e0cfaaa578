/*
 * Sends a text as EXTRA_TEXT in a broadcast on the given action, from either an Activity or any
 * Context. Both overloads build the same intent.
 */
package com.calbenor.messagesevice.senders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class defaultsender {

    public static void sendMessage(String _message, String _action, Activity _activity, String _debugTag){

        Intent sendIntent = new Intent();
        // FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in stopped apps also get the broadcast. The
        // intent names no component, so every receiver registered for the action gets it.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_INCLUDE_STOPPED_PACKAGES | Intent.FLAG_FROM_BACKGROUND);
        sendIntent.setAction(_action);
        sendIntent.putExtra(Intent.EXTRA_TEXT, _message);
        _activity.sendBroadcast(sendIntent);
    }

    public static void sendMessage(String _message, String _action, Context _context, String _debugTag) {

        Intent sendIntent = new Intent();
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_INCLUDE_STOPPED_PACKAGES | Intent.FLAG_FROM_BACKGROUND);
        sendIntent.setAction(_action);
        sendIntent.putExtra(Intent.EXTRA_TEXT, _message);
        _context.sendBroadcast(sendIntent);
    }

}

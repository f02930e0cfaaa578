/*
 * Builds a broadcast intent that carries the message in EXTRA_TEXT under the given action and
 * sends it from the given context, limited to one package when a package is named.
 */
package com.synozo.services.infoshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Sender
{
    public static void SendMessage(String _data, String _action, Activity activity, String _debug, String _receivingPackage)
    {
        SendMessage(_data, _action, (Context) activity, _debug, _receivingPackage);
    }

    public static void SendMessage(String _data, String _action, Context context, String _debug, String _receivingPackage)
    {
        Intent sendIntent = new Intent();
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Lets the broadcast reach packages in the stopped state, which are left out by default.
        sendIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        sendIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
        sendIntent.setAction(_action);
        sendIntent.putExtra(Intent.EXTRA_TEXT, _data);

        if(_receivingPackage != null && !_receivingPackage.isEmpty()) {
            sendIntent.setPackage(_receivingPackage); // adds target tag to the intent message
        }

        context.sendBroadcast(sendIntent);
        // _debug is only the log tag and does not go into the intent.
        Log.d(_debug, "Sent message: " + _data);
    }
}

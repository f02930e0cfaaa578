package com.calbenor.messagesevice.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.synozo.services.infoshare.FileWorker;

/**
 THIS IS A RECEIVER.
 It receives text messages from broadcasts, appends them to the stored data
 and keeps that data in internal storage until it is cleaned.
 */
public class defaultreceiver extends BroadcastReceiver {

    private static String lastReceiverData;

    public static final String SEPARATOR = ";;;";

    public static String[] GetLastReceiverData(Activity _activity)
    {
        if(lastReceiverData == null || lastReceiverData.isEmpty())
            lastReceiverData = FileWorker.ReadFromFile(_activity, "DEFAULTMESSAGES");

        return lastReceiverData != null && !lastReceiverData.isEmpty() ? lastReceiverData.split(SEPARATOR) : null;
    }

    @Override
    public void onReceive(Context context, Intent intent){

        // Text that was sent with the broadcast
        String intentText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if(intentText == null || intentText.isEmpty())
            return;

        if(lastReceiverData == null || lastReceiverData.isEmpty())
            lastReceiverData = FileWorker.ReadFromFile(context, "DEFAULTMESSAGES");

        // Drop the older part of the stored data once it grows too large
        if(lastReceiverData != null && lastReceiverData.length() > 4096)
        {
            int separatorIndex = lastReceiverData.indexOf(SEPARATOR, 2048);
            if(separatorIndex >= 0)
                lastReceiverData = lastReceiverData.substring(separatorIndex + SEPARATOR.length());
        }

        if(!(lastReceiverData == null || lastReceiverData.isEmpty())
                && (lastReceiverData.equals(intentText) || lastReceiverData.endsWith(SEPARATOR + intentText)))
            return;

        lastReceiverData = (lastReceiverData == null || lastReceiverData.isEmpty() ?
                "" : lastReceiverData + SEPARATOR) + intentText;

        FileWorker.WriteToFile(context, lastReceiverData, "DEFAULTMESSAGES");
    }

    public static void CleanData(Activity _activity)
    {
        lastReceiverData = null;
        FileWorker.DeleteFile(_activity, "DEFAULTMESSAGES");
    }
}

/*
 * Keeps a space-separated list of tokens received through broadcast text, cached in a static field
 * and saved with FileWorker under the name "IAPSHARE". A broadcast whose text starts with
 * "datarequest" sends the stored list on through messenger.SendIAPSHARE and leaves it unchanged.
 * Any other text is merged into the list, and the result is written back to the file.
 * GetLastReceiverData loads the list lazily from the file and splits it, and CleanData clears both
 * the cache and the file.
 */
package com.calbenor.messagesevice.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Arrays;

import com.synozo.services.infoshare.FileWorker;
import com.calbenor.messagesevice.messenger;

public class iapshare extends BroadcastReceiver {

    private static String lastReceiverData;

    public static final String SEPARATOR = " ";

    public static String[] GetLastReceiverData(Activity _activity)
    {
        if(lastReceiverData == null || lastReceiverData.isEmpty())
            lastReceiverData = FileWorker.ReadFromFile(_activity, "IAPSHARE");

        // Stored text ends with a trailing space, and String.split drops trailing empty pieces, so
        // "a b " gives ["a","b"].
        return lastReceiverData != null && !lastReceiverData.isEmpty() ? lastReceiverData.split(SEPARATOR) : null;
    }

    @Override
    public void onReceive(Context context, Intent intent){

        // Text that was sent with the broadcast
        String intentText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if(intentText == null || intentText.isEmpty())
            return;

        if(lastReceiverData == null || lastReceiverData.isEmpty())
            lastReceiverData = FileWorker.ReadFromFile(context, "IAPSHARE");

        if(intentText.startsWith("datarequest"))
        {
            if (!(lastReceiverData == null || lastReceiverData.isEmpty()))
            {
                messenger.SendIAPSHARE(lastReceiverData, context);
                Log.d("Unity", context.getApplicationInfo().packageName + ": send share info:\n" + lastReceiverData);
            }
        }
        else
        {
            // The first text is stored as it is, with a trailing separator added and no duplicate
            // check.
            if (lastReceiverData == null || lastReceiverData.isEmpty())
                lastReceiverData = intentText + SEPARATOR;
            else
            {
                String[] newIAPs = intentText.split(SEPARATOR);
                if(newIAPs != null && newIAPs.length > 0)
                {
                    StringBuilder sb = new StringBuilder();
                    sb.append(lastReceiverData);
                    // Example: with stored "a " and incoming "a b", only "b" is appended, giving
                    // "a b ". Empty pieces from doubled spaces are skipped.
                    for(String s : newIAPs)
                        if (s != null && !s.isEmpty() && !Arrays.asList(lastReceiverData.split(SEPARATOR)).contains(s))
                            sb.append(s + SEPARATOR);
                    lastReceiverData = sb.toString();
                }
            }
            FileWorker.WriteToFile(context, lastReceiverData, "IAPSHARE");
        }
    }

    public static void CleanData(Activity _activity)
    {
        lastReceiverData = null;
        FileWorker.DeleteFile(_activity, "IAPSHARE");
    }
}

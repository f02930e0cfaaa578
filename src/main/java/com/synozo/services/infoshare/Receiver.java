/*
 * Parses broadcast text into either a request or a data message and hands it to Controller. Text
 * starting with "REQUEST=t=" is a request carrying a type and an optional sender package. Anything
 * else must be exactly type=t=data with both parts nonempty.
 */
package com.synozo.services.infoshare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Receiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String intentText = intent.getStringExtra(Intent.EXTRA_TEXT);

        // Intents with no text extra, or an empty one, are ignored.
        if(intentText == null || intentText.isEmpty())
            return;

        Log.d("INFOSHARE", "Received: " + intentText);

        if(intentText.startsWith("REQUEST=t="))
        {
            String[] partsOfData = intentText.split("=t="); // separating
            // Two parts, e.g. "REQUEST=t=coins" giving {"REQUEST", "coins"}, is the form without a
            // sender package, so Controller replies with no target package.
            if(partsOfData.length == 2)
            {
                Log.d("INFOSHARE", "Received request. Type: " + partsOfData[1]);
                Controller.OnRequestReceived(context, partsOfData[1], null);
            }
            else if(partsOfData.length == 3)
            {
                // Requests sent by this same package are dropped here, before Controller's own
                // check.
                if(partsOfData[2] == null || partsOfData[2].equals(context.getApplicationInfo().packageName) == false)  // if receiver and sender packages are different
                {
                    Controller.OnRequestReceived(context, partsOfData[1], partsOfData[2]);
                }
                else
                {
                    Log.d("INFOSHARE", "Received self request."); // if it's self request
                }
            }
            else
            {
                Log.d("INFOSHARE", "Received incorrect request.");
            }

        }
        else // if it's data
        {
            // Example: "coins=t=a=d=b" splits into {"coins", "a=d=b"}; text with a second "=t="
            // gives three parts and is rejected.
            String[] input = intentText.split("=t=");
            if(input.length == 2 && !input[0].isEmpty() && !input[1].isEmpty())
            {
                Log.d("INFOSHARE", "Received data. Type: " + input[0] + " Data: " + input[1]);
                Controller.OnDataReceived(context, input[0], input[1]);
            }
            else
            {
                Log.d("INFOSHARE", "Received wrong data. Data: " + intentText);
            }
        }
    }
}

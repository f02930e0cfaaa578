package com.calbenor.messagesevice;

import android.content.Context;

import com.calbenor.messagesevice.senders.defaultsender;

public class messenger {

    // Sends this app's IAP list to the iapshare receiver of every app
    public static void SendIAPSHARE(String _iaps, Context _context)
    {
        defaultsender.sendMessage(_iaps, "com.calbenor.messagesevice.IAPSHARE", _context, "IAPSHARE");
    }
}

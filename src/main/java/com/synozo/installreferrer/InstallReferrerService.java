/*
 * Static entry point that lazily creates one InstallReferrerListener and starts its connection;
 * the public static fields hold the results that the listener fills in asynchronously for callers
 * to read.
 */
package com.synozo.installreferrer;

import android.app.Activity;
import android.util.Log;

public final class InstallReferrerService {
    private static InstallReferrerListener biniInstallReferrerStateListener;

    public static boolean IsDone = false;
    public static String ReferrerLink = null;
    public static long ReferrerClickTime = 0;
    public static long ReferrerInstallTime = 0;
    public static String FailReason = null;

    public static void ConnectToService(Activity _activity)
    {
        if(biniInstallReferrerStateListener == null)
        {
            biniInstallReferrerStateListener = new InstallReferrerListener();
            Log.d("UNITY","Helper was created");
        }
        if(biniInstallReferrerStateListener != null)
        {
            // Each call starts a new connection through the same listener, even after IsDone is
            // already true.
            biniInstallReferrerStateListener.ConnectToService(_activity);
        }
    }
}

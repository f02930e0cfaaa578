/*
 * Connects to the Play install referrer service and copies the outcome into the static fields of
 * InstallReferrerService, which callers read later. ConnectToService builds a client from the
 * given context and starts an asynchronous connection with this object as its listener. The result
 * arrives later in onInstallReferrerSetupFinished. On success it reads the referrer details,
 * stores them, sets IsDone and closes the connection; on the two handled failure codes it records
 * a FailReason instead.
 */
package com.synozo.installreferrer;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public class InstallReferrerListener extends Activity implements InstallReferrerStateListener {

    /**
     * Static, so a second ConnectToService call replaces the client, and the callback then uses
     * the newest one.
     */
    private static InstallReferrerClient mReferrerClient;


    public void ConnectToService(Context _ctx)
    {
        mReferrerClient = InstallReferrerClient.newBuilder(_ctx).build();
        // Returns at once; until the callback runs, the fields in InstallReferrerService keep
        // their earlier values.
        mReferrerClient.startConnection(this);
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Only the three listed codes are handled; any other code leaves IsDone, FailReason and
        // the referrer fields unchanged.
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                // Connection established.
                Log.d("UNITY", "Connected");
                ReferrerDetails response = null;
                try {
                    // After a RemoteException, response stays null, so the else branch below also
                    // runs and its message replaces the one set in the catch.
                    response = mReferrerClient.getInstallReferrer();
                } catch (RemoteException e) {
                    Log.d("UNITY", "Exception while getting referrer.");
                    Log.e("UNITY", e.toString());
                    InstallReferrerService.FailReason = e.getMessage();
                }
                if(response != null)
                {
                    InstallReferrerService.ReferrerLink = response.getInstallReferrer();
                    InstallReferrerService.ReferrerClickTime = response.getReferrerClickTimestampSeconds();
                    InstallReferrerService.ReferrerInstallTime = response.getInstallBeginTimestampSeconds();
                    // IsDone becomes true only on this path, after the three values are stored.
                    InstallReferrerService.IsDone = true;

                    String tmp = "ReferrerLink:  " + InstallReferrerService.ReferrerLink + "\n";
                    tmp += "ReferrerClickTime:  " + InstallReferrerService.ReferrerClickTime + "\n";
                    tmp += "ReferrerInstallTime:  " + InstallReferrerService.ReferrerInstallTime + "\n";
                    Log.d("UNITY", tmp);
                }else
                {
                    Log.d("UNITY", "response is null.");
                    InstallReferrerService.FailReason = "Response is null.";
                }
                // Reached on both the success and the null-response paths; the failure cases below
                // do not call endConnection.
                mReferrerClient.endConnection();

                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                InstallReferrerService.IsDone = false;
                Log.d("UNITY", "FEATURE_NOT_SUPPORTED");
                InstallReferrerService.FailReason = "not supported";
                // API not available on the current Play Store app.
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                InstallReferrerService.IsDone = false;
                Log.d("UNITY", "UNAVAILABLE");
                InstallReferrerService.FailReason = "unavailable";
                // Connection couldn't be established.
                break;
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        // Only logs; the stored fields and the client are left as they were.
        Log.d("UNITY", "onInstallReferrerServiceDisconnected");
    }
}

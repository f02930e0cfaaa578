/*
 * Stand-in for the store's install-referrer client library: the callback of InstallReferrerClient.
 */
package com.android.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}

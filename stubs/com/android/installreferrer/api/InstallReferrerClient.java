/*
 * Stand-in for the store's install-referrer client library, which no registry reachable here serves.
 * The store's record of this install is read from the system properties installreferrer.referrer,
 * installreferrer.clickSeconds and installreferrer.installBeginSeconds; without a referrer the
 * service counts as unavailable. The listener is answered at once.
 */
package com.android.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

public class InstallReferrerClient {

    public static final class InstallReferrerResponse {
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(System.getProperty("installreferrer.referrer") != null
                ? InstallReferrerResponse.OK : InstallReferrerResponse.SERVICE_UNAVAILABLE);
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        return new ReferrerDetails(System.getProperty("installreferrer.referrer"),
                Long.getLong("installreferrer.clickSeconds", 0),
                Long.getLong("installreferrer.installBeginSeconds", 0));
    }

    public void endConnection() {
    }
}

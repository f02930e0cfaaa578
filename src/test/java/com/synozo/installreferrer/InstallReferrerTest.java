/*
 * Tests InstallReferrerService.ConnectToService with the InstallReferrerClient used here, which
 * reads the install record from system properties: with a referrer set, the service's static
 * fields are filled and IsDone is true; with none, IsDone stays false and FailReason is
 * "unavailable".
 */
package com.synozo.installreferrer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {

    @After
    public void tearDown() {
        // Clearing these keeps a later test from seeing a referrer; without one the client reports
        // the service unavailable.
        System.clearProperty("installreferrer.referrer");
        System.clearProperty("installreferrer.clickSeconds");
        System.clearProperty("installreferrer.installBeginSeconds");
    }

    private void connect() {
        InstallReferrerService.ConnectToService(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void fillsReferrerFromStoreRecord() {
        System.setProperty("installreferrer.referrer", "utm_source=test");
        // The seconds are read with Long.getLong, so these strings are parsed as longs.
        System.setProperty("installreferrer.clickSeconds", "100");
        System.setProperty("installreferrer.installBeginSeconds", "200");
        connect();
        assertTrue(InstallReferrerService.IsDone);
        assertEquals("utm_source=test", InstallReferrerService.ReferrerLink);
        assertEquals(100, InstallReferrerService.ReferrerClickTime);
        assertEquals(200, InstallReferrerService.ReferrerInstallTime);
    }

    @Test
    public void staysNotDoneWhenStoreUnavailable() {
        // No properties are set here, so the client answers SERVICE_UNAVAILABLE.
        connect();
        assertFalse(InstallReferrerService.IsDone);
        assertEquals("unavailable", InstallReferrerService.FailReason);
    }
}

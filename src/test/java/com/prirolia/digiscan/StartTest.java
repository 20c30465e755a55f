/*
 * Launches SplashActivity with nothing logged in or provisioned beforehand, and asserts that the
 * first screen it routes to, within Host.next(10), is LoginActivity.
 */
package com.prirolia.digiscan;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallRoutesToLogin() throws Exception {
        Host.launch(SplashActivity.class);
        Activity next = Host.next(10);
        assertTrue(String.valueOf(next), next instanceof LoginActivity);
    }
}

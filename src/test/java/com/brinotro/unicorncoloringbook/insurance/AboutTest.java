/*
 * Checks the About screen. Its help text shows with a typeface, and its licences link opens a
 * dialog whose web view loads the bundled licences page. The home button and back each lead to
 * Home with the back stack cleared above it.
 */
package com.brinotro.unicorncoloringbook.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AboutTest {
    private About about;

    @Before
    public void setUp() {
        // The app is started before the activity is built, as in the other test classes here.
        Host.start();
        about = Robolectric.buildActivity(About.class).setup().get();
    }

    @Test
    public void showsHelpAndLicencesAndGoesHome() {
        TextView bucket = about.findViewById(R.id.bucketTxt);
        assertTrue(bucket.getText().length() > 0);
        assertNotNull(bucket.getTypeface());

        about.findViewById(R.id.licensesLink).performClick();
        // This is the latest alert dialog shown, so it is read right after the click that opens
        // it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's view is the WebView itself, so the shadow can report the last URL loaded
        // into it.
        WebView licences = (WebView) shadowOf(dialog).getView();
        assertEquals("file:///android_asset/open_source_licenses.html", shadowOf(licences).getLastLoadedUrl());

        about.findViewById(R.id.homeBtn).performClick();
        // getNextStartedActivity removes the intent it returns, so the call after back sees only
        // what back started.
        assertHome(shadowOf(about).getNextStartedActivity());
        about.onBackPressed();
        assertHome(shadowOf(about).getNextStartedActivity());
    }

    /**
     * Only the CLEAR_TOP bit is tested, so other flags may be set too.
     */
    private static void assertHome(Intent intent) {
        assertEquals(Home.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}

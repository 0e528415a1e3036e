/*
 * Drives the home screen's buttons and its sound settings dialog. tap() clicks a view by id and
 * returns the intent that the click started, so each assertion pairs a button with its target
 * screen, share text or link. The second test starts the bound music service through Host, then
 * opens the dialog and toggles sound and music twice each. After each click it checks
 * Global.soundOn, the stored preferences, whether the bound service is playing and the icon
 * resource.
 */
package com.brinotro.unicorncoloringbook.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class HomeTest {
    /**
     * Application from Host.start, used for strings and shared preferences.
     */
    private Global app;
    /**
     * Home screen, set up fresh before each test.
     */
    private Home home;

    @Before
    public void setUp() {
        app = Host.start();
        home = Robolectric.buildActivity(Home.class).setup().get();
    }

    private Intent tap(int id) {
        // getNextStartedActivity returns null when the click started nothing, so a button that
        // opens nothing fails in the caller with a NullPointerException.
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenTheirScreensAndLinks() {
        assertEquals(SelectPicture.class.getName(), tap(R.id.selectPicBtn).getComponent().getClassName());
        Intent blank = tap(R.id.createOwnBtn);
        assertEquals(DrawingActivity.class.getName(), blank.getComponent().getClassName());
        // The create-your-own button opens the drawing screen with picNum 999, while the picture
        // chooser passes a grid position.
        assertEquals(999, blank.getIntExtra("picNum", 0));
        assertEquals(GalleryActivity.class.getName(), tap(R.id.galleryBtn).getComponent().getClassName());
        assertEquals(About.class.getName(), tap(R.id.aboutBtn).getComponent().getClassName());

        // The share button starts an intent that wraps an ACTION_SEND intent in EXTRA_INTENT; that
        // intent carries the share title and body strings.
        Intent share = tap(R.id.shareBtn).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.share_title), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(app.getString(R.string.share_body), share.getStringExtra(Intent.EXTRA_TEXT));

        Intent more = tap(R.id.moreAppsBtn);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(app.getString(R.string.more_apps_link), more.getDataString());
        // Rate opens its link the same way as more apps; only the data string is checked.
        assertEquals(app.getString(R.string.rate_link), tap(R.id.rateBtn).getDataString());
    }

    @Test
    public void soundDialogTogglesSoundAndTheBoundMusic() {
        // startCommand runs the service's onStartCommand with flags 0 and start id 1; idling the
        // main looper runs anything it posted before the player is checked.
        Host.music.startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Host.music.get().player.isPlaying());

        home.findViewById(R.id.sound_settings).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView sound = dialog.findViewById(R.id.toggleSound);
        ImageView music = dialog.findViewById(R.id.toggleMusic);
        assertEquals(R.drawable.sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
        // Mode 0 is MODE_PRIVATE; the dialog stores its toggles in this preferences file.
        SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.shared_prefs), 0);

        // One click turns sound off in Global, stores false under SOUND_PREF and swaps the icon; a
        // second click restores the flag and the icon.
        sound.performClick();
        assertFalse(Global.soundOn);
        assertFalse(prefs.getBoolean(Global.SOUND_PREF, true));
        assertEquals(R.drawable.sound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
        sound.performClick();
        assertTrue(Global.soundOn);
        assertEquals(R.drawable.sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());

        // The music toggle stops and restarts the bound service's player and stores each state
        // under MUSIC_PREF, so both values are checked.
        music.performClick();
        assertFalse(Host.music.get().player.isPlaying());
        assertFalse(prefs.getBoolean(Global.MUSIC_PREF, true));
        assertEquals(R.drawable.music_off, shadowOf(music.getDrawable()).getCreatedFromResId());
        music.performClick();
        assertTrue(Host.music.get().player.isPlaying());
        assertTrue(prefs.getBoolean(Global.MUSIC_PREF, false));
        assertEquals(R.drawable.music_on, shadowOf(music.getDrawable()).getCreatedFromResId());
    }
}

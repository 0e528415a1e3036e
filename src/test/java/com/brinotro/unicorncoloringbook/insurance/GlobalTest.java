/*
 * Checks the shared state that Global sets up when the application starts, and the rule its sound
 * helpers keep. The first test reads the static folder names, the sound flag and the four media
 * players. It then checks that setting up an activity starts the background music service, and
 * that TRIM_MEMORY_UI_HIDDEN stops it while TRIM_MEMORY_RUNNING_LOW does not. The second test
 * shows that the click sound plays while sound is on, and that fill and erase stay silent once
 * Global.soundOn is false.
 */
package com.brinotro.unicorncoloringbook.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class GlobalTest {
    private Global app;

    @Before
    public void setUp() {
        app = Host.start();
    }

    @Test
    public void startLoadsFoldersPlayersAndStartsMusicOnEveryResume() {
        assertEquals("/Unicorn Coloring Book", Global.PHOTO_FOLDER_NAME);
        assertEquals("/Unicorn Coloring Book/saved", Global.PHOTO_SAVE_FOLDER_NAME);
        assertTrue(Global.soundOn);
        assertNotNull(Global.clickPlayer);
        assertTrue(Global.strokePlayer.isLooping());
        assertTrue(Global.erasePlayer.isLooping());
        assertFalse(Global.fillPlayer.isLooping());

        // Setting up an activity, here About, is what starts BackgroundSoundService through the
        // application.
        Robolectric.buildActivity(About.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundSoundService.class.getName(), started.getComponent().getClassName());

        // RUNNING_LOW is sent while the app can still be on screen, so the music keeps running;
        // UI_HIDDEN, sent once the UI is no longer visible, stops the service.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertEquals(null, shadowOf(app).getNextStoppedService());
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertEquals(BackgroundSoundService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void soundsPlayOnlyWhileSoundIsOn() {
        Global.PlayClickSound();
        assertTrue(Global.clickPlayer.isPlaying());
        Global.PlayStrokeSound();
        // StopStrokeSound must stop the looping stroke player right after PlayStrokeSound started
        // it.
        Global.StopStrokeSound();
        assertFalse(Global.strokePlayer.isPlaying());

        // With soundOn false, the Play helpers must leave their players idle.
        Global.soundOn = false;
        Global.PlayFillSound();
        Global.PlayEraseSound();
        assertFalse(Global.fillPlayer.isPlaying());
        assertFalse(Global.erasePlayer.isPlaying());
    }
}

/*
 * Checks the background music service under Robolectric. Started with the music preference at its
 * default, the player plays and loops, a second start leaves it playing, and toggling pauses it
 * and then resumes it. With the preference stored as off, a start leaves the player silent.
 */
package com.brinotro.unicorncoloringbook.insurance;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class BackgroundSoundServiceTest {
    private Global app;

    @Before
    public void setUp() {
        app = Host.start();
    }

    @Test
    public void musicLoopsWhileThePreferenceIsOnAndTogglesFromHome() {
        // create runs before startCommand, which matches the order the service needs because
        // onCreate makes the player that onStartCommand starts.
        ServiceController<BackgroundSoundService> music = Robolectric.buildService(BackgroundSoundService.class)
                .create().startCommand(0, 1);
        BackgroundSoundService service = music.get();
        assertTrue(service.player.isPlaying());
        assertTrue(service.player.isLooping());

        // A second start with a new start id must neither restart nor stop music that already
        // plays.
        music.startCommand(0, 2);
        assertTrue(service.player.isPlaying());

        service.toggleMusic();
        assertFalse(service.player.isPlaying());
        service.toggleMusic();
        assertTrue(service.player.isPlaying());
    }

    @Test
    public void musicStaysOffWhenThePreferenceIsOff() {
        // The preference is written before the service is built because each start reads it;
        // commit writes it at once.
        app.getSharedPreferences(app.getString(R.string.shared_prefs), 0).edit()
                .putBoolean(Global.MUSIC_PREF, false).commit();
        BackgroundSoundService service = Robolectric.buildService(BackgroundSoundService.class)
                .create().startCommand(0, 1).get();
        assertFalse(service.player.isPlaying());
    }
}

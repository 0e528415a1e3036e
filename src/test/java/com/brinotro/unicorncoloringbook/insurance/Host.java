package com.brinotro.unicorncoloringbook.insurance;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

/**
 * The host's part that a device plays and Robolectric leaves to its caller: media info for the
 * sound players, the binding of the music service and external storage. Tests run with a lazy application, so the
 * real Global of the manifest is created here, after the media info is known.
 */
final class Host {
    static ServiceController<BackgroundSoundService> music;

    static Global start() {
        // Global builds its players when it is created, so ShadowMediaPlayer must know every data
        // source first: here a 1000 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // With the lazy application, this call is where the manifest's Global is created.
        Global app = (Global) RuntimeEnvironment.getApplication();
        music = Robolectric.buildService(BackgroundSoundService.class).create();
        // Any bindService to BackgroundSoundService gets the binder of the service built above, so
        // the app and the tests reach the same Host.music.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BackgroundSoundService.class), music.get().onBind(null));
        return app;
    }

    /**
     * Mounts external storage, as a device has it; returns the app's picture folder there.
     */
    static File mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // PHOTO_FOLDER_NAME begins with "/", so plain concatenation gives the folder beneath the
        // storage root.
        return new File(Environment.getExternalStorageDirectory() + Global.PHOTO_FOLDER_NAME);
    }
}

package com.brinotro.unicorncoloringbook.insurance;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part that a device plays and Robolectric leaves to its caller: media info for the
 * sound players, and the binding of the music service. Tests run with a lazy application, so the
 * real Global of the manifest is created here, after the media info is known.
 */
final class Host {
    static ServiceController<BackgroundSoundService> music;

    static Global start() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Global app = (Global) RuntimeEnvironment.getApplication();
        music = Robolectric.buildService(BackgroundSoundService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BackgroundSoundService.class), music.get().onBind(null));
        return app;
    }
}

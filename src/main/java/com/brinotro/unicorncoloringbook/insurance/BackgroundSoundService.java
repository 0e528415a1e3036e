package com.brinotro.unicorncoloringbook.insurance;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

/**
 * Plays the background music in a loop while the music preference is on. Global starts it on
 * every resume and stops it when the app is hidden; Home binds it to toggle the music.
 */
public class BackgroundSoundService extends Service {
    /**
     * One binder for every client; getService hands back this same instance.
     */
    private final IBinder mBinder = new LocalBinder();
    MediaPlayer player;

    /**
     * Hands the bound client this service itself, since it runs in the same process.
     */
    public class LocalBinder extends Binder {
        BackgroundSoundService getService() {
            return BackgroundSoundService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // create returns a player that is already prepared, so start can be called without
        // prepare. onStartCommand, toggleMusic and onDestroy all expect the player set here.
        player = MediaPlayer.create(getApplicationContext(), R.raw.background);
        player.setLooping(true);
    }

    /**
     * A start while the music plays leaves it playing from where it is.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean musicOn = getSharedPreferences(getString(R.string.shared_prefs), MODE_PRIVATE)
                .getBoolean(Global.MUSIC_PREF, true);
        // An unchanged preference with music already playing leaves the track where it is instead
        // of restarting it.
        if (musicOn && !player.isPlaying()) {
            player.start();
        }
        // Sticky, so a service the system kills is started again and rereads the preference; the
        // intent is never read, so a null one does no harm.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Pauses the music when it plays and plays it when it doesn't.
     */
    public void toggleMusic() {
        // Toggling ignores the preference.
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }

    @Override
    public void onDestroy() {
        // Release comes last, since the player cannot be used after it.
        player.release();
        super.onDestroy();
    }
}

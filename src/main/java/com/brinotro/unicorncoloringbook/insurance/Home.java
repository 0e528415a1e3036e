/*
 * Home screen activity that wires its buttons to other screens, to a share chooser, to external
 * links and to a sound settings dialog. In onStart it binds to BackgroundSoundService, and in
 * onStop it unbinds. The ServiceConnection fills mService and sets mBound, and the music toggle
 * checks that flag before calling the service. The sound toggle writes SOUND_PREF and
 * Global.soundOn, the flag that Global's Play*Sound methods check. The music toggle flips musicOn,
 * which onCreate loads from MUSIC_PREF, and saves it back to that preference.
 */
package com.brinotro.unicorncoloringbook.insurance;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Home activity, where user begins to use application
 */
public class Home extends Activity {
    // Buttons
    ImageView choosePicBtn;
    ImageView createOwnBtn;
    ImageView galleryBtn;
    ImageView about;
    ImageView share;
    ImageView moreApps;
    ImageView rate;
    ImageView soundSettings;

    // button in sound screen
    ImageView toggleSound;
    ImageView toggleMusic;
    /**
     * One eighth of the screen width in pixels, computed in onCreate; for example, a 1080 px wide
     * display gives 135.0f.
     */
    float xToTranslate;

    /**
     * Starts from MUSIC_PREF and is flipped and saved each time the music toggle reaches the
     * service, so the icon and the stored preference follow this field.
     */
    boolean musicOn;
    private SharedPreferences prefs;

    // used for background music, BackgroundSoundSerice control
    BackgroundSoundService mService;
    /**
     * True only between onServiceConnected and either a disconnect or onStop; mService must not be
     * used while it is false.
     */
    boolean mBound = false;
    private ServiceConnection mConnection;

    /**
     * create home activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        // The connection is built here because onStart, which runs after onCreate, passes it to
        // bindService.
        mConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName className,
                                           IBinder service) {
                // We've bound to BackgroundSoundService, cast the IBinder and get its instance
                BackgroundSoundService.LocalBinder binder = (BackgroundSoundService.LocalBinder) service;
                mService = binder.getService();
                mBound = true;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // mService still holds the old reference after this, but clearing mBound makes the
                // music toggle ignore it.
                mBound = false;
            }
        };

        // get screen size
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // Floating-point division keeps the fraction, so 1000 px gives 125.0f rather than a
        // rounded integer.
        xToTranslate = width/8.0f;

        prefs = getSharedPreferences(
                getString(R.string.shared_prefs),
                MODE_PRIVATE
        );

        // depend on last music preferenc set the variable
        musicOn = prefs.getBoolean(Global.MUSIC_PREF, true);

        // get ids of buttons
        soundSettings = (ImageView) findViewById(R.id.sound_settings);
        choosePicBtn = (ImageView) findViewById(R.id.selectPicBtn);
        galleryBtn = (ImageView) findViewById(R.id.galleryBtn);
        about = (ImageView) findViewById(R.id.aboutBtn);
        share = (ImageView) findViewById(R.id.shareBtn);
        moreApps = (ImageView) findViewById(R.id.moreAppsBtn);
        rate = (ImageView) findViewById(R.id.rateBtn);

        createOwnBtn = (ImageView) findViewById(R.id.createOwnBtn);
        createOwnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 999 marks drawing on a blank picture
                Intent intent = new Intent(Home.this, DrawingActivity.class);
                intent.putExtra("picNum", 999);
                startActivity(intent);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // click sound
                Global.PlayClickSound();
                // create sharing intent to share application link
                String shareBody = Home.this.getResources().getString(R.string.share_body);

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_title));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // The chooser lets the user pick the sending app; the subject and body both come
                // from string resources.
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }
        });

        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // click sound
                Global.PlayClickSound();

                Intent i = new Intent(Home.this, About.class);
                startActivity(i);
            }
        });

        moreApps.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // click sound
                Global.PlayClickSound();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.more_apps_link)));
                startActivity(browserIntent);
            }
        });



        rate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // click sound
                Global.PlayClickSound();

                Intent rateIntent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(Home.this.getResources().getString(R.string.rate_link)));
                startActivity(rateIntent);
            }
        });

        soundSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // click sound
                Global.PlayClickSound();

                // show a dialog containing the sound settings buttons
                final Dialog dialog = new Dialog(Home.this, R.style.Theme_Transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.audio_dialog);
                dialog.setCanceledOnTouchOutside(true);

                toggleSound = (ImageView) dialog.findViewById(R.id.toggleSound);
                toggleMusic = (ImageView) dialog.findViewById(R.id.toggleMusic);

                // Each time the dialog opens, the stored preference is read again and
                // Global.soundOn is set to match it, so the icon and the global flag agree with
                // what is saved.
                if (prefs.getBoolean(Global.SOUND_PREF, true)) {
                    toggleSound.setImageResource(R.drawable.sound_on);
                    Global.soundOn = true;
                } else {
                    toggleSound.setImageResource(R.drawable.sound_off);
                    Global.soundOn = false;
                }

                if (prefs.getBoolean(Global.MUSIC_PREF, true)) {
                    toggleMusic.setImageResource(R.drawable.music_on);
                } else {
                    toggleMusic.setImageResource(R.drawable.music_off);
                }

                toggleSound.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor edit = prefs.edit();

                        // The toggle decides from the stored value, not from Global.soundOn, and
                        // commit writes the change before the click sound plays.
                        if (prefs.getBoolean(Global.SOUND_PREF, true)) {
                            edit.putBoolean(Global.SOUND_PREF, false);
                            Global.soundOn = false;
                            toggleSound.setImageResource(R.drawable.sound_off);
                        } else {
                            edit.putBoolean(Global.SOUND_PREF, true);
                            Global.soundOn = true;
                            toggleSound.setImageResource(R.drawable.sound_on);
                        }

                        edit.commit();
                        // Global.soundOn is updated before this call, so the click is heard only
                        // when sound was just turned on; turning it off is silent.
                        Global.PlayClickSound();
                    }
                });

                toggleMusic.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // If the service is not bound yet, for example just after onStart and
                        // before onServiceConnected, the click still plays but nothing is toggled
                        // or saved.
                        Global.PlayClickSound();

                        if (mBound) {
                            mService.toggleMusic();

                            // The icon and the saved preference follow this local flip, and the
                            // service is told only to toggle. The two stay in step only if the
                            // service's playing state matched musicOn to begin with.
                            if (musicOn) {
                                musicOn = false;
                                toggleMusic.setImageResource(R.drawable.music_off);
                            } else {
                                musicOn = true;
                                toggleMusic.setImageResource(R.drawable.music_on);
                            }

                            // save new preference
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putBoolean(Global.MUSIC_PREF, musicOn);
                            edit.commit();
                        }
                    }
                });

                dialog.show();
                // The dim amount is set on the window attributes after show, and FLAG_DIM_BEHIND
                // makes the dimming apply; 0.7 darkens the screen behind the dialog by 70 percent.
                dialog.getWindow().getAttributes().dimAmount = 0.7f;
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });

        choosePicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // click sound
                Global.PlayClickSound();
                Intent i = new Intent(Home.this, SelectPicture.class);
                startActivity(i);
            }
        });

        galleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.PlayClickSound();

                Intent i = new Intent(Home.this, GalleryActivity.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bind to BackgroundSoundService
        Intent intent = new Intent(this, BackgroundSoundService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running; Global also starts it
        // with startService whenever any activity resumes.
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart always bound this connection, so it is unbound even when the service was
        // disconnected or onServiceConnected has not run yet.
        unbindService(mConnection);
        // Android does not call onServiceDisconnected for a deliberate unbind, so the flag is
        // cleared here to stop the toggle from using mService while stopped.
        mBound = false;
    }

    /**
     * play click sound when leaving with the back button
     */
    @Override
    public void onBackPressed() {
        // The click plays after the activity begins finishing; this works because the players are
        // static fields in Global and are not tied to this activity.
        super.onBackPressed();
        Global.PlayClickSound();
    }
}

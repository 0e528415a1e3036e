package com.brinotro.unicorncoloringbook.insurance;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Application class is the class holding global variable and launch code when application launched
 */
public class Global extends Application {
    // pictures constants
    public static final int IMAGES_NUM_MAX = 30;
    /**
     * Save files and picture names are built from these prefixes, so renaming one breaks loading
     * of files written earlier.
     */
    public static final String PICTURE_SAVE_PREFIX = "save_";

    public static final String FINISHED_BUNDLE_ACTIVITY_TAG_DRAWING = "drawing";
    public static final String FINISHED_BUNDLE_ACTIVITY_TAG_GALLERY = "gallery";

    public static final String PICTURE_PREFIX = "picture_";
    public static final String BUNDLE_ACTIVITY_TAG = "activity";

    public static final String PHOTO_FOLDER_PICTURE_PREFIX = "Photo_";

    // music constant
    public static final String MUSIC_PREF = "MusicPref";
    public static final String SOUND_PREF = "SoundPref";

    // dynamic pictures folders paths
    public static String PHOTO_FOLDER_NAME = "";
    public static String PHOTO_SAVE_FOLDER_NAME = "";
    public static String USER_ID = "";

    public static boolean SupersonicIsInit = false;

    // animation speed
    public static final int ANIM_DURATION_SHORT = 200;
    public static final int ANIM_DURATION_LONG = 600;

    public static Bitmap doneCacheBitmap = null;

    // saving the user editing bitmap
    public static Bitmap savedBitmap = null;

    public static MediaPlayer strokePlayer;
    public static MediaPlayer erasePlayer;
    public static MediaPlayer fillPlayer;
    public static MediaPlayer clickPlayer;

    public static boolean soundOn;
    private SharedPreferences prefs;

    // Pictures ids
    public static Integer[] picBackID = {
            R.drawable.image1_1,
            R.drawable.image2_1,
            R.drawable.image3_1,
            R.drawable.image4_1,
            R.drawable.image5_1,
            R.drawable.image6_1,
            R.drawable.image7_1,
            R.drawable.image8_1,
            R.drawable.image9_1,
            R.drawable.image10_1,
            R.drawable.image11_1,
            R.drawable.image12_1,
            R.drawable.image13_1,
            R.drawable.image14_1,
            R.drawable.image15_1,
            R.drawable.image16_1,
            R.drawable.image17_1,
            R.drawable.image18_1,
            R.drawable.image19_1,
            R.drawable.image20_1,
            R.drawable.image21_1,
            R.drawable.image22_1,
            R.drawable.image23_1,
            R.drawable.image24_1,
            R.drawable.image25_1,
            R.drawable.image26_1,
            R.drawable.image27_1,
            R.drawable.image28_1,
            R.drawable.image29_1,
            R.drawable.image30_1,
    };

    /**
     * Index i here must describe the same picture as index i in picBackID; both arrays hold
     * IMAGES_NUM_MAX entries.
     */
    public static Integer[] picTransID = {
            R.drawable.image1_2,
            R.drawable.image2_2,
            R.drawable.image3_2,
            R.drawable.image4_2,
            R.drawable.image5_2,
            R.drawable.image6_2,
            R.drawable.image7_2,
            R.drawable.image8_2,
            R.drawable.image9_2,
            R.drawable.image10_2,
            R.drawable.image11_2,
            R.drawable.image12_2,
            R.drawable.image13_2,
            R.drawable.image14_2,
            R.drawable.image15_2,
            R.drawable.image16_2,
            R.drawable.image17_2,
            R.drawable.image18_2,
            R.drawable.image19_2,
            R.drawable.image20_2,
            R.drawable.image21_2,
            R.drawable.image22_2,
            R.drawable.image23_2,
            R.drawable.image24_2,
            R.drawable.image25_2,
            R.drawable.image26_2,
            R.drawable.image27_2,
            R.drawable.image28_2,
            R.drawable.image29_2,
            R.drawable.image30_2,
    };

    public static int doneSelectedPic;
    public static Bitmap doneBitmap = null;

    public static String gallery_picture_path = "";

    /**
     * Setup application's global variables
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // configure folders paths for normal and for saved pictures
        PHOTO_FOLDER_NAME = "/" + getString(R.string.app_name);
        // The saved folder is nested under the picture folder, so PHOTO_FOLDER_NAME must be set
        // first.
        PHOTO_SAVE_FOLDER_NAME = PHOTO_FOLDER_NAME + "/saved";


        prefs = getSharedPreferences(
                getString(R.string.shared_prefs),
                MODE_PRIVATE
        );

        // Read once at launch; Home keeps this static in step with the stored preference whenever
        // the sound toggle changes it.
        soundOn = prefs.getBoolean(SOUND_PREF, true);

        // Load all sounds
        clickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.hint);
        // Click and fill sounds play once per action, while stroke and erase loop until
        // StopStrokeSound pauses them.
        clickPlayer.setVolume(VolumeCorrectSet(80), VolumeCorrectSet(80));

        fillPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bucket);
        fillPlayer.setVolume(VolumeCorrectSet(76), VolumeCorrectSet(76));

        strokePlayer = MediaPlayer.create(getApplicationContext(), R.raw.pen);
        strokePlayer.setVolume(VolumeCorrectSet(70), VolumeCorrectSet(70));
        // Looping keeps the pen sound going for as long as a stroke lasts, so it has to be paused
        // explicitly.
        strokePlayer.setLooping(true);

        erasePlayer = MediaPlayer.create(getApplicationContext(), R.raw.eraser);
        erasePlayer.setVolume(VolumeCorrectSet(45), VolumeCorrectSet(45));
        erasePlayer.setLooping(true);

        // Control for activities life cycle
        registerCallbacks();
    }

    /**
     * Used to register foreground background actions executer when activitys change state
     */
    private void registerCallbacks() {
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            // Every resume asks for the music service to start. Starting a service that is already
            // running does not create a second instance, so repeated resumes are harmless.
            @Override
            public void onActivityResumed(Activity activity) {
                // start music service whenever an activity resumes
                Intent intent = new Intent(activity, BackgroundSoundService.class);
                startService(intent);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityCreated(Activity activity,
                                          Bundle savedInstanceState) {

            }
        });
    }

    /**
     * used to stop background music when the application UI is hidden
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN arrives when every activity of the app leaves the screen, which
        // makes it the moment to stop music for the whole app rather than for a single activity.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Intent backgroundMusic = new Intent(this, BackgroundSoundService.class);
            stopService(backgroundMusic);
        }
    }

    /**
     * used to play two animation, first animation scale up the picked view and then scale it back
     * after the finish of first animation
     *
     * @param pic        picture to apply animations on
     * @param onRelease  the released value of image scale exemple 1f
     * @param onPress    the pressed value of image scale exemple 1.2f
     * @param AnimLength the duration of the first animation
     */
    public static void PlayAnimationScaleAndBack(final ImageView pic, final float onRelease, float onPress, int AnimLength)
    {
        // Runs after the press-scale animation ends and returns the view to its resting scale
        // using the default duration.
        Runnable End = new Runnable() {

            @Override
            public void run() {
                pic.animate()
                        .scaleX(onRelease)
                        .scaleY(onRelease);
            }
        };

        pic.animate()
                .scaleX(onPress)
                .scaleY(onPress)
                .setDuration(AnimLength)
                .withEndAction(End);
    }

    /**
     * Play single click sound
     */
    public static void PlayClickSound() {
        if (soundOn)
        {
            // A sound that is already playing is rewound rather than started again, so rapid taps
            // restart it from the beginning.
            if(clickPlayer.isPlaying())
            {
                clickPlayer.seekTo(0);
            }
            else
            {
                clickPlayer.start();
            }
        }
    }

    /**
     * Fill sound when user fill a bitmap place
     */
    public static void PlayFillSound() {
        if(soundOn)
        {
            if(fillPlayer.isPlaying())
            {
                fillPlayer.seekTo(0);
            }
            else
            {
                fillPlayer.start();
            }
        }
    }

    /**
     * Used to play sound on stroke user actions
     */
    public static void PlayStrokeSound() {
        // Calling start on a player that is already playing has no effect, so this can be called
        // on every stroke event.
        if(soundOn)
            strokePlayer.start();
    }

    /**
     * Directly stop the stroke and erase sound
     */
    public static void StopStrokeSound() {
        // When sound is off nothing is paused, because the Play methods never started anything
        // while soundOn was false.
        if(soundOn)
        {
            if(strokePlayer.isPlaying())
            {
                strokePlayer.pause();
            }

            if(erasePlayer.isPlaying())
            {
                erasePlayer.pause();
            }
        }
    }

    /**
     * Used to play sound for erase actions
     */
    public static void PlayEraseSound() {
        if(soundOn)
            erasePlayer.start();
    }

    /**
     * used to correct the set volume with the log function because
     * the volume logarithmic curve so we have to correct it
     *
     * @param actual actual volume of sound the user wants
     * @return the corrected value to be set to the sound
     */
    public static float VolumeCorrectSet(float actual) {
        // Maps a 0..100 perceived volume onto MediaPlayer's linear 0..1 gain using a log curve.
        // Example: 80 gives 1 - log(20)/log(100) = 1 - 0.65 = 0.35; 45 gives about 0.13. At 100
        // the log of zero is negative infinity, so the result is positive infinity; above 100 the
        // log is NaN.
        float log1 = (float) (Math.log(100 - actual) / Math.log(100));
        return 1 - log1;
    }

}

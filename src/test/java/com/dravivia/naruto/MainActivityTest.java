/*
 * Robolectric tests that drive MainActivity through its one button and check what each tap changes
 * on screen, in saved preferences, in sound and in ad state. Most tests call launch first, which
 * seeds the saved score and builds the activity into the shared controller and activity fields.
 * tap and buttonImage read that activity, so they need a launch before them. Scores just below
 * 100, 500 and 1000 are seeded so that a single tap crosses the threshold under test.
 */
package com.dravivia.naruto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Rebuilt by each launch, so a second launch inside one test replaces both fields.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // The host's part: Robolectric plays no media unless it is told how long it lasts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * The preferences file and "score" key that the tests seed and read back to check what the
     * activity saved.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyAwesomeScore", Context.MODE_PRIVATE);
    }

    /**
     * commit writes at once, so the seeded score is stored before setup runs the activity through
     * create, start and resume and it reads the score.
     */
    private void launch(int savedScore) {
        prefs().edit().putInt("score", savedScore).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void tap() {
        activity.findViewById(R.id.button).performClick();
    }

    private int buttonImage() {
        // getCreatedFromResId gives the resource id the background drawable was loaded from, so it
        // can be compared with R.drawable ids.
        return shadowOf(activity.findViewById(R.id.button).getBackground()).getCreatedFromResId();
    }

    @Test
    public void launchShowsFreshScoreAndRequestsAds() {
        // No score is seeded here, so the score text should read 0 and the rewarded ad should
        // already be loaded.
        activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("0", activity.textScore.getText().toString());
        assertEquals(View.INVISIBLE, activity.editText.getVisibility());
        assertTrue(activity.rewardedAd.isLoaded());
        assertNotNull(activity.findViewById(R.id.adView).getBackground());
    }

    @Test
    public void tapCountsShowsAndSavesTheScore() {
        launch(0);
        // Starting from 0, three taps give 3 in the text, in the progress bar and in the saved
        // score.
        for (int i = 0; i < 3; i++) tap();
        assertEquals("3", activity.textScore.getText().toString());
        assertEquals(3, activity.progressBar.getProgress());
        assertEquals(3, prefs().getInt("score", -1));
    }

    @Test
    public void eachTapShowsOneMatchingReaction() {
        Map<String, int[]> reactions = Map.of(
                "SASUKEE", new int[] {R.drawable.naruto, R.raw.sound_sasuke},
                "NARUTOO", new int[] {R.drawable.sasuke, R.raw.sound_naruto},
                "Datebayo", new int[] {R.drawable.datebayo, R.raw.sound_datebayo},
                "SsAaSsUuKkEeeEeeEeeE...", new int[] {R.drawable.sasuke1, R.raw.sound_sasuke1},
                "TuRuRuUuU", new int[] {R.drawable.narutosad, R.raw.sound_beatbox},
                "Naruto hugging Kurama. Wow, dude. You had like 1% to get this.)",
                new int[] {R.drawable.narutowow, R.raw.sound_wow});
        launch(0);
        // soundPool is a private field, so it is read by reflection.
        SoundPool soundPool = ReflectionHelpers.getField(activity, "soundPool");
        int halfShare = 0;
        // With 499 taps at an even chance the mean is 249.5 and the standard deviation is sqrt(499
        // × 0.25), about 11.2, so 4.5 deviations is about 50, which gives the bounds 200 and 300.
        for (int i = 0; i < 499; i++) {
            // Clearing the played list before each tap means wasResourcePlayed sees only this
            // tap's sound.
            shadowOf(soundPool).clearPlayed();
            tap();
            String message = activity.message.getText().toString();
            // A message missing from the map gives null, and reading reaction[0] then fails the
            // test.
            int[] reaction = reactions.get(message);
            assertEquals(message, reaction[0], buttonImage());
            assertTrue(message, shadowOf(soundPool).wasResourcePlayed(reaction[1]));
            if (message.equals("SASUKEE")) halfShare++;
        }
        // Half of the taps, give or take four and a half standard deviations.
        assertTrue(String.valueOf(halfShare), halfShare > 200 && halfShare < 300);
    }

    @Test
    public void relaunchResumesTheSavedScore() {
        launch(0);
        tap();
        tap();
        // The first activity is torn down, so the 2 can only reach the new one through the saved
        // preferences.
        controller.pause().stop().destroy();
        activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("2", activity.textScore.getText().toString());
    }

    @Test
    public void interstitialShowsOnHundredsButNotTheThousandth() {
        // 99 plus one tap is 100, so show() uses up the interstitial. 999 plus one is 1000, where
        // the interstitial is not shown and stays loaded.
        launch(99);
        tap();
        InterstitialAd interstitial = ReflectionHelpers.getField(activity, "mInterstitialAd");
        assertFalse(interstitial.isLoaded());
        launch(999);
        tap();
        interstitial = ReflectionHelpers.getField(activity, "mInterstitialAd");
        assertTrue(interstitial.isLoaded());
    }

    @Test
    public void winAt500() {
        launch(499);
        tap();
        assertEquals("WOOOOOOW. You reached 500 taps. Tell me your name, champion.",
                activity.message.getText().toString());
        assertEquals(View.VISIBLE, activity.editText.getVisibility());
        assertEquals(R.drawable.naruto, buttonImage());
        assertTrue(activity.rickRoll.isPlaying());
    }

    @Test
    public void rewardAt501NamesTheChampion() {
        launch(499);
        tap();
        // The name must be typed after the 500th tap shows the field and before the 501st tap
        // reads it.
        activity.editText.setText("Ana");
        tap();
        assertEquals(View.INVISIBLE, activity.editText.getVisibility());
        assertEquals("Ana, you are the BEST", activity.message.getText().toString());
        assertEquals(R.drawable.trophy, buttonImage());
        assertTrue(activity.rickRoll.isPlaying());

        // The rewarded ad failed to load: the champion is still named.
        launch(499);
        tap();
        activity.editText.setText("Bo");
        // A fresh RewardedAd on which loadAd was never called reports isLoaded as false.
        activity.rewardedAd = new RewardedAd(activity, "unloaded");
        tap();
        assertEquals("Bo, you are the BEST", activity.message.getText().toString());
        assertEquals(R.drawable.trophy, buttonImage());
    }

    @Test
    public void winTrackIsReleasedOnCompletionAndStopAndRebuilt() {
        launch(499);
        tap();
        // Idling for 2 seconds runs past the 1000 ms length set in setUp, so the completion
        // handler releases the track and clears the field.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(activity.rickRoll);
        activity.play();
        MediaPlayer first = activity.rickRoll;
        controller.pause().stop();
        assertNull(activity.rickRoll);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // The score is now 500, so this 501st tap has to build a new player for the track.
        tap();
        assertNotSame(first, activity.rickRoll);
        assertTrue(activity.rickRoll.isPlaying());
    }
}

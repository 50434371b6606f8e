/*
 * Runs a tap-counter game: each tap on the button raises a persisted score, plays one of six
 * weighted random sounds and swaps the button image and message text. The score is read from
 * shared preferences in onCreate and written back on every tap. The click listener also drives
 * ads, trying to show an interstitial at multiples of 100, and a rewarded ad after the milestone
 * taps 500 and 501. play and stopPlayer share one lazily created MediaPlayer, which completion and
 * onStop release.
 */
package com.dravivia.naruto;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Random;

/**
 * Holds the game state in fields so the click listener and ad callbacks created in onCreate can
 * read and update it.
 */
public class MainActivity extends AppCompatActivity {
    private SoundPool soundPool;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    TextView message;
    /**
     * Tap count, restored from preferences in onCreate and saved after every increment.
     */
    int score = 0;
    TextView textScore;
    ProgressBar progressBar;
    RewardedAd rewardedAd;
    /**
     * Null whenever no win track is prepared; play creates it on demand and stopPlayer releases it
     * and sets it back to null.
     */
    MediaPlayer rickRoll;
    EditText editText;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Loads the rewarded ad early so it may be ready by tap 501; the load callbacks do
        // nothing, and readiness is checked later with isLoaded.
        rewardedAd = new RewardedAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {

            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {

            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(),adLoadCallback);

        editText = findViewById(R.id.editTextName);

        progressBar = findViewById(R.id.progressBar);

        // The SoundPool builder needs API 21; older devices use the deprecated constructor with
        // the same single-stream limit.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(1)
                    .setAudioAttributes(audioAttributes)
                    .build();
        }else{
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        }

        // Each load returns a sound ID that play uses later, so these locals are captured by the
        // click listener.
        int soundIdSasuke = soundPool.load(this, R.raw.sound_sasuke, 1);
        int soundIdNaruto = soundPool.load(this, R.raw.sound_naruto,1);
        int soundIdDatebayo = soundPool.load(this, R.raw.sound_datebayo,1);
        int soundIdSasuke1 = soundPool.load(this, R.raw.sound_sasuke1,1);
        int soundIdBeatbox = soundPool.load(this, R.raw.sound_beatbox,1);
        int soundIdWow = soundPool.load(this, R.raw.sound_wow,1);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        // A private preferences file keyed by "score", with a default of 0 on first launch.
        SharedPreferences myPref = getSharedPreferences("MyAwesomeScore", Context.MODE_PRIVATE);
        score = myPref.getInt("score",0);

        textScore = findViewById(R.id.textScore);
        textScore.setText(String.valueOf(score));

        message = findViewById(R.id.message);

        final Random myRandom = new Random();

        final Button button = findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                // The new score is shown and saved before the sound and ad logic, so a score past
                // a milestone survives a restart.
                score++;
                progressBar.setProgress(score);
                textScore.setText(String.valueOf(score));

                // commit writes synchronously on the UI thread, so the value is stored before the
                // tap finishes handling.
                myPref.edit().putInt("score",score).commit();

                // nextInt(100) gives 0 to 99, and each branch below covers a share of that range
                // equal to its percentage. For example, 90 falls in 88 to 91, four of the hundred
                // values, so it takes the fourth branch.
                int randomNumber = myRandom.nextInt(100);
                //50%
                if(randomNumber < 50){
                    // Arguments are sound ID, left and right volume, priority, loop count 0 (play
                    // once) and rate 1.0 (normal speed).
                    soundPool.play(soundIdSasuke,1,1,1,0,1);
                    button.setBackgroundResource(R.drawable.naruto);
                    message.setText("SASUKEE");
                }else
                    //25%
                    if(randomNumber >= 50 && randomNumber < 75){
                        soundPool.play(soundIdNaruto,1,1,1,0,1);
                        button.setBackgroundResource(R.drawable.sasuke);
                        message.setText("NARUTOO");
                    }else
                        //13%
                        if(randomNumber >= 75 && randomNumber < 88){
                            soundPool.play(soundIdDatebayo,1,1,1,0,1);
                            button.setBackgroundResource(R.drawable.datebayo);
                            message.setText("Datebayo");
                        }else
                            //4%
                            if (randomNumber >= 88 && randomNumber < 92){
                                soundPool.play(soundIdSasuke1,1,1,1,0,1);
                                button.setBackgroundResource(R.drawable.sasuke1);
                                message.setText("SsAaSsUuKkEeeEeeEeeE...");
                            }else
                                //7%
                                if (randomNumber >= 92 && randomNumber < 99){
                                    soundPool.play(soundIdBeatbox,1,1,1,0,1);
                                    button.setBackgroundResource(R.drawable.narutosad);
                                    message.setText("TuRuRuUuU");
                                }else{
                                    //1%
                                    soundPool.play(soundIdWow,1,1,1,0,1);
                                    button.setBackgroundResource(R.drawable.narutowow);
                                    message.setText("Naruto hugging Kurama. Wow, dude. You had like 1% to get this.)");
                                }
                //Ads
                if (score % 100 == 0 && score != 1000){
                    if(mInterstitialAd.isLoaded())mInterstitialAd.show();
                    else Log.d("TAG", "The interstitial wasn't loaded yet.");
                }

                //500
                if (score == 500){
                    // Pauses any tap sound still playing so it does not overlap the win track
                    // started by play.
                    soundPool.autoPause();
                    play();
                    message.setText("WOOOOOOW. You reached 500 taps. Tell me your name, champion.");
                    // The name field appears at 500 and is read on the next tap, after the
                    // rewarded ad closes, or at once when no ad shows.
                    editText.setVisibility(View.VISIBLE);
                    // Resets the button image after the random branch above has set one for this
                    // tap.
                    button.setBackgroundResource(R.drawable.naruto);
                }
                //501. Reward
                if (score == 501){
                    soundPool.autoPause();
                    editText.setVisibility(View.INVISIBLE);
                    if(rewardedAd.isLoaded()){
                        // The trophy, track and message are set in onRewardedAdClosed so they
                        // appear only after the user dismisses the ad.
                        RewardedAdCallback adCallback = new RewardedAdCallback() {
                            @Override
                            public void onRewardedAdOpened() {
                            }

                            @Override
                            public void onRewardedAdClosed() {
                                String name = editText.getText().toString();
                                button.setBackgroundResource(R.drawable.trophy);
                                play();
                                message.setText(name+", you are the BEST");

                            }

                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem item) {

                            }

                            @Override
                            public void onRewardedAdFailedToShow(AdError adError) {
                                Log.d("TAG", "Reward ad failed to show");
                                // A failed show reuses the close handler, so the player still gets
                                // the trophy screen without seeing the ad.
                                onRewardedAdClosed();
                            }
                        };
                        rewardedAd.show(MainActivity.this, adCallback);
                    }else{
                        Log.d("TAG", "The rewarded ad wasn't loaded yet.");
                        button.setBackgroundResource(R.drawable.trophy);
                        play();
                        message.setText(editText.getText().toString()+", you are the BEST");
                    }
                }
            }
        });
    } //onCreate


    /**
     * Creates the player on the first call and after every release; the completion listener frees
     * it once the track ends, so each win starts from a new instance.
     */
    public void play(){
        if (rickRoll==null){
            rickRoll = MediaPlayer.create(MainActivity.this, R.raw.sound_win);

            rickRoll.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                @Override
                public void onCompletion(MediaPlayer media){
                    stopPlayer();
                }
            });
        }
        // If a track is already playing, start continues it on the existing instance instead of
        // creating a second one.
        rickRoll.start();
    }

    /**
     * The null check lets this run both from completion and from onStop without releasing the
     * player twice.
     */
    public void stopPlayer(){
        if (rickRoll != null){
            rickRoll.release();
            rickRoll = null;
        }
    }

    /**
     * Stopping the activity frees the win track, so it does not keep playing once the screen is
     * left.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopPlayer();
    }

    /**
     * The SoundPool lives for the whole activity and is freed only here, after all tap sounds are
     * done.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }
}

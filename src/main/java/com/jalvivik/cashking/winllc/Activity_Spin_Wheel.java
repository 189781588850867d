/*
 * Runs a spinning prize wheel: each tap animates the wheel to a random angle, and when the
 * animation ends the landed segment's points are added to a running total kept in the static field
 * tot and in the "mytotal" preferences under "totall". A tap calls spinWheel, whose
 * RotationAnimationListener calls currentNumber when the animation ends; currentNumber writes its
 * result into the score field that the listener then reads. After each spin, full-screen ads
 * alternate between StartApp and Facebook once the total passes small thresholds, with AppLovin
 * shown when a Facebook ad fails. Tapping the redeem label opens Activity_Redeem once the total
 * reaches 50000, and that screen resets tot and the static total view.
 */
package com.jalvivik.cashking.winllc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.Random;

public class Activity_Spin_Wheel extends AppCompatActivity implements InterstitialAdListener {

    int counterfb =0;
    int counteradmob =0;
    ImageButton imageButton_spin;
    ImageView imageView_wheel;
    Animation rotateAnimation;
    /**
     * degree holds the end angle of the latest spin, which stays on screen, and degree_old is that
     * angle reduced to 0..359 as the next spin's start.
     */
    int degree = 0, degree_old = 0;
    /**
     * Points of the segment last mapped by currentNumber, which sets this field as a side effect.
     */
    int score = 0;
    /**
     * Spin counter that picks the ad network; starting at 1 means the first increment makes it
     * even.
     */
    int ads =1;
    private AdView adView;
    private AppLovinInterstitialAdDialog appLovinInterstitial;
    private AppLovinAd loadedAd;
    /**
     * Running points total, also read and reset to 0 by Activity_Redeem.
     */
    public static int tot;
    /**
     * Label showing tot; static so Activity_Redeem can refresh it, and cleared in onDestroy.
     */
    public static TextView total;
    TextView redeem;
    private InterstitialAd interstitial;
    Random random;
    TextView textView;
    String current_score;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spin_activity);

        imageView_wheel = (ImageView) findViewById(R.id.wheel);

        imageButton_spin = (ImageButton) findViewById(R.id.button);
        // With degree still 0 the argument is 360, which lies in the wrapping segment, so this
        // yields "0" and sets score to 0.
        current_score = currentNumber(360 - (degree % 360));
        random = new Random();
        imageButton_spin.setOnClickListener(new SpinClickListener());

        adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        // Add the ad view to your container
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Toast.makeText(Activity_Spin_Wheel.this, "Error: " + adError.getErrorMessage(),
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Request an ad
        adView.loadAd();
        AppLovinSdk.initializeSdk(this);
        // The AppLovin ad is requested once here and kept for onError; if none arrives, a StartApp
        // ad is shown at once instead.
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(final AppLovinAd ad) {
                // Ad loaded, keep it for later display.
                Activity_Spin_Wheel.this.loadedAd = ad;
            }

            //If there's no ad
            @Override
            public void failedToReceiveAd(final int errorCode) {
                StartAppAd.showAd(Activity_Spin_Wheel.this);
            }
        });
        appLovinInterstitial = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        getSupportActionBar().hide();



        // retrieving data

        final SharedPreferences score = getSharedPreferences("mytotal",MODE_PRIVATE);

        // Defaults to 0 so the first launch starts from an empty total.
        Activity_Spin_Wheel.tot = score.getInt("totall", 0);
        total = (TextView) findViewById(R.id.total);
        redeem = (TextView) findViewById(R.id.redeem);
        redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 50000 is the lowest total Activity_Redeem accepts.
                if(tot>=50000){
                    Intent intent = new Intent(Activity_Spin_Wheel.this, Activity_Redeem.class);
                    startActivity(intent);
                    Toast.makeText(Activity_Spin_Wheel.this,"Fill Correct Details",Toast.LENGTH_LONG).show();

                }
                else{
                    showNotEnoughPointsDialog();
                }
                // The sound plays on both paths, after either the new screen or the dialog has
                // been started.
                playSound(R.raw.start);
            }
        });

        total.setText(String.valueOf(tot));

    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (interstitial != null) {
            interstitial.destroy();
        }
        // the static view must not hold this screen once it is gone
        if (total == findViewById(R.id.total)) {
            // Cleared only when the static field still points at this screen's own view, so a
            // label set by a newer instance is left in place.
            total = null;
        }
        super.onDestroy();
    }
    public void showNotEnoughPointsDialog(){

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.alert_dialog_custom1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button dialogButton = dialog.findViewById(R.id.cool_id1);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.alert);
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    private void spinWheel() {

        // Reducing to 0..359 makes the new animation start from the angle currently shown, so the
        // wheel does not jump.
        degree_old = degree % 360;
        // nextInt(3600) gives 0..3599, so the end angle is 720..4319 and the wheel turns at least
        // 361 degrees past its start; for example, from 280 to 1000.
        degree = random.nextInt(3600) + 720;
        rotateAnimation = new RotateAnimation(degree_old, degree,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setDuration(3600);
        // Keeps the wheel at its end angle afterwards; otherwise it would snap back and no longer
        // match degree.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new DecelerateInterpolator());
        rotateAnimation.setAnimationListener(new RotationAnimationListener());
        imageView_wheel.startAnimation(rotateAnimation);

    }




    // plays a sound and releases its player when it ends
    void playSound(int sound) {
        // Each call makes its own player and releases it on completion, so overlapping sounds do
        // not share one.
        MediaPlayer player = MediaPlayer.create(this, sound);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline; a
        // network that is still connecting counts as online.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    class RotationAnimationListener implements  Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

            // disable the button
            imageButton_spin.setVisibility(View.GONE);

        }

        @Override
        public void onAnimationEnd(Animation animation) {

            // enable the button
            imageButton_spin.setVisibility(View.VISIBLE);

            // updates score for the landed segment
            currentNumber(360 - (degree % 360));
            // The currentNumber call above refreshes score; points are added only when online, but
            // the total is saved and shown either way.
            if (isOnline()) {
               tot += score;
            }

            SharedPreferences settings = getSharedPreferences("mytotal",MODE_PRIVATE);
            final SharedPreferences.Editor editor = settings.edit();
            editor.putInt("totall",tot );
            editor.commit();

            total.setText(String.valueOf(tot));

            // Example: the first spin makes ads 2 and shows a Facebook ad if tot is at least 1000;
            // the second makes it 3 and shows a StartApp ad if tot is at least 500.
            ads++;
            if(ads%2 !=0 ){
                if (tot>=500) {
                    StartAppAd.showAd(Activity_Spin_Wheel.this);
                }
            }
            else {
                if(tot>=1000){
                    showFBFull();
                }
            }

            // The coin sound and points dialog appear under the same online check that decided
            // whether points were added.
            if (isOnline()) {
                playSound(R.raw.coin);
                showPointsDialog();

            } else {

                Toast.makeText(Activity_Spin_Wheel.this, "Error: No network connection", Toast.LENGTH_LONG).show();
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    public void showPointsDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.alert_dialog_custom);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button dialogButton = dialog.findViewById(R.id.cool_id);
        TextView score = dialog.findViewById(R.id.dialog_score_id);
        // Uses the same degree as the spin that just ended, so the text matches the points added
        // and score is rewritten with the same value.
        String text = currentNumber(360 - (degree % 360));

        score.setText(text+" Points");

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both counters grow by one each time the points dialog is closed with its button.
                counterfb++;
                counteradmob++;
                playSound(R.raw.alert);
                dialog.dismiss();
            }
        });

  dialog.show();
    }

    // The wheel has 12 segments of 30 degrees, each centred on a multiple of 30.
    private String currentNumber(int degrees) {

        // The empty text survives only for arguments outside 0..360; the callers pass 1..360
        // because degree % 360 is 0..359.
        String text = "";

        // 360 / 12 is integer division giving 30, so interval is 30.0 and offset 15.0, putting
        // segment boundaries at 15, 45, ..., 345.
        float interval = 360 / 12;

        float offset = interval / 2;

        // Example: degree 1000 gives 1000 % 360 = 280 and an argument of 80, which lies in [75,
        // 105) and yields "10" with score 10. The ranges do not overlap, so at most one of these
        // checks matches.
        if (degrees >= (offset) && degrees < (offset + interval)) {
            text = "2";
            score = 2;
        }


        if (degrees >= (offset + interval) && degrees < (offset + (2*interval))) {
            text = "3";
            score = 3;
        }

        if (degrees >= (offset + (2*interval)) && degrees < (offset + (3*interval))) {
            text = "10";
            score = 10;
        }

        if (degrees >= (offset + (3*interval)) && degrees < (offset + (4*interval))) {
            text = "5";
            score = 5;
        }

        if (degrees >= (offset + (4*interval)) && degrees < (offset + (5*interval))) {
            text = "6";
            score = 6;
        }

        if (degrees >= (offset + (5*interval)) && degrees < (offset + (6*interval))) {
            text = "7";
            score = 7;
        }
        if (degrees >= (offset + (6*interval)) && degrees < (offset + (7*interval))) {
            text = "8";
            score = 8;
        }
        if (degrees >= (offset + (7*interval)) && degrees < (offset + (8*interval))) {
            text = "9";
            score = 9;
        }
        if (degrees >= (offset + (8*interval)) && degrees < (offset + (9*interval))) {
            text = "100";
            score = 100;
        }
        if (degrees >= (offset + (9*interval)) && degrees < (offset + (10*interval))) {
            text = "11";
            score = 11;
        }
        if (degrees >= (offset + (10*interval)) && degrees < (offset + (11*interval))) {
            text = "12";
            score = 12;
        }
        // this segment wraps around 0/360
        if ((degrees >= (offset + (11*interval)) && degrees <= 360) || (degrees >= 0 && degrees < offset)) {
            // Covers [345, 360] together with [0, 15), which spans the 0/360 boundary.
            text = "0";
            score = 0;
        }

        return text;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    class SpinClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // The listener hides the spin button while the animation runs, so a new spin cannot
            // start mid-turn.
            spinWheel();
        }
    }
    void showFBFull() {

        // The previous interstitial is destroyed before being replaced, so only one Facebook
        // interstitial is held at a time.
        if (interstitial != null) {
            interstitial.destroy();
        }
        // This activity is the listener, so onAdLoaded shows the ad as soon as it loads and
        // onError handles a failure.
        interstitial = new InterstitialAd(this, getString(R.string.fb_interstitial));
        // Set listeners for the Interstitial Ad
        interstitial.setAdListener(this);
        // Load ads into Interstitial Ads
        interstitial.loadAd();

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // loadedAd is only set once AppLovin has received an ad
        if (loadedAd != null) {
            // A failed Facebook interstitial is replaced by the AppLovin ad received in onCreate,
            // if one arrived.
            appLovinInterstitial.showAndRender(loadedAd);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // interstitial is the ad created in showFBFull, the only ad that uses this activity as its
        // listener.
        interstitial.show();

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

}

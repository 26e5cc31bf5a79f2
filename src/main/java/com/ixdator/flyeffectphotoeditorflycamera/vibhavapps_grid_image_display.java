/*
 * Shows one saved image full screen, chosen by the position extra from the filepath string array,
 * and lets the user share or delete it. On creation it shows a progress dialog, starts loading an
 * interstitial ad and schedules the dialog to close after five seconds. The ad callbacks may close
 * it sooner, and they show the ad once it has loaded. Share and delete act on
 * FlyCreationFragment.imageFiles at the same index, which is read after onCreate reverses that
 * array in place. Back and delete both return to the creations screen.
 */
package com.ixdator.flyeffectphotoeditorflycamera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Arrays;
import java.util.Collections;

public class vibhavapps_grid_image_display extends Activity {

    Bitmap bitmap;
    ImageView finalImage, shareButton, deleteButton;
    /**
     * Index taken from the launching intent; it picks both the decoded path and the imageFiles
     * entry.
     */
    public static int position;
    ImageView backSaveButton, homeButton;

    private InterstitialAd interstitialAd;
    /**
     * Creates the interstitial, attaches a listener and starts loading. The callbacks close
     * loadingDialog, so the dialog must already exist; onCreate creates it before calling this.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // After a load error the dialog closes two seconds later rather than at once.
                Log.i("ok", "onError:n "+ adError.getErrorCode()+ " " + adError.getErrorMessage());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();

                    }
                }, 2000);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad when it's loaded
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    // The dialog is closed before show so that only the ad stays in front.
                    loadingDialog.dismiss();
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Load an ad
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    @Override
    public void onBackPressed() {
        // Back always starts the creations screen and finishes this one, instead of returning to
        // whatever launched it.
        Intent backSave = new Intent(this, vibhavapps_my_creation.class);
        startActivity(backSave);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The delayed dismisses may still run after this; a dismissed dialog ignores them.
        loadingDialog.dismiss();
        interstitialAd.destroy();
        super.onDestroy();
    }
    private ProgressDialog loadingDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vibhavapps_final_img);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loadingDialog = new ProgressDialog(this, R.style.FbAdDialogStyle);
        loadingDialog.setMessage("Loading Ads..");
        loadingDialog.show();
        // A fallback close after five seconds, for when neither ad callback closes the dialog
        // first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
            }
        }, 5000);
        loadInterstitialAd();
        finalImage = findViewById(R.id.img_final);
        shareButton = findViewById(R.id.btn_share3);
        deleteButton = findViewById(R.id.btn_delete);
        homeButton = findViewById(R.id.btn_home1);
        Bundle extras = getIntent().getExtras();
        // Both extras must be present: a missing bundle or array throws, and position must fall
        // inside the array.
        position=extras.getInt("position");
        backSaveButton = findViewById(R.id.btn_back_save);
        String[] paths=getIntent().getStringArrayExtra("filepath");
        bitmap= BitmapFactory.decodeFile(paths[position]);
        finalImage.setImageBitmap(bitmap);
        // Arrays.asList is backed by the array, so this reverses FlyCreationFragment.imageFiles
        // itself; each time this screen is created, the order flips again.
        Collections.reverse(Arrays.asList(FlyCreationFragment.imageFiles));

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        backSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                // Shares a file URI of the imageFiles entry at position, typed as JPEG, through
                // the system chooser.
                Uri imageUri = Uri.fromFile(FlyCreationFragment.imageFiles[position]);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(share, "Share image using"));
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder adb = new AlertDialog.Builder(vibhavapps_grid_image_display.this);
                adb.setMessage("Do you want to delete ?");
                adb.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        // Deletes the file at position, then opens the creations screen and
                        // finishes this one.
                        FlyCreationFragment.imageFiles[position].delete();
                        Intent i_home = new Intent(vibhavapps_grid_image_display.this, vibhavapps_my_creation.class);
                        startActivity(i_home);
                        finish();
                    }
                });
                adb.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                adb.show();
            }
        });
    }
}

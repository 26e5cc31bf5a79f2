/*
 * Hosts the saved-creations screen: a two-page ViewPager with the tabs Fly Camera and Scenes,
 * backed by FlyCreationFragment and ScenesFragment. Selecting a page shows the static line1Layout
 * for page 0 or line2Layout for page 1 and hides the other. The adapter and the pager are stored
 * in SharedState so other code can reach them. Like the single-image screen, it shows a loading
 * dialog while an interstitial ad loads. The dialog closes after five seconds, two seconds after
 * an ad error, or just before the ad is shown.
 */
package com.ixdator.flyeffectphotoeditorflycamera;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class vibhavapps_my_creation extends AppCompatActivity {

    ImageView backButton;
    /**
     * Static so code outside this activity can reach them; reassigned on each onCreate.
     */
    public static LinearLayout line1Layout, line2Layout;
    private ViewPager pager;
    FlyCreationFragment firstFragment;
    ScenesFragment secondFragment;
    vibhavapps_SlidingTabLayout slidingTabs;
    Toolbar toolbar;
    /**
     * getPageTitle indexes this by page position, so it must hold PAGE_COUNT entries.
     */
    CharSequence[] tabTitles = {"Fly Camera", "Scenes"};

    //----------------------  Facebook ----------------------
    private InterstitialAd interstitialAd;
    /**
     * The callbacks below close loadingDialog, which onCreate creates before calling this method.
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

                Log.i("ok", "onError:n "+ adError.getErrorCode()+ " " + adError.getErrorMessage());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog closes two seconds after a load error.
                        loadingDialog.dismiss();

                    }
                }, 2000);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad when it's loaded
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    // The dialog is closed first so that only the ad stays in front.
                    loadingDialog.dismiss();
                    interstitialAd.show();}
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
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The delayed dismisses may still run after this; a dismissed dialog ignores them.
        loadingDialog.dismiss();
        // Frees the ad; interstitialAd is set in onCreate before any path can finish the activity.
        interstitialAd.destroy();
        super.onDestroy();
    }

    private ProgressDialog loadingDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vibhavapps_my_creation);
        loadingDialog = new ProgressDialog(this, R.style.FbAdDialogStyle);
        loadingDialog.setMessage("Loading Ads..");
        loadingDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
            }
        }, 5000);

        loadInterstitialAd();
        backButton = findViewById(R.id.btn_back11);
        line1Layout = findViewById(R.id.line1);
        line2Layout = findViewById(R.id.line2);
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getLargeMemoryClass();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        toolbar = findViewById(R.id.toolbar);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        slidingTabs = findViewById(R.id.sliding_tabs);
        // The tabs split the strip width equally.
        slidingTabs.setDistributeEvenly(true);
        slidingTabs.setCustomTabColorizer(new vibhavapps_SlidingTabLayout.TabColorizer() {
        });
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        pager = findViewById(R.id.pager);
        // The adapter is stored in SharedState before it is attached, and the pager is stored
        // right after.
        SharedState.sharedAdapter = new CreationPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(SharedState.sharedAdapter);
        // With two pages, a limit of 2 keeps both fragments created whichever page is shown.
        pager.setOffscreenPageLimit(2);
        SharedState.sharedPager = pager;
        slidingTabs.setViewPager(pager);
        // onPageSelected fires when the page changes by swipe or tab tap; it is not called for the
        // page shown first, so both lines keep their starting visibility until a change.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

                // Only positions 0 and 1 exist; any other value leaves the visibility as it was.
                if (position == 0) {
                    line1Layout.setVisibility(View.VISIBLE);
                    line2Layout.setVisibility(View.INVISIBLE);
                } else if (position == 1) {
                    line1Layout.setVisibility(View.INVISIBLE);
                    line2Layout.setVisibility(View.VISIBLE);
                }
            }
        });

        getIntent().getBooleanExtra("tab1", false);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Supplies the two pages; getItem builds a new fragment on each call and records it in
     * firstFragment or secondFragment.
     */
    class CreationPagerAdapter extends FragmentPagerAdapter {

        final int PAGE_COUNT = 2;

        public CreationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // The page position is never known, so pages are always recreated.
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment is attached for that
            // position, so the fields hold the most recent instance created; positions past 1
            // return null.
            switch (position) {

                case 0:
                    firstFragment = new FlyCreationFragment();
                    return firstFragment;
                case 1:
                    secondFragment = new ScenesFragment();
                    return secondFragment;
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws for any position outside 0 and 1.
            return tabTitles[position];
        }
    }
}

/*
 * Builds one TextView per adapter page in a single horizontal strip when setViewPager is called.
 * Taps move the pager, and the pager's page-change listener calls selectTab, which recolours every
 * tab and scrolls the strip to the selected one, so taps and swipes both keep the row in step.
 */
package com.ixdator.flyeffectphotoeditorflycamera;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, titled with the adapter's page titles. Tapping a tab
 * moves the pager there, and the selected tab's title takes the colorizer's colour.
 */
public class vibhavapps_SlidingTabLayout extends HorizontalScrollView {

    /** Gives the colour of the selected tab at each position. */
    public interface TabColorizer {
        /**
         * Used whenever a colorizer doesn't override it, including the default one below.
         */
        default int getIndicatorColor(int position) {
            return 0xFFFFC107;
        }
    }

    private static final int UNSELECTED_COLOR = 0xFFB0BEC5;

    private final LinearLayout tabStrip;
    /**
     * Read only while setViewPager builds the tabs, so it must be set before that call.
     */
    private boolean distributeEvenly;
    private TabColorizer tabColorizer = new TabColorizer() {
    };

    public vibhavapps_SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the strip to at least the scroll view's width, which the equal weights need to
        // fill the row.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        this.tabColorizer = tabColorizer;
    }

    public void setViewPager(final ViewPager viewPager) {
        tabStrip.removeAllViews();
        // The pager needs its adapter before this call; tabs are built from its count and page
        // titles.
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(32, 32, 32, 32);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 gives each tab an equal share of the strip; otherwise a tab
            // is as wide as its title.
            LinearLayout.LayoutParams params = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tabStrip.addView(tab, params);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Colours the tabs for the page already showing, since onPageSelected fires only on later
        // changes.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTextColor(i == position
                    ? tabColorizer.getIndicatorColor(i) : UNSELECTED_COLOR);
        }
        smoothScrollTo(tabStrip.getChildAt(position).getLeft(), 0);
    }
}

package com.ixdator.flyeffectphotoeditorflycamera;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/** The creation screen's adapter and pager, published by vibhavapps_my_creation. */
public class SharedState {

    public static PagerAdapter sharedAdapter;
    public static ViewPager sharedPager;
}

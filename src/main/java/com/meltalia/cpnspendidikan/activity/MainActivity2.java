/*
 * Main screen built on BaseAdActivity. getLayoutId supplies the layout, and onCreate wires a
 * ViewPager holding ContentListFragment and FavoritesFragment, two text tabs and a more button.
 * Listener classes drive the screen through the static accessors: they read the pager and tabs,
 * set currentTab and recolour tabs with tintTab. Back always opens the exit dialog instead of
 * finishing.
 */
package com.meltalia.cpnspendidikan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.adapter.TabPagerAdapter;
import app.content.ContentListFragment;
import app.content.FavoritesFragment;
import app.listeners.BaseAdActivity;
import app.listeners.MainMoreClickListener;
import app.listeners.MainPageChangeListener;
import app.listeners.MainPopupMenuListener;
import app.listeners.MainTabOneClickListener;
import app.listeners.MainTabZeroClickListener;

import com.meltalia.cpnspendidikan.R;

/**
 * Main screen: the content list and the favourites in a two-page pager with a tab row and a more
 * button. Back runs BaseAdActivity's exit flow.
 */
public class MainActivity2 extends BaseAdActivity {

    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public TextView tab1Layout, tab2Layout;
    public View moreButton;
    /**
     * Index of the selected tab as stored through setCurrentTab; it starts at 0, the content page.
     */
    public int currentTab;

    /**
     * These static accessors let the listener classes in app.listeners read and change this
     * activity's state. Each setter returns the value it assigned.
     */
    public static ViewPager getViewPager(MainActivity2 activity) {
        return activity.viewPager;
    }

    public static TextView getTab1Layout(MainActivity2 activity) {
        return activity.tab1Layout;
    }

    public static TextView getTab2Layout(MainActivity2 activity) {
        return activity.tab2Layout;
    }

    public static int getCurrentTab(MainActivity2 activity) {
        return activity.currentTab;
    }

    public static int setCurrentTab(MainActivity2 activity, int currentTab) {
        activity.currentTab = currentTab;
        return currentTab;
    }

    /**
     * A selected tab gets the dark primary background and white text, the other the primary
     * background and pale text.
     */
    public static void tintTab(MainActivity2 activity, TextView tab, boolean selected) {
        tab.setBackgroundColor(ContextCompat.getColor(activity,
                selected ? R.color.colorPrimaryDark : R.color.colorPrimary));
        tab.setTextColor(selected ? Color.WHITE : 0xFFBBDEFB);
    }

    public static void openMoreMenu(MainActivity2 activity) {
        // Anchored to moreButton, so onCreate must already have run, or the anchor is null.
        PopupMenu popup = new PopupMenu(activity, activity.moreButton);
        // MainPopupMenuListener handles the item picks of this menu and gets this activity for its
        // work.
        popup.setOnMenuItemClickListener(new MainPopupMenuListener(activity));
        popup.inflate(R.menu.main_detail_temp2_fromsplash);
        popup.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no setContentView call in this class, so super.onCreate must already have set
        // the activity_main2 layout for these lookups to find the views.
        viewPager = findViewById(R.id.viewpager);
        tab1Layout = findViewById(R.id.tab1);
        tab2Layout = findViewById(R.id.tab2);
        moreButton = findViewById(R.id.bt_more);

        // fragments and titles are filled in matching order, so index 0 is the content list and
        // index 1 the favourites.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.fragments.add(new ContentListFragment());
        pagerAdapter.titles.add("Content");
        pagerAdapter.fragments.add(new FavoritesFragment());
        pagerAdapter.titles.add("Favorites");
        // Set after both pages are added, so the pager starts with two pages.
        viewPager.setAdapter(pagerAdapter);
        // Page swipes go to MainPageChangeListener, which uses the static accessors to follow the
        // selected page.
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));

        tab1Layout.setOnClickListener(new MainTabZeroClickListener(this));
        tab2Layout.setOnClickListener(new MainTabOneClickListener(this));
        moreButton.setOnClickListener(new MainMoreClickListener(this));
        // The starting tint matches the pager's first page, index 0.
        tintTab(this, tab1Layout, true);
        tintTab(this, tab2Layout, false);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never finishes the activity directly.
        showExitDialog();
    }
}

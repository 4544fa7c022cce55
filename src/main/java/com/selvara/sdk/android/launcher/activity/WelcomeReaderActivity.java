/*
 * Shows a portrait-only, swipeable intro of nine feature pages and then leads into MainActivity.
 * onCreate builds a list of Welcome_items, each holding a drawable plus title, description and
 * color strings read from resources. It hands that list to WelcomeAdapter on an
 * AutoScrollViewPager and binds a CirclePageIndicator to the same pager so its dots follow the
 * current page. The pager is told to advance on its own with a 5000 ms interval, and the welcome
 * button starts MainActivity and finishes this activity.
 */
package com.selvara.sdk.android.launcher.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.adapter.WelcomeAdapter;
import com.selvara.sdk.android.launcher.model.Welcome_items;
import com.selvara.sdk.android.launcher.utility.AutoScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class WelcomeReaderActivity extends Activity {
    private AutoScrollViewPager welcome_pager;
    /**
     * Delay between automatic page turns in milliseconds, so 5000 gives each page five seconds
     * before the pager moves on.
     */
    private static final int AUTO_SCROLL_THRESHOLD_IN_MILLI = 5000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_welcome);
    // Pins this screen to portrait however the device is held.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppController.setTopBar(this);
        // The order of the adds below is the page order in the pager, so the reader intro is page
        // 0 and the free-trial page is the last.
        ArrayList<Welcome_items> welcome_items_List = new ArrayList<>();

        // Welcome pager items
        welcome_items_List.add(new Welcome_items(R.drawable.intro_ebcreader, getString(R.string.welcome_to_reader), getString(R.string.welcome_to_reader_description),getString(R.string.welcome_to_reader_color)));
        welcome_items_List.add(new Welcome_items(R.drawable.intro_offline_legal_elibrary, getString(R.string.offline_legal_libaray), getString(R.string.offline_legal_libaray_description),getString(R.string.offline_legal_libaray_color)));
        welcome_items_List.add(new Welcome_items(R.drawable.intro_intelligent_toolset, getString(R.string.intelligent_toolset), getString(R.string.intelligent_toolset_description),getString(R.string.intelligent_toolset_color)));
        welcome_items_List.add(new Welcome_items(R.drawable.intro_my_book_notes, getString(R.string.my_booknotes), getString(R.string.my_booknotes_description),getString(R.string.my_booknotes_color)));
        welcome_items_List.add(new Welcome_items(R.drawable.intro_auto_updation, getString(R.string.auto_update_ebooks), getString(R.string.auto_update_ebooks_description),getString(R.string.auto_update_ebooks_color)));
        welcome_items_List.add(new Welcome_items(R.drawable.intro_auto_sync, getString(R.string.auto_sync_notes), getString(R.string.auto_sync_notes_description),getString(R.string.auto_sync_notes_color)));
        welcome_items_List.add(new Welcome_items(R.drawable.intro_single_search, getString(R.string.single_search), getString(R.string.single_search_description),getString(R.string.single_search_color)));
        welcome_items_List.add(new Welcome_items(R.drawable.intro_crosslink, getString(R.string.cross_linked_scc), getString(R.string.cross_linked_scc_description),getString(R.string.cross_linked_scc_color)));
        welcome_items_List.add(new Welcome_items(R.drawable.intro_activate_your_free_trial, getString(R.string.activate_your_free_trial), getString(R.string.activate_your_free_trial_description),getString(R.string.activate_your_free_trial_color)));

        welcome_pager = findViewById(R.id.welcome_pager);
        final Button welcome_button = findViewById(R.id.welcome_button);

        CirclePageIndicator circlePageIndicator = findViewById(R.id.welcomePagerIndicator);
        final float density = getResources().getDisplayMetrics().density;

        circlePageIndicator.setStrokeColor(Color.DKGRAY);
        circlePageIndicator.setFillColor(Color.GRAY);
        circlePageIndicator.setStrokeWidth(1);
        // Converts 6 dp to pixels using the screen density, so a 2.0 density screen gets a 12 px
        // dot radius; the stroke width above is passed as a raw 1 with no scaling.
        circlePageIndicator.setRadius(6 * density);

        // Set Adapter for ViewPager
        WelcomeAdapter welcomeAdapter= new WelcomeAdapter(this, welcome_items_List);
        welcome_pager.setAdapter(welcomeAdapter);
        // The adapter has to be on the pager before this call, because
        // CirclePageIndicator.setViewPager throws when the pager has no adapter.
        circlePageIndicator.setViewPager(welcome_pager);

        //Set AutoScroll
        welcome_pager.startAutoScroll();
        welcome_pager.setInterval(AUTO_SCROLL_THRESHOLD_IN_MILLI);
        welcome_pager.setCycle(false);

        welcome_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP with SINGLE_TOP means that if MainActivity is already in the task, the
                // activities above it are removed and that existing instance receives the intent
                // through onNewIntent instead of a new one being created.
                Intent intent = new Intent(WelcomeReaderActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Finishing takes the intro off the back stack, so pressing back in MainActivity
                // does not return here.
                finish();
            }
        });
    }
}

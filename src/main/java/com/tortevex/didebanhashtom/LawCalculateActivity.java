/*
 * Hosts eight calculator fragments in a swipeable pager with a matching row of material tabs, and
 * keeps the two in step both ways: a swipe selects the tab, and a tapped tab moves the pager. The
 * nested adapter builds a new fragment and a title string for each position, and onCreate adds one
 * tab per adapter page, so page order, tab index and adapter position must all agree. The toolbar
 * is cut down to a back button that finishes the activity and a fixed title.
 */
package com.tortevex.didebanhashtom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tortevex.didebanhashtom.LawCalculateFragment.Dadresi;
import com.tortevex.didebanhashtom.LawCalculateFragment.Die;
import com.tortevex.didebanhashtom.LawCalculateFragment.Ers;
import com.tortevex.didebanhashtom.LawCalculateFragment.Karshenasi;
import com.tortevex.didebanhashtom.LawCalculateFragment.Mehrie;
import com.tortevex.didebanhashtom.LawCalculateFragment.TakhireTadie;
import com.tortevex.didebanhashtom.LawCalculateFragment.TambrMaliati;
import com.tortevex.didebanhashtom.LawCalculateFragment.HagholVekale;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

/**
 * The activity is set as the listener on every tab it creates, so all tab callbacks land in the
 * methods below.
 */
public class LawCalculateActivity extends AppCompatActivity implements MaterialTabListener {
    private ViewPager pager;
    private MaterialTabHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchmainpage);
        // Both views must be looked up before the listener below is attached, because the page
        // callback reads the tabHost field.
        tabHost = (MaterialTabHost) this.findViewById(R.id.tabHost);
        pager = (ViewPager) this.findViewById(R.id.pager);
        pager.setBackgroundColor(getResources().getColor(R.color.pagerBg));
        // Final so the tab loop further down can ask the same adapter for its count and titles.
        final ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        // When swiping between pages, select the
        // corresponding tab.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabHost.setSelectedNavigationItem(position);
            }
        });

        // Add tabs, specifying the tab's name or title.
        for (int i = 0; i < adapter.getCount(); i++) {
            // Tabs are added in position order, so each tab's index equals its page index.
            // onTabSelected relies on this when it passes tab.getPosition() straight to the pager.
            tabHost.addTab(tabHost.newTab().setText(adapter.getPageTitle(i)).setTabListener(this));
        }
        Toolbar actionBarView = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar's favorite and search buttons are hidden, leaving only back and the title.
        InitialViewActionBar(actionBarView);
    }

    // When the given tab is selected, switch to the corresponding page in
    // the ViewPager.
    @Override
    public void onTabSelected(MaterialTab tab) {
        // The tab index is used directly as the page index, as the in-order tab loop in onCreate
        // guarantees.
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(MaterialTab tab) {

    }

    @Override
    public void onTabUnselected(MaterialTab tab) {

    }


    /**
     * A state pager adapter may destroy off-screen fragments and later ask getItem again, so
     * getItem builds a new instance on every call rather than caching one.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            Fragment f;
            // This position-to-fragment mapping must line up with getPageTitle. Reordering one
            // without the other gives tabs whose labels do not match their pages.
            switch (pos) {
                case 0:
                    f = new Ers();
                    break;
                case 1:
                    f = new Dadresi();
                    break;
                case 2:
                    f = new Karshenasi();
                    break;
                case 3:
                    f = new HagholVekale();
                    break;
                case 4:
                    f = new TambrMaliati();
                    break;
                case 5:
                    f = new Mehrie();
                    break;
                case 6:
                    f = new Die();
                    break;
                case 7:
                    f = new TakhireTadie();
                    break;
                default:
                    f = new Karshenasi();
                    break;
            }
            return f;
        }

        @Override
        public int getCount() {
            // The fixed count drives both the pager and the tab loop in onCreate. Adding a
            // calculator means changing this value, getItem and getPageTitle together.
            return 8;
        }

        @Override
        public CharSequence getPageTitle(int pos) {
            String title = "kb";
            // The cases must follow the same order as getItem, for example position 3 is
            // HagholVekale there and the fourth title here.
            switch (pos) {
                case 0:
                    title = "ارث";
                    break;
                case 1:
                    title = "هزینه دادرسی";
                    break;
                case 2:
                    title = "دستمزد کارشناس";
                    break;
                case 3:
                    title = "اجرت وکیل";
                    break;
                case 4:
                    title = "تمبر مالیاتی وکلا";
                    break;
                case 5:
                    title = "مهریه";
                    break;
                case 6:
                    title = "دیه";
                    break;
                case 7:
                    title = "جریمه دیرکرد";
                    break;
            }
            return title;
        }
    }

    /**
     * Every control is found inside the passed toolbar view, not the whole activity layout.
     */
    private void InitialViewActionBar(View toolbar)
    {
        View ButtonFavorite = toolbar.findViewById(R.id.action_favorite);
        ButtonFavorite.setVisibility(View.GONE);
        ImageButton ButtonSearch=(ImageButton)toolbar.findViewById(R.id.action_search);
        ButtonSearch.setVisibility(View.GONE);
        ImageButton ButtonBack=(ImageButton)toolbar.findViewById(R.id.Action_back);
        ButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing closes this screen and returns to whatever activity started it.
                finish();
            }
        });
        TextView TextViewTitle=(TextView)toolbar.findViewById(R.id.Action_PageName);
        TextViewTitle.setText("محاسبات قضایی");
    }
}

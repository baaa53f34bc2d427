/*
 * Hosts two swipeable search fragments under a tab strip, with a toolbar for favorites and back.
 * ViewPagerAdapter supplies both the fragments and the tab titles, so the tabs are built from the
 * same count the pager uses. Selection is kept in step both ways: swiping a page selects the
 * matching tab through the page-change listener, and tapping a tab moves the pager through
 * onTabSelected.
 */
package com.tortevex.didebanhashtom;

import android.content.Intent;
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

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

public class SearchMainPage extends AppCompatActivity implements MaterialTabListener {

  private MaterialTabHost tabHost;
  private ViewPager pager;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.searchmainpage);
    //Initialize

    tabHost = (MaterialTabHost) this.findViewById(R.id.tabHost);
    pager = (ViewPager) this.findViewById(R.id.pager);

    // init view pager
    ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
    pager.setAdapter(adapter);
    pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override public void onPageSelected(int position) {
        tabHost.setSelectedNavigationItem(position);
      }
    });

    // insert all tabs from pagerAdapter data
    for (int i = 0; i < adapter.getCount(); i++) {
      tabHost.addTab(tabHost.newTab().setText(adapter.getPageTitle(i)).setTabListener(this));
    }

    InitialViewActionBar((Toolbar) findViewById(R.id.toolbar));
  }

  /**
   * Wires the shared toolbar: the favorite button opens FavoriteActivity with a "state" extra of
   * 0, the search button is hidden on this screen, and back finishes the activity.
   */
  private void InitialViewActionBar(View view) {
    ((ImageButton) view.findViewById(R.id.action_favorite)).setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(View view) {
            Intent intent = new Intent(SearchMainPage.this, FavoriteActivity.class);
            intent.putExtra("state", 0);
            startActivity(intent);
          }
        });

    ((ImageButton) view.findViewById(R.id.action_search)).setVisibility(View.GONE);

    ((ImageButton) view.findViewById(R.id.Action_back)).setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(View view) {
            finish();
          }
        });

    ((TextView) view.findViewById(R.id.Action_PageName)).setText("جستجو");
  }

  /**
   * Tab position maps straight to a page index because the tabs were added in adapter order.
   */
  @Override public void onTabSelected(MaterialTab tab) {
    pager.setCurrentItem(tab.getPosition());
  }

  @Override public void onTabReselected(MaterialTab tab) {

  }

  @Override public void onTabUnselected(MaterialTab tab) {

  }

  private class ViewPagerAdapter extends FragmentStatePagerAdapter {

    ViewPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    /**
     * The pager only asks for positions below getCount, so 0 and 1; each call builds a new
     * fragment, which the state adapter then keeps or recreates as pages move.
     */
    @Override public Fragment getItem(int position) {
      switch (position) {
        case 0:
          return (new PreSearch());
        case 1:
          return (new PreSearch1());
      }
      return (new PreSearch());
    }

    @Override public int getCount() {
      return 2;
    }

    @Override public CharSequence getPageTitle(int position) {
      switch (position) {
        case 0:
          return "جستجو در متن";
        case 1:
          return "جستجو در عنوان";
      }
      return "kb";
    }
  }
}

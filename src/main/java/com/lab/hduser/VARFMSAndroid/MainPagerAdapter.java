/*
 * Maps a tab position to a new fragment for QrFragmentActivity's pager. Positions 0 to 7 each have
 * their own fragment, and any other position gets BreakdownListFragment. The count the activity
 * passes in decides how many positions the pager asks for.
 */
package com.lab.hduser.VARFMSAndroid;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.asset.AssetGeneralFragment;
import app.asset.BreakdownHistoryFragment;
import app.asset.ChecklistFragment;
import app.documents.SimpleDocumentListFragment;
import belrito.BreakdownListFragment;
import cyralor.CyraLorListFragment;
import galnodor.GalnoDorListFragment;
import monitoring.UserMonitoringListFragment;
import torvalor.SparepartsListFragment;

/**
 * QrFragmentActivity's tabs, in the order it adds them; its list tabs read the user's preferences,
 * as that activity does.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Number of tabs reported to the pager; with a value above 9, each extra tab is another
     * BreakdownListFragment.
     */
    private final int tabCount;

    public MainPagerAdapter(FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called only when the fragment manager holds no fragment for that position
        // yet, so a new instance is not made on every swipe.
        switch (position) {
            case 0:
                return new AssetGeneralFragment();
            case 1:
                return new SparepartsListFragment();
            case 2:
                return new SimpleDocumentListFragment();
            case 3:
                return new UserMonitoringListFragment();
            case 4:
                return new CyraLorListFragment();
            case 5:
                return new GalnoDorListFragment();
            case 6:
                return new ChecklistFragment();
            case 7:
                return new BreakdownHistoryFragment();
            default:
                return new BreakdownListFragment();
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}

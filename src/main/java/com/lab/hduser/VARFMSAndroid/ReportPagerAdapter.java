/*
 * Maps a tab position to a new fragment for FragmentActivity's pager. It shares the fragments at
 * positions 0, 6 and 7 with MainPagerAdapter and uses different ones at positions 1 to 5 and for
 * the default, BreakdownIdFragment.
 */
package com.lab.hduser.VARFMSAndroid;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.asset.AssetGeneralFragment;
import app.asset.BreakdownHistoryFragment;
import app.asset.ChecklistFragment;
import app.documents.DocumentListFragment;
import belrito.BreakdownIdFragment;
import cyralor.CyraLorFragment;
import galnodor.GalnoDorFragment;
import monitoring.MonitoringListFragment;
import torvalor.SparepartsIdFragment;

/**
 * FragmentActivity's tabs, in the order it adds them; its list tabs read the "id" extra.
 */
public class ReportPagerAdapter extends FragmentPagerAdapter {

    /**
     * Tab count the activity passes in; getCount reports it, so the pager never asks for a
     * position at or beyond it.
     */
    private final int tabCount;

    public ReportPagerAdapter(FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new AssetGeneralFragment();
            case 1:
                return new SparepartsIdFragment();
            case 2:
                return new DocumentListFragment();
            case 3:
                return new MonitoringListFragment();
            case 4:
                return new CyraLorFragment();
            case 5:
                return new GalnoDorFragment();
            case 6:
                return new ChecklistFragment();
            case 7:
                return new BreakdownHistoryFragment();
            // Any position past 7 lands here, so a count above 9 repeats BreakdownIdFragment.
            default:
                return new BreakdownIdFragment();
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}

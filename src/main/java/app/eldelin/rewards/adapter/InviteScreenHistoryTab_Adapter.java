/*
 * Supplies two tabs of invite history to a ViewPager: point history at position 0 and referred
 * users at position 1. Both fragments are created once in the constructor and returned again on
 * every getItem call. Page count and tab labels come from the titles list, so it should hold at
 * most two entries, because any position past 1 yields null.
 */
package app.eldelin.rewards.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.eldelin.rewards.fragment.InvitePointHistory_Fragment;
import app.eldelin.rewards.fragment.InviteUserHistory_Fragment;

import java.util.ArrayList;

public class InviteScreenHistoryTab_Adapter extends FragmentPagerAdapter {
    public final ArrayList<String> titles ;
    public final InvitePointHistory_Fragment pointHistoryFragment;
    public final InviteUserHistory_Fragment userHistoryFragment;

    public InviteScreenHistoryTab_Adapter(@NonNull FragmentManager fm, ArrayList<String> tabNames) {
        super(fm);
        titles  = tabNames;
        pointHistoryFragment = new InvitePointHistory_Fragment();
        userHistoryFragment = new InviteUserHistory_Fragment();

    }

    @Override
    public Fragment getItem(int position) {
        // Positions map to fixed fragments; any position other than 0 or 1 returns null.
        if(position==0){
            return pointHistoryFragment;
        } else if (position==1) {
            return userHistoryFragment;
        }else {
            return null;
        }
    }

    @Override
    public int getCount() {
        // The page count comes from the titles list, not from the number of fragments.
        return titles.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}

/*
 * Pager adapter over the given rank pages, titled friend first and all users second. The titles
 * are read once from string resources, through AppHelper's context, when the adapter is made.
 */
package cn.obnotra.iov.app.ranking;

import android.app.Fragment;
import android.app.FragmentManager;

import cn.obnotra.iov.app.home.MainPagerAdapter;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.cstonline.kartor3.R;

import java.util.List;

/**
 * The rank pages: among friends (first) and among all users (second).
 */
public class RankPageAdapter extends MainPagerAdapter {

    private final String[] mTitles = new String[]{
            AppHelper.getInstance().getContext().getString(R.string.rank_tab_friend),
            AppHelper.getInstance().getContext().getString(R.string.rank_tab_kartor)};

    public RankPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        setList(fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside the two titles gets an empty title, so an extra page does not throw.
        return position >= 0 && position < mTitles.length ? mTitles[position] : "";
    }
}

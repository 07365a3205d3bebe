/*
 * Pages a changeable list of fragments in a ViewPager and keeps the fragment manager in step with
 * that list. Between startUpdate and finishUpdate, instantiateItem and destroyItem add their
 * attach, add, detach and remove steps to one shared transaction. finishUpdate commits it and runs
 * it at once. getItemPosition reports a fragment missing from the list as POSITION_NONE, so the
 * pager destroys it, and destroyItem then removes it for good. A page that is still listed is only
 * detached.
 */
package cn.obnotra.iov.app.home;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments held in a list that can change: a fragment taken out of the list is removed
 * from the fragment manager, a page that is only out of sight is detached.
 */
public class MainPagerAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    /**
     * Collects the fragment steps of one pager update; it is null outside an update and created on
     * first use.
     */
    private FragmentTransaction mCurTransaction;
    /**
     * The page the pager last made primary; only this fragment has its menu and user-visible hint
     * on.
     */
    private Fragment mCurrentPrimaryItem;
    /**
     * The internal list itself: what getList returns is this live list.
     */
    private final List<Fragment> mList = new ArrayList<>();

    public MainPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /**
     * Shows the given fragments; null shows none.
     */
    public void setList(List<Fragment> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        // Every list change notifies the pager, which asks getItemPosition again for each page it
        // holds.
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; a caller that changes it must call notifyDataSetChanged itself.
     */
    public List<Fragment> getList() {
        return mList;
    }

    /**
     * The fragment at the position, or null when there is none.
     */
    public Fragment getFragment(int position) {
        if (position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    /**
     * The fragment at the position, or null when there is none (same as getFragment).
     */
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    public void add(int position, Fragment fragment) {
        // ArrayList throws for a position outside 0..size, so the caller must pass a valid index.
        mList.add(position, fragment);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // An out-of-range position is ignored without notifying.
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Example: the list was [A, B, C] and is now [A, C]. B gets POSITION_NONE and is
        // destroyed, and C reports 1, so the pager moves it.
        int index = mList.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        Fragment fragment = mList.get(position);
        // A detached fragment still belongs to the manager and is only re-attached. A new one is
        // added into the pager's container. One that is already added and attached needs no step.
        if (fragment.isDetached()) {
            mCurTransaction.attach(fragment);
        } else if (!fragment.isAdded()) {
            mCurTransaction.add(container.getId(), fragment);
        }
        // Pages built off screen start with their menu and user-visible hint off until
        // setPrimaryItem turns them on.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        Fragment fragment = (Fragment) object;
        // A still-listed fragment is only detached, so it keeps its state for when it comes back.
        // A fragment taken out of the list is removed from the manager.
        if (mList.contains(fragment)) {
            mCurTransaction.detach(fragment);
        } else {
            mCurTransaction.remove(fragment);
        }
        // Forgetting the destroyed primary page stops setPrimaryItem from later switching off a
        // fragment that is gone.
        if (fragment == mCurrentPrimaryItem) {
            mCurrentPrimaryItem = null;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Nothing changes when the same page is set again; otherwise the old page is switched off
        // before the new one is switched on.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // State loss is allowed, so a commit after the activity saved its state does not
            // throw. Those steps are then lost if the activity is recreated.
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            // Running the transaction at once creates the fragments' views now, which
            // isViewFromObject needs before the pager lays out its pages.
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A fragment whose view is not created yet has a null view and matches no page.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved, so after recreation the pages come from whatever list is set again.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}

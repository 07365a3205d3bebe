package cn.obnotra.iov.app.discovery.topic;

import cn.obnotra.iov.app.BaseFragment;

/**
 * A fragment of a pager that loads its data only once it is shown: isVisible follows the pager's
 * visible hint, and lazyLoad runs each time the fragment becomes visible.
 */
public abstract class BaseTopicFragment extends BaseFragment {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}

/*
 * Base fragment that keeps the host activity and its resources from onAttach and reports page
 * statistics through KartorStatsCommonAgent. Reports go out once on first creation, on every
 * resume except the first, and on destroy. It also keeps flags that tell subclasses whether the
 * fragment or only its view has been destroyed.
 */
package cn.obnotra.iov.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.obnotra.iov.statistics.PageStatsInterface;

/**
 * Title : BaseFragment
 * <p/>
 * Description: Fragment基类
 */
public class BaseFragment extends Fragment implements PageStatsInterface {
    /**
     * The tag is the runtime class's simple name, so each subclass gets its own.
     */
    public String tag = getClass().getSimpleName();
    protected Activity mActivity;
    protected Resources mResources;
    /**
     * The first resume after creation is not reported, because onCreate already reported that
     * page.
     */
    protected boolean isFirstTimeEnterResume = true;
    private boolean mDestroyed;
    private boolean mViewDestroyed;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so mActivity is set when onCreate passes it to the stats
        // call.
        mActivity = getActivity();
        mResources = context.getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {//只在首次创建页面时上报，避免重建时重复上报
            KartorStatsCommonAgent.statsPage(mActivity, "19990004", this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is reset because a fragment can get a new view after onDestroyView, for example
        // when it returns from the back stack.
        mViewDestroyed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume after the first is reported, such as on coming back from another screen.
        if (!isFirstTimeEnterResume) {
            KartorStatsCommonAgent.statsPage(mActivity, "19990006", this);
        } else {
            isFirstTimeEnterResume = false;
        }
    }

    @Override
    public void onDestroyView() {
        // The flag is set before the superclass call, so code reached during that call already
        // sees the view as destroyed.
        mViewDestroyed = true;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mDestroyed = true;
        super.onDestroy();
        // The report is sent after the superclass call and still uses the held activity.
        KartorStatsCommonAgent.statsPage(mActivity, "19990005", this);
    }

    /**
     * 返回Fragment使用的AppHelper
     */
    protected AppHelper getAppHelper() {
        return AppHelper.getInstance();
    }

    /**
     * 当前登录账户的用户ID，未登录时为空字符串
     */
    protected String getUserId() {
        String userId = getAppHelper().getAccountData().getUserId();
        return MyTextUtils.isEmpty(userId) ? "" : userId;
    }

    public boolean isDestroyedCompat() {
        return mDestroyed;
    }

    /**
     * Fragment的视图是否已销毁（onDestroyView之后）
     */
    public boolean isViewDestroyed() {
        return mViewDestroyed;
    }

    @Override
    public String[] getStatsPageInfo() {
        // By default the page sends no extra stats info; subclasses can override this, and they
        // can override isStatsPage to opt out.
        return new String[]{};
    }

    @Override
    public boolean isStatsPage() {
        return true;
    }
}

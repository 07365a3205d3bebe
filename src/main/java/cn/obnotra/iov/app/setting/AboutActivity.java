/*
 * Shows the about screen: a header, a version label whose text depends on the build environment,
 * and an update row whose state comes from stored version data. onCreate inflates the layout,
 * binds the header and the annotated views, then runs initViews, which reads those views. Each
 * resume refreshes the update row through checkUpdate. Click handlers log statistics events and
 * open the update dialog, the welcome screen, the clause page or the recommend screen. Only the
 * clause page and the recommend screen receive mPageInfo.
 */
package cn.obnotra.iov.app.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.config.EnvConfig;
import cn.obnotra.iov.app.config.ProductConfigs;
import cn.obnotra.iov.app.service.CheckAppUpdateService;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.task.CheckVersionUpdateTask;
import cn.obnotra.iov.app.widget.FullHorizontalButton;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.mainmenu_about_log)ImageView mLog;
    @BindView(R.id.mainmenu_about_version_tv)TextView mVersionTv;
    @BindView(R.id.mainmenu_about_update)FullHorizontalButton mUpdateItem;// 更新版本

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_act);
        bindHeaderView();
        // Binding must follow setContentView so the ids resolve, and must precede initViews, which
        // reads mVersionTv.
        ButterKnife.bind(this);
        initViews();
    }

    void initViews() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.about) + getString(R.string.app_name_inside));
        setPageInfoStatic();


        mBlockDialog = new BlockDialog(mActivity);

        // With the product flag on, the version label is resized to 117 by 117 dp with a 15 dp top
        // margin and then hidden. Otherwise it shows the app name, a space and getVersonName().
        if (ProductConfigs.getInstance().isShowTwoDimensionForAbout()) {
            // The cast holds only while the label's parent in about_act is a LinearLayout; any
            // other parent throws ClassCastException here.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mVersionTv.getLayoutParams();
            lp.setMargins(0, ViewUtils.dip2px(mActivity, 15), 0, 0);
            lp.width = ViewUtils.dip2px(mActivity, 117);
            lp.height = ViewUtils.dip2px(mActivity, 117);
            mVersionTv.setLayoutParams(lp);
            mVersionTv.setVisibility(View.GONE);// 隐藏当前版本号
        } else {
            mVersionTv.setText(getString(R.string.app_name_inside) + " " + getVersonName());
        }
    }

    /**
     * Picks the label from EnvConfig.getEnvType(). Each listed non-release type appends its
     * suffix, so version "3.1.0" under TEST_D_IP gives "3.1.0 test_d_ip". RELEASE returns the
     * release version name with no suffix.
     */
    private String getVersonName() {
        // This value is returned only when the env type matches none of the cases below.
        String versonName = getAppHelper().getVersionName() + "unknown";

        switch (EnvConfig.getEnvType()) {
            case DEV:
                versonName = getAppHelper().getVersionName() + " dev";
                break;
            case TEST_D_IP:
                versonName = getAppHelper().getVersionName() + " test_d_ip";
                break;
            case TEST_D_DOMAIN:
                versonName = getAppHelper().getVersionName() + " test_d_domain";
                break;
            case PRE_RELEASE:
                versonName = getAppHelper().getVersionName() + " pre_release";
                break;
            case PRE_RELEASE_DOMAIN:
                versonName = getAppHelper().getVersionName() + " pre_release_domain";
                break;
            case RELEASE:
                versonName = getAppHelper().getReleaseVersionName();
                break;
        }
        return versonName;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored version data on every resume, so the row reflects whatever was last
        // saved.
        checkUpdate();
    }

    /**
     * When the stored data says an update is needed, the row shows its tip dot, accepts taps and
     * hints the update prompt plus the new version name. Otherwise the dot is hidden, taps are
     * off, and the hint is the current version plus the up-to-date text. Any exception is printed,
     * and the row keeps its previous state.
     */
    private void checkUpdate() {
        try {
            CheckVersionUpdateTask.ResJO.Result latestVd = SharedPreferencesUtils
                    .getLatestVersonData(this);
            if (latestVd != null && latestVd.needUpdate()) {
                mUpdateItem.setTipsDotVisibility(View.VISIBLE);
                mUpdateItem.setClickable(true);
                mUpdateItem.setHintText(getString(R.string.about_tip_update) + latestVd.getVersionName());
            } else {
                mUpdateItem.setTipsDotVisibility(View.GONE);
                mUpdateItem.setClickable(false);
                mUpdateItem.setHintText(getVersonName() + getString(R.string.about_tip_update_new));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.mainmenu_about_update)
    void toUpdate() {
        // Two statistics events are logged. The version data is then read again from storage
        // instead of reusing what checkUpdate saw.
        KartorStatsCommonAgent.onEvent(mActivity, "24100702");
        StatisticsUtils.onEvent(mActivity, "user_update");
        CheckAppUpdateService.showDialog(AboutActivity.this, SharedPreferencesUtils.getLatestVersonData(AboutActivity.this));
    }

    @OnClick(R.id.mainmenu_about_welcome)
    void toWelcome() {
        ActivityNav.user().startWelcome(mActivity, null);
    }

    @OnClick(R.id.mainmenu_about_protocol)
    void toProtocol() {
        ActivityNav.user().startMoreAboutClause(mActivity, mPageInfo);
    }

    @OnClick(R.id.mainmenu_about_recommend)
    void recommend(){
        KartorStatsCommonAgent.onEvent(mActivity, "24100701");

        Intent it = new Intent(this, RecommendActivity.class);
        IntentExtra.setPageInfo(it, mPageInfo);
        startActivity(it);
    }

    /**
     * Supplies a single fixed page code for statistics.
     */
    @Override
    public String[] getStatsPageInfo() {
        return new String[] { "1910015" };
    }
}

/*
 * Shows the recommend-the-app screen. Every share button sends the same message, built from the
 * app name, a description and a download URL, through one share listener to the target named by
 * the listener method, or through a platform picker dialog.
 */
package cn.obnotra.iov.app.setting;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.share.data.AppShareMsg;
import cn.obnotra.iov.app.share.listener.AppShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.cstonline.kartor3.R;

public class RecommendActivity extends BaseActivity {

    private AppShareListener mAppShareListener;
    private AppShareMsg mAppShareMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_recommend);
        bindHeaderView();
        ButterKnife.bind(this);
        initViews();

        mAppShareMsg = new AppShareMsg(
                getString(R.string.app_name) + " APP",
                getString(R.string.app_share_desc),
                getString(R.string.app_download_url));

        // The listener holds the message, so every share button sends the same content; clicks
        // arrive only after onCreate returns, so the handlers find it set.
        mAppShareListener = new AppShareListener(mActivity, mAppShareMsg);
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1910016"};
    }

    void initViews() {
        setLeftTitle();
        setHeaderTitle(R.string.mainmenu_about_recommend);
        setPageInfoStatic();
    }

    @OnClick(R.id.share_weixin_btn)
    public void shareByWeixin() {
        mAppShareListener.shareToWeiXin();
    }

    @OnClick(R.id.share_wxfriends_btn)
    public void shareByFriends() {
        mAppShareListener.shareToFriendCircle();
    }

    @OnClick(R.id.share_qq_btn)
    public void shareByQQ() {
        mAppShareListener.shareToQQ();
    }

    @OnClick(R.id.share_more_btn)
    public void moreByShare() {
        // Lets the user pick a platform in a dialog, reusing the same share listener.
        ShareUtils.showSharePlatformDialog(mActivity, 205, mAppShareListener, null, null);
    }
}

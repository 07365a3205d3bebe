/*
 * Shows one local image full screen before it is sent into a chat. onCreate reads the image path,
 * chat id and chat type from the launching intent. It loads the file scaled to the screen size and
 * binds the bitmap to a photo view with image transforms enabled. Tapping the photo toggles the
 * header and the bottom send bar. The select button records a statistics event, sends the image as
 * a message to that chat and closes the screen.
 */
package cn.obnotra.iov.app.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.albumpicker.albumutils.SDCardImageLoader;
import cn.obnotra.iov.app.albumpicker.albumutils.ScreenUtils;
import cn.obnotra.iov.app.chat.ui.PhotoView;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.MessageUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

public class PhotoPreviewActivity extends BaseActivity {
    @BindView(R.id.photo_view)
    PhotoView mPhotoView;
    @BindView(R.id.bottom_send_layout)
    RelativeLayout mBottomSendLayout;
    @BindView(R.id.header_layout)
    CommonHeaderView mCommonHeaderView;

    String imagePath;
    /**
     * True while the header and send bar are visible; flipped on every tap so the next tap does
     * the opposite.
     */
    boolean        mBarShowing = true;
    String         chatId;
    String         chatType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();

        Intent intent = getIntent();
        imagePath = IntentExtra.getImagePath(intent);
        chatId = IntentExtra.getGroupId(intent);
        chatType = IntentExtra.getGroupType(intent);

        mPhotoView.enableImageTransforms(true);
        mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBarShowing) {
                    ViewUtils.gone(mCommonHeaderView, mBottomSendLayout);
                } else {
                    ViewUtils.visible(mCommonHeaderView, mBottomSendLayout);
                }
                mBarShowing = !mBarShowing;
            }
        });

        // Screen metrics are initialised here because getScreenW and getScreenH are read next to
        // size the loader's target bitmap.
        ScreenUtils.initScreen(mActivity);
        SDCardImageLoader loader = new SDCardImageLoader(Bitmap.Config.ARGB_8888,
                ScreenUtils.getScreenW(),
                ScreenUtils.getScreenH());
        loader.loadImage(imagePath, new SDCardImageLoader.ImageCallback() {
            @Override
            public void imageLoaded(Bitmap bitmap, String imageUrl) {
                // The load result can arrive after onDestroy has nulled mPhotoView, so a late
                // result is dropped.
                if (mPhotoView == null) {
                    return;
                }
                // The result must be for this screen's path; a null bitmap or a result for another
                // path counts as a failure, which shows a toast and closes the preview.
                if (bitmap != null && imagePath.equals(imageUrl)) {
                    mPhotoView.bindPhoto(bitmap);
                } else {
                    ToastUtils.showFailure(mActivity, getString(R.string.error_retry));
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.select_btn)
    public void onClick() {
        KartorStatsCommonAgent.onEvent(mActivity, "1110001007");
        // The preview closes right after handing the image to MessageUtils; no result of the send
        // is checked here.
        MessageUtils.sendImageMessage(mActivity, chatId, chatType, imagePath);
        finish();
    }

    @Override
    public void onDestroy() {
        // Clearing and nulling the view here also makes the load callback above return early if it
        // fires afterwards.
        if (mPhotoView != null) {
            mPhotoView.clear();
            mPhotoView = null;
        }
        super.onDestroy();
    }
}

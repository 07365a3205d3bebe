/*
 * Connects QRCodePageActivity's ten view fields and its header save action to the views under a
 * root view. The constructor fills each field by id, casting most to TextView or ImageView and
 * keeping the two layouts as plain View. It routes debounced clicks on the header right icon to
 * saveQrcodeInfo. unbind clears those fields and the listener, and it can succeed only once.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class QRCodePageActivity_ViewBinding implements Unbinder {
  private QRCodePageActivity target;

  private View mHeaderRightIconClickView;

  @UiThread
  public QRCodePageActivity_ViewBinding(QRCodePageActivity target) {
    // This form uses the decor view, so setContentView and the header setup must come first, as
    // they do in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodePageActivity_ViewBinding(final QRCodePageActivity target, View source) {
    this.target = target;

    View view;
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNicknameTv'", TextView.class);
    target.mSexIv = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSexIv'", ImageView.class);
    // Kept as a plain View because the activity only captures it as a bitmap.
    target.mQrcodeLayout = Utils.findRequiredView(source, R.id.qrcode_layout, "field 'mQrcodeLayout'");
    target.mQrcodeIv = Utils.findRequiredViewAsType(source, R.id.qrcode_iv, "field 'mQrcodeIv'", ImageView.class);
    target.mAvatarIconIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIconIv'", ImageView.class);
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'mPromptTv'", TextView.class);
    target.mGroupNumTv = Utils.findRequiredViewAsType(source, R.id.group_number, "field 'mGroupNumTv'", TextView.class);
    target.mTopAvatarIconIv = Utils.findRequiredViewAsType(source, R.id.top_avatar, "field 'mTopAvatarIconIv'", ImageView.class);
    target.mQRCodeContentLayout = Utils.findRequiredView(source, R.id.qrcode_content_layout, "field 'mQRCodeContentLayout'");
    target.mAvatarIconBgIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv_background, "field 'mAvatarIconBgIv'", ImageView.class);
    // The header icon is looked up under the same root, so it must sit inside the bound hierarchy
    // or the lookup throws.
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'saveQrcodeInfo'");
    mHeaderRightIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveQrcodeInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodePageActivity target = this.target;
    // Nulling target before clearing anything makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNicknameTv = null;
    target.mSexIv = null;
    target.mQrcodeLayout = null;
    target.mQrcodeIv = null;
    target.mAvatarIconIv = null;
    target.mPromptTv = null;
    target.mGroupNumTv = null;
    target.mTopAvatarIconIv = null;
    target.mQRCodeContentLayout = null;
    target.mAvatarIconBgIv = null;

    mHeaderRightIconClickView.setOnClickListener(null);
    mHeaderRightIconClickView = null;
  }
}

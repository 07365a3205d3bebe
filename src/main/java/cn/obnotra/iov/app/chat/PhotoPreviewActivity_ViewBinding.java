/*
 * Connects a PhotoPreviewActivity to its layout: the constructor looks up the photo view, the
 * bottom send layout and the header by id, stores them in the activity's fields, and wires the
 * select button to the activity's onClick. unbind undoes all of this and may be called once; a
 * second call throws.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.chat.ui.PhotoView;
import cn.obnotra.iov.app.widget.CommonHeaderView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class PhotoPreviewActivity_ViewBinding implements Unbinder {
  private PhotoPreviewActivity target;

  /**
   * Kept so unbind can take the click listener off the select button again.
   */
  private View view2131493436;

  @UiThread
  public PhotoPreviewActivity_ViewBinding(PhotoPreviewActivity target) {
    // Looks the views up under the window's decor view, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoPreviewActivity_ViewBinding(final PhotoPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
    target.mBottomSendLayout = Utils.findRequiredViewAsType(source, R.id.bottom_send_layout, "field 'mBottomSendLayout'", RelativeLayout.class);
    target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mCommonHeaderView'", CommonHeaderView.class);
    view = Utils.findRequiredView(source, R.id.select_btn, "method 'onClick'");
    view2131493436 = view;
    // The debouncing listener keeps quick repeat taps from each calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPreviewActivity target = this.target;
    // Clearing target before touching the views makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.mBottomSendLayout = null;
    target.mCommonHeaderView = null;

    view2131493436.setOnClickListener(null);
    view2131493436 = null;
  }
}

/*
 * Finds the detail screen's views under a root view, stores them in the activity's fields and
 * attaches click handlers; unbind undoes both. The one-argument constructor uses the window's
 * decor view as the root. The two-argument constructor looks up each id through Utils, which casts
 * to the expected widget type and uses the quoted field or method text in its error if the view is
 * missing or of the wrong type. The six views that carry listeners are also kept in this object's
 * own fields so unbind can detach them. unbind works once; a second call throws.
 */
package cn.obnotra.iov.app.publics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CircularImage;
import cn.cstonline.kartor3.R;

public class PublicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; unbind sets it to null, which also marks the binding as cleared.
   */
  private PublicDetailActivity target;

  /**
   * Each of these clickable views is kept only so unbind can remove its listener.
   */
  private View view2131296432;

  private View view2131296290;

  private View view2131298566;

  private View view2131299205;

  private View view2131297679;

  private View view2131299344;

  @UiThread
  public PublicDetailActivity_ViewBinding(PublicDetailActivity target) {
    // The decor view is the lookup root, so the activity's content view must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicDetailActivity_ViewBinding(final PublicDetailActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once with findRequiredView and then
    // cast separately, so one lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.attention_btn, "field 'mAttentionBtn' and method 'attention'");
    target.mAttentionBtn = Utils.castView(view, R.id.attention_btn, "field 'mAttentionBtn'", Button.class);
    view2131296432 = view;
    // doClick calls through the final target parameter captured here, not this.target, so clicks
    // keep reaching the activity until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attention();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_public_btn, "field 'mActionPublicBtn' and method 'startPublicChat'");
    target.mActionPublicBtn = Utils.castView(view, R.id.action_public_btn, "field 'mActionPublicBtn'", Button.class);
    view2131296290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPublicChat();
      }
    });
    // Views without click handlers are found and cast in a single call.
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", ScrollView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mNickNameText = Utils.findRequiredViewAsType(source, R.id.nick_name_text, "field 'mNickNameText'", TextView.class);
    target.mPublicTypeImage = Utils.findRequiredViewAsType(source, R.id.public_type_image, "field 'mPublicTypeImage'", ImageView.class);
    target.mAccountText = Utils.findRequiredViewAsType(source, R.id.account_text, "field 'mAccountText'", TextView.class);
    target.mIdentityType = Utils.findRequiredViewAsType(source, R.id.identify_type, "field 'mIdentityType'", TextView.class);
    target.mDescText = Utils.findRequiredViewAsType(source, R.id.desc_text, "field 'mDescText'", TextView.class);
    target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'mAvatarImage'", CircularImage.class);
    target.mImage1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'mImage1'", ImageView.class);
    target.mImage2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'mImage2'", ImageView.class);
    target.mImage3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'mImage3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.photo_view, "field 'mToPhotoGridLayout' and method 'GoAlbum'");
    target.mToPhotoGridLayout = Utils.castView(view, R.id.photo_view, "field 'mToPhotoGridLayout'", LinearLayout.class);
    view2131298566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.GoAlbum();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_box, "field 'mNotifyCheckBox' and method 'setNotifyCheckBox'");
    target.mNotifyCheckBox = Utils.castView(view, R.id.switch_box, "field 'mNotifyCheckBox'", CheckBox.class);
    view2131299205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNotifyCheckBox();
      }
    });
    target.mNotificationLayout = Utils.findRequiredViewAsType(source, R.id.notification_layout, "field 'mNotificationLayout'", LinearLayout.class);
    target.mServerImage = Utils.findRequiredViewAsType(source, R.id.serveAuthor_check, "field 'mServerImage'", ImageView.class);
    target.mServeAuthorTextView = Utils.findRequiredViewAsType(source, R.id.serveAuthor_textView, "field 'mServeAuthorTextView'", TextView.class);
    target.mServeAuthorLayout = Utils.findRequiredViewAsType(source, R.id.server_layout, "field 'mServeAuthorLayout'", LinearLayout.class);
    // Only a click method is bound here, so no activity field receives this view; the local
    // reference exists just for unbind.
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'rightBtn'");
    view2131297679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_webview_layout, "method 'GoHistoryMessage'");
    view2131299344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.GoHistoryMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicDetailActivity target = this.target;
    // Reading and clearing this.target first makes any later unbind call fail here instead of
    // touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references to the views.
    target.mAttentionBtn = null;
    target.mActionPublicBtn = null;
    target.mDataLayout = null;
    target.mMainLayout = null;
    target.mNickNameText = null;
    target.mPublicTypeImage = null;
    target.mAccountText = null;
    target.mIdentityType = null;
    target.mDescText = null;
    target.mAvatarImage = null;
    target.mImage1 = null;
    target.mImage2 = null;
    target.mImage3 = null;
    target.mToPhotoGridLayout = null;
    target.mNotifyCheckBox = null;
    target.mNotificationLayout = null;
    target.mServerImage = null;
    target.mServeAuthorTextView = null;
    target.mServeAuthorLayout = null;

    // Removing each listener drops the listener's reference to the captured activity; the view
    // fields are then cleared too.
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
    view2131296290.setOnClickListener(null);
    view2131296290 = null;
    view2131298566.setOnClickListener(null);
    view2131298566 = null;
    view2131299205.setOnClickListener(null);
    view2131299205 = null;
    view2131297679.setOnClickListener(null);
    view2131297679 = null;
    view2131299344.setOnClickListener(null);
    view2131299344 = null;
  }
}

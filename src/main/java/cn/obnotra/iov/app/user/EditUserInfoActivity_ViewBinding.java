/*
 * Connects an EditUserInfoActivity to the views of its profile-editing screen and sends taps on
 * its rows to the activity's handler methods, following ButterKnife's Unbinder contract. The
 * constructor looks up every required view under one source root. It stores thirteen of them in
 * the activity's fields and gives nine others debounced click listeners, keeping its own reference
 * to each clicked view. unbind() reverses both steps: it nulls the activity's fields, removes
 * every listener and drops the kept views. It may run only once for each binding; a second call
 * throws.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.ui.SquareImageView;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupPullHeadLayout;
import cn.cstonline.kartor3.R;

import com.wefika.flowlayout.FlowLayout;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind(), and that null is how a repeated
   * unbind() is detected.
   */
  private EditUserInfoActivity target;

  /**
   * Each of these view fields holds a view that received a click listener in the constructor, so
   * unbind() can remove that exact listener. They cover only the clicked views, not the ones
   * stored in the activity.
   */
  private View view2131297682;

  private View view2131299660;

  private View view2131299667;

  private View view2131299665;

  private View view2131299674;

  private View view2131299649;

  private View view2131299657;

  private View view2131299651;

  private View view2131299074;

  @UiThread
  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set.
    // Otherwise the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view has another type,
    // using the quoted field text in its message. A layout that lacks one of these views therefore
    // fails at bind time, not later with a null field.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.user_info_scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mGroupPullHeadLayout = Utils.findRequiredViewAsType(source, R.id.user_info_pull_head_layout, "field 'mGroupPullHeadLayout'", GroupPullHeadLayout.class);
    target.mBackgroundImg = Utils.findRequiredViewAsType(source, R.id.bg_img_view, "field 'mBackgroundImg'", SquareImageView.class);
    target.mUserKartorNoTv = Utils.findRequiredViewAsType(source, R.id.user_info_kartorNo_tv, "field 'mUserKartorNoTv'", TextView.class);
    // Looked up as a plain View with no type check, so any view carrying this id is accepted.
    target.mItemRightArraw= Utils.findRequiredView(source,R.id.item_right_arrow,"field 'mItemRightArraw'");
    target.mUserNickNameTv = Utils.findRequiredViewAsType(source, R.id.user_info_nickName_tv, "field 'mUserNickNameTv'", TextView.class);
    target.mUserMoodTv = Utils.findRequiredViewAsType(source, R.id.user_info_mood_tv, "field 'mUserMoodTv'", TextView.class);
    target.mUserSexTv = Utils.findRequiredViewAsType(source, R.id.user_info_sex_tv, "field 'mUserSexTv'", TextView.class);
    target.mUserBirthTv = Utils.findRequiredViewAsType(source, R.id.user_info_birth_tv, "field 'mUserBirthTv'", TextView.class);
    target.mUserEmailTv = Utils.<TextView>findRequiredViewAsType(source, R.id.user_info_email_tv, "field 'mUserEmailTv'", TextView.class);
    target.mUserAgeTag = Utils.<TextView>findRequiredViewAsType(source, R.id.age_tag, "field 'mUserAgeTag'", TextView.class);
    target.mUserCityTv = Utils.findRequiredViewAsType(source, R.id.user_info_city_tv, "field 'mUserCityTv'", TextView.class);
    target.mInterestTagLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mInterestTagLayout'", FlowLayout.class);
    // Each click target is looked up once and kept in its own field for unbind(). It then gets a
    // listener that calls the matching no-argument activity method; the view passed to doClick is
    // ignored.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'saveUserInfo'");
    view2131297682 = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous debounced click has
    // been re-enabled on the main thread. A quick double tap on save therefore calls saveUserInfo
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveUserInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_kartorNo, "method 'onSetKartorNo'");
    view2131299660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetKartorNo();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_nickName, "method 'onSetNickName'");
    view2131299667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetNickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_mood, "method 'onSetMood'");
    view2131299665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetMood();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_sex, "method 'onSetSex'");
    view2131299674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_birth, "method 'onSetBirth'");
    view2131299649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetBirth();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_city, "method 'onSetCity'");
    view2131299651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_email, "method 'onSetEmail'");
    view2131299657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_interest_tag, "method 'setInterestTag'");
    view2131299074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setInterestTag();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work. A second
    // call then sees null and throws, instead of clearing things twice.
    EditUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released even while the activity
    // object is still referenced.
    target.mScrollView = null;
    target.mGroupPullHeadLayout = null;
    target.mBackgroundImg = null;
    target.mUserKartorNoTv = null;
    target.mItemRightArraw = null;
    target.mUserNickNameTv = null;
    target.mUserMoodTv = null;
    target.mUserSexTv = null;
    target.mUserBirthTv = null;
    target.mUserEmailTv = null;
    target.mUserAgeTag = null;
    target.mUserCityTv = null;
    target.mInterestTagLayout = null;

    // Each anonymous listener captured target, so removing the listeners breaks the link from the
    // views back to the activity.
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
    view2131299660.setOnClickListener(null);
    view2131299660 = null;
    view2131299667.setOnClickListener(null);
    view2131299667 = null;
    view2131299665.setOnClickListener(null);
    view2131299665 = null;
    view2131299674.setOnClickListener(null);
    view2131299674 = null;
    view2131299649.setOnClickListener(null);
    view2131299649 = null;
    view2131299651.setOnClickListener(null);
    view2131299651 = null;
    view2131299657.setOnClickListener(null);
    view2131299657 = null;
    view2131299074.setOnClickListener(null);
    view2131299074 = null;
  }
}

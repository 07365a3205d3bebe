/*
 * Connects an ActivityIntroActivity to its layout. The constructor looks up each required view by
 * id, casts it into the activity's fields, and attaches debounced click listeners that call
 * collection, applyOrCallFriends, enterGroup and invite. The four clickable views are also held in
 * this object's own fields so that unbind can detach their listeners later. unbind nulls the
 * activity's view fields and removes those listeners, and it works once only: a second call
 * throws.
 */
package cn.obnotra.iov.app.discovery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class ActivityIntroActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so null here marks the bindings as already
   * cleared.
   */
  private ActivityIntroActivity target;

  private View headerRightIconView;

  private View activityStateLayoutView;

  private View enterGroupLayoutView;

  /**
   * The activity has no field for this icon, so this reference is the only way unbind can reach it
   * to remove its listener.
   */
  private View headerRightSubIconView;

  @UiThread
  public ActivityIntroActivity_ViewBinding(ActivityIntroActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityIntroActivity_ViewBinding(final ActivityIntroActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife uses the description text only in the error it raises when the id is absent or
    // the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.header_right_icon, "field 'mCollectionBtn' and method 'collection'");
    target.mCollectionBtn = Utils.castView(view, R.id.header_right_icon, "field 'mCollectionBtn'", ImageButton.class);
    headerRightIconView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap triggers collection once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collection();
      }
    });
    target.mCollectedIv = Utils.findRequiredViewAsType(source, R.id.iv_collected, "field 'mCollectedIv'", ImageView.class);
    target.mLeftHeartIv = Utils.findRequiredViewAsType(source, R.id.iv_left_star, "field 'mLeftHeartIv'", ImageView.class);
    target.mRightHeartIv = Utils.findRequiredViewAsType(source, R.id.iv_right_star, "field 'mRightHeartIv'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.participants_list, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", RelativeLayout.class);
    target.mAppliedNumTv = Utils.findRequiredViewAsType(source, R.id.tv_applied_numbers, "field 'mAppliedNumTv'", TextView.class);
    target.mMalesTv = Utils.findRequiredViewAsType(source, R.id.tv_male_numbers, "field 'mMalesTv'", TextView.class);
    target.mFemalesTv = Utils.findRequiredViewAsType(source, R.id.tv_female_numbers, "field 'mFemalesTv'", TextView.class);
    target.mActivityStateTv = Utils.findRequiredViewAsType(source, R.id.tv_activity_state, "field 'mActivityStateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_state_layout, "field 'mActivityStateLayout' and method 'applyOrCallFriends'");
    target.mActivityStateLayout = Utils.castView(view, R.id.activity_state_layout, "field 'mActivityStateLayout'", RelativeLayout.class);
    activityStateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyOrCallFriends();
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_group_layout, "field 'mGroupLayout' and method 'enterGroup'");
    target.mGroupLayout = Utils.castView(view, R.id.enter_group_layout, "field 'mGroupLayout'", RelativeLayout.class);
    enterGroupLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterGroup();
      }
    });
    // Only a click handler is bound here, with no cast into an activity field.
    view = Utils.findRequiredView(source, R.id.header_right_sub_icon, "method 'invite'");
    headerRightSubIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invite();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityIntroActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCollectionBtn = null;
    target.mCollectedIv = null;
    target.mLeftHeartIv = null;
    target.mRightHeartIv = null;
    target.mRecyclerView = null;
    target.mContentLayout = null;
    target.mDataLayout = null;
    target.mAppliedNumTv = null;
    target.mMalesTv = null;
    target.mFemalesTv = null;
    target.mActivityStateTv = null;
    target.mActivityStateLayout = null;
    target.mGroupLayout = null;

    // Listeners are removed through the views stored in this object, because the activity's fields
    // were just nulled and the sub icon never had one.
    headerRightIconView.setOnClickListener(null);
    headerRightIconView = null;
    activityStateLayoutView.setOnClickListener(null);
    activityStateLayoutView = null;
    enterGroupLayoutView.setOnClickListener(null);
    enterGroupLayoutView = null;
    headerRightSubIconView.setOnClickListener(null);
    headerRightSubIconView = null;
  }
}

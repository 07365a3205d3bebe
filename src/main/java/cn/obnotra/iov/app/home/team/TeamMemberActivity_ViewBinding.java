/*
 * Connects TeamMemberActivity's annotated view fields and click methods to views found under a
 * root view, and removes those connections in unbind. The constructor looks up each view by id and
 * casts it to the field's type. It also installs debounced click listeners that call onCancel,
 * setButtonClear and transfer. The clicked views are kept so that unbind can detach their
 * listeners, and unbind may run only once for each binding.
 */
package cn.obnotra.iov.app.home.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.AssortView;
import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.app.widget.SearchLayout;
import cn.cstonline.kartor3.R;

public class TeamMemberActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind fails.
   */
  private TeamMemberActivity target;

  /**
   * Views that carry click listeners, kept only so unbind can remove those listeners.
   */
  private View cancelView;

  private View clearButtonView;

  private View headerRightTitleView;

  @UiThread
  public TeamMemberActivity_ViewBinding(TeamMemberActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamMemberActivity_ViewBinding(final TeamMemberActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the field's type. The quoted
    // text names the field in that error.
    target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mCommonHeaderView'", CommonHeaderView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.public_account_listview, "field 'mListView'", ListView.class);
    target.mResultListView = Utils.findRequiredViewAsType(source, R.id.group_result_listview, "field 'mResultListView'", ListView.class);
    target.mLinResult = Utils.findRequiredViewAsType(source, R.id.lin_result, "field 'mLinResult'", RelativeLayout.class);
    target.mLinResultData = Utils.findRequiredViewAsType(source, R.id.lin_result_data, "field 'mLinResultData'", LinearLayout.class);
    target.mAssortView = Utils.findRequiredViewAsType(source, R.id.right_assort, "field 'mAssortView'", AssortView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mEditText'", EditText.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", SearchLayout.class);
    target.mInputSearchLayout = Utils.findRequiredViewAsType(source, R.id.common_search_layout, "field 'mInputSearchLayout'", LinearLayout.class);
    // cancel is both a field and a click target, so the view is found once, cast for the field,
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onCancel'");
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
    cancelView = view;
    // The debouncing listener drops a click that comes before the previous one's debounce resets,
    // so a fast double tap does not call onCancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mButtonClear' and method 'setButtonClear'");
    target.mButtonClear = Utils.castView(view, R.id.edit_clear_btn, "field 'mButtonClear'", ImageButton.class);
    clearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setButtonClear();
      }
    });
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.search_group_data_layout, "field 'mDataLayout'", RelativeLayout.class);
    // The right header title is bound only as a click target and has no field.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'transfer'");
    headerRightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transfer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamMemberActivity target = this.target;
    // Clearing target before anything else makes any later unbind call throw this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references and the listeners, which hold target, stops the views from
    // keeping the activity reachable after unbind.
    target.mCommonHeaderView = null;
    target.mListView = null;
    target.mResultListView = null;
    target.mLinResult = null;
    target.mLinResultData = null;
    target.mAssortView = null;
    target.mEditText = null;
    target.mSearchLayout = null;
    target.mInputSearchLayout = null;
    target.mCancel = null;
    target.mButtonClear = null;
    target.mMainLayout = null;
    target.mDataLayout = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
    headerRightTitleView.setOnClickListener(null);
    headerRightTitleView = null;
  }
}

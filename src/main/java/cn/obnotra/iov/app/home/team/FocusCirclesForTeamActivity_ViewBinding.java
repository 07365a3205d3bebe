/*
 * Connects FocusCirclesForTeamActivity's annotated fields to the views with matching ids, and
 * routes clicks on the clear and cancel views to the activity's handlers. The constructor looks
 * the views up in a given root, and unbind later clears every field and click listener it set. The
 * two views with click handlers are also held here so their listeners can be removed.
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

import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.app.widget.SearchLayout;
import cn.cstonline.kartor3.R;

public class FocusCirclesForTeamActivity_ViewBinding implements Unbinder {
  private FocusCirclesForTeamActivity target;

  private View view2131297325;

  private View view2131296562;

  @UiThread
  public FocusCirclesForTeamActivity_ViewBinding(FocusCirclesForTeamActivity target) {
    // Uses the window's decor view as the lookup root, so every id in the activity's content view
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FocusCirclesForTeamActivity_ViewBinding(final FocusCirclesForTeamActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has the wrong type. This makes a layout mismatch surface when binding rather than
    // later.
    target.listCircle = Utils.findRequiredViewAsType(source, R.id.list_circles, "field 'listCircle'", ListView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.circle_main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.circle_data_layout, "field 'mDataLayout'", LinearLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mEditText'", EditText.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", SearchLayout.class);
    target.mInputSearchLayout = Utils.findRequiredViewAsType(source, R.id.common_search_layout, "field 'mInputSearchLayout'", LinearLayout.class);
    target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mCommonHeaderView'", CommonHeaderView.class);
    view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mClearBtn' and method 'setClearBtnOnClick'");
    target.mClearBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mClearBtn'", ImageButton.class);
    // Kept so unbind can detach the listener from this exact view.
    view2131297325 = view;
    // The debouncing listener drops a click that comes in while another click is still being
    // handled, so a double tap clears the text only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClearBtnOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelTv' and method 'onCancelBtn'");
    target.mCancelTv = Utils.castView(view, R.id.cancel, "field 'mCancelTv'", TextView.class);
    view2131296562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusCirclesForTeamActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listCircle = null;
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mEditText = null;
    target.mSearchLayout = null;
    target.mInputSearchLayout = null;
    target.mCommonHeaderView = null;
    target.mClearBtn = null;
    target.mCancelTv = null;

    // Removing the listeners releases the anonymous listeners, which hold a reference to the
    // activity.
    view2131297325.setOnClickListener(null);
    view2131297325 = null;
    view2131296562.setOnClickListener(null);
    view2131296562 = null;
  }
}

/*
 * ButterKnife binding for the editor screen: it looks up the four views in the given root and
 * stores them in the activity's fields. It also hooks debounced click listeners on the clear
 * button and save label to onCleanText and doSave. unbind clears both the fields and the
 * listeners.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class CommonItemUserEditActivity_ViewBinding implements Unbinder {
  private CommonItemUserEditActivity target;

  private View mCleanBtnView;
  private View mRightTxtView;

  @UiThread
  public CommonItemUserEditActivity_ViewBinding(CommonItemUserEditActivity target) {
    // Uses the window's decor view as the root, so the activity's content must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonItemUserEditActivity_ViewBinding(final CommonItemUserEditActivity target,
      View source) {
    this.target = target;

    View view;
    // The "required" lookup throws if the id is missing, and the quoted text names the field in
    // that error.
    target.mCommonItemInput = Utils.findRequiredViewAsType(source, R.id.common_item_input, "field 'mCommonItemInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_clean_btn, "field 'mCleanBtn' and method 'onCleanText'");
    target.mCleanBtn = Utils.castView(view, R.id.edit_clean_btn, "field 'mCleanBtn'", ImageButton.class);
    // Kept so unbind can detach the listener after the activity's fields are cleared.
    mCleanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanText();
      }
    });
    target.mHintView = Utils.findRequiredViewAsType(source, R.id.set_group_remark_hint, "field 'mHintView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_right_title, "field 'mRightTxt' and method 'doSave'");
    target.mRightTxt = Utils.castView(view, R.id.header_right_title, "field 'mRightTxt'", TextView.class);
    mRightTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonItemUserEditActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call is caught by the check above even if a step below throws.
    this.target = null;

    target.mCommonItemInput = null;
    target.mCleanBtn = null;
    target.mHintView = null;
    target.mRightTxt = null;

    mCleanBtnView.setOnClickListener(null);
    mCleanBtnView = null;
    mRightTxtView.setOnClickListener(null);
    mRightTxtView = null;
  }
}

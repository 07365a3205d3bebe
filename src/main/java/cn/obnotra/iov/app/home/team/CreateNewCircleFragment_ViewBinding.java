/*
 * Binds the views of a circle-creation fragment's layout into the fragment's fields, and wires the
 * header's left and right titles to its back and confirm handlers. The constructor finds and
 * assigns every view under the given root, so the fragment's fields can be used as soon as it
 * returns. unbind later clears both the field assignments and the click listeners, and it can
 * succeed only once per binding.
 */
package cn.obnotra.iov.app.home.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.AssortView;
import cn.cstonline.kartor3.R;

/**
 * Keeps the fragment until unbind so that unbind can null its fields; a null target marks the
 * binding as already cleared.
 */
public class CreateNewCircleFragment_ViewBinding implements Unbinder {
  private CreateNewCircleFragment target;

  /**
   * Holds the back-title view so unbind can detach its click listener.
   */
  private View view2131297676;

  private View view2131297682;

  /**
   * Each required lookup throws if the id is missing from source or the view has the wrong class,
   * so a layout change fails here rather than as a later null field.
   */
  @UiThread
  public CreateNewCircleFragment_ViewBinding(final CreateNewCircleFragment target, View source) {
    this.target = target;

    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", HorizontalScrollView.class);
    target.mAvatarAddLayout = Utils.findRequiredViewAsType(source, R.id.avatar_add_layout, "field 'mAvatarAddLayout'", LinearLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mEditText'", EditText.class);
    target.mSearchIconIv = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'mSearchIconIv'", ImageView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.friend_lv, "field 'mListView'", ListView.class);
    target.mAssortView = Utils.findRequiredViewAsType(source, R.id.right_assort, "field 'mAssortView'", AssortView.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", LinearLayout.class);
    target.mSearchListView = Utils.findRequiredViewAsType(source, R.id.search_listview, "field 'mSearchListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.header_left_title, "field 'mBackBtn' and method 'setBackBtn'");
    target.mBackBtn = Utils.castView(view, R.id.header_left_title, "field 'mBackBtn'", TextView.class);
    view2131297676 = view;
    // The debouncing listener drops clicks that follow too closely on an earlier one, so a quick
    // double tap calls setBackBtn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_title, "field 'mConfirmBtn' and method 'onConfirmClick'");
    target.mConfirmBtn = Utils.castView(view, R.id.header_right_title, "field 'mConfirmBtn'", TextView.class);
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateNewCircleFragment target = this.target;
    // A second call to unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mAvatarAddLayout = null;
    target.mEditText = null;
    target.mSearchIconIv = null;
    target.mMainLayout = null;
    target.mListView = null;
    target.mAssortView = null;
    target.mSearchLayout = null;
    target.mSearchListView = null;
    target.mBackBtn = null;
    target.mConfirmBtn = null;

    // Removing the listeners breaks the link from the views back to the fragment, because the
    // anonymous listeners capture target.
    view2131297676.setOnClickListener(null);
    view2131297676 = null;
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
  }
}

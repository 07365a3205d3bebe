/*
 * Binds a ChooseFriendActivity's header confirm button, horizontal avatar strip, search input and
 * icon, friend list with its side index, and search results and empty-state views to ids in its
 * layout. The one-argument constructor searches the activity's decor view. The two-argument
 * constructor assigns each field from the given root, failing if any id is missing or has the
 * wrong type. Only the header right title also gets a click handler, which calls onConfirmClick
 * through a debouncing listener. unbind nulls every assigned field, detaches that one listener and
 * refuses to run twice.
 */
package cn.obnotra.iov.app.mainmenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class ChooseFriendActivity_ViewBinding implements Unbinder {
    private ChooseFriendActivity target;

    private View view2131297682;

    @UiThread
    public ChooseFriendActivity_ViewBinding(ChooseFriendActivity target) {
        // Requires the activity's content view to be set already, because every lookup below is
        // required and fails if its id is not found under the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseFriendActivity_ViewBinding(final ChooseFriendActivity target, View source) {
        this.target = target;

        View view;
        // The header right title is both a field and the confirm trigger, so it is found once and
        // then cast to TextView; a view of another type makes the cast fail with an error naming
        // mHeaderRightText.
        view = Utils.findRequiredView(source, R.id.header_right_title, "field 'mHeaderRightText' and method 'onConfirmClick'");
        target.mHeaderRightText = Utils.castView(view, R.id.header_right_title, "field 'mHeaderRightText'", TextView.class);
        // Kept separately from mHeaderRightText because unbind nulls the activity's field before
        // detaching the listener, and this reference still points at the view.
        view2131297682 = view;
        // Repeated taps arriving together are debounced, so onConfirmClick runs once per burst
        // rather than once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClick();
            }
        });
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", HorizontalScrollView.class);
        target.mAvatarAddLayout = Utils.findRequiredViewAsType(source, R.id.avatar_add_layout, "field 'mAvatarAddLayout'", LinearLayout.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mEditText'", EditText.class);
        target.mSearchIconIv = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'mSearchIconIv'", ImageView.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_layout, "field 'mMainLayout'", RelativeLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.friend_lv, "field 'mListView'", ListView.class);
        // AssortView is the project's own widget, and the lookup checks the found view against
        // that class, so the layout must use it for right_assort.
        target.mAssortView = Utils.findRequiredViewAsType(source, R.id.right_assort, "field 'mAssortView'", AssortView.class);
        target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", RelativeLayout.class);
        target.mSearchListView = Utils.findRequiredViewAsType(source, R.id.search_listview, "field 'mSearchListView'", RecyclerView.class);
        target.mSearchEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_data_layout, "field 'mSearchEmptyView'", LinearLayout.class);
        target.mSearchEmptyTv = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'mSearchEmptyTv'", TextView.class);
        target.mEmptyFriendTv = Utils.findRequiredViewAsType(source, R.id.empty_friend, "field 'mEmptyFriendTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseFriendActivity target = this.target;
        // Calling unbind a second time throws here instead of dereferencing a nulled view field
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the views be collected while the activity object lives on; any
        // later use of these fields in the activity will hit null.
        target.mHeaderRightText = null;
        target.mScrollView = null;
        target.mAvatarAddLayout = null;
        target.mEditText = null;
        target.mSearchIconIv = null;
        target.mMainLayout = null;
        target.mListView = null;
        target.mAssortView = null;
        target.mSearchLayout = null;
        target.mSearchListView = null;
        target.mSearchEmptyView = null;
        target.mSearchEmptyTv = null;
        target.mEmptyFriendTv = null;

        // Detaching the listener breaks the reference from the view back to the activity held by
        // the anonymous listener.
        view2131297682.setOnClickListener(null);
        view2131297682 = null;
    }
}

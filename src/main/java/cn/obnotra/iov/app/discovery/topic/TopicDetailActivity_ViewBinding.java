/*
 * Connects TopicDetailActivity's view fields to views under a root view and wires two header
 * buttons to its click methods. The share icon is bound to mShareBtn and calls setShareClick. The
 * collect icon is bound to mCollectionBtn and calls setCollectClick. Three image views, the main
 * layout, the pull-to-refresh comment list and the bottom frame are also required and cast to
 * their types. unbind reverses all of this and may run only once.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class TopicDetailActivity_ViewBinding implements Unbinder {
	private TopicDetailActivity target;
	private View view2131297681;
	private View view2131297679;

	@UiThread
	public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
		// Uses the window's decor view as the root to search.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
		this.target = target;

		View view;
		// The same view serves both as the mShareBtn field and as the click source, and castView
		// checks that it really is an ImageButton.
		view = Utils.findRequiredView(source, R.id.header_right_sub_icon, "field 'mShareBtn' and method 'setShareClick'");
		target.mShareBtn = Utils.castView(view, R.id.header_right_sub_icon, "field 'mShareBtn'", ImageButton.class);
		view2131297681 = view;
		// The debouncing listener ignores rapid repeated taps on the share icon.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setShareClick();
			}
		});
		// Same pattern for the collect icon: one lookup feeds both the field and the
		// setCollectClick listener.
		view = Utils.findRequiredView(source, R.id.header_right_icon, "field 'mCollectionBtn' and method 'setCollectClick'");
		target.mCollectionBtn = Utils.castView(view, R.id.header_right_icon, "field 'mCollectionBtn'", ImageButton.class);
		view2131297679 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setCollectClick();
			}
		});
		// Each of these views is required, so binding fails if the layout lacks any of the ids.
		target.mCollectedIv = Utils.findRequiredViewAsType(source, R.id.iv_collected, "field 'mCollectedIv'", ImageView.class);
		target.mLeftHeartIv = Utils.findRequiredViewAsType(source, R.id.iv_left_star, "field 'mLeftHeartIv'", ImageView.class);
		target.mRightHeartIv = Utils.findRequiredViewAsType(source, R.id.iv_right_star, "field 'mRightHeartIv'", ImageView.class);
		target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_layout, "field 'mMainLayout'", RelativeLayout.class);
		target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_list_view, "field 'mPullRecyclerView'", PullToRefreshRecyclerView.class);
		target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", FrameLayout.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		TopicDetailActivity target = this.target;
		// Unbinding twice throws, because target is set to null on the first call.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Nulling the fields leaves the activity holding no view references after unbind.
		target.mShareBtn = null;
		target.mCollectionBtn = null;
		target.mCollectedIv = null;
		target.mLeftHeartIv = null;
		target.mRightHeartIv = null;
		target.mMainLayout = null;
		target.mPullRecyclerView = null;
		target.mBottomLayout = null;

		// The listeners reference target, so they are removed from both header views and those
		// views are dropped.
		view2131297681.setOnClickListener(null);
		view2131297681 = null;
		view2131297679.setOnClickListener(null);
		view2131297679 = null;
	}
}

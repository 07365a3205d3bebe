/*
 * Connects TopicLabelFragment's tag flow layout and label section to views under the fragment's
 * root, and routes taps on the exchange area to changeLabel; unbind clears the two fields and that
 * listener.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.discovery.topic.widget.TagFlowLayout;
import cn.cstonline.kartor3.R;

public class TopicLabelFragment_ViewBinding implements Unbinder {
	private TopicLabelFragment target;
	private View view2131299368;

	@UiThread
	public TopicLabelFragment_ViewBinding(final TopicLabelFragment target, View source) {
		this.target = target;

		target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.topic_flow_layout, "field 'mFlowLayout'", TagFlowLayout.class);
		target.mLabelLayout = Utils.findRequiredViewAsType(source, R.id.label_layout, "field 'mLabelLayout'", LinearLayout.class);
		View view;
		view = Utils.findRequiredView(source, R.id.topic_exchange_ly, "method 'changeLabel'");
		view2131299368 = view;
		// The debouncing listener drops rapid repeated taps, so a quick double tap shuffles only
		// once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.changeLabel();
			}
		});
	}

	@CallSuper
	@Override
	public void unbind() {
		TopicLabelFragment target = this.target;
		// A second unbind throws, because target was nulled by the first.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mFlowLayout = null;
		target.mLabelLayout = null;

		view2131299368.setOnClickListener(null);
		view2131299368 = null;
	}
}

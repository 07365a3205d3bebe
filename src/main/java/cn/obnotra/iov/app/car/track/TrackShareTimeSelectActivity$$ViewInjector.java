/*
 * Connects the activity's widgets and click handlers to its view tree. inject looks up each
 * required view by id through the finder, casts it into the matching target field, and gives the
 * share row and the send button click listeners that call the target's handlers. reset sets the
 * four widget fields to null so the activity stops referring to those views.
 */
package cn.obnotra.iov.app.car.track;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.obnotra.iov.app.ui.CircularTimeSelector;
import cn.cstonline.kartor3.R;

public class TrackShareTimeSelectActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder,
			final TrackShareTimeSelectActivity target, Object source)
	{
		View view;
		// The description string names the member the view is meant for, so ButterKnife can name
		// it when the id is missing from the layout.
		view = finder.findRequiredView(source, R.id.time_selector,
				"field 'mTimeSelector'");
		target.mTimeSelector = (CircularTimeSelector) view;
		
		view = finder.findRequiredView(source, R.id.time_stop_share,
				"field 'mTimeStopShare'");
		target.mTimeStopShare = (TextView) view;
		
		view = finder.findRequiredView(source, R.id.time_value,
				"field 'mTimeValue'");
		target.mTimeValue = (TextView) view;
		
		view = finder.findRequiredView(source, R.id.check_btn, "field 'mCheckBox'");
		target.mCheckBox = (CheckBox) view;
		
		view = finder.findRequiredView(source, R.id.choose_weixin_ll,
				"method 'onShareToWeiXinClick'");
		view.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View p0)
			{
				target.onShareToWeiXinClick();
			}
		});
		view = finder.findRequiredView(source, R.id.track_share_time_send_btn,
				"method 'onBtnSendClick'");
		view.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View p0)
			{
				target.onBtnSendClick();
			}
		});
	}
	
	public static void reset(TrackShareTimeSelectActivity target)
	{
		target.mTimeSelector = null;
		target.mTimeStopShare = null;
		target.mTimeValue = null;
		target.mCheckBox = null;
	}
}

/*
 * Connects a SelectTimeForShareActivity to its layout: it looks up four views by resource ID,
 * casts each to the field's type and stores it on the target. It also makes the send button call
 * onBtnSendClick. reset clears only those four fields and leaves the click listener in place.
 */
package cn.obnotra.iov.app.car.dynamic;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.obnotra.iov.app.ui.CircularTimeSelector;
import cn.cstonline.kartor3.R;

public class SelectTimeForShareActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.obnotra.iov.app.car.dynamic.SelectTimeForShareActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.time_selector, "field 'mTimeSelector'");
        target.mTimeSelector = (CircularTimeSelector) view;
        view = finder.findRequiredView(source, R.id.time_stop_share, "field 'mTimeStopShare'");
        target.mTimeStopShare = (TextView) view;
        view = finder.findRequiredView(source, R.id.time_value, "field 'mTimeValue'");
        target.mTimeValue = (TextView) view;
        view = finder.findRequiredView(source, R.id.pick_up_person_prompt, "field 'mPickUpPersonPrompt'");
        target.mPickUpPersonPrompt = (TextView) view;
        // The button is looked up only to attach the listener, so nothing else keeps a reference
        // to it; the description string names the bound method for a lookup failure.
        view = finder.findRequiredView(source, R.id.track_share_time_send_btn, "method 'onBtnSendClick'");
        ((View) view).setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onBtnSendClick();
                    }
                });
    }
    /**
     * Nulls the view fields so the activity stops holding its views.
     */
    public static void reset(cn.obnotra.iov.app.car.dynamic.SelectTimeForShareActivity target) {
        target.mTimeSelector = null;
        target.mTimeStopShare = null;
        target.mTimeValue = null;
        target.mPickUpPersonPrompt = null;
    }
}

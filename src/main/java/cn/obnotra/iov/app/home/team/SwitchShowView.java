/*
 * Holds the show type, which is car until setShowType runs; only setShowType sets the text, which
 * names the type the switch goes to. Any value other than "1", null included, becomes "2".
 */
package cn.obnotra.iov.app.home.team;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.cstonline.kartor3.R;

/**
 * The switch between showing the team's members as persons ("1") or as their cars ("2"); it shows
 * the type to switch to.
 */
public class SwitchShowView extends TextView {

    public static final String SHOW_TYPE_PERSON = "1";
    public static final String SHOW_TYPE_CAR = "2";

    private String mShowType = SHOW_TYPE_CAR;

    public SwitchShowView(Context context) {
        super(context);
    }

    public SwitchShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getShowType() {
        return mShowType;
    }

    public void setShowType(String showType) {
        mShowType = SHOW_TYPE_PERSON.equals(showType) ? SHOW_TYPE_PERSON : SHOW_TYPE_CAR;
        // Names the other type: person shown gives the show-car text, car shown gives the
        // show-person text.
        setText(getContext().getString(SHOW_TYPE_PERSON.equals(mShowType) ? R.string.team_show_car : R.string.team_show_person));
    }
}

package cn.obnotra.iov.app.home.team;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

/**
 * The button that makes the map follow the user's position: checked while following (shown as
 * the selected state of its image).
 */
public class LocationFollowView extends ImageView implements Checkable {

    private boolean mChecked;

    public LocationFollowView(Context context) {
        super(context);
    }

    public LocationFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationFollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        setSelected(checked);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}

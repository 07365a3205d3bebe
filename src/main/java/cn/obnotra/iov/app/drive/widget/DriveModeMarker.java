package cn.obnotra.iov.app.drive.widget;

import cn.obnotra.iov.app.bmap.model.KartorMapMarker;

/**
 * A marker of a place found near the car in drive mode; one of them can be the selected one.
 */
public class DriveModeMarker extends KartorMapMarker {

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The street address of the place. */
    public String getAddress() {
        return getAdd();
    }
}

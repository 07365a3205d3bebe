/*
 * A CheckBox whose checked state drives the traffic layer of a KartorMapManager. The manager can
 * be bound before or after the user toggles, since binding pushes the current state and every
 * later toggle pushes the new one.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.obnotra.iov.app.bmap.KartorMapManager;

/**
 * 地图路况开关：选中时打开地图的实时路况
 */
public class MapTrafficSwitchButton extends CheckBox {
    private KartorMapManager mMapManager;

    public MapTrafficSwitchButton(Context context) {
        this(context, null);
    }

    public MapTrafficSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The internal listener is installed through super; a later setOnCheckedChangeListener
        // call on this view would replace it, because CompoundButton keeps one listener.
        super.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggles made before a manager is bound are kept only in the checked state, and
                // setMapManager applies them later.
                if (mMapManager != null) {
                    mMapManager.setTrafficEnabled(isChecked);
                }
            }
        });
    }

    /**
     * 绑定地图，并按当前选中状态设置路况
     */
    public void setMapManager(KartorMapManager mapManager) {
        mMapManager = mapManager;
        if (mMapManager != null) {
            mMapManager.setTrafficEnabled(isChecked());
        }
    }
}

/*
 * Builds one bubble view in code, with a title, an optional address and a navigation button, and
 * reuses it for every marker, asking KartorMapManager to place it at the marker's point.
 * mShowingMarker records which marker owns the bubble; setPopView and hideInfoWindow keep each
 * marker's shown flag in step with it and clear the previous owner's flag when another marker
 * takes over. The button routes from the saved last location to the marker that owns the bubble at
 * click time.
 */
package cn.obnotra.iov.app.bmap;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;

/**
 * The bubble shown over a clicked marker of a map: its title and address, and, except on track
 * maps, a button that starts navigation to it. At most one bubble is up at a time.
 */
public class MapPopViewController {

    /** Told the marker whose bubble went up, so the screen can mark the others as closed. */
    public interface MapPopViewCallback {
        void resetMarkerState(KartorMapMarker infoWindowShowingMarker);
    }

    private final Context mContext;
    private final KartorMapManager mMapManager;
    private final boolean mIsTrack;
    private final MapPopViewCallback mCallback;

    private final LinearLayout mPopView;
    private final TextView mTitleView;
    private final TextView mAddressView;
    private final Button mNavButton;

    /**
     * Null while no bubble is up.
     */
    private KartorMapMarker mShowingMarker;
    /**
     * Only stored and returned here; the bubble itself does not read it.
     */
    private boolean mIsMerge;

    /**
     * @param isTrack a track map: the bubble only describes the point and has no navigation
     */
    public MapPopViewController(Context context, KartorMapManager mapManager, boolean isTrack,
            MapPopViewCallback callback) {
        mContext = context;
        mMapManager = mapManager;
        mIsTrack = isTrack;
        mCallback = callback;

        mPopView = new LinearLayout(context);
        mPopView.setOrientation(LinearLayout.HORIZONTAL);
        mPopView.setGravity(Gravity.CENTER_VERTICAL);
        mPopView.setBackgroundColor(Color.WHITE);
        final int padding = dp(8);
        mPopView.setPadding(padding, padding, padding, padding);

        final LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mAddressView = new TextView(context);
        mAddressView.setTextColor(Color.GRAY);
        mAddressView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        texts.addView(mTitleView);
        texts.addView(mAddressView);
        // Zero width with weight 1 lets the texts take the room left beside the button, so a long
        // title does not push the button off the bubble.
        mPopView.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        mNavButton = new Button(context);
        mNavButton.setText("GO");
        mNavButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start is the last saved location; when none is saved, startBaiduNavi builds
                // the route without an origin.
                if (mShowingMarker != null && mShowingMarker.getLatLng() != null) {
                    KartorMapNavigation.startBaiduNavi(mContext,
                            SharedPreferencesUtils.getLastLoc(mContext), mShowingMarker.getLatLng());
                }
            }
        });
        mPopView.addView(mNavButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // On track maps the button is GONE, so it takes no room in the row.
        mNavButton.setVisibility(isTrack ? View.GONE : View.VISIBLE);
    }

    private int dp(int value) {
        // The cast truncates: at density 1.5, dp(8) gives 12 pixels, and at density 1.33 it gives
        // 10 pixels rather than 10.64.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    /** Background of the navigation button. */
    public void setNavBtnBg(int resId) {
        mNavButton.setBackgroundResource(resId);
        // The "GO" label is removed so that only the background resource shows.
        mNavButton.setText(null);
    }

    /** The track map shows merged tracks. */
    public void setIsMerge(boolean isMerge) {
        mIsMerge = isMerge;
    }

    public boolean isMerge() {
        return mIsMerge;
    }

    public void setPopView(KartorMapMarker marker, boolean show) {
        setPopView(marker, show, 0);
    }

    /**
     * Shows the bubble of the marker, yOffset pixels above its point, or hides it.
     */
    public void setPopView(KartorMapMarker marker, boolean show, int yOffset) {
        if (marker == null) {
            return;
        }
        // Hiding clears the flag of the given marker, but removes the bubble only when that marker
        // owns it, so hiding a stale marker leaves another marker's bubble up.
        if (!show) {
            marker.setHasInfoWindowShowed(false);
            if (mShowingMarker == marker) {
                hideInfoWindow();
            }
            return;
        }
        // The texts are replaced before the map is asked to show the view, since the same view
        // serves every marker; an empty address is hidden so no blank line remains.
        mTitleView.setText(marker.getTitle());
        mAddressView.setText(marker.getAdd());
        mAddressView.setVisibility(TextUtils.isEmpty(marker.getAdd()) ? View.GONE : View.VISIBLE);
        // The previous owner loses its flag, keeping at most one marker marked as showing.
        if (mShowingMarker != null && mShowingMarker != marker) {
            mShowingMarker.setHasInfoWindowShowed(false);
        }
        mShowingMarker = marker;
        marker.setHasInfoWindowShowed(true);
        mMapManager.showInfoWindow(mPopView, marker.getLatLng(), yOffset);
        if (mCallback != null) {
            mCallback.resetMarkerState(marker);
        }
    }

    public void hideInfoWindow() {
        if (mShowingMarker != null) {
            mShowingMarker.setHasInfoWindowShowed(false);
            mShowingMarker = null;
        }
        // The map manager is asked to hide even when no marker owns the bubble.
        mMapManager.hideInfoWindow();
    }
}

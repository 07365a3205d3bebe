package cn.obnotra.iov.app.drive.listener;

/**
 * Implemented by the screens that host the drive map and its panels: switches between the map,
 * the nearby search, the voice input and K-play.
 */
public interface OnSwitchFragmentListener {

    void switchToMapFragment();

    /** Opens the nearby search for the keywords. */
    void switchToNearFragment(String keywords);

    void switchToVoiceFragment();

    void hideVoiceFragment();

    void switchToKPlayFragment();

    /** Covers the map while a panel is up. */
    void showMapMask();
}

package cn.obnotra.iov.app.home.map;

/**
 * The state of the home map: normal, being pulled down, full screen, being pushed back up.
 */
public enum HomeState {
    normal,
    dropDowning,
    allScreen,
    dropUpping
}

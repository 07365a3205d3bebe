package cn.obnotra.iov.app.car.libao;

import cn.obnotra.iov.app.car.UnBindCarDeviceActivity;

/**
 * The unbind screen for the LiBao device line; it works as the common unbind screen.
 */
public class LibaoUnBindCarDeviceActivity extends UnBindCarDeviceActivity {
}

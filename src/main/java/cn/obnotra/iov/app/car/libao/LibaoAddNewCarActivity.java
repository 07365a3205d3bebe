package cn.obnotra.iov.app.car.libao;

import cn.obnotra.iov.app.car.AddNewCarActivity;

/**
 * The add-car screen for the LiBao device line; it works as the common add-car screen.
 */
public class LibaoAddNewCarActivity extends AddNewCarActivity {
}

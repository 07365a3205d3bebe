package cn.obnotra.iov.app.albumpicker;

import android.content.Intent;

import cn.obnotra.iov.app.albumpicker.model.PictureModel;

/**
 * Picks one picture of the device album: a tap returns it with result code 90 as the Parcelable
 * "pictureModel".
 */
public class SinglepickActivity extends AlbumPickerActivity {
    public static final String EXTRA_PICTURE_MODEL = "pictureModel";
    public static final int RESULT_PICKED_ONE = 90;

    @Override
    protected boolean isSinglePick() {
        return true;
    }

    @Override
    protected void onSinglePicked(PictureModel picture) {
        Intent data = new Intent();
        data.putExtra(EXTRA_PICTURE_MODEL, picture);
        setResult(RESULT_PICKED_ONE, data);
        finish();
    }
}

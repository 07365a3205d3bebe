package cn.obnotra.iov.app.photogallery;

import android.os.Bundle;

import cn.obnotra.iov.app.publics.BasePhotoViewActivity;
import cn.obnotra.iov.app.sys.IntentExtra;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the pictures a web page asks for: the urls come comma-separated in the Intent
 * (IntentExtra.getPictureShowUrls) and are paged from the first one.
 */
public class PictureViewActivity extends BasePhotoViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String urls = IntentExtra.getPictureShowUrls(getIntent());
        if (urls != null) {
            List<String> paths = new ArrayList<>();
            for (String url : urls.split(",")) {
                if (url.trim().length() > 0) {
                    paths.add(url.trim());
                }
            }
            PhotosData photosData = new PhotosData();
            photosData.filePath = paths.toArray(new String[0]);
            photosData.currentItemIndex = 0;
            getIntent().putExtra(INTENT_EXTRA_PHOTOS_DATA, photosData);
        }
        super.onCreate(savedInstanceState);
    }
}

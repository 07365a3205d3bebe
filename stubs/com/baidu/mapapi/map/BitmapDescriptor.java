// Stand-in for the Baidu map SDK's marker picture (com.baidu.mapapi.map): a bitmap, a resource or
// a view to show for a marker.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptor {

    final Bitmap bitmap;
    final int resourceId;
    final View view;

    BitmapDescriptor(Bitmap bitmap, int resourceId, View view) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.view = view;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void recycle() {
    }
}

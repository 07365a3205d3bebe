// Stand-in for the GDT ad SDK's native express ad view (com.qq.e.ads.nativ). No ad service is in
// this build, so no such view is ever handed out by a load; it shows nothing.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }

    public void destroy() {
    }
}

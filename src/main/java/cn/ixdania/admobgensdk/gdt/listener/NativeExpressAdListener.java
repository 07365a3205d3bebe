/*
 * Adapts gdt native express events to the information callback. onADLoaded does not report a
 * receipt; it renders the first ad view, and only onRenderSuccess reports onADReceiv with that
 * view. Each event is posted to the handler's thread, or run inline on the caller's thread when no
 * handler was given.
 */
package cn.ixdania.admobgensdk.gdt.listener;

import android.os.Handler;

import java.util.List;

import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

/**
 * Passes the events of gdt native express ads on to the information callback, on the handler's
 * thread; a loaded ad view is rendered before it is handed on.
 */
public class NativeExpressAdListener implements NativeExpressAD.NativeExpressADListener {

    private final IADMobGenInformationAdCallBack callBack;
    private final Handler handler;

    public NativeExpressAdListener(IADMobGenInformationAdCallBack callBack, Handler handler) {
        this.callBack = callBack;
        this.handler = handler;
    }

    private void post(Runnable runnable) {
        // When there is no callback, every event is dropped before any Runnable is queued.
        if (callBack == null) {
            return;
        }
        if (handler != null) {
            handler.post(runnable);
        } else {
            // Without a handler, the callback runs on whatever thread the gdt SDK used for the
            // event.
            runnable.run();
        }
    }

    @Override
    public void onNoAD(final AdError adError) {
        post(new Runnable() {
            @Override
            public void run() {
                // A null error, as passed by onADLoaded for an empty list, is reported as "no ad".
                callBack.onADFailed(adError == null ? "no ad" : adError.getErrorMsg());
            }
        });
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // A null or empty list takes the same path as a failed load.
        if (list == null || list.isEmpty()) {
            onNoAD(null);
            return;
        }
        // Only the first view is rendered, and any others in the list are ignored; the app hears
        // nothing until the render succeeds or fails.
        list.get(0).render();
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        post(new Runnable() {
            @Override
            public void run() {
                // A render failure reaches the app as a load failure with the message "render
                // fail".
                callBack.onADFailed("render fail");
            }
        });
    }

    @Override
    public void onRenderSuccess(final NativeExpressADView adView) {
        post(new Runnable() {
            @Override
            public void run() {
                // The rendered view is handed over here; this is the only place onADReceiv is
                // called.
                callBack.onADReceiv(adView);
            }
        });
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onADExposure();
            }
        });
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onADClick();
            }
        });
    }

    @Override
    public void onADClosed(final NativeExpressADView adView) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onADClose(adView);
            }
        });
    }

    /**
     * This event and the overlay events are not forwarded; the information callback has no
     * matching call.
     */
    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
    }
}

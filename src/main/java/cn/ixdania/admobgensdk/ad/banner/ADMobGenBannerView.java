/*
 * Banner placement that the app adds to its layout and then fills by calling loadAd. loadAd reads
 * the platform list and configuration from the ADMobGenSDK singleton. It replaces any earlier
 * controller with a toutiao or gdt banner controller, asks that controller for a container, and
 * starts the load with a wrapping listener. The wrapper forwards each event to the listener that
 * was set when loadAd was called, and on receipt it first adds the optional close button. After
 * destroy(), loadAd returns at once, because the controller and the child views are gone.
 */
package cn.ixdania.admobgensdk.ad.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IADMobGenBannerAdController;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;

/**
 * A banner placement: the screen adds it to a layout and calls {@link #loadAd()}; the banner of
 * the first configured platform is loaded into it and the listener hears the outcome.
 */
public class ADMobGenBannerView extends RelativeLayout implements IADMobGenAd {

    private final Activity activity;
    private final int adIndex;
    private boolean destroy;
    private boolean showClose;
    private boolean gdt2;
    private int refreshTime;
    private int ttWidth;
    private int ttHeight;
    private ADMobGenBannerAdListener listener;
    private IADMobGenBannerAdController controller;
    private TextView closeView;

    public ADMobGenBannerView(Activity activity, int adIndex) {
        super(activity);
        this.activity = activity;
        this.adIndex = adIndex;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setGdt2(boolean gdt2) {
        this.gdt2 = gdt2;
    }

    public boolean isGdt2() {
        return gdt2;
    }

    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    public int getTTwidth() {
        return ttWidth;
    }

    public int getTTheight() {
        return ttHeight;
    }

    public void setListener(ADMobGenBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (destroy) {
            return;
        }
        // The listener is captured at call time, so a setListener call made after loadAd does not
        // redirect this load's events. The close button's tap in addCloseView does read the
        // current field.
        final ADMobGenBannerAdListener outer = listener;
        ADMobGenSDK sdk = ADMobGenSDK.instance();
        // The list is empty when initSdk has not run, or when it named neither gdt nor toutiao;
        // the failure is then reported synchronously.
        if (sdk.getPlatforms().isEmpty()) {
            if (outer != null) {
                outer.onADFailed("ad sdk not initialized");
            }
            return;
        }
        // Only the first platform in the app's order is tried.
        String platform = sdk.getPlatforms().get(0);
        // This is never null for a listed platform, because initSdk puts a configuration for each
        // name it adds to the list.
        IADMobGenConfiguration config = sdk.getConfiguration(platform);
        // The old controller is torn down before it is replaced, so at most one controller belongs
        // to this view at a time.
        if (controller != null) {
            controller.destroyAd();
        }
        // initSdk lower-cases the names, so equals matches here; every other listed name can only
        // be gdt.
        if (ADMobGenSDK.PLATFORM_TOUTIAO.equals(platform)) {
            controller = new cn.ixdania.admobgensdk.toutiao.banner.ADMobGenBannerAdControllerImp();
        } else {
            controller = new cn.ixdania.admobgensdk.gdt.banner.ADMobGenBannerAdControllerImp();
        }
        RelativeLayout container = controller.createBannerContainer(this);
        boolean loading = controller.loadAd(this, container, config, new ADMobGenBannerAdListener() {
            @Override
            public void onADExposure() {
                if (outer != null) {
                    outer.onADExposure();
                }
            }

            @Override
            public void onADFailed(String errorMsg) {
                if (outer != null) {
                    outer.onADFailed(errorMsg);
                }
            }

            @Override
            public void onADReceiv() {
                // The close button is added before the app hears of the receipt, so it is already
                // in place when onADReceiv runs.
                addCloseView();
                if (outer != null) {
                    outer.onADReceiv();
                }
            }

            @Override
            public void onADClick() {
                if (outer != null) {
                    outer.onADClick();
                }
            }

            @Override
            public void onAdClose() {
                if (outer != null) {
                    outer.onAdClose();
                }
            }
        });
        // A false return means the controller did not start a load; it is reported with the
        // platform name, for example "ad not loaded on gdt".
        if (!loading && outer != null) {
            outer.onADFailed("ad not loaded on " + platform);
        }
    }

    private void addCloseView() {
        // The button appears only when setShowClose(true) was called, and at most once; destroy
        // resets closeView so a later load could add it again.
        if (!showClose || destroy || closeView != null) {
            return;
        }
        closeView = new TextView(getContext());
        closeView.setText("\u00d7");
        closeView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with the next rule, this pins the button to the top right corner, above the
        // banner content added earlier.
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only reports onAdClose; the banner itself is left in place for the app to
                // handle.
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        addView(closeView, params);
    }

    public void destroy() {
        // The flag is set first, so a receipt that arrives during teardown cannot add a close
        // button.
        destroy = true;
        if (controller != null) {
            controller.destroyAd();
            // The controller is cleared so that a second destroy() does not call destroyAd again.
            controller = null;
        }
        removeAllViews();
        closeView = null;
    }

    @Override
    public boolean isDestroy() {
        return destroy;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public int getAdIndex() {
        return adIndex;
    }

    @Override
    public int getInformationOrNativeType() {
        // A banner always reports 0 here; information placements report the type given to their
        // constructor.
        return 0;
    }

    @Override
    public Object getParam() {
        return this;
    }
}

package cn.ixdania.admobgensdk.entity;

import android.view.View;

/**
 * Reports what happens to an information (native express) ad.
 */
public interface IADMobGenInformationAdCallBack {

    void onADReceiv(View adView);

    void onADFailed(String errorMsg);

    void onADExposure();

    void onADClick();

    void onADClose(View adView);
}

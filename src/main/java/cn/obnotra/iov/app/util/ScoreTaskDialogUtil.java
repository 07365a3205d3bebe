/*
 * Routes four entry points (insurance, maintenance, car report, drive model) to a car screen based
 * on the signed-in user's cars. When a required car or bound device is missing, it shows action
 * dialogs leading to add-car or device binding instead. Each entry reads the car list from
 * AppHelper: with no cars it shows the add-car dialog, with no device-bound car the bind-box
 * dialog, with exactly one eligible car it navigates directly, and otherwise it opens a chooser.
 * Choosers build labels, avatar paths and car lists in the same order, so a clicked position maps
 * back to its car. The Activity passed in must be a BaseActivity, because navigation casts it to
 * read page info.
 */
package cn.obnotra.iov.app.util;

import android.app.Activity;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.navi.ActivityNavCar;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter.FontColor;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class ScoreTaskDialogUtil {

    /**
     * The bound list is only tested for emptiness. Once any car has a device, one car in total
     * goes straight to the insurance editor, and several cars open a chooser listing all of them,
     * bound or not. For example, two cars with one bound give a two-row chooser.
     */
    public static void completeInsuranceInfo(final Activity activity) {
        String selfUserId = AppHelper.getInstance().getAccountData()
                .getUserId();
        final ArrayList<CarInfo> myCar = AppHelper.getInstance()
                .getCarData().getMyCarList(selfUserId);
        final ArrayList<CarInfo> carBangBoxList = AppHelper
                .getInstance().getCarData().getMyBoundCarList(selfUserId);
        // An empty car list stops here, so within this method the bind-box dialog always receives
        // at least one car.
        if (myCar.size() == 0) {
            showAddCarDialog(activity);
            return;
        }
        if (carBangBoxList.size() == 0) {
            showBindCarBoxDialog(activity, myCar);
        } else {
            if (myCar.size() == 1) {
                ActivityNavCar.getInstance()
                        .startEvetInsureEditActivity(activity,myCar.get(0).carId,((BaseActivity)activity).getPageInfo(),true);
            } else {
                showChooseInsuranceDialog(activity,myCar);
            }

        }
    }
    /**
     * Same routing as completeInsuranceInfo, ending in the maintenance screen; the numeric
     * argument passes through unchanged.
     */
    public static void completeMaintainInfo(final Activity activity) {
        String selfUserId = AppHelper.getInstance().getAccountData()
                .getUserId();
        final ArrayList<CarInfo> myCar = AppHelper.getInstance()
                .getCarData().getMyCarList(selfUserId);
        final ArrayList<CarInfo> carBangBoxList = AppHelper
                .getInstance().getCarData().getMyBoundCarList(selfUserId);
        if (myCar.size() == 0) {
            showAddCarDialog(activity);
            return;
        }

        if (carBangBoxList.size() == 0) {
            showBindCarBoxDialog(activity, myCar);
        } else {
            if (myCar.size() == 1) {
                ActivityNavCar.getInstance().startCarMaintainActivity(activity, myCar.get(0).carId,
                        2058, ((BaseActivity) activity).getPageInfo(),true);
            } else {
                showChooseMaintainDialog(activity,myCar);
            }

        }
    }

    /**
     * Eligibility comes from filtering the car list with isCarDeviceBound, not from
     * getMyBoundCarList. If the user has cars but none is bound, the bind-box dialog gets the full
     * list. One bound car opens its report directly, and more open a chooser of bound cars only;
     * for example, three cars with two bound give a two-row chooser.
     */
    public static void carReport(final Activity activity) {
        String selfUserId = AppHelper.getInstance().getAccountData().getUserId();
        final ArrayList<CarInfo> myCarList = AppHelper.getInstance().getCarData().getMyCarList(selfUserId);
        ArrayList<CarInfo> boundList = new ArrayList<>();
        if (myCarList.size() == 0) {
            showAddCarDialog(activity);
        } else {
            for (int i = 0; i < myCarList.size(); i++) {
                if (myCarList.get(i).isCarDeviceBound()){
                    boundList.add(myCarList.get(i));
                }
            }

            if (boundList.size() == 1) {
                ActivityNavCar.getInstance().startCarInform(activity, boundList.get(0).carId,((BaseActivity)activity).getPageInfo());
            } else if (boundList.size() > 1){
                showChooseReportDialog(activity,boundList);
            } else{
                showBindCarBoxDialog(activity,myCarList);
            }
        }
    }

    /**
     * Mirrors carReport, including the bound-car filtering and routing, but opens the car dynamic
     * screen.
     */
    public static void driveModel(final Activity activity) {
        String selfUserId = AppHelper.getInstance().getAccountData().getUserId();
        final ArrayList<CarInfo> myCarList = AppHelper.getInstance().getCarData().getMyCarList(selfUserId);
        ArrayList<CarInfo> boundList = new ArrayList<>();
        if (myCarList.size() == 0) {
            showAddCarDialog(activity);
        } else {
            for (int i = 0; i < myCarList.size(); i++) {
                if (myCarList.get(i).isCarDeviceBound()){
                    boundList.add(myCarList.get(i));
                }
            }

            if (boundList.size() == 1) {
                ActivityNavCar.getInstance().startCarDynamicActivity(activity, boundList.get(0).carId,((BaseActivity)activity).getPageInfo());

            } else if (boundList.size() > 1) {
                showChooseDriveModelDialog(activity,boundList);
            } else {
                showBindCarBoxDialog(activity,myCarList);
            }
        }
    }

    /**
     * A single-row dialog, so the clicked position is ignored. The row's action depends on how
     * many cars were passed: none reroutes to the add-car dialog, one opens the bind guide for
     * that car, and more open a chooser of the cars still lacking a device.
     */
    private static void showBindCarBoxDialog(final Activity activity, final ArrayList<CarInfo> carList) {
        final CommonActionDialog commonActionDialog = new CommonActionDialog(activity);
        List<FontColor> dialogContent = new ArrayList<>();
        dialogContent.add(new FontColor(activity.getString(R.string.go_binding_box), R.color.alert_dialog_btn_tx));
        commonActionDialog.setTopPrompt(activity.getString(R.string.no_can_gain_score));
        commonActionDialog.addOnClickListener(new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int position) {
                // Dismissing first ensures this dialog is gone before the next dialog or screen
                // appears.
                commonActionDialog.dismiss();
                if (carList.size() < 1) {//没有车辆添加车辆
                    showAddCarDialog(activity);
                } else if (carList.size() == 1) {    //如果只有一辆车，直接进入绑定车盒页面
                    ActivityNav.car().startBindCarDeviceGuide(activity,
                            5, carList.get(0).carId,
                            ((BaseActivity) activity).getPageInfo());
                } else {
                    showChooseUnBandCarDialog(activity, carList);
                }

            }
        });
        commonActionDialog.addDialogContent(dialogContent);
        commonActionDialog.show();
    }

    /**
     * Only cars without a bound device are added, to unbindCarList, the labels and the images in
     * the same step, so a row position indexes unbindCarList rather than carList. For example,
     * cars A (bound), B and C give rows B and C, and position 1 binds C.
     */
    private static void showChooseUnBandCarDialog(final Activity activity, final ArrayList<CarInfo> carList) {
        final CommonActionDialog commonActionDialog = new CommonActionDialog(activity);
        ArrayList<String> imgList = new ArrayList<>();
        final ArrayList<CarInfo> unbindCarList = new ArrayList<>();
        List<FontColor> dialogContent = new ArrayList<>();
        for (int i = 0; i < carList.size(); i++) {
            if (!carList.get(i).isCarDeviceBound()) {
                unbindCarList.add(carList.get(i));
                // The label prefers the nickname and falls back to the plate number when the
                // nickname is empty. If both are empty, a generic no-name string is used, so every
                // car still gets exactly one row.
                if (MyTextUtils.isNotEmpty(carList.get(i).nickname) || MyTextUtils.isNotEmpty(carList.get(i).plateNum)) {
                    FontColor font = new FontColor(MyTextUtils.isEmpty(carList.get(i).nickname) ? carList.get(i).plateNum : carList.get(i).nickname);
                    dialogContent.add(font);
                } else {
                    FontColor font = new FontColor(activity.getResources().getString(R.string.user_car_no_display_name_string));
                    dialogContent.add(font);
                }
                imgList.add(carList.get(i).avatarPath);
            }
        }
        commonActionDialog.addOnClickListener(new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int position) {
                commonActionDialog.dismiss();
                ActivityNav.car().startBindCarDeviceGuide(activity, 5,
                        unbindCarList.get(position).carId, ((BaseActivity) activity).getPageInfo());
            }
        });

        commonActionDialog.addDialogContentAndImg(dialogContent, imgList);
        commonActionDialog.show();
    }

    /**
     * A chooser over every car passed in, labelled as in the unbound-car chooser. Each car adds
     * exactly one label and one image, so a row position indexes unInsuranceCarList directly.
     */
    private static void showChooseInsuranceDialog(final Activity activity, final ArrayList<CarInfo> unInsuranceCarList) {
        final CommonActionDialog commonActionDialog = new CommonActionDialog(activity);
        List<FontColor> dialogContent = new ArrayList<>();
        ArrayList<String> imgList = new ArrayList<>();
        for (int i = 0; i < unInsuranceCarList.size(); i++) {
            if (MyTextUtils.isNotEmpty(unInsuranceCarList.get(i).nickname) || MyTextUtils.isNotEmpty(unInsuranceCarList.get(i).plateNum)) {
                FontColor font = new FontColor(MyTextUtils.isEmpty(unInsuranceCarList.get(i).nickname) ? unInsuranceCarList.get(i).plateNum : unInsuranceCarList.get(i).nickname);
                dialogContent.add(font);
            } else {
                FontColor font = new FontColor(activity.getResources().getString(R.string.user_car_no_display_name_string));
                dialogContent.add(font);
            }
            imgList.add(unInsuranceCarList.get(i).avatarPath);
        }

        commonActionDialog.addOnClickListener(new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int position) {
                commonActionDialog.dismiss();
                ActivityNavCar.getInstance().startEvetInsureEditActivity(activity, unInsuranceCarList.get(position).carId,
                        ((BaseActivity) activity).getPageInfo(),true);
            }
        });

        // Labels and images have equal length, one pair per car, in list order.
        commonActionDialog.addDialogContentAndImg(dialogContent, imgList);
        commonActionDialog.show();
    }

    /**
     * Same chooser as showChooseInsuranceDialog, but it opens maintenance with the same
     * pass-through number that completeMaintainInfo uses.
     */
    private static void showChooseMaintainDialog(final Activity activity, final ArrayList<CarInfo> unMaintainCarList) {
        final CommonActionDialog commonActionDialog = new CommonActionDialog(activity);
        List<FontColor> dialogContent = new ArrayList<>();
        ArrayList<String> imgList = new ArrayList<>();
        for (int i = 0; i < unMaintainCarList.size(); i++) {
            if (MyTextUtils.isNotEmpty(unMaintainCarList.get(i).nickname) || MyTextUtils.isNotEmpty(unMaintainCarList.get(i).plateNum)) {
                FontColor font = new FontColor(MyTextUtils.isEmpty(unMaintainCarList.get(i).nickname) ? unMaintainCarList.get(i).plateNum : unMaintainCarList.get(i).nickname);
                dialogContent.add(font);
            } else {
                FontColor font = new FontColor(activity.getResources().getString(R.string.user_car_no_display_name_string));
                dialogContent.add(font);
            }
            imgList.add(unMaintainCarList.get(i).avatarPath);
        }

        commonActionDialog.addOnClickListener(new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int position) {
                commonActionDialog.dismiss();
                ActivityNavCar.getInstance().startCarMaintainActivity(activity, unMaintainCarList.get(position).carId, 2058, ((BaseActivity) activity).getPageInfo(),true);
            }
        });

        commonActionDialog.addDialogContentAndImg(dialogContent, imgList);
        commonActionDialog.show();
    }

    //没有车辆弹框
    private static void showAddCarDialog(final Activity activity) {
        final CommonActionDialog commonActionDialog = new CommonActionDialog(activity);
        List<FontColor> dialogContent = new ArrayList<>();
        dialogContent.add(new FontColor(activity.getString(R.string.go_add_car), R.color.alert_dialog_btn_tx));
        commonActionDialog.addOnClickListener(new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int position) {
                commonActionDialog.dismiss();
                ActivityNavCar.getInstance().startAddCar(activity, ((BaseActivity) activity).getPageInfo());
            }
        });
        commonActionDialog.addDialogContent(dialogContent);
        commonActionDialog.show();
    }

    /**
     * Lists exactly the cars passed in, which carReport has already filtered to device-bound ones,
     * and opens the report for the clicked position.
     */
    private static void showChooseReportDialog(final Activity activity, final ArrayList<CarInfo> unBoundList) {
        final CommonActionDialog commonActionDialog = new CommonActionDialog(activity);
        List<FontColor> dialogContent = new ArrayList<>();
        ArrayList<String> imgList = new ArrayList<>();
        for (int i = 0; i < unBoundList.size(); i++) {
            if (MyTextUtils.isNotEmpty(unBoundList.get(i).nickname) || MyTextUtils.isNotEmpty(unBoundList.get(i).plateNum)) {
                FontColor font = new FontColor(MyTextUtils.isEmpty(unBoundList.get(i).nickname) ? unBoundList.get(i).plateNum : unBoundList.get(i).nickname);
                dialogContent.add(font);
            } else {
                FontColor font = new FontColor(activity.getResources().getString(R.string.user_car_no_display_name_string));
                dialogContent.add(font);
            }
            imgList.add(unBoundList.get(i).avatarPath);
        }

        commonActionDialog.addOnClickListener(new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int position) {
                commonActionDialog.dismiss();
                ActivityNavCar.getInstance().startCarInform(activity, unBoundList.get(position).carId,((BaseActivity)activity).getPageInfo());
            }
        });

        commonActionDialog.addDialogContentAndImg(dialogContent, imgList);
        commonActionDialog.show();
    }

    /**
     * Works like showChooseReportDialog but opens the car dynamic screen; driveModel passes only
     * device-bound cars.
     */
    private static void showChooseDriveModelDialog(final Activity activity, final ArrayList<CarInfo> unBoundList) {
        final CommonActionDialog commonActionDialog = new CommonActionDialog(activity);
        List<FontColor> dialogContent = new ArrayList<>();
        ArrayList<String> imgList = new ArrayList<>();
        for (int i = 0; i < unBoundList.size(); i++) {
            if (MyTextUtils.isNotEmpty(unBoundList.get(i).nickname) || MyTextUtils.isNotEmpty(unBoundList.get(i).plateNum)) {
                FontColor font = new FontColor(MyTextUtils.isEmpty(unBoundList.get(i).nickname) ? unBoundList.get(i).plateNum : unBoundList.get(i).nickname);
                dialogContent.add(font);
            } else {
                FontColor font = new FontColor(activity.getResources().getString(R.string.user_car_no_display_name_string));
                dialogContent.add(font);
            }
            imgList.add(unBoundList.get(i).avatarPath);
        }

        commonActionDialog.addOnClickListener(new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int position) {
                commonActionDialog.dismiss();
                ActivityNavCar.getInstance().startCarDynamicActivity(activity, unBoundList.get(position).carId,((BaseActivity)activity).getPageInfo());
            }
        });

        commonActionDialog.addDialogContentAndImg(dialogContent, imgList);
        commonActionDialog.show();
    }
}

package cn.obnotra.iov.app.sys.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.PublicInfo;
import cn.obnotra.iov.app.discovery.activity.ChooseCarActivity;
import cn.obnotra.iov.app.publics.AuthorizationListActivity;
import cn.obnotra.iov.app.publics.BasePhotoViewActivity;
import cn.obnotra.iov.app.publics.PublicAccountChatActivity;
import cn.obnotra.iov.app.publics.PublicAccountListActivity;
import cn.obnotra.iov.app.publics.PublicAccountSearchListActivity;
import cn.obnotra.iov.app.publics.PublicDetailActivity;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;

import java.util.ArrayList;

/**
 * Eager, stateless singleton for the public account screens. Each method builds an explicit
 * Intent with the extras the target reads and starts it.
 */
public class ActivityNavPublicAccount {

    private static ActivityNavPublicAccount ourInstance = new ActivityNavPublicAccount();

    public static ActivityNavPublicAccount getInstance() {
        return ourInstance;
    }

    private ActivityNavPublicAccount() {
    }

    //服务授权列表
    public void startAuthorizationListActivity(Context context, String publicId, String serviceId, String groupId,
                                               String groupType, String requestMsg, String serviceName,
                                               String serviceDes, PageInfo info) {
        Intent intent = new Intent(context, AuthorizationListActivity.class);
        IntentExtra.setPublicId(intent, publicId);
        IntentExtra.setPublicServiceId(intent, serviceId);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setGroupType(intent, groupType);
        IntentExtra.setRequestMsg(intent, requestMsg);
        IntentExtra.setRequestServiceName(intent, serviceName);
        IntentExtra.setRequestServiceDes(intent, serviceDes);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //大图浏览
    public void startPhotoDetailActivity(Context context, BasePhotoViewActivity.PhotosData photosData, PageInfo info) {
        Intent intent = new Intent(context, BasePhotoViewActivity.class);
        intent.putExtra(BasePhotoViewActivity.INTENT_EXTRA_PHOTOS_DATA, photosData);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //公众号列表
    public void startPublicAccount(Context context, String searchContent, PageInfo info, boolean isShowAllView) {
        Intent intent = new Intent(context, PublicAccountListActivity.class);
        IntentExtra.setSearchContent(intent, searchContent);
        IntentExtra.setIsShowAllView(intent, isShowAllView);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //公众号搜索结果
    public void startPublicAccountSearchList(Context context, String searchContent, PageInfo info) {
        Intent intent = new Intent(context, PublicAccountSearchListActivity.class);
        IntentExtra.setSearchContent(intent, searchContent);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //公众号聊天
    public void startPublicChatActivity(Context context, String merchantId, String groupId, String merchantName,
                                        PageInfo info) {
        Intent intent = new Intent(context, PublicAccountChatActivity.class);
        IntentExtra.setMerchantId(intent, merchantId);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setMerchantName(intent, merchantName);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //公众号详情
    public void startPublicDetailActivity(Context context, String publicId, String publicName, PageInfo info) {
        Intent intent = new Intent(context, PublicDetailActivity.class);
        IntentExtra.setPublicId(intent, publicId);
        IntentExtra.setPublicName(intent, publicName);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    /**
     * 公众号相册. No photo grid screen exists; the album photos open in the photo pager, from the
     * first one.
     */
    public void startPhotoGridActivity(Activity activity, String[] photos, PageInfo info) {
        BasePhotoViewActivity.PhotosData photosData = new BasePhotoViewActivity.PhotosData();
        photosData.filePath = photos;
        photosData.currentItemIndex = 0;
        startPhotoDetailActivity(activity, photosData, info);
    }

    /**
     * 提供某类服务（如保养）的公众号. The public account search is opened with the service type
     * as the search text; it searches for the logged-in user (userId).
     */
    public void startPublicForSevice(Context context, String userId, String serviceType, PageInfo info) {
        startPublicAccountSearchList(context, serviceType, info);
    }

    /**
     * 公众号助手的会话列表. No list of the helper's chats exists; the list of followed public
     * accounts is opened.
     */
    public void startPublicHelperChatListActivity(Activity activity, PageInfo info) {
        startPublicAccount(activity, null, info, false);
    }

    /**
     * 某个公众号的消息. The messages of a public account are its chat; the chat id and name are
     * taken from the stored public account.
     */
    public void startPublicMessageListActivity(Activity activity, String publicId, PageInfo info) {
        AppHelper appHelper = AppHelper.getInstance();
        PublicInfo publicInfo = appHelper.getPublicData().getPublicInfo(appHelper.getUserId(), publicId);
        startPublicChatActivity(activity, publicId, publicInfo != null ? publicInfo.chatGroupId : null,
                publicInfo != null ? publicInfo.publicName : null, info);
    }

    /**
     * 为公众号服务选择车辆，结果在requestCode下返回. No screen returns a car as carId/carPlate; the
     * car choice screen (all the user's cars) is opened, which returns the chosen CarInfo as "cars".
     */
    public void startPublicSelectCarActivity(Activity activity, int requestCode, PageInfo info) {
        AppHelper appHelper = AppHelper.getInstance();
        ArrayList<String> carIds = new ArrayList<>();
        for (CarInfo carInfo : appHelper.getCarData().getMyCarList(appHelper.getUserId())) {
            carIds.add(carInfo.carId);
        }
        activity.startActivityForResult(ChooseCarActivity.newIntent(activity, carIds, null, info), requestCode);
    }
}

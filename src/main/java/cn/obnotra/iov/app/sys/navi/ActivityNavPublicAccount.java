package cn.obnotra.iov.app.sys.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.obnotra.iov.app.publics.AuthorizationListActivity;
import cn.obnotra.iov.app.publics.BasePhotoViewActivity;
import cn.obnotra.iov.app.publics.PublicAccountChatActivity;
import cn.obnotra.iov.app.publics.PublicAccountListActivity;
import cn.obnotra.iov.app.publics.PublicAccountSearchListActivity;
import cn.obnotra.iov.app.publics.PublicDetailActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;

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
}

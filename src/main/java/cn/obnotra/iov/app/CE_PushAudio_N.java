/*
 * Turns a push record into an exception built by ErrorHelper.createCE_PA. create maps the channel
 * name to a numeric code and takes the app id and function fields. It passes those together with
 * the serialized record. PushInfo is the plain public-field record that create reads.
 */
package cn.obnotra.iov.app;

import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.push.NotifyManager;
import cn.obnotra.iov.app.push.model.PushExtraEntity;

import ktx.bugly.ErrorHelper;

/**
 * 推送
 */
public final class CE_PushAudio_N {

    public static Exception create(PushInfo pushInfo){
        // -1 remains when the channel is null or matches none of the three names; for example, cn
        // = "XM_PASS_THROUGH" gives 1 and "JG_PASS_THROUGH" gives 2. Matching is exact and
        // case-sensitive against the PushChannel name() values.
        int errorCode = -1;
        String channel = pushInfo.cn;
        if(channel!=null){
            if(channel.equals(NotifyManager.PushChannel.JG_PASS_THROUGH.name())){
                errorCode = 2;
            } else if(channel.equals(NotifyManager.PushChannel.XM_PASS_THROUGH.name())){
                errorCode = 1;
            } else if(channel.equals(NotifyManager.PushChannel.HW_PASS_THROUGH.name())){
                errorCode = 0;
            }
        }
        String appId = pushInfo.aAId;
        String function = pushInfo.aFn;

        return ErrorHelper.createCE_PA( errorCode,appId,function,MyJsonUtils.beanToJson(pushInfo));
    }

    public static class PushInfo {

        public static final int ST_SUCCESS = 1;
        public static final int ST_YIXIANSHIGUO = 10;
        public String er;

        public String uid;
        public String cn;  //极光JG_PASS_THROUGH
                           //小米XM_PASS_THROUGH
                           //华为HW_PASS_THROUGH

        public String aAId;
        public String aFn;

        public boolean isInsertId ;// 是否插入ID

        public PushExtraEntity tx;

        public String other;

        public String st;
    }
}

/*
 * Result maps twelve named parts to a CommonItem each, plus a totalscore and a commondata block.
 * Items keep their data as raw strings. Each detail class offers a static parse that turns a data
 * string into that class through MyJsonUtils.jsonToBean. Nothing here ties an item's type to a
 * detail class, so the caller picks the class per part and type before calling parse.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * GET of the car check (detection) of a car: a total score and, per checked part, the items that
 * need action (deals) and the notices. The data string of an item holds, as JSON, one of the
 * detail types below, which the detail screens parse.
 */
public class GetCarConditionTask extends AppServerRequest<GetCarConditionTask.QueryParams, Void, GetCarConditionTask.ResJO> {

    public GetCarConditionTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        // The URL is GET_CAR_DETECTION, not the GET_CAR_DETAILS_OBD used by the condition-detail
        // task.
        super(Request.Method.GET, CarAppServerUrl.GET_CAR_DETECTION, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "cid")
        public String carId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * A primitive int, so a missing score reads as 0, the same as a real zero score.
             */
            public int totalscore;
            public CommonItem fault;
            public CommonItem battery;
            public CommonItem coolant;
            public CommonItem maint;
            public CommonItem oil;
            public CommonItem security;
            public CommonItem safedriving;
            public CommonItem caredriving;
            public CommonItem violation;
            public CommonItem license;
            public CommonItem inspection;
            public CommonItem insurance;
            /**
             * This is not a CommonItem: it holds the OBD block as an already parsed object rather
             * than in a data string.
             */
            public CommonData commondata;
        }
    }

    /**
     * One checked part: items that need action, notices, and the detail shown when all is normal.
     */
    public static class CommonItem implements Serializable {
        /**
         * Either list is null, not empty, when the reply omits it, so check for null before
         * iterating.
         */
        public ArrayList<Item> deals;
        public ArrayList<Item> notices;
        /**
         * Typed Object, so Gson fills it with whatever shape arrives: a map for an object, a list
         * for an array, a String, or a Double for any number. For example, 5 becomes 5.0, so
         * callers must check the runtime type.
         */
        public Object normal;

        public static class Item implements Serializable {
            public String des;
            public String type;
            /**
             * This is raw JSON text that is not parsed at load. One of the parse methods below
             * decodes it.
             */
            public String data;
            public String url;
        }
    }

    public static class CommonData implements Serializable {
        public OBDData obd;

        public static class OBDData implements Serializable {
            public String des;

            public static OBDData parse(String data) {
                // A null data string returns null without calling MyJsonUtils; any other string is
                // passed through to jsonToBean unchecked.
                return data == null ? null : MyJsonUtils.jsonToBean(data, OBDData.class);
            }
        }
    }

    public static class CarNormal implements Serializable {
        public String des;

        /**
         * Every parse in this class follows the same rule: null in gives null out, and everything
         * else is jsonToBean's result.
         */
        public static CarNormal parse(String data) {
            return data == null ? null : MyJsonUtils.jsonToBean(data, CarNormal.class);
        }
    }

    public static class LicenseNormal implements Serializable {
        public String des;

        public static LicenseNormal parse(String data) {
            return data == null ? null : MyJsonUtils.jsonToBean(data, LicenseNormal.class);
        }
    }

    public static class DealAndNoticeFault implements Serializable {
        public String des;

        public static DealAndNoticeFault parse(String data) {
            return data == null ? null : MyJsonUtils.jsonToBean(data, DealAndNoticeFault.class);
        }
    }

    public static class DealSecurityData implements Serializable {
        public String des;

        public static DealSecurityData parse(String data) {
            return data == null ? null : MyJsonUtils.jsonToBean(data, DealSecurityData.class);
        }
    }

    public static class IllegalFireTowCrashOpenDoorData implements Serializable {
        /**
         * time is a long, and lat and lng are doubles, so missing keys read as 0 and 0.0 rather
         * than null.
         */
        public long time;
        public String des;
        public double lat;
        public double lng;

        public static IllegalFireTowCrashOpenDoorData parse(String data) {
            return data == null ? null : MyJsonUtils.jsonToBean(data, IllegalFireTowCrashOpenDoorData.class);
        }
    }

    public static class LicenseAndInspectionData implements Serializable {
        public String des;

        public static LicenseAndInspectionData parse(String data) {
            return data == null ? null : MyJsonUtils.jsonToBean(data, LicenseAndInspectionData.class);
        }
    }

    public static class NoticeCrashIllegalOpenDoorData implements Serializable {
        public String des;
        /**
         * Null when absent. Each entry carries only a time.
         */
        public ArrayList<Item> items;

        /**
         * This Item is distinct from CommonItem.Item; inside this class the short name Item means
         * this one.
         */
        public static class Item implements Serializable {
            public long time;
        }

        public static NoticeCrashIllegalOpenDoorData parse(String data) {
            return data == null ? null : MyJsonUtils.jsonToBean(data, NoticeCrashIllegalOpenDoorData.class);
        }
    }

    public static class NoticeIllegalFireTowData implements Serializable {
        public String des;

        public static NoticeIllegalFireTowData parse(String data) {
            return data == null ? null : MyJsonUtils.jsonToBean(data, NoticeIllegalFireTowData.class);
        }
    }

    public static class NoticeObd implements Serializable {
        public String des;

        public static NoticeObd parse(String data) {
            return data == null ? null : MyJsonUtils.jsonToBean(data, NoticeObd.class);
        }
    }

    public static class NoticeSafeAndCareDrivingData implements Serializable {
        public String des;

        public static NoticeSafeAndCareDrivingData parse(String data) {
            return data == null ? null : MyJsonUtils.jsonToBean(data, NoticeSafeAndCareDrivingData.class);
        }
    }

    public static class NoticeSecurity implements Serializable {
        public String des;

        public static NoticeSecurity parse(String data) {
            return data == null ? null : MyJsonUtils.jsonToBean(data, NoticeSecurity.class);
        }
    }

    public static class NoticeViolationUntreatedData implements Serializable {
        public String des;

        public static NoticeViolationUntreatedData parse(String data) {
            return data == null ? null : MyJsonUtils.jsonToBean(data, NoticeViolationUntreatedData.class);
        }
    }

    public static class NowAndLimitData implements Serializable {
        /**
         * now and limit are strings, so comparing them as text goes wrong: "100" sorts before
         * "80". Parse them to numbers before comparing.
         */
        public String now;
        public String limit;
        public String des;

        public static NowAndLimitData parse(String data) {
            return data == null ? null : MyJsonUtils.jsonToBean(data, NowAndLimitData.class);
        }
    }
}

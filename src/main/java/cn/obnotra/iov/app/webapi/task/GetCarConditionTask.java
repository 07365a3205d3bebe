package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to CarAppServerUrl.GET_CAR_DETECTION. The reply is parsed into ResJO.
 */
public class GetCarConditionTask extends AppServerRequest<GetCarConditionTask.QueryParams, Void, GetCarConditionTask.ResJO> {

    public GetCarConditionTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.GET_CAR_DETECTION, params, true, ResJO.class, callback);
    }

    public static class CarNormal {
    }

    public static class CommonData {

        public static class OBDData {
        }
    }

    public static class CommonItem {
        public ArrayList<String> deals;
        public ArrayList<String> notices;
        public String area;
        public String act;
        public String money;
        public String fen;
        public String handled;
        public String date;

        public static class Item {
            public String des;
            public String type;
            public String data;
            public String url;
        }
    }

    public static class DealAndNoticeFault {
    }

    public static class DealSecurityData {
        public String des;
    }

    public static class IllegalFireTowCrashOpenDoorData {
        public String time;
        public String des;
        public String lat;
        public String lng;
    }

    public static class LicenseAndInspectionData {
        public String des;
    }

    public static class LicenseNormal {
        public String des;
    }

    public static class NoticeCrashIllegalOpenDoorData {
        public String des;

        public static class Item {
            public String time;
        }
    }

    public static class NoticeIllegalFireTowData {
        public String des;
    }

    public static class NoticeObd {
    }

    public static class NoticeSafeAndCareDrivingData {
        public String des;
    }

    public static class NoticeSecurity {
        public String des;
    }

    public static class NoticeViolationUntreatedData {
        public String des;
    }

    public static class NowAndLimitData {
        public String now;
        public String limit;
        public String des;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "carid")
        public String carId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String totalscore;
            public Fault fault;
            public Battery battery;
            public Coolant coolant;
            public Maint maint;
            public Oil oil;
            public Security security;
            public Safedriving safedriving;
            public Caredriving caredriving;
            public Violation violation;
            public License license;
            public Inspection inspection;
            public Insurance insurance;
            public Commondata commondata;

            public static class Fault {
                public ArrayList<String> deals;
                public ArrayList<String> notices;
            }

            public static class Commondata {
                public String obd;
            }

            public static class Battery {
                public ArrayList<String> deals;
                public ArrayList<String> notices;
            }

            public static class Coolant {
                public ArrayList<String> deals;
                public ArrayList<String> notices;
            }

            public static class Maint {
                public ArrayList<String> deals;
                public ArrayList<String> notices;
                public String normal;
            }

            public static class Oil {
                public ArrayList<String> deals;
                public ArrayList<String> notices;
            }

            public static class Security {
                public ArrayList<String> deals;
                public ArrayList<String> notices;
                public String normal;
            }

            public static class Safedriving {
                public ArrayList<String> deals;
                public ArrayList<String> notices;
                public String normal;
            }

            public static class Caredriving {
                public ArrayList<String> deals;
                public ArrayList<String> notices;
                public String normal;
            }

            public static class Violation {
                public ArrayList<String> deals;
                public ArrayList<String> notices;
            }

            public static class License {
                public ArrayList<String> deals;
                public ArrayList<String> notices;
                public String normal;
            }

            public static class Inspection {
                public ArrayList<String> deals;
                public ArrayList<String> notices;
                public String normal;
            }

            public static class Insurance {
                public ArrayList<String> deals;
                public ArrayList<String> notices;
                public String normal;
            }
        }
    }
}

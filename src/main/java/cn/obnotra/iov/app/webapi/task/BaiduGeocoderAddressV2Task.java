/*
 * Asks the app server, by GET to CommonDataServerUrl.GEOCODER_ADDRESS, for the address at a point
 * given as lng, lat and a coordinate type in the query, alongside user and session. The reply is
 * parsed into ResJO, which does not extend AppServerResJO, so it has none of the envelope's
 * fields: the outcome is in status and the address in result.items and
 * result.addressComponent.city.
 */
package cn.obnotra.iov.app.webapi.task;

import com.cqsijian.android.util.location.CoordinateType;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET of the address at a point (reverse geocoding) through the app server.
 */
public class BaiduGeocoderAddressV2Task extends AppServerRequest<BaiduGeocoderAddressV2Task.QueryParams, Void, BaiduGeocoderAddressV2Task.ResJO> {

    public BaiduGeocoderAddressV2Task(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CommonDataServerUrl.GEOCODER_ADDRESS, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * Coordinates go into the URL query as doubles; the keys lng and lat, not the field order,
         * tell them apart.
         */
        @QueryParam(key = "lng")
        public double lng;
        @QueryParam(key = "lat")
        public double lat;
        /**
         * Names the coordinate system that lng and lat are given in, as a plain string.
         */
        @QueryParam(key = "coordtype")
        public String coordType;
    }

    /**
     * The geocoder's reply (no app-server envelope): status 0 and the address.
     */
    public static class ResJO {
        public int status;
        public Result result;

        public static class Result {
            /**
             * The address text comes as a list of strings, with the city given separately in
             * addressComponent.
             */
            public ArrayList<String> items;
            public AddressComponent addressComponent;

            public static class AddressComponent {
                public String city;
            }
        }
    }
}

/*
 * Fetches the break-rule city table with neither query fields nor body, both type parameters being
 * Void. Result carries a JsonAdapter, so Gson hands the result object to Keyed instead of mapping
 * fields. Keyed walks the object's entries, lets the context build each Province through its
 * SerializedName mappings, then sets acronym from the entry's key. City and Province rename wire
 * keys to different Java names, so search by the annotation value when matching the reply.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to CarAppServerUrl.QUERY_BREAK_RULE_CITIES_V37. The reply is parsed into ResJO; the address
 * serves an object keyed by province code (the form QueryCarBreakRuleCitiesTask's caller parses),
 * from which the provinces are built: acronym from the key, each city under its own names.
 */
public class GetCarCitiesTask extends AppServerRequest<Void, Void, GetCarCitiesTask.ResJO> {

    /**
     * With params typed Void, callers pass null.
     */
    public GetCarCitiesTask(Void params, AppServerTaskCallback<Void, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.QUERY_BREAK_RULE_CITIES_V37, params, true, ResJO.class, callback);
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        /**
         * Each Java name differs from its wire key, for example city_name fills city and Class
         * fills vin.
         */
        public static class City {
            @SerializedName("city_code")
            public String citycode;
            @SerializedName("regist")
            public String rin;
            @SerializedName("city_name")
            public String city;
            @SerializedName("Class")
            public String vin;
            @SerializedName("engine")
            public String ein;
        }

        public static class Province {
            @SerializedName("citys")
            public ArrayList<City> cities;
            @SerializedName("province")
            public String name;
            /**
             * This field has no wire mapping of its own. Keyed fills it from the object key after
             * the value is parsed.
             */
            public String acronym;
        }

        /**
         * Every Result goes through Keyed, so a provinces key in the reply is never read directly.
         */
        @JsonAdapter(Result.Keyed.class)
        public static class Result {
            public ArrayList<Province> provinces;

            /** One province for each key of the object, its acronym the key. */
            public static class Keyed implements JsonDeserializer<Result> {
                @Override
                public Result deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
                    Result result = new Result();
                    result.provinces = new ArrayList<>();
                    // Entries come in the JSON object's order. An empty object gives an empty
                    // list, and a result that is an array or string throws IllegalStateException,
                    // failing the whole parse.
                    for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                        // The context applies Province's own mappings, so citys fills cities and
                        // province fills name.
                        Province province = context.deserialize(entry.getValue(), Province.class);
                        // This is set after parsing, so any acronym key inside the value is
                        // overwritten by the entry key. An entry "k": {...} yields acronym "k".
                        province.acronym = entry.getKey();
                        result.provinces.add(province);
                    }
                    return result;
                }
            }
        }
    }
}

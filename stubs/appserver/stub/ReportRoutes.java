// Stand-in for the car report routes of the app's servers (part of AppServerStandIn): the day
// reports of a car (CarAppServerUrl.CAR_REPORT), today's report (CAR_REPORT_TODAY) and the share
// of a report (CAR_REPORT_SHARE). A car's reports are the server's own (no app request stores
// them): a test publishes them per car with publishDay; a read answers what was published for the
// car asked, a car the account does not hold gets a failure code, and a car with nothing published
// the failure that names the route, as AppServerStandIn answers content nobody put.
package appserver.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public final class ReportRoutes implements AppServerStandIn.Routes {

    public static final String PATH_DAYS = "/report/day/get";
    public static final String PATH_TODAY = "/car_report_today";
    public static final String PATH_SHARE = "/report/share";

    /** The published day reports, by server and car. */
    private static final Map<AppServerStandIn, Map<String, List<JsonObject>>> PUBLISHED = new WeakHashMap<>();

    /**
     * Publishes a day report of the car: {"date":"yyyymmdd", the figures (mile, duration, fuel,
     * hfuel, price, kmph), "medal":[{"type":id}, ...]}.
     */
    public static synchronized void publishDay(AppServerStandIn server, String cid, JsonObject day) {
        Map<String, List<JsonObject>> cars = PUBLISHED.get(server);
        if (cars == null) {
            cars = new HashMap<>();
            PUBLISHED.put(server, cars);
        }
        List<JsonObject> days = cars.get(cid);
        if (days == null) {
            days = new ArrayList<>();
            cars.put(cid, days);
        }
        days.add(day.deepCopy());
    }

    private static synchronized List<JsonObject> published(AppServerStandIn server, String cid) {
        Map<String, List<JsonObject>> cars = PUBLISHED.get(server);
        List<JsonObject> days = cars == null ? null : cars.get(cid);
        return days == null ? new ArrayList<JsonObject>() : new ArrayList<>(days);
    }

    @Override
    public JsonObject answer(AppServerStandIn server, AppServerStandIn.Account account, String path,
            Map<String, String> query, JsonElement body) {
        boolean days = path.endsWith(PATH_DAYS);
        boolean today = path.endsWith(PATH_TODAY);
        boolean share = path.endsWith(PATH_SHARE);
        if (!days && !today && !share) {
            return null;
        }
        if (account == null) {
            return AppServerStandIn.failure(AppServerStandIn.CODE_NOT_LOGGED_IN, AppServerStandIn.MSG_NOT_LOGGED_IN);
        }
        String cid = share ? AppServerStandIn.field(body, "cid") : query.get("cid");
        JsonObject car = AppServerStandIn.findBy(account.cars, "cid", cid);
        if (car == null) {
            return AppServerStandIn.failure(AppServerStandIn.CODE_NO_SUCH_CAR, AppServerStandIn.MSG_NO_SUCH_CAR);
        }
        String now = date(System.currentTimeMillis() / 1000);
        if (!share && published(server, cid).isEmpty()) {
            return AppServerStandIn.failure(AppServerStandIn.CODE_UNKNOWN_ROUTE, AppServerStandIn.MSG_UNKNOWN_ROUTE + path);
        }
        if (today) {
            // today's report while the day runs, none before the car has one
            for (JsonObject day : published(server, cid)) {
                if (now.equals(AppServerStandIn.field(day, "date"))) {
                    return AppServerStandIn.success(figures(day));
                }
            }
            return AppServerStandIn.success(null);
        }
        if (share) {
            // the page of the report asked (type 1 day, 2 month, 3 year, from start)
            String start = AppServerStandIn.field(body, "start");
            String type = AppServerStandIn.field(body, "type");
            JsonObject result = new JsonObject();
            result.addProperty("id", cid + "-" + type + "-" + start);
            result.addProperty("url", server.getAddress() + "/report/page?cid=" + cid + "&type=" + type + "&start=" + start);
            result.addProperty("title", AppServerStandIn.field(car, "plate") + " " + date(Long.parseLong(start)));
            result.addProperty("content", AppServerStandIn.field(car, "plate"));
            result.addProperty("smscontent", AppServerStandIn.field(car, "plate"));
            result.addProperty("pic", "");
            return AppServerStandIn.success(result);
        }
        // the finished days (before today) from the day of start to the day before end
        String from = date(parse(query.get("start")));
        String to = date(parse(query.get("end")));
        JsonArray data = new JsonArray();
        JsonArray medals = new JsonArray();
        for (JsonObject day : published(server, cid)) {
            String date = AppServerStandIn.field(day, "date");
            if (date == null || date.compareTo(from) < 0 || date.compareTo(to) >= 0 || date.compareTo(now) >= 0) {
                continue;
            }
            data.add(figures(day));
            if (day.has("medal")) {
                JsonObject medal = new JsonObject();
                medal.addProperty("date", date);
                medal.add("medal", day.get("medal"));
                medals.add(medal);
            }
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        result.add("medal", medals);
        return AppServerStandIn.success(result);
    }

    private static JsonObject figures(JsonObject day) {
        JsonObject figures = day.deepCopy();
        figures.remove("medal");
        return figures;
    }

    private static long parse(String seconds) {
        return seconds == null || seconds.isEmpty() ? 0 : Long.parseLong(seconds);
    }

    /** The local day of the time (seconds), yyyymmdd. */
    private static String date(long seconds) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(seconds * 1000));
    }
}

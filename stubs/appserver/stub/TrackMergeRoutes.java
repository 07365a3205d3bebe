// Stand-in app server routes of merged tracks (part of AppServerStandIn): a merge of journeys of a
// car of the user's (CarAppServerUrl.MERGE_TRACK) keeps one merged track, made of the journeys
// named as the server publishes them in the track list (journey_list_page): from the start of the
// first to the end of the last, their mileage and driving time added up; the list of merged tracks
// (GET_MERGE_TRACK_LIST) answers the user's merged tracks of the car, newest first, a page at a
// time. The journeys themselves and their points are the server's own (only a device makes them):
// a test publishes them with putContent.
package appserver.stub;

import static appserver.stub.AppServerStandIn.failure;
import static appserver.stub.AppServerStandIn.field;
import static appserver.stub.AppServerStandIn.findBy;
import static appserver.stub.AppServerStandIn.isEmpty;
import static appserver.stub.AppServerStandIn.success;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

final class TrackMergeRoutes implements AppServerStandIn.Routes {

    static final String PATH_MERGE = "/journey_merge";
    static final String PATH_MERGE_LIST = "/journey_merge_list";
    static final String PATH_JOURNEYS = "/journey_list_page";
    static final int PAGE_SIZE = 10;

    /** The merged tracks of each user's car, newest first. */
    private final Map<String, JsonArray> mMerged = new HashMap<>();
    private int mLastMergeId;

    @Override
    public JsonObject answer(AppServerStandIn server, AppServerStandIn.Account account, String path,
            Map<String, String> query, JsonElement body) {
        boolean merge = path.endsWith(PATH_MERGE);
        if (!merge && !path.endsWith(PATH_MERGE_LIST)) {
            return null;
        }
        if (account == null) {
            return failure(AppServerStandIn.CODE_NOT_LOGGED_IN, AppServerStandIn.MSG_NOT_LOGGED_IN);
        }
        String cid = merge ? field(body, "cid") : query.get("cid");
        if (findBy(account.cars, "cid", cid) == null) {
            return failure(AppServerStandIn.CODE_NO_SUCH_CAR, AppServerStandIn.MSG_NO_SUCH_CAR);
        }
        String key = account.uid + "/" + cid;
        if (!mMerged.containsKey(key)) {
            mMerged.put(key, new JsonArray());
        }
        JsonArray merged = mMerged.get(key);
        if (!merge) {
            // param: how many tracks the pages before held
            int from = isEmpty(query.get("param")) ? 0 : Integer.parseInt(query.get("param"));
            JsonArray page = new JsonArray();
            for (int i = from; i < merged.size() && page.size() < PAGE_SIZE; i++) {
                page.add(merged.get(i).deepCopy());
            }
            JsonObject result = AppServerStandIn.listResult("tracelist", page);
            result.addProperty("param", String.valueOf(from + page.size()));
            return success(result);
        }
        JsonElement ids = body.getAsJsonObject().get("trackIdList");
        JsonElement journeys = server.mContent.get(PATH_JOURNEYS);
        JsonObject track = null;
        for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
            JsonObject part = journeys != null && journeys.isJsonArray()
                    ? findBy(journeys.getAsJsonArray(), "traceid", field(id, "id")) : null;
            if (part == null) {
                return failure(CarRoutes.CODE_NO_SUCH_TRACK, CarRoutes.MSG_NO_SUCH_TRACK);
            }
            if (track == null) {
                track = new JsonObject();
                track.addProperty("traceid", "m" + ++mLastMergeId);
                track.add("sti", part.get("sti"));
                track.add("saddress", part.get("saddress"));
                track.addProperty("mile", "0");
                track.addProperty("duration", "0");
                track.addProperty("ismerge", 1);
            }
            track.add("eti", part.get("eti"));
            track.add("eaddress", part.get("eaddress"));
            track.addProperty("mile", sum(field(track, "mile"), field(part, "mile")));
            track.addProperty("duration", sum(field(track, "duration"), field(part, "duration")));
        }
        if (track == null) {
            return failure(CarRoutes.CODE_NO_SUCH_TRACK, CarRoutes.MSG_NO_SUCH_TRACK);
        }
        JsonArray newestFirst = new JsonArray();
        newestFirst.add(track);
        newestFirst.addAll(merged);
        mMerged.put(key, newestFirst);
        JsonObject result = new JsonObject();
        result.add("traceid", track.get("traceid"));
        return success(result);
    }

    /** The merged track of the user's car (uid/cid) by its id, or null. */
    JsonObject merged(String key, String traceId) {
        JsonArray merged = mMerged.get(key);
        return merged == null || traceId == null ? null : findBy(merged, "traceid", traceId);
    }

    private static String sum(String a, String b) {
        return new BigDecimal(a).add(new BigDecimal(isEmpty(b) ? "0" : b)).toPlainString();
    }
}

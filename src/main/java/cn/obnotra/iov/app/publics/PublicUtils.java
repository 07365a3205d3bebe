/*
 * Two groups of static helpers. getPublicDetail chains server calls: it fetches an account's
 * detail, and for a followed account it fetches the account's group to get a chat id before
 * opening the chat; otherwise it opens the detail page. Across either chain the listener's
 * onProcessStart comes once and onProcessEnd once when the last request ends. getDataMap and
 * addItems turn an authorization reply into AuthItem rows plus a map from item code to row.
 * eventPross opens an item's editor, with the request code taken from EDIT_CODES.
 */
package cn.obnotra.iov.app.publics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.ui.AsyncProcessListener;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.PublicWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetGroupTask;
import cn.obnotra.iov.app.webapi.task.GetPublicEmpowerTask;
import cn.obnotra.iov.app.webapi.task.GetPublicInfoTask;

import java.util.List;
import java.util.Map;

/**
 * Helpers of the public accounts: opening an account from its id, and the data items of an
 * authorization request.
 */
public class PublicUtils {

    /** Request codes of the item editors; AuthorizationListActivity maps them back to codes. */
    private static final String[][] EDIT_CODES = {
            {"10001", "2015"}, {"10002", "2016"}, {"10004", "2017"},
            {"10003", "2018"}, {"20007", "2019"}, {"20013", "2020"}};
    /**
     * Codes of the items whose value is an address. These two open the map instead of the one-line
     * editor, and the car code also selects the car location type.
     */
    private static final String CODE_PERSON_ADDRESS = "10004";
    private static final String CODE_CAR_ADDRESS = "20007";

    /**
     * Reads the account's detail: a followed account opens its chat, any other its detail page.
     * The listener hears when the work starts and ends.
     */
    public static void getPublicDetail(final Context context, final String publicId,
                                       final AsyncProcessListener listener, final PageInfo pageInfo) {
        // A blank id returns before onProcessStart, so the listener gets neither start nor end.
        if (MyTextUtils.isBlank(publicId)) {
            return;
        }
        if (listener != null) {
            listener.onProcessStart();
        }
        PublicWebService.getInstance().getPublicDetail(true, publicId,
                new MyAppServerGetTaskCallback<GetPublicInfoTask.QueryParams, GetPublicInfoTask.ResJO>() {
                    @Override
                    public void onSuccess(GetPublicInfoTask.QueryParams queryParams, Void v, GetPublicInfoTask.ResJO resJO) {
                        // A missing reply or result counts as not followed, so the detail page
                        // opens.
                        GetPublicInfoTask.ResJO.Result result = resJO == null ? null : resJO.result;
                        if (result != null && "1".equals(result.attention)) {
                            // Progress is not ended here; openPublicChat ends it when the group
                            // request finishes, so the listener stays busy across both requests.
                            openPublicChat(context, publicId, result.publicname, listener, pageInfo);
                        } else {
                            if (listener != null) {
                                listener.onProcessEnd();
                            }
                            // Progress ends before the detail page opens, and the page gets an
                            // empty string as its second argument.
                            ActivityNav.publicAccount().startPublicDetailActivity(context, publicId, "", pageInfo);
                        }
                    }

                    @Override
                    public void onFailure(GetPublicInfoTask.QueryParams queryParams, Void v, GetPublicInfoTask.ResJO resJO) {
                        if (listener != null) {
                            listener.onProcessEnd();
                        }
                        // On a failure reply the progress ends and a toast shows, and nothing is
                        // opened.
                        ToastUtils.showFailure(context, resJO);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (listener != null) {
                            listener.onProcessEnd();
                        }
                        ToastUtils.showError(context);
                    }
                });
    }

    private static void openPublicChat(final Context context, final String publicId, final String publicName,
                                       final AsyncProcessListener listener, final PageInfo pageInfo) {
        // Asks for the group of this account id with the type argument "8". The chat opens only if
        // the reply carries a non-empty gid.
        GroupWebService.getInstance().getGroup(true, publicId, "8",
                new MyAppServerTaskCallback<GetGroupTask.QueryParams, GetGroupTask.BodyJO, GetGroupTask.ResJO>() {
                    @Override
                    public void onSuccess(GetGroupTask.QueryParams queryParams, GetGroupTask.BodyJO bodyJO, GetGroupTask.ResJO resJO) {
                        // Each callback ends the progress first, so the start and end calls pair
                        // up whatever the outcome.
                        if (listener != null) {
                            listener.onProcessEnd();
                        }
                        // A successful reply without a gid ends the progress without opening
                        // anything and without a toast.
                        if (resJO.result != null && MyTextUtils.isNotEmpty(resJO.result.gid)) {
                            ActivityNav.publicAccount().startPublicChatActivity(context, publicId, resJO.result.gid, publicName, pageInfo);
                        }
                    }

                    @Override
                    public void onFailure(GetGroupTask.QueryParams queryParams, GetGroupTask.BodyJO bodyJO, GetGroupTask.ResJO resJO) {
                        if (listener != null) {
                            listener.onProcessEnd();
                        }
                        ToastUtils.showFailure(context, resJO);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (listener != null) {
                            listener.onProcessEnd();
                        }
                        ToastUtils.showError(context);
                    }
                });
    }

    /**
     * Turns an authorization reply into rows: with headers, a personal header before the personal
     * items and a car header before the car items. The reply's car becomes the given car.
     */
    public static void getDataMap(GetPublicEmpowerTask.ResJO.Result result, CarInfo carInfo,
                                  List<AuthItem> authItems, Map<String, AuthItem> authMap, boolean withHeader) {
        // A null result leaves both collections untouched.
        if (result == null) {
            return;
        }
        // An empty or missing personal array adds no header either, so a personal header never
        // stands alone.
        if (result.personal != null && result.personal.size() > 0) {
            if (withHeader) {
                authItems.add(new AuthItem(AuthItem.TYPE_PERSONAL_HEADER, null));
            }
            addItems(result.personal, AuthItem.TYPE_PERSONAL_DATA, authItems, authMap);
        }
        // Unlike the personal section, the car header is added whenever the car object exists,
        // even if it has no items.
        if (result.car != null) {
            // carInfo is an out-parameter: its id and plate are overwritten from the reply, and a
            // null carInfo is skipped.
            if (carInfo != null) {
                carInfo.carId = result.car.cid;
                carInfo.plateNum = result.car.plate;
            }
            if (withHeader) {
                authItems.add(new AuthItem(AuthItem.TYPE_CAR_HEADER, null));
            }
            addItems(result.car.items, AuthItem.TYPE_CAR_DATA, authItems, authMap);
        }
    }

    /**
     * Appends rows in array order. Elements that are not JSON objects make parse return null and
     * are skipped.
     */
    private static void addItems(JsonArray array, int dataType, List<AuthItem> authItems, Map<String, AuthItem> authMap) {
        if (array == null) {
            return;
        }
        for (JsonElement element : array) {
            AuthorizationParseHelper.Data data = AuthorizationParseHelper.parse(element);
            if (data == null) {
                continue;
            }
            AuthItem item = new AuthItem(dataType, data);
            authItems.add(item);
            // With duplicate codes, the later row replaces the earlier one in the map while both
            // stay in the list. Items without a code are only in the list.
            if (data.code != null) {
                authMap.put(data.code, item);
            }
        }
    }

    /**
     * Opens the editor of an item for a result: the map for an address, the one-line editor for
     * text. Items without an editor are left alone.
     *
     * @param forResult whether the editor reports back (the request code tells the item)
     */
    public static void eventPross(Activity activity, CarInfo carInfo, AuthItem authItem, boolean forResult) {
        // Returns without doing anything when the activity, the item, its data or its code is
        // missing.
        if (activity == null || authItem == null || authItem.data == null || authItem.data.code == null) {
            return;
        }
        String code = authItem.data.code;
        int requestCode = -1;
        // Linear lookup in the table; for example, code "10002" gives request code 2016. A code
        // not in the table leaves -1.
        for (String[] pair : EDIT_CODES) {
            if (pair[0].equals(code)) {
                requestCode = Integer.parseInt(pair[1]);
                break;
            }
        }
        // Returns both for a code with no editor and whenever forResult is false, so nothing opens
        // in either case.
        if (requestCode < 0 || !forResult) {
            return;
        }
        PageInfo pageInfo = activity instanceof cn.obnotra.iov.app.BaseActivity
                ? ((cn.obnotra.iov.app.BaseActivity) activity).getPageInfo() : null;
        if (CODE_PERSON_ADDRESS.equals(code) || CODE_CAR_ADDRESS.equals(code)) {
            Intent intent = new Intent(activity, PublicLocationActivity.class);
            IntentExtra.setPositionType(intent, CODE_CAR_ADDRESS.equals(code)
                    ? PublicLocationActivity.LOCATION_TYPE_CAR : PublicLocationActivity.LOCATION_TYPE_PERSON);
            IntentExtra.setLocationOperate(intent, true);
            IntentExtra.setTitle(intent, authItem.data.name);
            // The map gets a null car id when there is no carInfo.
            IntentExtra.setCarId(intent, carInfo == null ? null : carInfo.carId);
            if (authItem.data.val instanceof AuthorizationParseHelper.Address) {
                AuthorizationParseHelper.Address address = (AuthorizationParseHelper.Address) authItem.data.val;
                // If lat or lng is missing or not a number, parseDouble throws and the rest is
                // skipped. Lat may then be set without lng, when only lng fails.
                try {
                    IntentExtra.setPositionLat(intent, Double.parseDouble(address.lat));
                    IntentExtra.setPositionLng(intent, Double.parseDouble(address.lng));
                } catch (NumberFormatException | NullPointerException e) {
                    // no position yet: the map starts where it is
                }
            }
            IntentExtra.setPageInfo(intent, pageInfo);
            activity.startActivityForResult(intent, requestCode);
        } else {
            // Every other code in the table opens the one-line editor, filled with the item's name
            // and its current shown text.
            ActivityNav.car().starCommonItemEditForResultActivity(activity, requestCode, authItem.data.name,
                    authItem.data.getShowDesc(), pageInfo);
        }
    }
}

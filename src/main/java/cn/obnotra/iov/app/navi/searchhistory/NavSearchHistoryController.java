/*
 * Keeps each user's search history as a single JSON array string in a private SharedPreferences
 * file, under a key built from the current user id. A read parses the string with Gson and falls
 * back to an empty list. An add reads the whole list, edits it and writes it back, and a clear
 * removes the key. All three public methods synchronize on the class, so within one process one
 * add cannot interleave with another.
 */
package cn.obnotra.iov.app.navi.searchhistory;

import android.content.Context;
import android.content.SharedPreferences;

import cn.obnotra.iov.app.sys.AppHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The places the user searched for and navigated to, per user, newest first. A place searched
 * again moves to the top; only the newest {@value #MAX_SIZE} are kept.
 */
public final class NavSearchHistoryController {

    static final int MAX_SIZE = 20;
    private static final String PREFS_NAME = "nav_search_history";
    private static final String KEY_PREFIX = "history_";
    private static final Gson GSON = new Gson();

    private NavSearchHistoryController() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Read again on every call, so a change of user between calls changes which list is touched;
     * user id 42 gives the key "history_42".
     */
    private static String key() {
        return KEY_PREFIX + AppHelper.getInstance().getUserId();
    }

    public static synchronized List<NaviAddrInfo> getSearchHistoryList(Context context) {
        final String json = prefs(context).getString(key(), null);
        if (json == null) {
            return new ArrayList<>();
        }
        try {
            final List<NaviAddrInfo> list = GSON.fromJson(json, new TypeToken<ArrayList<NaviAddrInfo>>() {
            }.getType());
            // A stored JSON null makes Gson return null, and this turns it into an empty list.
            return list == null ? new ArrayList<NaviAddrInfo>() : list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static synchronized void addNavSearchHistoryData(Context context, NaviAddrInfo info) {
        if (info == null) {
            return;
        }
        // A fresh ArrayList each time, so edits here change nothing stored until the write below.
        final List<NaviAddrInfo> list = getSearchHistoryList(context);
        final Iterator<NaviAddrInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            // Removes every entry that isSamePlace matches, not only the first, so a place is
            // never listed twice.
            if (info.isSamePlace(iterator.next())) {
                iterator.remove();
            }
        }
        list.add(0, info);
        // For example, 20 entries plus a new place make 21, and the oldest (last) entry is
        // dropped; a place that was already listed keeps the size at 20.
        while (list.size() > MAX_SIZE) {
            list.remove(list.size() - 1);
        }
        // apply updates the in-memory preferences at once and writes to disk later, so the next
        // read already sees the new list.
        prefs(context).edit().putString(key(), GSON.toJson(list)).apply();
    }

    public static synchronized void clearHistoryList(Context context) {
        prefs(context).edit().remove(key()).apply();
    }
}

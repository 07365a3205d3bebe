/*
 * Case-insensitive search helpers. normalize trims and lowercases the searched text, and the
 * matches overloads test a lowercased field for that text. searchContacts, searchCirclesData and
 * searchPublicAccountData filter their inputs with these. highlight normalizes the same way and
 * colors each occurrence in a name for the list adapters.
 */
package cn.obnotra.iov.app.mainmenu.search;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import cn.obnotra.iov.app.data.content.CircleInfoForSearch;
import cn.obnotra.iov.app.data.content.ContactsDataForSearch;
import cn.obnotra.iov.app.data.content.KartorContact;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Filters contacts, circles and public accounts by a searched text (ignoring case), and marks the
 * text in names.
 */
public class SearchContactsUtils {

    /**
     * key must already be normalized, because only the value is lowercased here; a null value
     * never matches.
     */
    private static boolean matches(String value, String key) {
        return value != null && value.toLowerCase(Locale.getDefault()).contains(key);
    }

    /**
     * Null becomes empty, which every search treats as no search; for example " Ab " becomes "ab".
     */
    private static String normalize(String key) {
        return key == null ? "" : key.trim().toLowerCase(Locale.getDefault());
    }

    /**
     * A contact matches on its remark, nickname, kartorNum or mobileNum; a null contact never
     * matches.
     */
    private static boolean matches(KartorContact contact, String key) {
        return contact != null && (matches(contact.friendRemark, key) || matches(contact.nickname, key)
                || matches(contact.kartorNum, key) || matches(contact.mobileNum, key));
    }

    /**
     * The friends, cars and circles of the given search data (already read for the searched text)
     * that match it.
     */
    public static SearchContactsResult searchContacts(String searchContent, ContactsDataForSearch data) {
        SearchContactsResult result = new SearchContactsResult();
        String key = normalize(searchContent);
        // A blank search or missing data gives an empty result, whose isEmpty returns true.
        if (data == null || key.isEmpty()) {
            return result;
        }
        for (KartorContact contact : data.friends) {
            if (matches(contact, key)) {
                result.friends.add(contact);
            }
        }
        for (KartorContact contact : data.cars) {
            if (matches(contact, key)) {
                result.cars.add(contact);
            }
        }
        // Totals never fall below the matched count. A data total of 10 with 2 matched gives 10; a
        // total of 0 with 4 matched gives 4.
        result.friendsTotalCount = Math.max(data.friendsTotalCount, result.friends.size());
        result.carsTotalCount = Math.max(data.carsTotalCount, result.cars.size());
        // The raw text is passed on and normalized again inside.
        result.circles.addAll(searchCirclesData(searchContent, data.circles));
        return result;
    }

    public static ArrayList<CircleInfoForSearch> searchCirclesData(String searchContent, List<CircleInfoForSearch> circles) {
        ArrayList<CircleInfoForSearch> result = new ArrayList<>();
        String key = normalize(searchContent);
        if (circles == null || key.isEmpty()) {
            return result;
        }
        for (CircleInfoForSearch circle : circles) {
            // A circle matches on its name or on any member's name.
            if (circle != null && (matches(circle.groupName, key) || matchesAny(circle.memberNames, key))) {
                result.add(circle);
            }
        }
        return result;
    }

    private static boolean matchesAny(List<String> values, String key) {
        if (values != null) {
            for (String value : values) {
                if (matches(value, key)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static ArrayList<ContactForSearch> searchPublicAccountData(String searchContent, List<ContactForSearch> publics) {
        ArrayList<ContactForSearch> result = new ArrayList<>();
        String key = normalize(searchContent);
        if (publics == null || key.isEmpty()) {
            return result;
        }
        for (ContactForSearch contact : publics) {
            // Public accounts are matched on the same contact fields as friends.
            if (matches(contact, key)) {
                result.add(contact);
            }
        }
        return result;
    }

    /**
     * The text with each occurrence of the searched text marked in color.
     */
    public static CharSequence highlight(Context context, String text, String searchContent) {
        if (text == null) {
            return "";
        }
        String key = normalize(searchContent);
        // With nothing searched, the text is returned as it is, without spans.
        if (key.isEmpty()) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        String lower = text.toLowerCase(Locale.getDefault());
        int color = context.getResources().getColor(R.color.public_chat_name);
        int start = lower.indexOf(key);
        // Each search restarts after the end of the last match, so matches never overlap. "Rover
        // Road" with "ro" colors 0 to 2 and 6 to 8; "aaa" with "aa" colors only 0 to 2.
        while (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lower.indexOf(key, start + key.length());
        }
        return spannable;
    }
}

/*
 * Shows place suggestions in the parent's rows, coloring the typed keyword blue where it first
 * occurs in each name. setData replaces the keyword and the list together, then redraws.
 */
package cn.obnotra.iov.app.car.track;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import cn.obnotra.iov.app.bmap.model.SuggestionResult;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

/**
 * The place suggestions for the typed keyword, with the keyword marked in each name (rows as in
 * {@link TrackRecentAdapter}).
 */
public class SearchTrackKeywordsAdapter extends TrackRecentAdapter {

    private String mKeyword;

    public SearchTrackKeywordsAdapter(Context context) {
        super(new ArrayList<SuggestionResult>(), context);
    }

    public void setData(String keyword, ArrayList<SuggestionResult> list) {
        mKeyword = keyword;
        // mList is the parent's list, created empty by the constructor and refilled in place. A
        // null list leaves it empty.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    protected CharSequence nameOf(SuggestionResult item) {
        String name = item.getName() == null ? "" : item.getName();
        SpannableString text = new SpannableString(name);
        if (MyTextUtils.isNotEmpty(mKeyword)) {
            // Only the first occurrence is colored, and the match is case-sensitive. For example,
            // keyword "ab" in name "cabab" colors characters 1 to 3.
            int index = name.indexOf(mKeyword);
            if (index >= 0) {
                text.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)),
                        index, index + mKeyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }
}

package cn.obnotra.iov.app.discovery.group;

import android.app.Activity;

import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.task.GetGroupCarsListTask;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

/**
 * The group cars that match the search key, with the key coloured in their texts (rows as in
 * {@link GroupCarsAdapter}, one section).
 */
public class SearchGroupCarsAdapter extends GroupCarsAdapter {

    private String mKeyword = "";

    public SearchGroupCarsAdapter(Activity activity) {
        super(activity);
    }

    public void setDateResult(ArrayList<GetGroupCarsListTask.ResJO.Items> list, String keyword) {
        mKeyword = keyword == null ? "" : keyword;
        setDate(list, null);
    }

    @Override
    protected CharSequence mark(String text) {
        CharSequence highlight = ViewUtils.highlightString(mKeyword, text,
                mContext.getResources().getColor(R.color.search_keywords_match_result));
        return highlight == null ? text : highlight;
    }
}

/*
 * Looks up the four views GroupsFragment needs in a given source by resource id, casts each to its
 * field type and stores it on the fragment; reset sets the same four fields back to null.
 */
package cn.obnotra.iov.app.discovery;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class GroupsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GroupsFragment target, Object source) {
    View view;
    // The description string passed to findRequiredView names the field in the error raised for a
    // missing id; the cast on the next line assumes the layout uses that widget type.
    view = finder.findRequiredView(source, R.id.public_account_listview, "field 'mListView'");
    target.mListView = (PullToRefreshRecyclerView) view;
    view = finder.findRequiredView(source, R.id.search_group_main_layout, "field 'mMainLayout'");
    target.mMainLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.search_group_data_layout, "field 'mDateLayout'");
    target.mDateLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.common_list_empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = (RelativeLayout) view;
  }

  public static void reset(GroupsFragment target) {
    target.mListView = null;
    target.mMainLayout = null;
    target.mDateLayout = null;
    target.mEmptyLayout = null;
  }
}

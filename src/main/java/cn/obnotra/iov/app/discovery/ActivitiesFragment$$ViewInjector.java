/*
 * Binds the fragment's views and click handlers through a ButterKnife finder, and clears them
 * again. inject looks up each required id in source and casts it into the matching
 * ActivitiesFragment field. It also attaches click listeners that forward to the fragment's
 * location, friendsActivity, myActivity and filterActivity methods. reset nulls only the five view
 * fields, so the listeners stay on the views themselves.
 */
package cn.obnotra.iov.app.discovery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class ActivitiesFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.obnotra.iov.app.discovery.ActivitiesFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field or method in that failure message.
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mLocationTv'");
    target.mLocationTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'mArrowIv'");
    target.mArrowIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.horizontal_line, "field 'mLine'");
    // mLine is kept as a plain View, so it needs no cast.
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.activities_list, "field 'mRecyclerView'");
    target.mRecyclerView = (PullToRefreshRecyclerView) view;
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mContentLayout = (RelativeLayout) view;
    // The four clickable views are not stored in fields; only their listeners hold the target.
    view = finder.findRequiredView(source, R.id.location_layout, "method 'location'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.location();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_friends_activity, "method 'friendsActivity'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.friendsActivity();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_my_activity, "method 'myActivity'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.myActivity();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_filter, "method 'filterActivity'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.filterActivity();
        }
      });
  }

  public static void reset(cn.obnotra.iov.app.discovery.ActivitiesFragment target) {
    target.mLocationTv = null;
    target.mArrowIv = null;
    target.mLine = null;
    target.mRecyclerView = null;
    target.mContentLayout = null;
  }
}

/*
 * Builds the report day pager's pages in code, one per CalendarDay, from a copy of the list that
 * setData gives. Pages are rebuilt whenever the data set changes. A day with a report gets its
 * figures, a share button and, when it has medals, a button that opens a pop listing them. Each
 * shown pop is kept by page position so that it can be dismissed when the page is destroyed or the
 * caller asks.
 */
package cn.obnotra.iov.app.report.widget.day;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.obnotra.iov.app.report.DayViewSnapShot;
import cn.obnotra.iov.app.report.bean.CalendarDay;
import cn.obnotra.iov.app.report.bean.ReportDataBean;
import cn.obnotra.iov.app.sys.CarReportData;
import cn.obnotra.iov.app.webapi.bean.ReportConfigData;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * One page per report day: the date and the day's figures, its medals (shown in a pop) and a share
 * button; a day without a report says so.
 */
public class DayDetailViewPagerAdapter extends PagerAdapter {

    /**
     * Told when a day is to be shared or read again (month 1 to 12).
     */
    public interface OnDayDetailLinstener {
        void shareDay(int year, int month, int day);

        void reLoadingDay(int year, int month, int day);
    }

    private final Context mContext;
    /**
     * A private copy of the list, holding the same CalendarDay objects, so changes to a day's
     * fields show once the pages are rebuilt, but adding or removing days needs setData.
     */
    private final List<CalendarDay> mDays = new ArrayList<>();
    private String mCarId;
    private int mType;
    private OnDayDetailLinstener mListener;
    /**
     * Holds at most one pop per position, because showMedalPop dismisses the page's earlier pop
     * before storing a new one.
     */
    private final SparseArray<PopupWindow> mPops = new SparseArray<>();

    public DayDetailViewPagerAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<CalendarDay> days, String carId) {
        // A null list leaves the pager empty, with a count of 0.
        mDays.clear();
        if (days != null) {
            mDays.addAll(days);
        }
        mCarId = carId;
        notifyDataSetChanged();
    }

    public void setType(int type) {
        mType = type;
    }

    public String getCarId() {
        return mCarId;
    }

    public void setOnDayDetailLinstener(OnDayDetailLinstener listener) {
        mListener = listener;
    }

    public CalendarDay getDay(int position) {
        // Returns null for a position outside the list, such as -1 on an empty pager, so
        // itemHasData gives false and getItemDate gives 0.
        return position >= 0 && position < mDays.size() ? mDays.get(position) : null;
    }

    @Override
    public int getCount() {
        return mDays.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes notifyDataSetChanged drop and instantiate every page again. Without it, pages
        // already built would keep the report, medals and hasData they had when first drawn.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final CalendarDay day = mDays.get(position);
        LinearLayout page = new LinearLayout(mContext);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        TextView dateView = new TextView(mContext);
        dateView.setGravity(Gravity.CENTER);
        dateView.setText(day.year + "-" + day.month + "-" + day.day);
        page.addView(dateView);
        // hasData follows whether the day got a report, so figures are only drawn for a day that
        // has one.
        if (day.hasData) {
            DayViewSnapShot figures = new DayViewSnapShot(mContext);
            figures.setReport(day.report);
            page.addView(figures);
            if (day.medals != null && day.medals.medal != null && !day.medals.medal.isEmpty()) {
                final Button medals = new Button(mContext);
                medals.setText(mContext.getString(R.string.report_day_medals, day.medals.medal.size()));
                // The page's position is captured so the pop is filed under this page and
                // dismissed with it in destroyItem.
                final int pagePosition = position;
                medals.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMedalPop(pagePosition, medals, day.medals.medal);
                    }
                });
                page.addView(medals);
            }
            Button share = new Button(mContext);
            share.setText(R.string.share);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.shareDay(day.year, day.month, day.day);
                    }
                }
            });
            page.addView(share);
        } else {
            TextView noData = new TextView(mContext);
            noData.setGravity(Gravity.CENTER);
            noData.setText(R.string.report_day_no_data);
            page.addView(noData);
        }
        page.setTag(position);
        container.addView(page);
        return page;
    }

    /**
     * Shows the page's medals, by their names in the medal configuration, in a pop under the
     * button.
     */
    private void showMedalPop(final int position, View anchor, List<ReportDataBean.MedalItem> medals) {
        // Showing the medals again on the same page replaces its pop instead of stacking a second
        // one.
        disPop(position);
        final Map<Integer, String> names = new HashMap<>();
        // The names map is filled only by this callback. A medal whose type is not in the map when
        // the list below is built shows its type number instead, for example 3 rather than a
        // description.
        CarReportData.getInstance(mContext).getConfigMedals(new Action1<List<ReportConfigData.ReportMedal.Medal>>() {
            @Override
            public void call(List<ReportConfigData.ReportMedal.Medal> configMedals) {
                for (ReportConfigData.ReportMedal.Medal medal : configMedals) {
                    names.put(medal.id, medal.desc);
                }
            }
        });
        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (ReportDataBean.MedalItem medal : medals) {
            TextView name = new TextView(mContext);
            name.setTextColor(Color.BLACK);
            name.setText(names.containsKey(medal.type) ? names.get(medal.type) : String.valueOf(medal.type));
            list.addView(name);
        }
        PopupWindow pop = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pop.setOutsideTouchable(true);
        // The pop is stored before it is shown, so disPop can dismiss it for this position later.
        mPops.put(position, pop);
        pop.showAsDropDown(anchor);
    }

    /** Hides the pop of the page, if one shows. */
    public void disPop(int position) {
        // Nothing happens when the page has no pop, so this is harmless to call for any position,
        // shown or not.
        PopupWindow pop = mPops.get(position);
        if (pop != null) {
            pop.dismiss();
            mPops.remove(position);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Dismisses the page's pop first, so it does not stay on screen anchored to a button whose
        // page is being removed.
        disPop(position);
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object that instantiateItem returns is the page view itself, so identity is the
        // match.
        return view == object;
    }
}

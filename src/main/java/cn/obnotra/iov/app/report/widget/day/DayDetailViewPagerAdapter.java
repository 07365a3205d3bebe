package cn.obnotra.iov.app.report.widget.day;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.report.bean.CalendarDay;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per report day: the date and whether the day has a report; a day with a report can be
 * shared, a day without one read again.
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
    private final List<CalendarDay> mDays = new ArrayList<>();
    private String mCarId;
    private int mType;
    private OnDayDetailLinstener mListener;

    public DayDetailViewPagerAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<CalendarDay> days, String carId) {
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
        return position >= 0 && position < mDays.size() ? mDays.get(position) : null;
    }

    @Override
    public int getCount() {
        return mDays.size();
    }

    @Override
    public int getItemPosition(Object object) {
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
        Button action = new Button(mContext);
        if (day.hasData) {
            action.setText(R.string.share);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.shareDay(day.year, day.month, day.day);
                    }
                }
            });
        } else {
            action.setText(R.string.tautology);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.reLoadingDay(day.year, day.month, day.day);
                    }
                }
            });
        }
        page.addView(action);
        page.setTag(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

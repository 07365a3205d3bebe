/*
 * Shows a week-strip pager and a per-day detail pager for one car's daily reports, keeps both on
 * the same selected day, and shows a banner ad below them. Callers pass day lists to
 * setCalendarData, and calculateWeek indexes them into two lookup tables: one maps an encoded week
 * position (week index times ten plus day of week) to a day, the other maps a day's key to its
 * week position and detail page. Every selection goes through selectedNewDay, whether it comes
 * from a week swipe, a week tap, a detail swipe or setYearMonthDay. selectedNewDay updates the
 * selected flag and scrolls only the pagers its caller asks for. A selection made before
 * onActivityCreated is stored and replayed there, once the views and listeners exist.
 */
package cn.obnotra.iov.app.report;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.report.bean.CalendarDay;
import cn.obnotra.iov.app.report.bean.CalendarWeek;
import cn.obnotra.iov.app.report.widget.CalendarDateFactory;
import cn.obnotra.iov.app.report.widget.CalendarUtils;
import cn.obnotra.iov.app.report.widget.OnCalendarDayClickListener;
import cn.obnotra.iov.app.report.widget.day.DayDetailViewPager;
import cn.obnotra.iov.app.report.widget.day.DayDetailViewPagerAdapter;
import cn.obnotra.iov.app.report.widget.day.WeekCalendarViewPager;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.ThreadHelper;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class ReportDayFragment extends BaseFragment implements OnReportFragmentListener {
    /**
     * Duration in milliseconds for the setIn animator set.
     */
    private static final int ANIM_DURATION = 420;
    @BindView(R.id.week_pager)
    public WeekCalendarViewPager mWeekCalendarViewPager;
    @BindView(R.id.day_detail_view_page)
    public DayDetailViewPager mDayDetailViewPage;
    /**
     * The first call to changeWeekPage and to changeDetailPage jumps without smooth scrolling;
     * these flags turn smooth scrolling on for every later call.
     */
    boolean isFirstWeek = true;
    boolean isFirstDetail = true;
    private final Handler mMainHandler = ThreadHelper.getMainHandler();
    private ArrayList<CalendarDay> mCalendarDayArrayList = new ArrayList<>();
    private ArrayList<CalendarWeek> mCalendarWeekArrayList = new ArrayList<>();
    /**
     * Keyed by weekIndex * 10 + dayOfWeek, so week 3, day 5 gives 35; filled by calculateWeek and
     * read when the week pager changes page.
     */
    private SparseArray<CalendarDay> mWeekForDay = new SparseArray<>();
    /**
     * Keyed by CalendarDay.getKey(); gives the detail page and encoded week position for each real
     * day.
     */
    private SparseArray<Pages> mDayForPage = new SparseArray<>();
    /**
     * Compared by identity in selectedNewDay, so selecting the same object twice does nothing.
     */
    private CalendarDay mCurCalendarDay;
    private CalendarDay mOldCalendarDay;
    /**
     * Set when a day is selected before onActivityCreated; needCalendarDay holds that day until it
     * is replayed.
     */
    private boolean isNeedLocation;
    private CalendarDay needCalendarDay;
    private int mFirstDayOfWeek;
    private ValueAnimator fadeAnimX;
    private ValueAnimator tranAnimX;
    private ValueAnimator tranAnimY;
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private AnimatorSet setIn;
    private OnDayChangedListener mOnDaySelectListener;

    /**
     * Creates the fragment through Fragment.instantiate and attaches the listener that receives
     * share and reload requests from the detail pages.
     */
    public static ReportDayFragment newInstance(Context context, OnDayChangedListener onDayChangedListener) {
        ReportDayFragment instantiate = (ReportDayFragment) Fragment.instantiate(context, ReportDayFragment.class.getName());
        instantiate.setOnDayChangedListener(onDayChangedListener);
        return instantiate;
    }

    /**
     * Told, after each detail swipe, whether the reached page has data and which date it shows.
     */
    private QuoteCallback mQuoteCallback;
    /***
     * 引用广告
     */
    @BindView(R.id.flContainer)
    FrameLayout mADLayout;

    public void setQuoteCallback(QuoteCallback quoteCallback) {
        mQuoteCallback = quoteCallback;
    }

    private String mCarId;
    private boolean isCreated;

    /**
     * Needs the views bound in onCreateView, otherwise mDayDetailViewPage is null.
     */
    public void setReportType(int type) {
        mDayDetailViewPage.setType(type);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The car id comes from the hosting activity's intent and is passed to the detail pager
        // with each day list.
        mCarId = IntentExtra.getCarId(getActivity().getIntent());
        // setIn must exist before setPosition is called.
        initAnim();

    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1250001"};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.report_day_fragment_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // From here on selectedNewDay acts at once instead of deferring the selection.
        isCreated = true;
        // 初始化广告
        int index =1;
        // Builds the banner, puts it in mADLayout and starts loading; the listener only logs,
        // except when the ad is closed.
        adMobGenBannerView = new ADMobGenBannerView(mActivity, index);
        adMobGenBannerView.setShowClose(true);
        adMobGenBannerView.setGdt2(true);
        adMobGenBannerView.setListener(new ADMobGenBannerAdListener() {
            @Override
            public void onADExposure() {
                Log.e("ReportDayFragment", "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
            }

            @Override
            public void onADFailed(String code) {
                Log.e("ReportDayFragment", "广告获取失败了 ::::: " + code);
            }

            @Override
            public void onADReceiv() {
                Log.e("ReportDayFragment", "广告获取成功了 ::::: ");
            }

            @Override
            public void onADClick() {
                Log.e("ReportDayFragment", "广告被点击了 ::::: ");
            }

            @Override
            public void onAdClose() {
                Log.e("ReportDayFragment", "广告被关闭了 ::::: ");
                // Closing removes and destroys the banner and hides its container, so the release
                // in onDestroyView later finds nothing to do.
                if (adMobGenBannerView != null) {
                    releaseBannerAd();
                    mADLayout.setVisibility(View.GONE);
                }
            }
        });
        mADLayout.addView(adMobGenBannerView);
        adMobGenBannerView.loadAd();
        if (mWeekCalendarViewPager != null) {
            mWeekCalendarViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {

                }

                @Override
                public void onPageSelected(int i) {
                    if (mCurCalendarDay != null && mWeekForDay != null) {
                        // Picks the day in the newly shown week with the same day of week as the
                        // current one. When a detail selection scrolled the week, this lookup
                        // returns the current object itself, so selectedNewDay returns early and
                        // the two pagers do not drive each other in a loop.
                        CalendarDay calendarDay = mWeekForDay.get(i * 10 + mCurCalendarDay.getDayOfWeek());
                        // A week swipe moves only the detail pager; fast is passed on to the week
                        // pager's redraw.
                        selectedNewDay(calendarDay, false, true, true);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            mWeekCalendarViewPager.setOnSelectCalendarDayListener(new OnCalendarDayClickListener() {
                @Override
                public boolean onSelected(int year, int yearPos, int monthPos) {
                    return false;
                }

                @Override
                public boolean onSelected(CalendarDay day) {
                    // A tap moves only the detail pager, because the tapped week is already on
                    // screen.
                    selectedNewDay(day, false, true, false);
                    return true;
                }
            });
        }
        if (mDayDetailViewPage != null) {
            mDayDetailViewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float v, int i1) {
                    // 优化操作
                    mDayDetailViewPage.disPop(position);
                    mDayDetailViewPage.disPop(position + 1);
                }

                @Override
                public void onPageSelected(int position) {
                    if (mCalendarDayArrayList != null) {
                        // Detail page positions index mCalendarDayArrayList directly; the week
                        // pager is scrolled because the swipe may cross into another week.
                        selectedNewDay(mCalendarDayArrayList.get(position), true, false, false);
                        if (mQuoteCallback != null) {
                            mQuoteCallback.quoteCallback(mDayDetailViewPage.itemHasData(position), mDayDetailViewPage.getItemDate(position));
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            mDayDetailViewPage.setOnDayDetailLinstener(new DayDetailViewPagerAdapter.OnDayDetailLinstener() {

                @Override
                public void shareDay(int year, int month, int day) {
                    if (mOnDaySelectListener != null) {
                        mOnDaySelectListener.shareDay(year, month, day);
                    }
                }

                @Override
                public void reLoadingDay(int year, int month, int day) {
                    if (mOnDaySelectListener != null) {
                        mOnDaySelectListener.reLoadingDay(year, month, day);
                    }
                }
            });
        }
        // Replays a selection made before the views were ready. The stored lists are pushed into
        // both pagers first, so there are pages to scroll to.
        if (isNeedLocation) {
            isNeedLocation = false;
            if (mCalendarWeekArrayList != null) {
                mWeekCalendarViewPager.setCalendarData(mCalendarWeekArrayList);
            }
            if (mCalendarDayArrayList != null) {
                mDayDetailViewPage.setCalendarData(mCalendarDayArrayList, mCarId);
            }
            updateCalendar();
            selectedNewDay(needCalendarDay, true, true, false);
        }
    }

    /**
     * Takes ready-made week lists; the lookup tables are rebuilt before the pagers get the data,
     * and both pagers are refreshed afterwards.
     */
    public void setCalendarData(ArrayList<CalendarDay> calendarDayArrayList, ArrayList<CalendarWeek> calendarWeekArrayList) {
        mCalendarWeekArrayList = calendarWeekArrayList;
        mCalendarDayArrayList = calendarDayArrayList;
        calculateWeek();
        if (mWeekCalendarViewPager != null) {
            mWeekCalendarViewPager.setCalendarData(mCalendarWeekArrayList);
        }
        if (mDayDetailViewPage != null) {
            mDayDetailViewPage.setCalendarData(mCalendarDayArrayList, mCarId);
        }
        updateCalendar();
    }

    @Override
    public void setCalendarData(ArrayList<CalendarDay> calendarDayArrayList, int firstDayOfWeek) {
        this.mCalendarDayArrayList = calendarDayArrayList;
        this.mFirstDayOfWeek = firstDayOfWeek;
        mCalendarWeekArrayList = CalendarDateFactory.getWeekCalendar(calendarDayArrayList, firstDayOfWeek);
        calculateWeek();
        if (calendarDayArrayList == null) {
            return;
        }
        if (mWeekCalendarViewPager != null && mCalendarWeekArrayList != null) {
            mWeekCalendarViewPager.setCalendarData(mCalendarWeekArrayList);
        }
        if (mDayDetailViewPage != null && mCalendarDayArrayList != null) {
            mDayDetailViewPage.setCalendarData(mCalendarDayArrayList, mCarId);
        }
    }

    /**
     * Walks each week's seven slots in order and gives each non-null day the next detail page
     * number, so detail pages follow day order across weeks. An empty slot uses j + 1 as its day
     * of week and points at a real day, so a week swipe that lands on a blank slot still selects
     * something.
     */
    private void calculateWeek() {
        mWeekForDay.clear();
        mDayForPage.clear();
        if (mCalendarWeekArrayList == null) {
            return;
        }
        int weekSize = mCalendarWeekArrayList.size();
        int detailPage = 0;
        for (int i = 0; i < weekSize; i++) {
            ArrayList<CalendarDay> days = mCalendarWeekArrayList.get(i).mDays;
            // Each week's mDays must hold at least seven entries.
            for (int j = 0; j < 7; j++) {
                CalendarDay calendarDay = days.get(j);
                if (calendarDay != null) {
                    Pages pages = new Pages(i * 10 + calendarDay.getDayOfWeek(), detailPage, calendarDay);
                    mWeekForDay.put(i * 10 + calendarDay.getDayOfWeek(), calendarDay);
                    mDayForPage.put(calendarDay.getKey(), pages);
                    detailPage++;
                } else if (mCalendarDayArrayList != null && mCalendarDayArrayList.size() != 0) {
                    // Blank slots in week 0 take list item 0. Blank slots in later weeks take list
                    // index detailPage - 1, one less than the number of real days placed so far.
                    // Example: if slots 1 and 2 of week 0 are empty, keys 1 and 2 both point at
                    // list item 0.
                    if (i == 0) {
                        mWeekForDay.put(i * 10 + j + 1, mCalendarDayArrayList.get(0));
                    } else {
                        mWeekForDay.put(i * 10 + j + 1, mCalendarDayArrayList.get(detailPage - 1));
                    }
                }
            }
        }
    }

    @Override
    public void updateCalendar() {
        if (mWeekCalendarViewPager != null) {
            mWeekCalendarViewPager.updateCalendar();
        }
        if (mDayDetailViewPage != null) {
            mDayDetailViewPage.updateData();
        }
    }

    @Override
    public void setYearMonthDay(int year, int month, int day) {
        if (mDayForPage != null) {
            Pages pages = mDayForPage.get(CalendarUtils.getSpecialTime(year, month, day));
            if (pages != null) {
                selectedNewDay(pages.mCalendarDay, true, true, false);
            }
        }
    }

    /**
     * needScrollWeek and needScrollDetail choose which pagers to move, so the pager that started
     * the change is left alone. fast is passed to the week pager's redraw.
     */
    private void selectedNewDay(CalendarDay calendarDay, boolean needScrollWeek, boolean needScrollDetail, boolean fast) {
        // Before onActivityCreated only the latest requested day is kept, and it is replayed
        // later.
        if (!isCreated) {
            needCalendarDay = calendarDay;
            isNeedLocation = true;
            return;
        }
        if (calendarDay == null || mCurCalendarDay == calendarDay) {
            return;
        }
        if (mDayForPage == null) {
            return;
        }
        // pages is null for a day missing from the table; the selection still changes, and only
        // the scrolling is skipped.
        Pages pages = mDayForPage.get(calendarDay.getKey());
        if (mCurCalendarDay != null) {
            mCurCalendarDay.setSelected(false);
        }
        // The old flag is cleared before the new one is set, so only one day stays marked as
        // selected.
        mOldCalendarDay = mCurCalendarDay;
        mCurCalendarDay = calendarDay;
        mCurCalendarDay.setSelected(true);
        if (mWeekCalendarViewPager != null) {
            mWeekCalendarViewPager.updateCalendar(fast);
        } else {
            Log.i("mWeekCalendarViewPager", "mWeekCalendarViewPager=空的");
        }
        if (pages != null) {
            if (needScrollWeek) {
                // Splits the encoded position: 35 gives week page 3 and item 5.
                changeWeekPage(pages.mWeekPageAndItem / 10, pages.mWeekPageAndItem % 10, fast);
            }
            if (needScrollDetail) {
                changeDetailPage(pages.mDetailPage);
            }
        }
    }

    private void changeDetailPage(int page) {
        if (page < 0 || mDayDetailViewPage == null) {
            return;
        }
        // Jumps on the first call and smooth-scrolls on later calls.
        mDayDetailViewPage.setCurrentItem(page, !isFirstDetail);
        isFirstDetail = false;
    }

    private void changeWeekPage(int page, int item, boolean fast) {
        // item must be a day of week from 1 to 7; it is only checked, and the week page alone
        // decides where to scroll.
        if (page < 0 || mWeekCalendarViewPager == null || item > 7 || item < 1) {
            return;
        }
        mWeekCalendarViewPager.setCurrentItem(page, !isFirstWeek);
        isFirstWeek = false;
    }

    public OnDayChangedListener getOnDayChangedListener() {
        return mOnDaySelectListener;
    }

    public void setOnDayChangedListener(OnDayChangedListener mOnDayChangedListener) {
        this.mOnDaySelectListener = mOnDayChangedListener;
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        return null;
    }

    private void initAnim() {
        setIn = new AnimatorSet();
        setIn.setDuration(ANIM_DURATION);
        setIn.setInterpolator(new AccelerateInterpolator());
    }

    /**
     * Builds animators that move y from the given value to 0 and adds them to setIn; setIn is
     * created in onCreate, so this must be called after it.
     */
    public void setPosition(float y) {

        calData(y);
        setIn.playTogether(fadeAnimX, tranAnimX, tranAnimY);
    }

    private void calData(float y) {
        startX = 0;
        startY = y;
        endX = 0;
        endY = 0;
        // Alpha goes from 1 to 1 and x from 0 to 0, so only the y animator changes a value.
        fadeAnimX = ObjectAnimator.ofFloat(this, "alpha", 1f, 1f);
        tranAnimX = ObjectAnimator.ofFloat(this, "x", startX, endX);
        tranAnimY = ObjectAnimator.ofFloat(this, "y", startY, endY);
    }

    /**
     * Returns 0 when no day is selected, otherwise the selected day's getDaySeconds value.
     */
    public long getCurrentDayTime() {
        if (mCurCalendarDay == null) {
            return 0;
        }
        return mCurCalendarDay.getDaySeconds();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a timed stats event that onPause ends.
        KartorStatsCommonAgent.onStartTimeEvent("1201");
    }

    @Override
    public void onPause() {
        super.onPause();
        KartorStatsCommonAgent.onEndTimeEvent(getActivity(), false, "1201", new String[]{"" + 1});
    }

    @Override
    public void onDestroyView() {
        // Does nothing if the close callback already released the banner.
        releaseBannerAd();
        super.onDestroyView();
    }

    private ADMobGenBannerView adMobGenBannerView;

    /**
     * Detaches the banner from its parent, destroys it and clears the field, so a second call does
     * nothing.
     */
    private void releaseBannerAd() {
        if (adMobGenBannerView != null) {
            ViewParent parent = adMobGenBannerView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(adMobGenBannerView);
            }
            adMobGenBannerView.destroy();
            adMobGenBannerView = null;
        }
    }

    /**
     * Receives the share and reload requests forwarded from the detail pager, plus a day-selection
     * callback.
     */
    public interface OnDayChangedListener extends DayDetailViewPagerAdapter.OnDayDetailLinstener {
        void onSelectDay(int year, int month, int day);
    }

    /**
     * One entry per real day: the encoded week position (week * 10 + day of week), the detail page
     * index and the day itself.
     */
    private class Pages {
        int mWeekPageAndItem;
        int mDetailPage;
        CalendarDay mCalendarDay;

        Pages(int weekPageAndItem, int detailPage, CalendarDay calendarDay) {
            mWeekPageAndItem = weekPageAndItem;
            mDetailPage = detailPage;
            mCalendarDay = calendarDay;
        }
    }

    /**
     * 引用接口
     */
    public interface QuoteCallback {
        /**
         * 对滑动到的页面的处理
         *
         * @param hasData 页面有数据情况
         * @param quote   获得对应日期时间
         */
        void quoteCallback(boolean hasData, long quote);
    }


}

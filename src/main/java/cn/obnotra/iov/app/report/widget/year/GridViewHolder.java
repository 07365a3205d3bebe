/*
 * Builds and fills one year's panel of the report calendar: a title row with the year and total
 * cost, an optional banner image, and a grid of month cells. The constructor needs an Activity
 * context and works out the cell and banner sizes from the screen width. Call getView first, which
 * inflates and binds the views, and then updateView with a CalendarYear. Calling updateView before
 * getView reaches unbound, null view fields. Taps on the title row, the cost text, the banner and
 * the grid cells all go to the listener passed to setOnItemClick.
 */
package cn.obnotra.iov.app.report.widget.year;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.albumpicker.albumutils.ScreenUtils;
import cn.obnotra.iov.app.report.bean.CalendarMonth;
import cn.obnotra.iov.app.report.bean.CalendarYear;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.BaseView;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GridViewHolder extends SparseArray<View> implements
        AdapterView.OnItemClickListener {
    private Context mContext;
    private LayoutInflater mInflater;
    /*
     *点击回调接口
     * */
    private OnItemGridListener mListener;
    /**
     * Created once in the constructor and attached to each grid that getView inflates. updateView
     * only refills its list.
     */
    private MyGridAdapter mAdapter;
    private View convertView;

    private int year = 0;
    private int month = 0;
    private double values = 0d;

    /**
     * Size of one month cell in pixels. The adapter applies it to every cell it creates.
     */
    private float width;
    private float height;
    /**
     * Banner width and height, used only when a banner is shown.
     */
    private int screenW;
    private int screenH;

    private CalendarYear mCalendarYear;

    @BindView(R.id.report_year_top_layout)
    public View mLinReportTop;//yearLayout

    @BindView(R.id.report_year_banner_content)
    public ImageView mLinBannerView;//banner_view
    @BindView(R.id.report_year_banner_layout)
    public View mLinBannerLayout;//banner_layout

    @BindView(R.id.text_year)
    public TextView textYear;//年

    @BindView(R.id.text_values)
    public TextView textValues;//花费

    @BindView(R.id.text_cost_title)
    public TextView textValueTitle;//花费name

    @BindView(R.id.grid_year)
    public GridView mGridView;


    public GridViewHolder(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mAdapter = new MyGridAdapter(mContext);

        // The cast means a context that is not an Activity throws ClassCastException here.
        ScreenUtils.initScreen((Activity) mContext);
        screenW = ScreenUtils.getScreenW();
        // An unknown width (0) falls back to FILL_PARENT with a fixed 98dp height. Otherwise the
        // height is width*18/75 in integer math, so a width of 1080 gives 19440/75 = 259.
        screenW = (screenW == 0) ? ViewGroup.LayoutParams.FILL_PARENT : screenW;
        screenH = (screenW == ViewGroup.LayoutParams.FILL_PARENT) ? ViewUtils.dip2px(mContext, 98f) :  screenW * 18 / 75;

        float w = ScreenUtils.getScreenW(); //当前屏幕宽度
        // This subtracts 8*gap/2, four 15dp gaps, and then splits the rest over three columns. If
        // dip2px returned 45, a width of 1080 becomes 1080-180 = 900, and 900/3 = 300 per cell.
        width = w - (8 *ImageUtils.dip2px(mContext, 15f) / 2);
        width = width / 3f;
        // The height follows from the width through CalendarYearView.scale, so the cells keep that
        // ratio.
        height = width / CalendarYearView.scale;
    }

    public View getView() {
        // Each call inflates a new view and rebinds every field to it, so only the latest view
        // receives updates.
        convertView = mInflater.inflate(R.layout.item_year_view, null);
        // This fills the @BindView fields and wires the @OnClick methods through
        // GridViewHolder_ViewBinding.
        ButterKnife.bind(this, convertView);
        mGridView.setOnItemClickListener(this);
        mGridView.setAdapter(mAdapter);
        return convertView;
    }

    /**
     * The title and banner steps return early on null, but setGridView reads the year without a
     * check, so passing null throws there.
     */
    public void updateView(CalendarYear obj) {
        mCalendarYear = obj;
        setTitleView();//设置年和花费的view信息
        setBannerView();//设置广告图
        setGridView();//设置月份
    }

    private void setGridView(){
        // setMonthListData ignores a null list, so the grid keeps the previous months in that
        // case.
        mAdapter.setMonthListData(mCalendarYear.getMonthArrayList());
        mAdapter.notifyDataSetChanged();
    }

    private void setBannerView(){
        if(mCalendarYear == null){
            return;
        }
        if(!mCalendarYear.isShowBanner()){
            // gone removes the banner from the layout, so it takes no space.
            ViewUtils.gone(mLinBannerLayout);
        }else{
            // LinearLayout params are used here, so this relies on the banner's parent being a
            // LinearLayout.
            LinearLayout.LayoutParams bannerParam = new LinearLayout.LayoutParams(screenW, screenH);
            mLinBannerView.setLayoutParams(bannerParam);
            ImageLoaderHelper.displayImage(mCalendarYear.getBanner().picuri,mLinBannerView,ImageLoaderHelper.OPTIONS_REPORT_BANNER);
            ViewUtils.visible(mLinBannerLayout);
        }
    }

    private void setTitleView(){
        if(mCalendarYear == null){
            return;
        }
        if (!MyTextUtils.isBlank(mCalendarYear.mYear + "")) {
            year = mCalendarYear.mYear;
        }
        if (!MyTextUtils.isBlank(mCalendarYear.getTotalMoney() + "")) {
            values = mCalendarYear.getTotalMoney();
        } else {
            values = 0;
        }
        textYear.setText(year + mContext.getString(R.string.common_text_data_year));
        // The cost is shown, and the title row made clickable, only when every month has data.
        // invisible keeps the cost's space, so the title row does not shift.
        if(mCalendarYear.getIsEveryMonthHaveData()){
            mLinReportTop.setClickable(true);
            ViewUtils.visible(textValues, textValueTitle);// 显示花费与模块值
            // formatInteger keeps one decimal, so 1234.56 is shown as 1234.6.
            textValues.setText(mContext.getString(R.string.cost_year_money, formatInteger(values)));
        }else{
            mLinReportTop.setClickable(false);
            ViewUtils.invisible(textValues, textValueTitle);
        }
    }

    @OnClick(R.id.report_year_banner_layout)
    public void goBanner(){
        // The banner callback receives year - 1, the value of the year field set in setTitleView
        // minus one. It also receives the banner's link, not its image.
        if(mCalendarYear.isShowBanner()){
            if(mListener != null){
                mListener.onItemBannerClick(year - 1,mCalendarYear.getBanner().uri);
            }
        }
    }


    @OnClick({R.id.report_year_top_layout, R.id.text_values})
    public void goWeb(){
        if(mListener != null){
            mListener.onWebClick(mCalendarYear.mYear);
        }
    }


    private String formatData(double value) {
        return new DecimalFormat("0.0").format(value);
    }


    private String formatInteger(double value) {
        return new DecimalFormat("#0.0").format(value);
    }

    /**
     * 设置GridView点击接口
     */
    public void setOnItemClick(OnItemGridListener listener) {
        mListener = listener;
    }

    /**
     * Taps reported from this panel carry a year number as date. The grid passes the cell's
     * one-based position as index.
     */
    public interface OnItemGridListener {
        public void onItemBannerClick(int date, String weburl);

        public void onWebClick(int date);

        public void onItemGridClick(int date, int index, float pivotX, float pivotY, float degress, float width);

        public void onItemGridClick(int date, int index);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (mListener != null) {
            // The tag is the month's mYear, which the adapter set on the cell; the int cast
            // unboxes it. position + 1 makes the first cell report 1.
            int valueData = (int) view.getTag();
            int[] location = new int[2];
            // 获取在整个屏幕内的绝对坐标
            view.getLocationOnScreen(location);

            mListener.onItemGridClick(valueData, position + 1);
        }
    }

    private class MyGridAdapter extends BaseAdapter {
        /**
         * Overwritten on every getView call, so it refers only to the cell most recently created
         * or reused.
         */
        private CalendarYearView calendarYearView = null;
        private Context mContext;
        private List<CalendarMonth> mMonthList = new ArrayList<CalendarMonth>();

        public MyGridAdapter(Context context) {
            mContext = context;
        }

        /**
         * The months are copied into the adapter's own list, so later changes to the caller's list
         * show only after the next call.
         */
        public void setMonthListData(List<CalendarMonth> list) {
            if (list != null) {
                mMonthList.clear();
                mMonthList.addAll(list);
            }
        }

        @Override
        public int getCount() {
            return mMonthList.size();
        }

        @Override
        public Object getItem(int position) {
            return mMonthList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            Log.i("GridViewHolder", "position=" + position);
            final CalendarMonth obj = mMonthList.get(position);
            // A new cell is filled only once its size-complete callback fires, so it can draw at
            // its final size. A reused cell already has a size and is filled at once.
            if (convertView == null) {
                calendarYearView = new CalendarYearView(mContext, null);

                calendarYearView.setLayoutParams(new AbsListView.LayoutParams((int) width,
                        (int) height));

                // Kept in a local final variable because the field changes on later getView calls,
                // and the callback must fill the cell it was registered on.
                final CalendarYearView cellView = calendarYearView;
                calendarYearView.setOnSizeCompleteListener(new BaseView.onSizeCompleteListener() {
                    @Override
                    public void complete() {
                        setView(obj,cellView);
                    }
                });
                convertView = calendarYearView;

                convertView.setClickable(false);
                // onItemClick reads this tag. It is reset on reuse, so a recycled cell reports its
                // new month's year.
                convertView.setTag(obj.mYear);
            } else {
                calendarYearView = (CalendarYearView) convertView;
                convertView.setTag(obj.mYear);
                setView(obj, calendarYearView);
            }


            return convertView;
        }
        /**
         * A null month leaves the cell showing whatever it held before.
         */
        private void setView(final CalendarMonth obj,CalendarYearView calendarYearView){
            if(obj == null){
                return;
            }
            calendarYearView.setCalendarMonthList(obj);
        }
    }

}

/*
 * Turns a list of violation entities into recycled rows. Each row's child views are cached once in
 * a ViewHolder stored as the row's tag. Every bind overwrites all of them from the entity at that
 * position: the new mark follows the id lookup in the map, and the quote button follows the break
 * type. The adapter holds two optional listeners, one for a whole-row tap (gets the entity) and
 * one for a quote-button tap (gets the position); while either is unset, its taps do nothing.
 */
package cn.obnotra.iov.app.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.car.condition.CarConditionBreakRulesNoticeActivity;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ViewUtils;

import java.util.ArrayList;

/**
 * Rows of traffic violations: date, place, what happened, points, fine and whether handled. New
 * violations (their id is in the new map) carry a mark; on the quote screen each row has a quote
 * button that reports its position.
 */
public class BreakRuleListAdapter extends BaseAdapter {

    private Context mContext;
    private BreakRuleListFragment.BreakType mBreakType;
    /**
     * Kept by reference as passed in. A null list yields zero rows.
     */
    private ArrayList<BreakRuleEntity> mList;
    /**
     * May be null, and then no row ever shows the new mark.
     */
    private CarConditionBreakRulesNoticeActivity.SerializableMap mNewMap;
    private MyCallback mCallback;
    /**
     * Set through setMyCallback; it is separate from mCallback, which addCallBack sets.
     */
    private PositionCallback mPositionCallback;

    public BreakRuleListAdapter(Context context, BreakRuleListFragment.BreakType breakType,
                                ArrayList<BreakRuleEntity> list,
                                CarConditionBreakRulesNoticeActivity.SerializableMap newMap) {
        mContext = context;
        mBreakType = breakType;
        mList = list;
        mNewMap = newMap;
    }

    /**
     * Replaces any earlier row-click listener, because only one is held.
     */
    public void addCallBack(MyCallback callback) {
        mCallback = callback;
    }

    /**
     * This sets the quote-button PositionCallback, not MyCallback. The row-click MyCallback is set
     * by addCallBack.
     */
    public void setMyCallback(PositionCallback callback) {
        mPositionCallback = callback;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public BreakRuleEntity getItem(int position) {
        // The list view only asks for positions below getCount, so a null list is not reached here
        // during normal binding.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The parent is passed so the row gets its layout params, but attachToRoot is false
            // because the list view attaches the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.break_rule_list_item, parent, false);
            holder = new ViewHolder();
            holder.dateTv = (TextView) convertView.findViewById(R.id.break_rule_date_tv);
            holder.addressTv = (TextView) convertView.findViewById(R.id.break_rule_address_tv);
            holder.contentTv = (TextView) convertView.findViewById(R.id.break_rule_content_tv);
            holder.scoreTv = (TextView) convertView.findViewById(R.id.break_rule_score_tv);
            holder.moneyTv = (TextView) convertView.findViewById(R.id.break_rule_money_tv);
            holder.stateTv = (TextView) convertView.findViewById(R.id.break_rule_state_tv);
            holder.newIv = (ImageView) convertView.findViewById(R.id.break_rule_new_iv);
            holder.quoteBtn = convertView.findViewById(R.id.break_rule_quote_btn);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses its cached holder. Every view below is reset, so no data from
            // the row's previous entity stays visible.
            holder = (ViewHolder) convertView.getTag();
        }
        final BreakRuleEntity entity = getItem(position);
        long millis = entity.getDateMillis();
        // A non-positive timestamp shows an empty date instead of a formatted epoch value; a
        // positive one is formatted as year-month-day hour:minute.
        holder.dateTv.setText(millis > 0 ? TimeUtils.getDate(millis, "yyyy-MM-dd HH:mm") : "");
        holder.addressTv.setText(entity.getAddress());
        holder.contentTv.setText(entity.getContent());
        holder.scoreTv.setText(entity.getScore());
        holder.moneyTv.setText(entity.getMoney());
        // Only TYPE_HANDLED reads as handled; every other type value shows the unhandled text.
        holder.stateTv.setText(entity.getType() == BreakRuleEntity.TYPE_HANDLED
                ? R.string.break_rule_handled : R.string.break_rule_unhandled);
        // This needs a non-null map and a non-null id. Both branches below set visibility, because
        // a recycled row may still show the mark from its last entity.
        boolean isNew = mNewMap != null && entity.getId() != null && mNewMap.getMap().containsKey(entity.getId());
        if (isNew) {
            ViewUtils.visible(holder.newIv);
        } else {
            ViewUtils.gone(holder.newIv);
        }
        // The constant is on the left of the comparison, so a null break type simply hides the
        // button.
        if (BreakRuleListFragment.BreakType.DETECT_QUOTE == mBreakType) {
            ViewUtils.visible(holder.quoteBtn);
            // A new listener is set on each bind so that it captures this position and replaces
            // the one the recycled row had.
            holder.quoteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPositionCallback != null) {
                        mPositionCallback.onItemCallback(position);
                    }
                }
            });
        } else {
            ViewUtils.gone(holder.quoteBtn);
        }
        // The row listener is replaced on every bind for the same reason; it captures this entity,
        // not the position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onItemClick(entity);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the eight child views looked up once per inflated row.
     */
    static class ViewHolder {
        TextView dateTv;
        TextView addressTv;
        TextView contentTv;
        TextView scoreTv;
        TextView moneyTv;
        TextView stateTv;
        ImageView newIv;
        View quoteBtn;
    }

    /**
     * Receives the entity of a tapped row.
     */
    public interface MyCallback {
        void onItemClick(BreakRuleEntity entity);
    }

    /**
     * Receives the position of the row whose quote button was tapped.
     */
    public interface PositionCallback {
        void onItemCallback(int position);
    }
}

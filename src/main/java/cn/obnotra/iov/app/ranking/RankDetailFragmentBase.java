/*
 * Shows the car's rank and value from a rank detail; subclasses only choose which entry of the
 * detail to show. The detail can arrive before or after the view exists, so onEventMainThread
 * stores it and calls show, and onCreateView calls show too. show returns early until both the
 * text views and a result are present.
 */
package cn.obnotra.iov.app.ranking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.ranking.data.RankDataEvent;
import cn.obnotra.iov.app.webapi.task.GetRankingDetailTask;
import cn.cstonline.kartor3.R;

/**
 * A rank page: shows the rank and value of the car from the rank detail handed over by a
 * {@link RankDataEvent} (the screen registers the page on its event bus).
 */
public abstract class RankDetailFragmentBase extends BaseFragment {

    private TextView mRankTv;
    private TextView mValueTv;
    private RankDataEvent mEvent;

    protected abstract GetRankingDetailTask.ResJO.RankingDetailResult.Friend getRank(
            GetRankingDetailTask.ResJO.RankingDetailResult result);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank_detail, container, false);
        mRankTv = (TextView) view.findViewById(R.id.rank_detail_rank_tv);
        mValueTv = (TextView) view.findViewById(R.id.rank_detail_value_tv);
        show();
        return view;
    }

    public void onEventMainThread(RankDataEvent event) {
        mEvent = event;
        show();
    }

    private void show() {
        if (mRankTv == null || mEvent == null || mEvent.getResult() == null) {
            return;
        }
        GetRankingDetailTask.ResJO.RankingDetailResult.Friend rank = getRank(mEvent.getResult());
        // A missing entry or a rank of 0 or below counts as no data: the rank text shows the
        // no-data string and the value is cleared. A rank of 5 shows "5".
        if (rank == null || rank.rank <= 0) {
            mRankTv.setText(R.string.no_recent_data);
            mValueTv.setText("");
            return;
        }
        mRankTv.setText(String.valueOf(rank.rank));
        // Only value1 is shown; without values the value text is empty.
        mValueTv.setText(rank.values == null ? "" : String.valueOf(rank.values.value1));
    }
}

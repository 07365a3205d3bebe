/*
 * Lists every configured medal as two lines, its description over its condition. The medals come
 * asynchronously from the report data singleton. When they arrive, the rows are built and a new
 * ArrayAdapter is set on the list. That adapter's getView inflates a medal_specific_item row and
 * writes the text into medal_specific_tv.
 */
package cn.obnotra.iov.app.car.events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.CarReportData;
import cn.obnotra.iov.app.webapi.bean.ReportConfigData;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 勋章详解: every medal of the configuration with how it is won.
 */
public class MedalSpecificActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medal_specific_activity);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(getString(R.string.medal_specific));
        // Final so the asynchronous callback can set the adapter on it.
        final ListView listView = (ListView) findViewById(R.id.medal_specific_lv);
        CarReportData.getInstance(mActivity).getConfigMedals(new Action1<List<ReportConfigData.ReportMedal.Medal>>() {
            @Override
            public void call(List<ReportConfigData.ReportMedal.Medal> medals) {
                List<String> rows = new ArrayList<>();
                // A null medal list gives an empty adapter rather than leaving the list unset.
                if (medals != null) {
                    for (ReportConfigData.ReportMedal.Medal medal : medals) {
                        // The newline puts the condition under the description: desc "A" and
                        // condition "B" show as two lines, "A" then "B".
                        rows.add(medal.desc + "\n" + medal.condition);
                    }
                }
                // getView is overridden because the text goes into medal_specific_tv inside the
                // row, not into the row itself.
                listView.setAdapter(new ArrayAdapter<String>(mActivity, R.layout.medal_specific_item, rows) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View row = convertView;
                        if (row == null) {
                            row = LayoutInflater.from(mActivity).inflate(R.layout.medal_specific_item, parent, false);
                        }
                        TextView medalTv = (TextView) row.findViewById(R.id.medal_specific_tv);
                        medalTv.setText(getItem(position));
                        return row;
                    }
                });
            }
        });
    }
}

/*
 * Shows a two-row single-choice list (on, off) with the row for the passed-in value checked. A tap
 * on a row returns that row's value and closes the screen. Row positions map to values through
 * TYPES.
 */
package cn.obnotra.iov.app.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.cstonline.kartor3.R;

/**
 * Picks how new messages are pushed: "1" notified, "0" not. It starts from the value in the
 * intent and returns the picked one (RESULT_OK, same extra).
 */
public class NewsNotificationOptionActivity extends BaseActivity {

    /**
     * Kept in the same order as the row names in onCreate: position 0 (on) is "1" and position 1
     * (off) is "0".
     */
    private static final String[] TYPES = {"1", "0"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_notification_option);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(getString(R.string.news_notification_option_title));
        setPageInfoStatic();

        String current = IntentExtra.getValueNewMessagePushType(getIntent());
        ListView listView = (ListView) findViewById(R.id.news_notification_option_list);
        String[] names = {getString(R.string.news_notification_option_on), getString(R.string.news_notification_option_off)};
        listView.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_single_choice, names));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Only "0" checks the off row. Any other value, including null or a missing extra, checks
        // row 0 (on).
        listView.setItemChecked("0".equals(current) ? 1 : 0, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The tapped position indexes TYPES directly, so tapping row 1 returns "0". The
                // list has exactly two rows, which keeps the index in range.
                IntentExtra.setValueNewMessagePushType(data, TYPES[position]);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}

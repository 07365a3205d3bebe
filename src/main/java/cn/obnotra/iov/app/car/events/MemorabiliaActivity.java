/*
 * Lists the car's great events from the server, starting at the event time from the intent.
 * mEvents and mRows are kept in step: each reply clears both and builds one row per event, with
 * its content and a date line. A tap at position n therefore opens the event screen for the nth
 * event. Replies after destroy are dropped, and failures show a toast.
 */
package cn.obnotra.iov.app.car.events;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCarEventTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆履历: the car's great events, from the given event time on (0 for the latest); an event opens
 * its event screen.
 */
public class MemorabiliaActivity extends BaseActivity {

    private String mCarId;
    private long mEventTime;
    /**
     * Same order and size as mRows, so a list position indexes both.
     */
    private final List<GetCarEventTask.Event> mEvents = new ArrayList<>();
    private final List<Map<String, String>> mRows = new ArrayList<>();
    private SimpleAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memorabilia_activity);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(getString(R.string.memorabilia_title));
        mCarId = IntentExtra.getCarId(getIntent());
        mEventTime = IntentExtra.getEventTime(getIntent());
        // The "cnt" key fills the first text line and "when" fills the second.
        mAdapter = new SimpleAdapter(this, mRows, android.R.layout.simple_list_item_2,
                new String[]{"cnt", "when"}, new int[]{android.R.id.text1, android.R.id.text2});
        ListView list = findViewById(R.id.memorabilia_list);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on mEvents matching the rows shown, which onSuccess keeps by rebuilding
                // both together.
                GetCarEventTask.Event event = mEvents.get(position);
                // The event's own fields are passed along so the event screen can show them before
                // its detail request returns.
                ActivityNav.car().startCarEventMapActivity(mActivity, event.id, event.status, mCarId, event.time,
                        event.address, event.lat, event.lng, event.cnt, null, mPageInfo);
            }
        });
        loadEvents();
    }

    private void loadEvents() {
        CarWebService.getInstance().getCarEvents(false, mCarId, mEventTime,
                new MyAppServerGetTaskCallback<GetCarEventTask.QueryParams, GetCarEventTask.ResJO>() {
                    @Override
                    public void onSuccess(GetCarEventTask.QueryParams queryParams, Void aVoid, GetCarEventTask.ResJO resJO) {
                        // Both lists are cleared together, so a reply with no events empties the
                        // list instead of leaving old rows.
                        mEvents.clear();
                        mRows.clear();
                        if (resJO != null && resJO.result != null) {
                            mEvents.addAll(resJO.result);
                        }
                        for (GetCarEventTask.Event event : mEvents) {
                            Map<String, String> row = new HashMap<>();
                            row.put("cnt", event.cnt);
                            // Seconds are multiplied by 1000 for milliseconds. The address, when
                            // present, is appended after a space.
                            row.put("when", TimeUtils.getDate(event.time * 1000, "yyyy-MM-dd HH:mm")
                                    + (event.address == null ? "" : " " + event.address));
                            mRows.add(row);
                        }
                        // The adapter was built on mRows itself, so notifying is enough to show
                        // the rebuilt rows.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(GetCarEventTask.QueryParams queryParams, Void aVoid, GetCarEventTask.ResJO resJO) {
                        ToastUtils.showFailure(mActivity, resJO);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }
}

/*
 * Shows pushed car messages over the lock screen, turning the screen on, and opens the app on a
 * tap. Messages arrive from the launching intent and from sticky bus events while the screen is
 * started; each one is appended to mData, then a background pass records its car id in carMap and
 * sorts all messages newest first before the main thread shows them. The header row shows the
 * newest time and the count. Tapping a message opens that car, while the go button opens every
 * distinct car seen, both through a deep link passed to LaunchActivity.
 */
package cn.obnotra.iov.app.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.LaunchActivity;
import cn.obnotra.iov.app.push.model.PushLockEntity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CarImportMessagePushEvent;
import cn.obnotra.iov.app.ui.ViewHolder;
import cn.obnotra.iov.app.util.CommonAdapter;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ViewUtils;

import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class LockScreenNotifyActivity extends Activity {
    /**
     * All messages received so far; replaced by the sorted copy each time successData runs.
     */
    private List<PushLockEntity> mData;
    private String mCid;

    @BindView(R.id.lock_text_app_icon)
    ImageView mAppIcon;
    @BindView(R.id.lock_text_app_name)
    TextView mAppName;
    @BindView(R.id.lock_button_go)
    TextView mGo;
    @BindView(R.id.lock_recycle_message)
    ListView mRefreshView;

    private ListAdapter mListAdapter;

    private String[] carIds = new String[]{};
    /**
     * Distinct car ids, key and value both the id, so it works as a set; synchronized because the
     * map step runs on an io thread while goNotify reads it on the main thread.
     */
    private Map<String, String> carMap = Collections.synchronizedMap(new HashMap<String, String>());

    /**
     * These live in the header row inflated in addHeadLayout, so they are looked up by hand rather
     * than bound by annotation.
     */
    TextView mTime;
    TextView mTip;

    private int msgNum;
    private long msgTime;
    private PushLockEntity extras;

    @Override
    protected void onStart() {
        super.onStart();
        // Registering sticky delivers the latest pending event at once; the check avoids
        // registering twice when onStart runs again.
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().registerSticky(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Bus events are received only while the screen is started, between onStart and onStop.
        EventBusManager.global().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns the screen on, shows this window above the keyguard and keeps the display on while
        // it is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_lock_screen_notify);

        ButterKnife.bind(this);
        mCid = IntentExtra.getCarId(getIntent());
        extras = (PushLockEntity) getIntent().getSerializableExtra("entity");

        initRecyclerView();
        addHeadLayout();
        getImportMessage(extras);
    }

    private void initRecyclerView() {

        // Adapter starts with no data; items arrive through successData.
        mListAdapter = new ListAdapter(this, R.layout.item_activity_lock_screen_notify, null);
        mRefreshView.setAdapter(mListAdapter);
        mRefreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mData == null || position == 0) {
                    return; // 加了消息条数的那条也不做点击事件
                }
                PushLockEntity entity = mData.get(position - 1);//加了第一条消息的
                // Messages without a car id are ignored, as there is nothing to open.
                if (entity == null || !MyTextUtils.isNotBlank(entity.entity.car_id)) {
                    return;
                }
                // Finishes before starting LaunchActivity in a new task, since the lock-screen
                // window should not stay behind it.
                finish();
                String json = createUrl(entity.entity.car_id);
                Intent intent = new Intent(LockScreenNotifyActivity.this, LaunchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (json != null) {
                    intent.putExtra("click_notificationbar_url", json);
                }
                IntentExtra.setDismissLockScreen(intent, true);
                intent.putExtra("key_message_type", entity.entity.msg_type);
                startActivity(intent);
            }
        });
    }

    private void addHeadLayout() {
        View header = LayoutInflater.from(this).inflate(R.layout.item_lock_screen_notify, mRefreshView, false);
        mTime = (TextView) header.findViewById(R.id.text_lock_time);
        mTip = (TextView) header.findViewById(R.id.text_lock_red_tip);
        mRefreshView.addHeaderView(header);
    }

    @OnClick(R.id.lock_text_close)
    public void closeNotify() {
        finish();
    }

    @OnClick(R.id.lock_button_go)
    public void goNotify() {
        // Takes a snapshot of the distinct car ids collected so far; with none nothing happens and
        // the screen stays open.
        int size = carMap.values().size();
        carIds = carMap.values().toArray(new String[size]);
        if (carIds.length == 0) {
            return;
        }
        finish();
        String json = createUrl(carIds);
        Intent intent = new Intent(LockScreenNotifyActivity.this, LaunchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (json != null) {
            intent.putExtra("click_notificationbar_url", json);
        }
        // Type 0 is sent for the all-cars case, where a tapped message passes its own msg_type.
        intent.putExtra("key_message_type", 0);
        IntentExtra.setDismissLockScreen(intent, true);
        startActivity(intent);
    }

    private void getImportMessage(PushLockEntity entity) {
        if (entity == null || entity.entity == null) {
            return;
        }
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.add(entity);

        /**
         * 为了保证一个车的多消息也只有一条
         */
        Observable.from(new ArrayList<>(mData))
                .filter(new Func1<PushLockEntity, Boolean>() {
                    @Override
                    public Boolean call(PushLockEntity entity) {
                        return entity != null && entity.entity != null;
                    }
                })
                .map(new Func1<PushLockEntity, PushLockEntity>() {
                    @Override
                    public PushLockEntity call(PushLockEntity entity) {
                        carMap.put(entity.entity.car_id, entity.entity.car_id);
                        return entity;
                    }
                })
                .toSortedList(new Func2<PushLockEntity, PushLockEntity, Integer>() {
                    @Override
                    public Integer call(PushLockEntity first, PushLockEntity last) {
                        // Newest first: comparing 100 with 200 gives 1, so 100 sorts after 200,
                        // giving [200, 100]; equal times give -1 as 0 is never returned.
                        return last.receive_time - first.receive_time > 0 ? 1 : -1;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<PushLockEntity>>() {
                    @Override
                    public void call(List<PushLockEntity> viewEntities) {
                        successData(viewEntities);
                    }
                });
    }

    /**
     * After the sort, index 0 holds the newest message, whose time is shown in the header.
     */
    private synchronized void successData(List<PushLockEntity> data) {
        if (data == null || data.isEmpty()) {
            msgNum = 0;
            msgTime = 0;
        } else {
            mData = data;
            mListAdapter.addAll(mData);
            msgNum = mData.size();
            msgTime = mData.get(0).receive_time;
        }
        // No time hides the time label; one message hides the red count; two or more show both.
        // The texts are set in every case.
        if (msgTime == 0) {
            ViewUtils.gone(mTime);
        } else {
            if (msgNum <= 1) {
                ViewUtils.gone(mTip);
            } else {
                ViewUtils.visible(mTime, mTip);
            }
        }
        mTime.setText(TimeUtils.getDate(msgTime, "HH:mm"));
        mTip.setText(String.valueOf(msgNum));
    }

    /**
     * Bus method named for main-thread delivery; each pushed message goes through the same
     * append-and-sort path as the intent's one.
     */
    public void onEventMainThread(CarImportMessagePushEvent event) {
        getImportMessage(event.entity);
    }

    /**
     * One row per message, showing the message text in text_name.
     */
    public class ListAdapter extends CommonAdapter<PushLockEntity> {

        public ListAdapter(Context context, int layoutId, List<PushLockEntity> data) {
            super(context, layoutId, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            TextView content = ViewHolder.get(view, R.id.text_name);
            PushLockEntity entity = getItem(position);
            content.setText(entity.entity.text);
            return view;
        }
    }

    /**
     * One id gives {"type":"car_special_message","data":{"cid":"a"}}, several give type
     * cars_special_message with a "cids" array, and the JSON is appended to the ktrar deep link.
     * At least one id is expected, since carId[0] is read otherwise.
     */
    private String createUrl(String... carId) {
        if (carId == null) {
            return "";
        }
        JSONObject object = new JSONObject();
        try {
            if (carId.length > 1) {
                object.put("type", "cars_special_message");
                object.put("data", new JSONObject().put("cids", getArray(carId)));
            } else {
                object.put("type", "car_special_message");
                object.put("data", new JSONObject().put("cid", carId[0]));
            }
        } catch (JSONException e) {
            // On a JSON error the partly built object is still turned into a link.
            e.printStackTrace();
        }
        return "ktrar://?ktrar_data=" + object.toString();
    }

    private JSONArray getArray(String[] carId) {
        JSONArray array = new JSONArray();
        for (String item : carId) {
            array.put(item);
        }
        return array;
    }
}

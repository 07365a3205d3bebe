/*
 * Lets the user pick one car from the Intent's car list and saves that choice as the quote car for
 * the current user. initData turns each CarInfo into a TopicCarInfo and preselects the one whose
 * id matches the Intent's car id. The adapter renders mList, item clicks keep a single entry
 * selected, and the header's confirm button runs commit.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.discovery.topic.data.TopicCarInfo;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.QuoteSharedPreferencesUtils;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class TopicSelectCarActivity extends BaseActivity {

    @BindView(R.id.select_car_list)
    ListView mListView;

    private TopicSelectCarAdapter mAdapter;
    private List<TopicCarInfo> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_select_car);
        bindHeaderView();
        ButterKnife.bind(this);

        initData();
        initView();
    }

    /**
     * Null entries in the incoming list are skipped, so mList can be shorter than carInfoList, and
     * list positions index mList, not the Intent's list.
     */
    private void initData() {
        Intent intent = getIntent();
        List<CarInfo> carInfoList = IntentExtra.getCarinfoList(intent);
        String carId = IntentExtra.getCarId(intent);
        mList = new ArrayList<>(carInfoList.size());
        for (CarInfo carInfo : carInfoList) {
            if (null != carInfo) {
                TopicCarInfo topicCarInfo = new TopicCarInfo();
                topicCarInfo.imagePath = carInfo.avatarPath;
                topicCarInfo.carName = carInfo.getDisplayName();
                topicCarInfo.carId = carInfo.carId;
                topicCarInfo.isBind = carInfo.isCarDeviceBound();
                if (carId.equals(topicCarInfo.carId)) {
                    topicCarInfo.isSelected = true;
                }
                mList.add(topicCarInfo);
            }
        }
    }

    private void initView() {
        setPageInfoStatic();
        setLeftTitle();
        setRightTitle(getString(R.string.confirm));
        setHeaderTitle(getString(R.string.choose_car));

        mAdapter = new TopicSelectCarAdapter(mActivity, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the clicked row, clears every other row and then redraws, so after any
                // click exactly one entry is selected.
                mList.get(position).isSelected = true;
                for (int i = 0; i < mList.size(); i++) {
                    if (position != i) {
                        mList.get(i).isSelected = false;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Saves the id of the first selected car for the current user; if none is selected nothing is
     * saved. The activity finishes in both cases.
     */
    @OnClick(R.id.header_right_title)
    void commit() {
        for (TopicCarInfo topicCarInfo : mList) {
            if (null != topicCarInfo) {
                if (topicCarInfo.isSelected) {
                    QuoteSharedPreferencesUtils.putQuoteCarId(mActivity, topicCarInfo.carId, getUserId_2());
                    break;
                }
            }
        }

        finish();
    }
}

/*
 * Builds the list for one check part. The part type, the car id and the result item come from the
 * intent. The result's deals, then its notices, are copied into row entities. A tap on a row hands
 * that entity, the car id and a page info copied from this screen to the shared condition click
 * listener. The header title and each entity's title come from the same part type lookup.
 */
package cn.obnotra.iov.app.car.condition;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.webapi.task.GetCarConditionTask;

import java.util.ArrayList;

/**
 * The result of one check part of the car: its items to deal with, then its notices, each row opening
 * the item's screen as the car check's own lists do.
 */
public class CarDetectionResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_condition_detail_activity);
        bindHeaderView();
        setLeftTitle();
        // The part type is read once and used for the header, for every entity's title and to
        // choose the fault icon.
        final String pType = IntentExtra.getDetectionParentType(getIntent());
        setHeaderTitle(CarDetectionEntity.getTitle(pType));
        final String carId = IntentExtra.getCarId(getIntent());
        GetCarConditionTask.CommonItem result = IntentExtra.getDetectionResultItem(getIntent());
        ArrayList<CarDetectionAbnormalEntity> items = new ArrayList<>();
        // A null result leaves the list empty. Deals are added before notices, so they appear
        // above them.
        if (result != null) {
            addItems(items, result.deals, pType);
            addItems(items, result.notices, pType);
        }
        final CarDetectionAbnormalAdapter adapter = new CarDetectionAbnormalAdapter(this);
        adapter.setList(items);
        ListView list = findViewById(R.id.detection_result_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new PageInfo carrying only this screen's title, static title and status is
                // handed on, instead of this screen's own object.
                PageInfo pageInfo = new PageInfo();
                pageInfo.setTitle(getPageInfo().getTitle());
                pageInfo.setStaticTitle(getPageInfo().getStaticTitle());
                pageInfo.setStatus(getPageInfo().getStatus());
                // The position is looked up in the adapter's list, which is in deals-then-notices
                // order.
                CarConditionAbnormalClickListener.onConditionItemClick(mActivity, pageInfo, carId, adapter.getList().get(position));
            }
        });
    }

    private static void addItems(ArrayList<CarDetectionAbnormalEntity> items, ArrayList<GetCarConditionTask.CommonItem.Item> found,
            String pType) {
        // A null group adds no rows, so a result with only notices still shows them.
        if (found == null) {
            return;
        }
        for (GetCarConditionTask.CommonItem.Item element : found) {
            CarDetectionAbnormalEntity entity = new CarDetectionAbnormalEntity();
            entity.des = element.des;
            entity.type = element.type;
            entity.data = element.data;
            entity.url = element.url;
            // Only the "fault" part gets the fault icon. Every other part gets 0, which is not a
            // resource id.
            entity.drawable = "fault".equals(pType) ? R.drawable.icon_detection_car_fault : 0;
            entity.pType = pType;
            entity.title = CarDetectionEntity.getTitle(pType);
            items.add(entity);
        }
    }
}

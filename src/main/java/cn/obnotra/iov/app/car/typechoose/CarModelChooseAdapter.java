/*
 * Shows car model years as check boxes and keeps at most one of them chosen. The constructor
 * copies the given beans, and getView reuses rows through ViewHolder, setting each row's label and
 * checked state from yearName and isChoose. A tap marks only that bean as chosen, redraws the list
 * and passes the bean to the host CarTypeChooseActivity, so context must be that activity.
 */
package cn.obnotra.iov.app.car.typechoose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class CarModelChooseAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter owns this list, so the caller's list can change size without changing getCount.
     * The beans are shared, so isChoose changes appear in the caller's objects.
     */
    private List<CarModelBean> mModelList = new ArrayList<>();

    public CarModelChooseAdapter(Context context, List<CarModelBean> modelList) {
        this.context = context;

        if (modelList != null) {
            mModelList.addAll(modelList);
        }
    }

    @Override
    public int getCount() {
        return mModelList.size();
    }

    @Override
    public CarModelBean getItem(int position) {
        return mModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.car_models_choose_item, null);

            holder = new ViewHolder();
            holder.modelCb = (CheckBox) convertView.findViewById(R.id.car_model_choose_item_name_cb);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is set on every bind, not once per inflated row, because a reused row must
        // report its current position.
        holder.modelCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = getCount();
                // Every other bean is cleared first. For example, tapping row 2 after row 0 leaves
                // only row 2 with isChoose true.
                for (int i = 0; i < count; i++) {
                    if (i != position) {
                        getItem(i).isChoose = false;
                    }
                }

                CarModelBean entity = getItem(position);
                entity.isChoose = true;

                notifyDataSetChanged();

                ((CarTypeChooseActivity)context).onCarModelChose(entity);
            }
        });

        CarModelBean item = getItem(position);
        if (item != null) {
            holder.modelCb.setText(item.yearName);
            holder.modelCb.setChecked(item.isChoose);
        }

        return convertView;
    }

    class ViewHolder {
        CheckBox modelCb;
    }
}

/*
 * Feeds a list of the user's cars to CarMsgSetHolder and passes one shared click listener to every
 * holder it creates. setCarList replaces the list and redraws all rows.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.obnotra.iov.app.webapi.task.GetUserCarGroupMessageTask;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

/**
 * The user's cars in a group, for their message settings.
 */
public class CarMsgSetAdapter extends RecyclerView.Adapter<CarMsgSetHolder> {

    private final CarMsgSetHolder.OnItemClickListener mListener;
    /**
     * Kept by reference, not copied, so changes the caller makes to its list show at the next
     * redraw.
     */
    private ArrayList<GetUserCarGroupMessageTask.ResJO.Result.Cars> mCarList = new ArrayList<>();

    public CarMsgSetAdapter(CarMsgSetHolder.OnItemClickListener listener) {
        mListener = listener;
    }

    public void setCarList(ArrayList<GetUserCarGroupMessageTask.ResJO.Result.Cars> carList) {
        // A null list becomes an empty one, so getItemCount and binding never meet null.
        mCarList = carList == null ? new ArrayList<GetUserCarGroupMessageTask.ResJO.Result.Cars>() : carList;
        notifyDataSetChanged();
    }

    @Override
    public CarMsgSetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarMsgSetHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.car_msg_set_item, parent, false), mListener);
    }

    @Override
    public void onBindViewHolder(CarMsgSetHolder holder, int position) {
        holder.bindData(mCarList.get(position));
    }

    @Override
    public int getItemCount() {
        return mCarList.size();
    }
}

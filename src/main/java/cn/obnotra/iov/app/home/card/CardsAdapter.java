/*
 * Supplies home-screen cards to a RecyclerView, reading every item and the count from the static
 * CardsAdapterHelper instead of holding its own list. getItemViewType asks each card for its type.
 * onCreateViewHolder maps that type to a holder built on the shared base item layout.
 * onBindViewHolder casts the card at the same position to that holder's data class. Types other
 * than chat, public stick and notify get a hidden placeholder view.
 */
package cn.obnotra.iov.app.home.card;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.home.card.data.CarCard;
import cn.obnotra.iov.app.home.card.data.NotifyCard;
import cn.obnotra.iov.app.home.card.data.PublicStickCard;
import cn.obnotra.iov.app.home.card.data.base.Card;
import cn.obnotra.iov.app.home.card.data.base.GroupChatCard;
import cn.obnotra.iov.app.ui.AsyncProcessListener;
import cn.obnotra.iov.app.util.Log;
import cn.cstonline.kartor3.R;

public class CardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These codes are compared against Card.getViewType() results. 0 stands for a position with no
     * card.
     */
    public static final int VIEW_TYPE_CAR = 1;
    public static final int VIEW_TYPE_CHAT = 2;
    public static final int VIEW_TYPE_PUBLIC_STICK = 3;
    public static final int VIEW_TYPE_ADD_CAR = 4;
    public static final int VIEW_TYPE_NOTIFY = 5;

    private static final String TAG = "HomeCardsTag";

    private final BaseActivity mActivity;
    private final LayoutInflater mLayoutInflater;
    private final AsyncProcessListener mAsyncProcessListener;

    public CardsAdapter(BaseActivity context, AsyncProcessListener asyncProcessListener) {
        mActivity = context;
        mLayoutInflater = context.getLayoutInflater();
        mAsyncProcessListener = asyncProcessListener;
    }

    /**
     * Scans the list from the start and returns the first car card whose carInfo.carId equals
     * carId, or -1 if carId is null or nothing matches. For example, with car cards at 0 and 2 and
     * carId matching the card at 2, the result is 2.
     */
    public int getCarViewPosition(String carId) {
        int size = getItemCount();
        for (int i = 0; i < size; i++) {
            final int viewType = getItemViewType(i);
            if (viewType == VIEW_TYPE_CAR) {
                // The VIEW_TYPE_CAR check is what allows the CarCard cast. A null carInfo is
                // skipped, not matched.
                if (carId != null && ((CarCard) CardsAdapterHelper.getItem(i)).carInfo != null
                        && carId.equals(((CarCard) CardsAdapterHelper.getItem(i)).carInfo.carId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
        case VIEW_TYPE_CHAT:
            return new VHForChat(mLayoutInflater.inflate(R.layout.home_list_item_base, parent, false), mActivity);
        case VIEW_TYPE_PUBLIC_STICK:
            return new VHForPublicStick(mLayoutInflater.inflate(R.layout.home_list_item_base,
                    parent, false), mActivity, mAsyncProcessListener);
        case VIEW_TYPE_NOTIFY:
            return new VHForNotify(mLayoutInflater.inflate(R.layout.home_list_item_base,
                    parent, false), mActivity);
        // Any other type, including 0 for a missing card, gets a GONE view, so the list still has
        // a holder. onBindViewHolder binds no data to it.
        default:
            Log.w(TAG, "onCreateViewHolder UNKNOW viewType:" + viewType);
            final View v = new View(mActivity);
            v.setVisibility(View.GONE);
            return new RecyclerView.ViewHolder(v) {
            };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // showInterval gets false only at position 0 and true for every later card.
        if (holder instanceof VHForCardBase) {
            ((VHForCardBase) holder).showInterval(position != 0);
        }
        // The card cast follows the holder's class, so the item at this position must match the
        // type the holder was created for.
        if (holder instanceof VHForChat) {
            ((VHForChat) holder).bindData((GroupChatCard) CardsAdapterHelper.getItem(position));
        } else if (holder instanceof VHForPublicStick) {
            ((VHForPublicStick) holder).bindData((PublicStickCard) CardsAdapterHelper.getItem(position));
        } else if (holder instanceof VHForNotify) {
            ((VHForNotify) holder).bindData((NotifyCard) CardsAdapterHelper.getItem(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        Card card = CardsAdapterHelper.getItem(position);
        // A null card maps to 0, which onCreateViewHolder turns into the hidden placeholder.
        return card == null ? 0 : card.getViewType();
    }

    @Override
    public int getItemCount() {
        // The count and the items come from the same helper data, so they describe one list.
        return CardsAdapterHelper.getItemCount();
    }


}

/*
 * Shows one page of chat commands as a grid of icon and label cells and reports a tapped command
 * to a callback. newInstance puts the commands in the arguments as a Serializable list, onCreate
 * reads them back, and onCreateView builds the grid over mItems. The callback is set from outside
 * with addCallBack and is not part of the arguments.
 */
package cn.obnotra.iov.app.chat;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the car chat command bar: a grid of at most 8 commands; a tap hands the command to
 * the callback.
 */
public class CaChatBarFragment extends Fragment {

    private static final String ARG_ITEMS = "items";

    /**
     * Starts empty, so a fragment without arguments shows an empty grid instead of failing.
     */
    private ArrayList<CarChatCommondItem> mItems = new ArrayList<>();
    private MyCallBack mCallBack;

    public static CaChatBarFragment newInstance(ArrayList<CarChatCommondItem> items) {
        CaChatBarFragment fragment = new CaChatBarFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ITEMS, items);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only one callback is kept, and a later call replaces the earlier one. It is not saved with
     * the fragment, so a recreated fragment has no callback until one is set again.
     */
    public void addCallBack(MyCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.getSerializable(ARG_ITEMS) != null) {
            // The unchecked cast relies on newInstance having stored an ArrayList of
            // CarChatCommondItem under this key.
            mItems = (ArrayList<CarChatCommondItem>) args.getSerializable(ARG_ITEMS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.car_chat_bar_fragment, container, false);
        GridView gridView = (GridView) view.findViewById(R.id.car_chat_bar_grid);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mItems.size();
            }

            @Override
            public CarChatCommondItem getItem(int position) {
                return mItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Cells are recycled; the icon and label are set on every bind so that a reused
                // cell shows its new command.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_chat_bar_item, parent, false);
                }
                CarChatCommondItem item = getItem(position);
                ((ImageView) convertView.findViewById(R.id.car_chat_bar_item_iv)).setImageResource(item.imgSrc);
                ((TextView) convertView.findViewById(R.id.car_chat_bar_item_tv)).setText(item.displayText);
                return convertView;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap made before any callback is set is ignored.
                if (mCallBack != null) {
                    mCallBack.onItemClick(mItems.get(position));
                }
            }
        });
        return view;
    }

    /**
     * A command the user can send to the car: its code, the label and icon in the bar and the
     * text sent as the user's message.
     */
    public static class CarChatCommondItem implements Serializable {
        public String commond;
        public String displayText;
        public String commondText;
        /**
         * A drawable resource id, passed to setImageResource for the cell icon.
         */
        public int imgSrc;
    }

    public interface MyCallBack {
        void onItemClick(CarChatCommondItem commondItem);
    }
}

/*
 * Fills list rows for a group's cars from the car list and section-end positions given to setDate,
 * reusing recycled views. Name and type text are built from each car's fields and passed through
 * mark, which returns the text unchanged here and can be overridden by a subclass. The divider
 * under a row is hidden at the end of each section and at the end of the whole list.
 */
package cn.obnotra.iov.app.discovery.group;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.ui.ItemListAdapter;
import cn.obnotra.iov.app.webapi.task.GetGroupCarsListTask;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

/**
 * The cars of a group (under the section headers of the list): name (its plate when it has no
 * name), owner and brand/type. The last car of each section has no divider under it.
 */
public class GroupCarsAdapter extends ItemListAdapter<GetGroupCarsListTask.ResJO.Items> {

    /**
     * List positions of the last car in each section; a null input is stored as empty.
     */
    private ArrayList<Integer> mSectionLastItemPositions = new ArrayList<>();

    public GroupCarsAdapter(Activity activity) {
        super(activity, new ArrayList<GetGroupCarsListTask.ResJO.Items>());
    }

    /**
     * Both lists are kept by reference, and the section positions must match positions in the car
     * list.
     */
    public void setDate(ArrayList<GetGroupCarsListTask.ResJO.Items> list, ArrayList<Integer> sectionLastItemPositions) {
        mList = list == null ? new ArrayList<GetGroupCarsListTask.ResJO.Items>() : list;
        mSectionLastItemPositions = sectionLastItemPositions == null ? new ArrayList<Integer>() : sectionLastItemPositions;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.group_car_item, parent, false);
        }
        GetGroupCarsListTask.ResJO.Items item = getItem(position);
        ((TextView) convertView.findViewById(R.id.group_car_name_tv)).setText(mark(getName(item)));
        ((TextView) convertView.findViewById(R.id.group_car_owner_tv)).setText(mark(item.nickname));
        ((TextView) convertView.findViewById(R.id.group_car_type_tv)).setText(mark(getType(item)));
        View divider = convertView.findViewById(R.id.group_car_divider);
        // Example: with 8 cars and section ends [2, 5], dividers are hidden at positions 2, 5 and
        // 7. Position 7 is hidden by the getCount check even when it is absent from the list.
        boolean last = position == getCount() - 1 || mSectionLastItemPositions.contains(position);
        divider.setVisibility(last ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * The text as shown (the search marks its key in it).
     */
    protected CharSequence mark(String text) {
        return text;
    }

    protected static String getName(GetGroupCarsListTask.ResJO.Items item) {
        // An empty or null car name falls back to the plate.
        return TextUtils.isEmpty(item.cname) ? item.license : item.cname;
    }

    protected static String getType(GetGroupCarsListTask.ResJO.Items item) {
        // Joins brand and type with one space and skips empty parts. Example: brand "A" and type
        // "B" give "A B", only type "B" gives "B", and both empty give "".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(item.cbrandname)) {
            sb.append(item.cbrandname);
        }
        if (!TextUtils.isEmpty(item.ctype)) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(item.ctype);
        }
        return sb.toString();
    }
}

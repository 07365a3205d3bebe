/*
 * Makes the pages of a crash play back pager, one per node, each showing the node's time (seconds
 * turned into HH:mm:ss) and its speed. Live pages are kept in mPages and tagged with their
 * position, so switchSelect can mark the chosen page without a rebuild. instantiateItem also
 * applies the current selection to pages created later.
 */
package cn.obnotra.iov.app.car.condition.faultRevert;

import android.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a crash play back, one per node: its time and speed; the selected page is marked.
 */
public class CrashAdapter<T extends CrashNode> extends PagerAdapter {

    private FragmentManager mFragmentManager;
    private List<T> mList = new ArrayList<>();
    private List<View> mPages = new ArrayList<>();
    /**
     * -1 means no selection, so no page starts selected.
     */
    private int mSelect = -1;

    public CrashAdapter(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    /**
     * Appends to the current nodes rather than replacing them. A null list still triggers a
     * refresh.
     */
    public void addAll(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void switchSelect(int position) {
        mSelect = position;
        for (View page : mPages) {
            Object tag = page.getTag();
            // The instanceof check passes over any page whose tag is not an Integer, and such a
            // page is deselected.
            page.setSelected(tag instanceof Integer && (Integer) tag == position);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.crash_node_page, container, false);
        T node = mList.get(position);
        ((TextView) page.findViewById(R.id.crash_node_time_tv)).setText(TimeUtils.getDate(node.cartime * 1000, "HH:mm:ss"));
        ((TextView) page.findViewById(R.id.crash_node_speed_tv)).setText(node.speed);
        // switchSelect matches this tag against the selected position.
        page.setTag(position);
        page.setSelected(position == mSelect);
        container.addView(page);
        mPages.add(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Dropping the page keeps mPages limited to the pages still attached to the pager.
        mPages.remove(object);
    }
}

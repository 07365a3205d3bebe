package cn.obnotra.iov.app.discovery.topic.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives a TagFlowLayout its tags: the items and the view of each.
 */
public abstract class TagAdapter<T> {

    private final List<T> mDatas;

    public TagAdapter(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, T item);
}

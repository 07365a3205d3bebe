package cn.obnotra.iov.app.ui;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds the child views of a list row once and keeps them in the row's tag, so a recycled row is
 * not searched again.
 */
public class ViewHolder {

    /** Key of the row tag that holds the found views (any id of the application range works). */
    private static final int TAG_KEY = 0x7f7f0001;

    private final View mConvertView;

    public ViewHolder(View convertView) {
        mConvertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        SparseArray<View> views;
        Object tag = convertView.getTag(TAG_KEY);
        if (tag instanceof SparseArray) {
            views = (SparseArray<View>) tag;
        } else {
            views = new SparseArray<>();
            convertView.setTag(TAG_KEY, views);
        }
        View child = views.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }

    public <T extends View> T getView(int id) {
        return get(mConvertView, id);
    }

    public View getConvertView() {
        return mConvertView;
    }
}

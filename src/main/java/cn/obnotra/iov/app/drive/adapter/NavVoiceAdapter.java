/*
 * Turns a caller-owned list of row objects into the voice navigation list. Each object's class
 * picks one of three view types, and each type gets a plain TextView built in code with its own
 * size, colour and alignment. The list is read directly and never copied, so the caller must
 * change it and notify this adapter for rows to update.
 */
package cn.obnotra.iov.app.drive.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.drive.data.NavDefaultEntity;
import cn.obnotra.iov.app.drive.data.NavNoResultEntity;
import cn.obnotra.iov.app.drive.data.NavSearchEntity;

import java.util.List;

/**
 * The rows of the voice navigation panel: the hint of what can be said, what the user said
 * ("..." while listening) and the no-result rows.
 */
public class NavVoiceAdapter extends RecyclerView.Adapter<NavVoiceAdapter.TextHolder> {

    /**
     * Text of the NavDefaultEntity row; the entity itself holds no text.
     */
    static final String DEFAULT_HINT = "您可以说：导航到…";
    /**
     * Shown in place of a search row whose text is null or empty.
     */
    static final String LISTENING = "…";

    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_SEARCH = 1;
    private static final int TYPE_NO_RESULT = 2;

    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        TextHolder(TextView view) {
            super(view);
            textView = view;
        }
    }

    private final List<Object> mObjects;

    public NavVoiceAdapter(List<Object> objects) {
        mObjects = objects;
    }

    @Override
    public int getItemViewType(int position) {
        final Object item = mObjects.get(position);
        if (item instanceof NavSearchEntity) {
            return TYPE_SEARCH;
        } else if (item instanceof NavNoResultEntity) {
            return TYPE_NO_RESULT;
        }
        return TYPE_DEFAULT;
    }

    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final TextView view = new TextView(parent.getContext());
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                parent.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        // Search rows use 18sp text aligned to the end; the other rows use 15sp text aligned to
        // the start, and no-result rows are grey instead of white.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, viewType == TYPE_SEARCH ? 18 : 15);
        view.setTextColor(viewType == TYPE_NO_RESULT ? Color.GRAY : Color.WHITE);
        view.setGravity(viewType == TYPE_SEARCH ? Gravity.END : Gravity.START);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TextHolder(view);
    }

    @Override
    public void onBindViewHolder(TextHolder holder, int position) {
        final Object item = mObjects.get(position);
        if (item instanceof NavSearchEntity) {
            final String text = ((NavSearchEntity) item).text;
            holder.textView.setText(TextUtils.isEmpty(text) ? LISTENING : text);
        } else if (item instanceof NavNoResultEntity) {
            holder.textView.setText(((NavNoResultEntity) item).text);
        } else if (item instanceof NavDefaultEntity) {
            holder.textView.setText(DEFAULT_HINT);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mObjects == null ? 0 : mObjects.size();
    }
}

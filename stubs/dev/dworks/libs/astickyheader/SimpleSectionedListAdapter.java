// Stand-in for the sectioned list adapter of the sticky-header library (dev.dworks.libs.astickyheader).
// Wraps a list adapter and puts a header row (inflated from a layout) before each section's first
// item; positions seen through this adapter count the header rows.
package dev.dworks.libs.astickyheader;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;

import dev.dworks.libs.astickyheader.ui.PinnedSectionListView;

public class SimpleSectionedListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    private static final int SECTION_TYPE = 0;

    /** A header placed before the item at firstPosition of the wrapped adapter. */
    public static class Section {
        int firstPosition;
        int sectionedPosition;
        CharSequence title;
        CharSequence secondTitle;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }

        public Section(int firstPosition, CharSequence title, CharSequence secondTitle) {
            this(firstPosition, title);
            this.secondTitle = secondTitle;
        }

        public CharSequence getTitle() {
            return title;
        }
    }

    private final LayoutInflater mInflater;
    private final ListAdapter mBaseAdapter;
    private final int mSectionResourceId;
    private final int mHeaderTextViewResId;
    private final int mSecondTextViewResId;
    private final SparseArray<Section> mSections = new SparseArray<Section>();
    private boolean mValid = true;

    public SimpleSectionedListAdapter(Context context, ListAdapter baseAdapter, int sectionResourceId, int headerTextViewResId) {
        this(context, baseAdapter, sectionResourceId, headerTextViewResId, 0);
    }

    public SimpleSectionedListAdapter(Context context, ListAdapter baseAdapter, int sectionResourceId, int headerTextViewResId, int secondTextViewResId) {
        mInflater = LayoutInflater.from(context);
        mBaseAdapter = baseAdapter;
        mSectionResourceId = sectionResourceId;
        mHeaderTextViewResId = headerTextViewResId;
        mSecondTextViewResId = secondTextViewResId;
        mBaseAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                mValid = !mBaseAdapter.isEmpty();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                mValid = false;
                notifyDataSetInvalidated();
            }
        });
    }

    public void setSections(Section[] sections) {
        mSections.clear();
        Section[] sorted = sections.clone();
        Arrays.sort(sorted, new Comparator<Section>() {
            @Override
            public int compare(Section a, Section b) {
                return a.firstPosition == b.firstPosition ? 0 : (a.firstPosition < b.firstPosition ? -1 : 1);
            }
        });
        int offset = 0;
        for (Section section : sorted) {
            section.sectionedPosition = section.firstPosition + offset;
            mSections.append(section.sectionedPosition, section);
            ++offset;
        }
        notifyDataSetChanged();
    }

    public int positionToSectionedPosition(int position) {
        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).firstPosition > position) {
                break;
            }
            ++offset;
        }
        return position + offset;
    }

    public int sectionedPositionToPosition(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return INVALID_POSITION;
        }
        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }

    private static final int INVALID_POSITION = -1;

    public boolean isSectionHeaderPosition(int position) {
        return mSections.get(position) != null;
    }

    @Override
    public int getCount() {
        return mValid ? mBaseAdapter.getCount() + mSections.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return isSectionHeaderPosition(position)
                ? mSections.get(position)
                : mBaseAdapter.getItem(sectionedPositionToPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return isSectionHeaderPosition(position)
                ? Integer.MAX_VALUE - mSections.indexOfKey(position)
                : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position)
                ? SECTION_TYPE
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isSectionHeaderPosition(position)
                && mBaseAdapter.isEnabled(sectionedPositionToPosition(position));
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getViewTypeCount() {
        return mBaseAdapter.getViewTypeCount() + 1;
    }

    @Override
    public boolean hasStableIds() {
        return mBaseAdapter.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isSectionHeaderPosition(position)) {
            View view = convertView;
            if (view == null) {
                view = mInflater.inflate(mSectionResourceId, parent, false);
            }
            Section section = mSections.get(position);
            TextView title = (TextView) view.findViewById(mHeaderTextViewResId);
            if (title != null) {
                title.setText(section.title);
            }
            if (mSecondTextViewResId != 0) {
                TextView second = (TextView) view.findViewById(mSecondTextViewResId);
                if (second != null) {
                    second.setText(section.secondTitle);
                }
            }
            return view;
        }
        return mBaseAdapter.getView(sectionedPositionToPosition(position), convertView, parent);
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == SECTION_TYPE;
    }
}

/*
 * Binds one filter block in a RecyclerView: it sets the title and rebuilds the flow of label
 * views, which borrow their look from GroupLabelView.createLabelView. The chosen filter id passed
 * to bindData decides which label is drawn selected. A tap on a label hands that label's
 * LabelResJo to the listener given at construction.
 */
package cn.obnotra.iov.app.discovery.group.widjet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.obnotra.iov.app.discovery.group.bean.GroupSiftLabel;
import cn.obnotra.iov.app.discovery.topic.widget.FlowLayout;
import cn.obnotra.iov.app.webapi.entity.LabelResJo;
import cn.cstonline.kartor3.R;

/**
 * One block of the group filter screen: its title and its labels; the chosen label shows
 * selected, and a tap on a label reports it.
 */
public class GroupSiftLabelHolder extends RecyclerView.ViewHolder {

    public interface OnSiftLabelClickListener {
        void OnSiftClick(LabelResJo labelResJo);
    }

    private final TextView mTitle;
    private final FlowLayout mLabelsLayout;
    private final OnSiftLabelClickListener mListener;

    public GroupSiftLabelHolder(View itemView, OnSiftLabelClickListener listener) {
        super(itemView);
        mListener = listener;
        mTitle = (TextView) itemView.findViewById(R.id.group_sift_title_tv);
        mLabelsLayout = (FlowLayout) itemView.findViewById(R.id.group_sift_labels_layout);
    }

    public void bindData(GroupSiftLabel siftLabel, String siftId) {
        mTitle.setText(siftLabel.name);
        // Recycled holders still hold the previous block's labels, so the labels are removed on
        // every bind.
        mLabelsLayout.removeAllViews();
        // With no labels the title still shows and the flow stays empty.
        if (siftLabel.labels == null) {
            return;
        }
        for (final LabelResJo label : siftLabel.labels) {
            if (label == null) {
                continue;
            }
            TextView labelView = GroupLabelView.createLabelView(itemView.getContext(), label.name);
            // Selected only when the label has an id equal to siftId; a null id or a null siftId
            // leaves it unselected.
            labelView.setSelected(label.id != null && label.id.equals(siftId));
            labelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener, taps on labels do nothing.
                    if (mListener != null) {
                        mListener.OnSiftClick(label);
                    }
                }
            });
            mLabelsLayout.addView(labelView);
        }
    }
}

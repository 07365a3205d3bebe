package cn.obnotra.iov.app.discovery.group.widjet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.obnotra.iov.app.discovery.group.Label;
import cn.obnotra.iov.app.discovery.topic.widget.FlowLayout;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels of one team on the tag screen, in a flow. A tapped label is offered to the item
 * listener (with its index shown and its original index in the team); when the listener takes
 * it, the label leaves this view. InsertLabel gives a label back at its original place. The data
 * listener is told of each insert and removal, so the caller's list stays in step.
 */
public class GroupLabelView extends FlowLayout {

    public interface OnDataChangeListener {
        boolean addData(View view, int position, Label label);

        boolean removeData(View view, int position);
    }

    public interface OnItemClickListener {
        boolean onItemClick(View view, int position, int showPosition);
    }

    private List<Label> mLabels = new ArrayList<>();
    private OnDataChangeListener mOnDataChangeListener;
    private OnItemClickListener mOnItemClickListener;

    public GroupLabelView(Context context) {
        super(context);
    }

    public GroupLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagLabel(List<Label> labels) {
        mLabels = labels == null ? new ArrayList<Label>() : labels;
        showLabels();
    }

    public void setOnDataChangeListener(OnDataChangeListener listener) {
        mOnDataChangeListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Puts the label back before the first shown label whose original index is greater than
     * position.
     */
    public void InsertLabel(int position, Label label) {
        int index = mLabels.size();
        for (int i = 0; i < mLabels.size(); i++) {
            if (mLabels.get(i).position > position) {
                index = i;
                break;
            }
        }
        if (mOnDataChangeListener != null) {
            mOnDataChangeListener.addData(this, index, label);
        } else {
            mLabels.add(index, label);
        }
        showLabels();
    }

    /**
     * The view of one label: its name on the label background (which marks the selected state),
     * with a gap around it.
     */
    static TextView createLabelView(Context context, String name) {
        float density = context.getResources().getDisplayMetrics().density;
        int paddingH = (int) (12 * density);
        int paddingV = (int) (6 * density);
        int margin = (int) (5 * density);
        TextView labelView = new TextView(context);
        labelView.setText(name);
        labelView.setGravity(Gravity.CENTER);
        labelView.setBackgroundResource(R.drawable.group_label_bg);
        labelView.setPadding(paddingH, paddingV, paddingH, paddingV);
        MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin, margin, margin, margin);
        labelView.setLayoutParams(lp);
        return labelView;
    }

    private void showLabels() {
        removeAllViews();
        for (int i = 0; i < mLabels.size(); i++) {
            final Label label = mLabels.get(i);
            TextView labelView = createLabelView(getContext(), label.labelname);
            final int index = i;
            labelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null && mOnItemClickListener.onItemClick(v, index, label.position)) {
                        removeLabel(index);
                    }
                }
            });
            addView(labelView);
        }
    }

    private void removeLabel(int index) {
        if (mOnDataChangeListener != null) {
            mOnDataChangeListener.removeData(this, index);
        } else {
            mLabels.remove(index);
        }
        showLabels();
    }
}

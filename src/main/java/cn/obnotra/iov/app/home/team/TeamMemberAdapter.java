package cn.obnotra.iov.app.home.team;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.discovery.group.bean.Member;
import cn.obnotra.iov.app.util.CommonAdapter;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The members sharing a group's location: avatar and name (the search key coloured); the head
 * (originator) carries the head sign.
 */
public class TeamMemberAdapter extends CommonAdapter<Member> {

    private final String mHeadId;
    private final String mHeadSign;
    private String mKeyWords = "";
    private List<Integer> mSectionLastItemPositions = new ArrayList<>();

    public TeamMemberAdapter(Context context, int layoutId, String headId, String headSign, List<Member> datas) {
        super(context, layoutId, datas);
        mHeadId = headId;
        mHeadSign = headSign;
    }

    public void setKeyWords(String keyWords) {
        mKeyWords = keyWords == null ? "" : keyWords;
    }

    /** Shows these members in place of the former ones. */
    @Override
    public void addAll(Collection<? extends Member> items) {
        if (items != mDatas) {
            mDatas.clear();
            if (items != null) {
                mDatas.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    /** As addAll, with the positions of the last member of each section (they get no divider). */
    public void addAll(List<Member> items, List<Integer> sectionLastItemPositions) {
        mSectionLastItemPositions = sectionLastItemPositions == null ? new ArrayList<Integer>() : sectionLastItemPositions;
        addAll(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        Member member = getItem(position);
        ImageView avatar = (ImageView) view.findViewById(R.id.group_member_avatar_iv);
        TextView name = (TextView) view.findViewById(R.id.group_member_name_tv);
        TextView sign = (TextView) view.findViewById(R.id.group_member_opera_tv);
        View divider = view.findViewById(R.id.group_member_divider);

        String displayName = member.getDisPalyName();
        ImageLoaderHelper.displayAvatar(member.upic, avatar);
        CharSequence highlight = MyTextUtils.isEmpty(mKeyWords) ? null
                : ViewUtils.highlightString(mKeyWords, displayName, mContext.getResources().getColor(R.color.blue));
        name.setText(highlight == null ? displayName : highlight);

        boolean last = position == getCount() - 1 || mSectionLastItemPositions.contains(position);
        divider.setVisibility(last ? View.GONE : View.VISIBLE);

        if (mHeadId != null && mHeadId.equals(member.uid) && MyTextUtils.isNotBlank(mHeadSign)) {
            sign.setVisibility(View.VISIBLE);
            sign.setText(mHeadSign);
        } else {
            sign.setVisibility(View.GONE);
        }
        sign.setOnClickListener(null);
        return view;
    }
}

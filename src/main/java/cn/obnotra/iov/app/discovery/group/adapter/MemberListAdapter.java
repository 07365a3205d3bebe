package cn.obnotra.iov.app.discovery.group.adapter;

import android.content.Context;
import android.view.View;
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
 * Members in rows of item_group_member: avatar and name (the search key coloured); the last member of
 * the list and of each section has no divider.
 */
public abstract class MemberListAdapter extends CommonAdapter<Member> {

    private String mKeyWords = "";
    private List<Integer> mSectionLastItemPositions = new ArrayList<>();

    protected MemberListAdapter(Context context, int layoutId, List<Member> datas) {
        super(context, layoutId, datas);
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

    /**
     * Shows the member's avatar, its name with the search key in keyColor, and the divider.
     *
     * @return the name shown
     */
    protected String showMember(View view, Member member, int position, int keyColor) {
        ImageView avatar = (ImageView) view.findViewById(R.id.group_member_avatar_iv);
        TextView name = (TextView) view.findViewById(R.id.group_member_name_tv);
        View divider = view.findViewById(R.id.group_member_divider);

        String displayName = member.getDisPalyName();
        ImageLoaderHelper.displayAvatar(member.upic, avatar);
        CharSequence highlight = MyTextUtils.isEmpty(mKeyWords) ? null
                : ViewUtils.highlightString(mKeyWords, displayName, mContext.getResources().getColor(keyColor));
        name.setText(highlight == null ? displayName : highlight);

        boolean last = position == getCount() - 1 || mSectionLastItemPositions.contains(position);
        divider.setVisibility(last ? View.GONE : View.VISIBLE);
        return displayName;
    }
}

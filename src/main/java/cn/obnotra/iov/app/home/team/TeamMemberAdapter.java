/*
 * Reuses the parent adapter's member row and fills it through showMember with blue highlighting.
 * It then decides for each row whether the head sign is shown: only the member whose uid equals
 * the head id gets it, and only when the sign text is not blank.
 */
package cn.obnotra.iov.app.home.team;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.discovery.group.adapter.MemberListAdapter;
import cn.obnotra.iov.app.discovery.group.bean.Member;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.cstonline.kartor3.R;

import java.util.List;

/**
 * The members sharing a group's location: avatar and name (the search key coloured); the head
 * (originator) carries the head sign.
 */
public class TeamMemberAdapter extends MemberListAdapter {

    private final String mHeadId;
    private final String mHeadSign;

    public TeamMemberAdapter(Context context, int layoutId, String headId, String headSign, List<Member> datas) {
        super(context, layoutId, datas);
        mHeadId = headId;
        mHeadSign = headSign;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        Member member = getItem(position);
        TextView sign = (TextView) view.findViewById(R.id.group_member_opera_tv);
        showMember(view, member, position, R.color.blue);

        // Visibility is set in both branches because convertView may be a recycled row that showed
        // the sign. A null head id shows the sign on no row.
        if (mHeadId != null && mHeadId.equals(member.uid) && MyTextUtils.isNotBlank(mHeadSign)) {
            sign.setVisibility(View.VISIBLE);
            sign.setText(mHeadSign);
        } else {
            sign.setVisibility(View.GONE);
        }
        // Clearing the listener removes any click listener the row had, so tapping the sign in
        // this list does nothing.
        sign.setOnClickListener(null);
        return view;
    }
}

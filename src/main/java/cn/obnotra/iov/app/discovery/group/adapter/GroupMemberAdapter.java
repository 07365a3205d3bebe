package cn.obnotra.iov.app.discovery.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.discovery.group.GroupMemberManagerActivity;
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
 * The members of a group: avatar and name (remark, card or nickname; the search key coloured),
 * and in the delete and manage modes a button for the operation the user's role allows: the owner
 * (role 3) removes managers and members and sets or cancels managers, a manager (role 2) removes
 * members. The list holds the owner first, then the managers, then the members (setManagerSize
 * gives the sizes of the first two).
 */
public class GroupMemberAdapter extends CommonAdapter<Member> {

    public interface onOperaListener {
        void deleteMember(String uid, String name);

        void deleteManager(String uid, String name);

        void addManager(String uid, String name);
    }

    private final String mUserId;
    private int mRole = -1;
    private GroupMemberManagerActivity.Operation mOperation = GroupMemberManagerActivity.Operation.NORMAL;
    private int mMonsterSize;
    private int mManagerSize;
    private String mKeyWords = "";
    private List<Integer> mSectionLastItemPositions = new ArrayList<>();
    private onOperaListener mOnOperaListener;

    public GroupMemberAdapter(Context context, int layoutId, List<Member> datas, String userId) {
        super(context, layoutId, datas);
        mUserId = userId;
    }

    public void setOperaType(int role, GroupMemberManagerActivity.Operation operation) {
        mRole = role;
        mOperation = operation == null ? GroupMemberManagerActivity.Operation.NORMAL : operation;
    }

    public void setManagerSize(int monsterSize, int managerSize) {
        mMonsterSize = monsterSize;
        mManagerSize = managerSize;
    }

    public void setKeyWords(String keyWords) {
        mKeyWords = keyWords == null ? "" : keyWords;
    }

    public void setOnOperaListener(onOperaListener listener) {
        mOnOperaListener = listener;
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
        final Member member = getItem(position);
        ImageView avatar = (ImageView) view.findViewById(R.id.group_member_avatar_iv);
        TextView name = (TextView) view.findViewById(R.id.group_member_name_tv);
        TextView opera = (TextView) view.findViewById(R.id.group_member_opera_tv);
        View divider = view.findViewById(R.id.group_member_divider);

        final String displayName = member.getDisPalyName();
        ImageLoaderHelper.displayAvatar(member.upic, avatar);
        CharSequence highlight = MyTextUtils.isEmpty(mKeyWords) ? null
                : ViewUtils.highlightString(mKeyWords, displayName, mContext.getResources().getColor(R.color.search_keywords_match_result));
        name.setText(highlight == null ? displayName : highlight);

        boolean last = position == getCount() - 1 || mSectionLastItemPositions.contains(position);
        divider.setVisibility(last ? View.GONE : View.VISIBLE);

        int memberRole = member.role;
        boolean self = mUserId != null && mUserId.equals(member.uid);
        opera.setVisibility(View.GONE);
        opera.setOnClickListener(null);
        if (self || mOnOperaListener == null) {
            return view;
        }
        if (mOperation == GroupMemberManagerActivity.Operation.DELETE) {
            if ((mRole == 3 && memberRole < 3) || (mRole == 2 && memberRole < 2)) {
                opera.setVisibility(View.VISIBLE);
                opera.setText(R.string.delete);
                opera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnOperaListener.deleteMember(member.uid, displayName);
                    }
                });
            }
        } else if (mOperation == GroupMemberManagerActivity.Operation.MANAGE && mRole == 3) {
            if (memberRole == 2) {
                opera.setVisibility(View.VISIBLE);
                opera.setText(R.string.group_title_cancel_manager);
                opera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnOperaListener.deleteManager(member.uid, displayName);
                    }
                });
            } else if (memberRole < 2) {
                opera.setVisibility(View.VISIBLE);
                opera.setText(R.string.group_title_set_manager);
                opera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnOperaListener.addManager(member.uid, displayName);
                    }
                });
            }
        }
        return view;
    }
}

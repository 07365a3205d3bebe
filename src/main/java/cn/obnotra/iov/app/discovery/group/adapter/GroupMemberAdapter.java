/*
 * Shows group members with one action button per row, chosen from the viewer's role, the screen
 * mode and the member's role. setOperaType and setOnOperaListener must be called before the rows
 * are drawn for any button to appear. getView lets MemberListAdapter draw the avatar and name,
 * then decides the button and sends its tap to the listener with the member's uid and displayed
 * name.
 */
package cn.obnotra.iov.app.discovery.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.discovery.group.GroupMemberManagerActivity;
import cn.obnotra.iov.app.discovery.group.bean.Member;
import cn.cstonline.kartor3.R;

import java.util.List;

/**
 * The members of a group: avatar and name (remark, card or nickname; the search key coloured),
 * and in the delete and manage modes a button for the operation the user's role allows: the owner
 * (role 3) removes managers and members and sets or cancels managers, a manager (role 2) removes
 * members. The list holds the owner first, then the managers, then the members (setManagerSize
 * gives the sizes of the first two).
 */
public class GroupMemberAdapter extends MemberListAdapter {

    /**
     * Implemented by the screen, which performs the chosen action.
     */
    public interface onOperaListener {
        void deleteMember(String uid, String name);

        void deleteManager(String uid, String name);

        void addManager(String uid, String name);
    }

    /**
     * The viewer's uid. No button is shown on the viewer's own row.
     */
    private final String mUserId;
    /**
     * -1 until setOperaType is called, and it matches neither 3 nor 2, so no buttons appear.
     */
    private int mRole = -1;
    private GroupMemberManagerActivity.Operation mOperation = GroupMemberManagerActivity.Operation.NORMAL;
    private int mMonsterSize;
    private int mManagerSize;
    private onOperaListener mOnOperaListener;

    public GroupMemberAdapter(Context context, int layoutId, List<Member> datas, String userId) {
        super(context, layoutId, datas);
        mUserId = userId;
    }

    /**
     * A null operation becomes NORMAL, which shows no buttons.
     */
    public void setOperaType(int role, GroupMemberManagerActivity.Operation operation) {
        mRole = role;
        mOperation = operation == null ? GroupMemberManagerActivity.Operation.NORMAL : operation;
    }

    public void setManagerSize(int monsterSize, int managerSize) {
        mMonsterSize = monsterSize;
        mManagerSize = managerSize;
    }

    public void setOnOperaListener(onOperaListener listener) {
        mOnOperaListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        final Member member = getItem(position);
        TextView opera = (TextView) view.findViewById(R.id.group_member_opera_tv);
        final String displayName = showMember(view, member, position, R.color.search_keywords_match_result);

        int memberRole = member.role;
        boolean self = mUserId != null && mUserId.equals(member.uid);
        // The button is hidden and its listener cleared first, because a recycled row may still
        // carry the last member's button.
        opera.setVisibility(View.GONE);
        opera.setOnClickListener(null);
        if (self || mOnOperaListener == null) {
            return view;
        }
        if (mOperation == GroupMemberManagerActivity.Operation.DELETE) {
            // A member's role must be below the viewer's role. An owner sees Delete on managers
            // and members. A manager (2) sees it on members (1) but not on other managers, since 2
            // < 2 is false.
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
            // Only the owner gets this mode. A manager row offers cancel, and a row below 2 offers
            // set. The owner's own row is excluded earlier as self.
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

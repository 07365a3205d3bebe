package cn.obnotra.iov.app.discovery.group.widjet;


public class GroupShowMemberView {

    public interface OnAddButtonListener {
    }
}

package cn.obnotra.iov.app.discovery.group.widjet;


public class GroupSiftLabelHolder {

    public interface OnSiftLabelClickListener {
    }
}

package cn.obnotra.iov.app.discovery.group.widjet;


public class GroupLabelView {

    public interface OnDataChangeListener {
    }

    public interface OnItemClickListener {
    }
}

package cn.obnotra.iov.app.discovery.activity.data;


public class ActivityViewHolder {
}

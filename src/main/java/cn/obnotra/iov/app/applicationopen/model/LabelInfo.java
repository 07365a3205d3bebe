package cn.obnotra.iov.app.applicationopen.model;

/**
 * A label of a car app: its icon and name.
 */
public class LabelInfo {
    public String label_icon;
    public String label_name;
}

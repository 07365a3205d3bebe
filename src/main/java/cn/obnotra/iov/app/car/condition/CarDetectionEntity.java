package cn.obnotra.iov.app.car.condition;

/**
 * One row of the running car check: icon, title, item type and scan state (0 not scanned, 1
 * scanning, 2 normal, 3 notice, 4 to deal with).
 */
public class CarDetectionEntity {
    public int drawable;
    public String pType;
    public String title;
    public int state;

    /**
     * The display title of a check item type.
     */
    public static String getTitle(String pType) {
        if (pType == null) {
            return "";
        }
        switch (pType) {
            case "fault":
                return "故障检测";
            case "battery":
                return "电瓶电压";
            case "coolant":
                return "水温";
            case "maint":
                return "保养";
            case "oil":
                return "油量";
            case "security":
                return "车辆安防";
            case "safedriving":
                return "安全驾驶";
            case "caredriving":
                return "爱车驾驶";
            case "violation":
                return "违章";
            case "license":
                return "驾驶证";
            case "inspection":
                return "年检";
            case "insurance":
                return "保险";
            default:
                return "";
        }
    }
}

package cn.obnotra.iov.app.discovery.topic.data;

/**
 * One of the user's cars on the quote car choice screen: picture, name, id, whether a device is
 * bound to it and whether it is the chosen one.
 */
public class TopicCarInfo {
    public String imagePath;
    public String carName;
    public String carId;
    public boolean isBind;
    public boolean isSelected;
}

package cn.obnotra.iov.app.bean;

import java.io.Serializable;

/**
 * One outline image of a car appearance colour; isChecked marks the one picked on screen.
 */
public class CarShapeBean implements Serializable {
    public String caroutline;
    public boolean isChecked;
}

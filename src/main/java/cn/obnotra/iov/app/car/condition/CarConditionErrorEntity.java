package cn.obnotra.iov.app.car.condition;

import java.io.Serializable;

/**
 * One fault found by a stored car check: its code and description.
 */
public class CarConditionErrorEntity implements Serializable {
    public String code;
    public String des;
}

package cn.obnotra.iov.app.car.condition;

import java.io.Serializable;
import java.util.List;

/**
 * A stored car check: its score and the faults of its six parts (dl, dp, cs, xh, sj, xc); a part
 * with null items passed.
 */
public class CarConditionScoreModel implements Serializable {
    public String score;
    public Part dl;
    public Part dp;
    public Part cs;
    public Part xh;
    public Part sj;
    public Part xc;

    public static class Part implements Serializable {
        public List<CarConditionErrorEntity> items;
    }
}

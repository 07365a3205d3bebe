package cn.obnotra.iov.app.car;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A province of the violation query service with its cities; a bean with only an acronym is the
 * letter header row of the province list.
 */
public class BreakRulesProvinceBean implements Serializable {
    public String province;
    public String acronym;
    public ArrayList<BreakRulesCityBean> citys;
}

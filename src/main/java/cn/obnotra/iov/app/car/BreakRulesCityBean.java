package cn.obnotra.iov.app.car;

import java.io.Serializable;

/**
 * A city of the violation query service and which licence numbers it asks for. A "1" in engine,
 * Class, regist or verify means that number is needed; engineno/classno/registno give how many
 * trailing characters are asked for, "0" meaning the whole number.
 */
public class BreakRulesCityBean implements Serializable {

    private static final String NEED = "1";
    private static final String WHOLE = "0";

    public String city_name;
    public String city_code;
    public String abbr;
    public String searchtype;
    public String engine;
    public String engineno;
    public String Class;
    public String classno;
    public String regist;
    public String registno;
    public String verify;

    public boolean isNeedEngineNo() {
        return NEED.equals(engine);
    }

    public boolean isNeedClassNo() {
        return NEED.equals(Class);
    }

    public boolean isNeedRegistNo() {
        return NEED.equals(regist);
    }

    public boolean isNeedVerifyNo() {
        return NEED.equals(verify);
    }

    public boolean isNeedWholeEngineNo() {
        return engineno == null || WHOLE.equals(engineno);
    }

    public boolean isNeedWholeClassNo() {
        return classno == null || WHOLE.equals(classno);
    }

    public boolean isNeedWholeRegistNo() {
        return registno == null || WHOLE.equals(registno);
    }
}

/*
 * Builds the Chinese sentence a chat shows as the user's own message for a car action, by putting
 * the car's display name into a fixed pattern with String.format. The "分享了" patterns are for
 * sharing something of a car and the "查看了" patterns are for looking something up. Several methods
 * return the same text, for example the P2C and P2P position variants. A null carName is printed
 * as "null", and a name containing "%" is inserted as it is, because it is an argument and not
 * part of the pattern.
 */
package cn.obnotra.iov.app.chat.util;

/**
 * The text a chat shows as the user's own message when the user sends a car command or shares
 * something of a car (P2C: in a circle, P2P: to a friend, P2car: to the car), with the car's
 * display name filled in.
 */
public class MessageStrFactory {

    /**
     * Example: getP2CCarPositionMyMsg("A1") returns "我分享了A1的位置".
     */
    public static String getP2CCarPositionMyMsg(String carName) {
        return String.format("我分享了%s的位置", carName);
    }

    public static String getP2PCarPositionMyMsg(String carName) {
        return String.format("我分享了%s的位置", carName);
    }

    public static String getP2CCarConditionMyMsg(String carName) {
        return String.format("我分享了%s的车况", carName);
    }

    public static String getP2PCarConditionMyMsg(String carName) {
        return String.format("我分享了%s的车况", carName);
    }

    public static String getP2CCarBreakRuleMyMsg(String carName) {
        return String.format("我分享了%s的违章", carName);
    }

    public static String getP2CCarInformMyMsg(String carName) {
        return String.format("我分享了%s的信息", carName);
    }

    public static String getP2CCarHistoryPositionMyMsg(String carName) {
        return String.format("我分享了%s的历史轨迹", carName);
    }

    public static String getP2PCarHistoryPositionMyMsg(String carName) {
        return String.format("我分享了%s的历史轨迹", carName);
    }

    public static String getP2CCarRealTimeTrackMyMsg(String carName) {
        return String.format("我分享了%s的实时轨迹", carName);
    }

    public static String getP2PCarRealTimeTrackMyMsg(String carName) {
        return String.format("我分享了%s的实时轨迹", carName);
    }

    /**
     * Same wording as the P2car history position method at 88, and it differs from
     * getP2CCarHistoryPositionMyMsg only in using "查看了" instead of "分享了".
     */
    public static String getP2CCarHistoryTraceMyMsg(String carName) {
        return String.format("我查看了%s的历史轨迹", carName);
    }

    public static String getP2CGetCarBreakRuleMyMsg(String carName) {
        return String.format("我查看了%s的违章", carName);
    }

    public static String getP2CGetCarPositionMyMsg(String carName) {
        return String.format("我查看了%s的位置", carName);
    }

    public static String getP2CGetCarConditionMyMsg(String carName) {
        return String.format("我查看了%s的车况", carName);
    }

    public static String getP2CGetCarFueleMyDateMsg(String carName) {
        return String.format("我查看了%s的油耗", carName);
    }

    public static String getP2CGetCarMileageMyDateMsg(String carName) {
        return String.format("我查看了%s的里程", carName);
    }

    public static String getP2carCarPositionMyMsg(String carName) {
        return String.format("我查看了%s的位置", carName);
    }

    public static String getP2carCarHistoryPositionMyMsg(String carName) {
        return String.format("我查看了%s的历史轨迹", carName);
    }

    public static String getP2carCarConditionMyMsg(String carName) {
        return String.format("我查看了%s的车况", carName);
    }

    /**
     * Differs from getP2carCarConditionMyMsg only in the last word ("车报" instead of "车况").
     */
    public static String getP2carCarConditionMsg(String carName) {
        return String.format("我查看了%s的车报", carName);
    }

    public static String getP2carCarMaintainMyMsg(String carName) {
        return String.format("我查看了%s的保养", carName);
    }

    public static String getP2carCarInsuranceMyMsg(String carName) {
        return String.format("我查看了%s的保险", carName);
    }

    public static String getP2carCarExaminedMyMsg(String carName) {
        return String.format("我查看了%s的年检", carName);
    }

    /**
     * Unlike the other methods, this one has no "我" prefix and takes two arguments:
     * getP2CCarPKMyMsg("A1", "x") gives "A1发起了PK：x".
     */
    public static String getP2CCarPKMyMsg(String carName, String prompt) {
        return String.format("%s发起了PK：%s", carName, prompt);
    }
}

package cn.obnotra.iov.app.messages.factory;

import cn.obnotra.iov.app.car.condition.CarConditionScoreModel;
import cn.obnotra.iov.app.webapi.task.GetCarConditionDetailTask;
import cn.obnotra.iov.app.webapi.task.GetCarConditionTask;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The bodies of chat messages (the JSON in Message.msgBody) and the contents ("cnt") of the
 * instruct messages of cars and services, with their parsers. A body that cannot be parsed gives
 * null.
 */
public final class MessageBody {

    private static final Gson GSON = new Gson();

    private MessageBody() {
    }

    static <T> T fromJson(String json, Class<T> classOfT) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, classOfT);
        } catch (Exception e) {
            return null;
        }
    }

    static String toJson(Object object) {
        return GSON.toJson(object);
    }

    // ---------------- plain bodies ----------------

    /** Body of a text message (msgType "1"). */
    public static class Text implements Serializable {
        public String txt;
    }

    /** Body of a voice message (msgType "2"): the file and its length in seconds. */
    public static class Voice implements Serializable {
        public String url;
        public int duration;
    }

    /** Body of an image message (msgType "3"). */
    public static class Image implements Serializable {
        public String url;
        public String thumb;
        public int width;
        public int height;
    }

    /** A news card: a web page shown as a card with title, text and picture. */
    public static class NewsCard implements Serializable {
        public String title;
        public String desc;
        public String pic;
        public String url;
    }

    public static Text parseTextMsgBody(String body) {
        final Text text = fromJson(body, Text.class);
        return text == null ? new Text() : text;
    }

    public static Voice parseVoiceMsgBody(String body) {
        final Voice voice = fromJson(body, Voice.class);
        return voice == null ? new Voice() : voice;
    }

    public static Image parseImageMsgBody(String body) {
        final Image image = fromJson(body, Image.class);
        return image == null ? new Image() : image;
    }

    // ---------------- instructs ----------------

    /** Parameters of a button of an instruct message. */
    public static class ButtonParam implements Serializable {
        public String url;
    }

    /** A button of an instruct message: the instruct code it runs and its parameters. */
    public static class CommonButton implements Serializable {
        public String txt;
        public String instruct;
        public ButtonParam param;
    }

    /**
     * Body of an instruct message: its code, text, buttons and content. The content is kept as
     * JSON text (cntString) and parsed by the class its code names.
     */
    public static class ReceivedInstruct implements Serializable {
        public String instruct;
        public String txt;
        public ArrayList<CommonButton> btns;
        public transient JsonElement cnt;
        public String cntString;

        public static ReceivedInstruct parse(String body) {
            if (body == null || body.isEmpty()) {
                return null;
            }
            try {
                final JsonObject object = new JsonParser().parse(body).getAsJsonObject();
                final ReceivedInstruct instruct = GSON.fromJson(object, ReceivedInstruct.class);
                final JsonElement cnt = object.get("cnt");
                if (cnt != null && !cnt.isJsonNull()) {
                    instruct.cntString = cnt.isJsonPrimitive() ? cnt.getAsString() : cnt.toString();
                }
                return instruct;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /** The instruct code of an instruct message body, or null. */
    public static String getInstructCode(String body) {
        final ReceivedInstruct instruct = ReceivedInstruct.parse(body);
        return instruct == null ? null : instruct.instruct;
    }

    /** Content naming a car. */
    public static class ReceivedCntCarId implements Serializable {
        public String cid;

        public static ReceivedCntCarId parse(String cnt) {
            return fromJson(cnt, ReceivedCntCarId.class);
        }
    }

    /** Content of a service answer of a public account: the phone to call. */
    public static class ReceivedCntPublicServiceRespond implements Serializable {
        public String mobile;

        public static ReceivedCntPublicServiceRespond parse(String cnt) {
            return fromJson(cnt, ReceivedCntPublicServiceRespond.class);
        }
    }

    /** Content of a service order of a public account to confirm. */
    public static class ReceivedCntPublicServiceConfirm implements Serializable {
        public String orderid;

        public static ReceivedCntPublicServiceConfirm parse(String cnt) {
            return fromJson(cnt, ReceivedCntPublicServiceConfirm.class);
        }
    }

    /** Content of a drive action (harsh braking, speeding...) of a car. */
    public static class ReceivedCntDriveActive implements Serializable {
        public String id;
        public int event;
        public long time;
        public double lat;
        public double lng;
        public double head;

        public static ReceivedCntDriveActive parse(String cnt) {
            return fromJson(cnt, ReceivedCntDriveActive.class);
        }
    }

    /** Content of a shared drive report. */
    public static class ReceivedCntDriveReportShare implements Serializable {
        public String url;
        public String mid;
        public String cid;
        public long start;
        public int type;

        public static ReceivedCntDriveReportShare parse(String cnt) {
            return fromJson(cnt, ReceivedCntDriveReportShare.class);
        }
    }

    /** Content of a day report of a car; day in seconds. */
    public static class CntCarReportReceiveDay implements Serializable {
        public String cid;
        public long day;

        public static CntCarReportReceiveDay parse(String cnt) {
            return fromJson(cnt, CntCarReportReceiveDay.class);
        }
    }

    /** Content of a month report of a car; month in seconds. */
    public static class CntCarReportReceiveMonth implements Serializable {
        public String cid;
        public long month;

        public static CntCarReportReceiveMonth parse(String cnt) {
            return fromJson(cnt, CntCarReportReceiveMonth.class);
        }
    }

    /** Content of a fault found by a car check. */
    public static class CntCarConditionDault implements Serializable {
        public String cid;
        public GetCarConditionTask.CommonItem fault;
        public GetCarConditionTask.CommonItem fault2;

        public static CntCarConditionDault parse(String cnt) {
            return fromJson(cnt, CntCarConditionDault.class);
        }
    }

    /** Content of an abnormal (not fault) item of a car check. */
    public static class CntCarConditionCommonData implements Serializable {
        public String cid;
        public String category;
        public GetCarConditionTask.CommonItem.Item item;
        public GetCarConditionTask.CommonItem.Item item2;

        public static CntCarConditionCommonData parse(String cnt) {
            return fromJson(cnt, CntCarConditionCommonData.class);
        }
    }

    /** Content of a car check result sent by a car. */
    public static class ReceivedCntCarConditionSnapshot implements Serializable {
        public CarConditionScoreModel check;
        public GetCarConditionDetailTask.ResJO.Result obd;

        public static ReceivedCntCarConditionSnapshot parse(String cnt) {
            return fromJson(cnt, ReceivedCntCarConditionSnapshot.class);
        }
    }

    /** Content of the traffic violations of a car. */
    public static class ReceivedCntBreakRule implements Serializable {
        public ArrayList<BreakRuleItem> lists;

        /** One violation: when (yyyy-MM-dd HH:mm:ss), where, what, fine, points, handled. */
        public static class BreakRuleItem implements Serializable {
            public String date;
            public String area;
            public String act;
            public String money;
            public String fen;
            public int handled;
        }

        public static ReceivedCntBreakRule parse(String cnt) {
            final ReceivedCntBreakRule result = fromJson(cnt, ReceivedCntBreakRule.class);
            return result == null ? new ReceivedCntBreakRule() : result;
        }
    }

    /** Content of the drive report of a car: yesterday's and last month's figures. */
    public static class ReceivedCntDriveReport implements Serializable {
        public String gtype;
        public YesterdayReport yesterday;
        public LastmonthReport lastmonth;

        public static class YesterdayReport implements Serializable {
            public String day;
            public long duration;
            public double fuel;
            public double mile;
            public double hfuel;
            public double price;
            public double kmph;
        }

        public static class LastmonthReport implements Serializable {
            public String day;
            public double price;
            public double mile;
            public double fuel;
            public double pricekm;
        }

        public static ReceivedCntDriveReport parse(String cnt) {
            final ReceivedCntDriveReport result = fromJson(cnt, ReceivedCntDriveReport.class);
            return result == null ? new ReceivedCntDriveReport() : result;
        }
    }

    /** Content of the result of a PK between two cars. */
    public static class CntCarReceivePkResult implements Serializable {
        public String pkbatch;
        public String pkid;
        public String type;
        public PkCar champion;
        public PkCar defier;

        /** A car of the PK: its owner, name and result value. */
        public static class PkCar implements Serializable {
            public String cid;
            public String uid;
            public String nickname;
            public String value;
        }

        public static CntCarReceivePkResult parse(String cnt) {
            return fromJson(cnt, CntCarReceivePkResult.class);
        }
    }
}

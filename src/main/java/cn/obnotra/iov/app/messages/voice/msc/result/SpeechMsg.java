package cn.obnotra.iov.app.messages.voice.msc.result;

/**
 * A spoken exchange with a car: what the user said, what the car answers, the scene or result
 * type it was understood as, and for map requests the place to go to.
 */
public class SpeechMsg {
    /** One of the ResultUtil.RESULT_TYPE_* values. */
    public String type;
    public String sendTxt;
    public String receiveTxt;
    public String endLoc;
    /** "1" when the answer may be read out, "0" when not. */
    public String isplayable;
    public Scene scene;
}

package cn.obnotra.iov.app.messages.voice.msc.base;

/**
 * What a speech session produced: the recognized text, the raw result (JSON) and its type
 * (one of the ResultUtil.RESULT_TYPE_* values).
 */
public class SpeechResult {
    public String text;
    public String result;
    public String type;
}

package cn.obnotra.iov.app.messages.voice.msc.result;

import java.util.List;

/**
 * A scene of car commands and the key words that name it.
 */
public class Scenes {
    public int type;
    public List<String> keys;
}

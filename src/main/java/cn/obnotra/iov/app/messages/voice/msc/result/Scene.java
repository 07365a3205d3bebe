package cn.obnotra.iov.app.messages.voice.msc.result;

/**
 * The scene (kind of car command) a spoken text matched, and the key word that matched it;
 * type -1 when none did.
 */
public class Scene {
    public int type;
    public String key;
}

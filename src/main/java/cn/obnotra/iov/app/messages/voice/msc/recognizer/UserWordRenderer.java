package cn.obnotra.iov.app.messages.voice.msc.recognizer;

/**
 * The user words (names of the car commands and scenes) given to the recognizer so it hears them
 * better; the content is the user-word JSON of the speech service.
 */
public class UserWordRenderer {

    /** Name under which the user words are uploaded. */
    public static final String LEXICON_NAME = "userword";

    private final String mContent;

    public UserWordRenderer(String content) {
        mContent = content;
    }

    public String getLexiconName() {
        return LEXICON_NAME;
    }

    public String getContent() {
        return mContent;
    }

    public boolean isEmpty() {
        return mContent == null || mContent.trim().isEmpty();
    }
}

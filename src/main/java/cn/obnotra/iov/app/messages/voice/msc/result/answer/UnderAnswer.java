package cn.obnotra.iov.app.messages.voice.msc.result.answer;

import cn.obnotra.iov.app.messages.voice.msc.result.SemanticResult;

/**
 * Understanding result of a question the service answers itself.
 */
public class UnderAnswer extends SemanticResult {
    public Answer answer;

    public static class Answer {
        public String type;
        public String text;
    }
}

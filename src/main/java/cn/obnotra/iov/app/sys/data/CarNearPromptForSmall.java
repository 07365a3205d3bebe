package cn.obnotra.iov.app.sys.data;

import java.io.Serializable;

/**
 * The near prompt for the short distance: shown with both parties' avatars (self and target) and a
 * share button, with a sound.
 */
public class CarNearPromptForSmall extends CarNearPrompt {
    private String prompt;
    private Party self;
    private Party target;

    /** One side of the prompt: type 1 a person, 2 a car; its name and avatar path. */
    public static class Party implements Serializable {
        public int type;
        public String id;
        public String name;
        public String path;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public Party getSelf() {
        return self;
    }

    public void setSelf(Party self) {
        this.self = self;
    }

    public Party getTarget() {
        return target;
    }

    public void setTarget(Party target) {
        this.target = target;
    }
}

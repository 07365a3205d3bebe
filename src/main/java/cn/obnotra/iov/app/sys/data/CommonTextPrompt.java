package cn.obnotra.iov.app.sys.data;

import java.io.Serializable;

/**
 * A prompt pushed by the server (target setting, order car near...) whose text is shown in an
 * alert dialog.
 */
public class CommonTextPrompt implements Serializable {
    private String pop;

    public String getPop() {
        return pop;
    }

    public void setPop(String pop) {
        this.pop = pop;
    }
}

package cn.obnotra.iov.app.share.data;

import cn.obnotra.iov.app.sys.data.CarNearPromptForSmall;

/**
 * A near prompt (two members of a team close to each other), shared as a link.
 */
public class SendNearPromptMsg extends BaseSendMessage {

    public CarNearPromptForSmall nearPrompt;

    public SendNearPromptMsg(String url, CarNearPromptForSmall nearPrompt) {
        this.nearPrompt = nearPrompt;
        mUrl = url;
    }

}

/*
 * Carries one GuideMode describing a guide hint. The event only holds it, and all placement data
 * lives in GuideMode's public fields.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * K-play 页显示引导提示
 */
public class ShowLightGuideViewEvent {

    private GuideMode guideMode;

    public ShowLightGuideViewEvent(GuideMode guideMode) {
        this.guideMode = guideMode;
    }

    public GuideMode getGuideMode() {
        return guideMode;
    }

    /**
     * 引导类型、文字和显示位置
     */
    public static class GuideMode {
        public int type;
        public String content;
        public float x;
        public float y;
        public boolean isTop;
        public int marginLR;

        /**
         * Sets all six values at once: type, text, x/y position, the isTop flag and the left-right
         * margin. The fields stay public and mutable afterwards, so any holder of the object can
         * change them.
         */
        public GuideMode(int type, String content, float x, float y, boolean isTop, int marginLR) {
            this.type = type;
            this.content = content;
            this.x = x;
            this.y = y;
            this.isTop = isTop;
            this.marginLR = marginLR;
        }
    }
}

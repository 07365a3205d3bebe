/*
 * Maps a channel, template code and audio name to an instance of the matching generated exception
 * through the shared naming rule, falling back to CE_PA_Base.
 */
package ktx.bugly;

/**
 * 抛对应的错误
 */
public class ErrorHelper {

    /**
     * These are the channel ids the generator loops over, mapped to h, m and j.
     */
    public final static int PUSH_CHANNEL_HUAWEI = 0;
    public final static int PUSH_CHANNEL_XIAOMI = 1;
    public final static int PUSH_CHANNEL_JIGUANG = 2;

    /**
     * 构造铃声播放错误
     *
     * @param channelId 推送通道ID
     * @param templateCode 模版ID（末三位作为错误码）
     * @param audioUrl 音频地址
     * @param msg 错误信息
     * @return 错误对象，找不到对应类时为 CE_PA_Base
     */
    public static Exception createCE_PA(final int channelId,
                                        final String templateCode,
                                        final String audioUrl,
                                        final String msg) {
        Exception ret = null;
        try {
            // A code shorter than three characters or with a non-numeric tail throws here and ends
            // in CE_PA_Base.
            String idStr = templateCode.substring(templateCode.length() - 3);
            int id = Integer.parseInt(idStr);
            final String ceName = ErrorClassProducter.getCE_PAClassName(channelId, id, audioUrl);
            final String clsName = "ktx.bugly.error." + ceName;
            Class<?> cls = Class.forName(clsName);
            ret = (Exception) cls.getConstructor(new Class[]{String.class}).newInstance(msg);
        } catch (Throwable t) {
            ret =  new CE_PA_Base(t);
        }
        return ret;
    }

    public static void main(String args[]){
        createCE_PA(ErrorHelper.PUSH_CHANNEL_XIAOMI, "12312200012203189", "asdasd", "aaaaa");
        // A code ending 000 on channel 0 with sdn_xihuo.caf resolves to CE_PA_h_000_sdn_xihuo.
        createCE_PA(ErrorHelper.PUSH_CHANNEL_HUAWEI, "12312200012203000", "sdn_xihuo.caf", "bbbb");
    }
}

/*
 * Exception that wraps the cause whenever createCE_PA cannot build a specific class.
 */
package ktx.bugly;

/**
 * 兜底（未知错误）
 */
public class CE_PA_Base extends Exception{

    public CE_PA_Base(Throwable cause) {
        super(cause);
    }
}

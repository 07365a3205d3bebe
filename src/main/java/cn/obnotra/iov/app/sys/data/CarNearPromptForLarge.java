package cn.obnotra.iov.app.sys.data;

/**
 * The near prompt for the large (1500 m) distance: only the pop text, shown in a plain alert.
 */
public class CarNearPromptForLarge extends CarNearPrompt {
}

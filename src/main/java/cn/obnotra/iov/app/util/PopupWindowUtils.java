/*
 * Pure arithmetic on pixel widths.
 */
package cn.obnotra.iov.app.util;

/**
 * 弹出窗口的位置。
 */
public class PopupWindowUtils {

    /**
     * 让弹出窗口与锚点视图水平居中对齐时的横向偏移（像素）。
     */
    public static int calculateHorizontalOffset(int anchorWidth, int popupWidth) {
        // An anchor 200 wide and a popup 300 wide give -50, which shifts the popup left. Integer
        // division truncates toward zero.
        return (anchorWidth - popupWidth) / 2;
    }
}

/*
 * Serializable carrier of the source page's info passed between pages: a back-button title,
 * whether to show it, and a header colour state that maps to a colour resource.
 */
package cn.obnotra.iov.app.sys;

import cn.cstonline.kartor3.R;

import java.io.Serializable;

/**
 * Title : PageInfo
 * <p/>
 * Description: 页面间传递的来源页信息（返回键标题、是否使用来源标题、头部颜色状态）
 */
public class PageInfo implements Serializable {

    /**
     * A fixed id keeps serialized instances readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 头部背景颜色状态
     */
    public enum ColorStatus {
        /** No detection state: the normal header colour. */
        NONE(R.color.detect_color_normal),
        /** Detected and all normal. */
        NORMAL(R.color.detect_color_normal),
        WARN(R.color.detect_color_warn),
        ERROR(R.color.detect_color_error);

        /**
         * Colour resource id from R.color, resolved by the caller; NONE and NORMAL share the same
         * resource.
         */
        private final int color;

        ColorStatus(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    private String title;
    //1为返回键显示来源页标题，0为显示“返回”
    private int staticTitle;
    /**
     * Defaults to NONE, so a PageInfo with no status set shows the normal header colour.
     */
    private ColorStatus status = ColorStatus.NONE;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStaticTitle() {
        return staticTitle;
    }

    public void setStaticTitle(int staticTitle) {
        this.staticTitle = staticTitle;
    }

    public ColorStatus getStatus() {
        return status;
    }

    public void setStatus(ColorStatus status) {
        this.status = status;
    }
}

/*
 * Button for a drive-mode instruction that shows the instruction text. For the traffic button, the
 * selected state reflects whether traffic is on.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 驾驶模式的指令按钮：显示指令文字；路况按钮用选中状态表示路况是否打开
 */
public class DriveModeInstructionView extends TextView {

    public DriveModeInstructionView(Context context) {
        super(context);
    }

    public DriveModeInstructionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DriveModeInstructionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInstruction(String instruction) {
        setText(instruction);
    }

    public void toggleTraffic(boolean enabled) {
        // The selected state drives any state-list background or colour set on this view.
        setSelected(enabled);
    }
}

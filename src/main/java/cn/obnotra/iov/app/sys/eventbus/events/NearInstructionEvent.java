/*
 * Wraps one NearInstructionEnum value chosen on the nearby page. The value is stored as given at
 * construction and returned by getInstruction().
 */
package cn.obnotra.iov.app.sys.eventbus.events;

import cn.obnotra.iov.app.drive.data.NearInstructionEnum;

/**
 * 驾驶模式“附近”页选择的指令
 */
public class NearInstructionEvent {

    private NearInstructionEnum instruction;

    public NearInstructionEvent(NearInstructionEnum instruction) {
        this.instruction = instruction;
    }

    public NearInstructionEnum getInstruction() {
        return instruction;
    }
}

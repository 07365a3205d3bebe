package cn.obnotra.iov.app.car.condition.faultRevert;

import java.util.List;

/**
 * Draws a crash play back on the map.
 */
public interface CrashPlayBackHandler {

    void dealData(List<CrashNode> nodes);

    void drawAll();

    /**
     * The node of the crash itself; the map starts centred on it.
     */
    Object getCarBoard();

    void updateSelectNode(CrashNode node);
}

package cn.obnotra.iov.app.car.condition.faultRevert;

import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;

/**
 * One point of a crash play back: where the car was, when (seconds), its speed, and the crash
 * code when the point is the crash itself. zIndex is its page in the play back pager.
 */
public class CrashNode {
    public KartorMapLatLng location;
    public long cartime;
    public String speed;
    public String codeinteger;
    public int zIndex;
}

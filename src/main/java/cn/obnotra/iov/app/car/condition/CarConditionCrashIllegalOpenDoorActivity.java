package cn.obnotra.iov.app.car.condition;

/**
 * An illegal door opening or a crash notice of the car: shown as {@link CarConditionIllegalFireTowActivity}
 * shows an event.
 */
public class CarConditionCrashIllegalOpenDoorActivity extends CarConditionIllegalFireTowActivity {
}

package cn.obnotra.iov.app.car.condition;

/**
 * A car check item screen: shown as {@link CarBreakdownActivity} shows it (the item's title as header and
 * its description).
 */
public class CarConditionFaultWebviewActivity extends CarBreakdownActivity {
}

package cn.obnotra.iov.app.car.condition;


public class CarConditionErrorListAdapter {
}

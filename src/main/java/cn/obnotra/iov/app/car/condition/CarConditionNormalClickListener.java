package cn.obnotra.iov.app.car.condition;


public interface CarConditionNormalClickListener {
}

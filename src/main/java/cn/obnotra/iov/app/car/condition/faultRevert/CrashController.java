package cn.obnotra.iov.app.car.condition.faultRevert;


public class CrashController {
}

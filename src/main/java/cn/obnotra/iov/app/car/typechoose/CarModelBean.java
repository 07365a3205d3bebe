package cn.obnotra.iov.app.car.typechoose;


public class CarModelBean {

    public static class DpmItem {
    }
}

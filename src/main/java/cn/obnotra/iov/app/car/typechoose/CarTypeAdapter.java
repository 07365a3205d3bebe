package cn.obnotra.iov.app.car.typechoose;


public class CarTypeAdapter {
}

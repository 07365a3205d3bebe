package cn.obnotra.iov.app.car.dynamic;


public class TrackShareData {
}

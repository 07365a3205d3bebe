package cn.obnotra.iov.app.car.track.data;


public class TrackInfo {
}

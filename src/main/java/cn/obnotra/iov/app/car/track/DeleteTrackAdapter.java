package cn.obnotra.iov.app.car.track;


public class DeleteTrackAdapter {
}

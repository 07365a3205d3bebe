package cn.obnotra.iov.app.discovery.life.model;


public class RefreshHolder {
}

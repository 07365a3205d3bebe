package cn.obnotra.iov.app.discovery.life.entity;


public class ActivityEntity {
}

package cn.obnotra.iov.app.discovery.activity.model;


public class DetailWebEntity {
}

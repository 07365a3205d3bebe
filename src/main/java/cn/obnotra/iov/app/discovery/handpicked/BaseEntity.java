package cn.obnotra.iov.app.discovery.handpicked;


public class BaseEntity {
}

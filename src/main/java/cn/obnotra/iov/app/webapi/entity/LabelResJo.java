package cn.obnotra.iov.app.webapi.entity;

public class LabelResJo {
    public String id;
    public String name;
}

package cn.obnotra.iov.app.webapi.bean;

/**
 * A topic label sent with a new topic.
 */
public class Lables {
    public String name;

    public Lables(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

package cn.obnotra.iov.app.car;


public class TableProducer {

    public interface TableCallback {
    }
}

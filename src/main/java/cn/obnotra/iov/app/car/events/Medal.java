package cn.obnotra.iov.app.car.events;


public class Medal {
}

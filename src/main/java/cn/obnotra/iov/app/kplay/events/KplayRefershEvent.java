package cn.obnotra.iov.app.kplay.events;

/**
 * The K-play catalogue or favourites changed; lists reload.
 */
public class KplayRefershEvent {
}

package cn.obnotra.iov.app.kplay.events;

/**
 * Favourites were removed.
 */
public class KplayFavouriteDeleteEvent {
}

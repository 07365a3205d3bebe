package cn.obnotra.iov.app.home.card.data.base;

/**
 * An entry of the home card list; its view type picks the holder that shows it.
 */
public abstract class Card {

    /**
     * One of the CardsAdapter.VIEW_TYPE_* values.
     */
    public abstract int getViewType();
}

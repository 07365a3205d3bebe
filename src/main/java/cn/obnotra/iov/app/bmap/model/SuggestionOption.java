package cn.obnotra.iov.app.bmap.model;

/**
 * Options of a keyword suggestion search: keyword, city and, optionally, the location near which to suggest.
 */
public class SuggestionOption extends PoiOption {
}

package cn.obnotra.iov.app.bmap.model;

/**
 * A keyword suggestion: the suggested key, its city and district and its coordinate (the same fields as a
 * POI search result).
 */
public class SuggestionResult extends PoiResult {
}

package cn.obnotra.iov.app.bmap.model;

/**
 * An address (and its city) to turn into a coordinate; the name of PlaceInfo is not read.
 */
public class GeoCodeOption extends PlaceInfo {
}

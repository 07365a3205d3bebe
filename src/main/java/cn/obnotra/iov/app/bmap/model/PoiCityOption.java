package cn.obnotra.iov.app.bmap.model;

/**
 * Options of a POI search within a city.
 */
public class PoiCityOption extends PoiOption {
}

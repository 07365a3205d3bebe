package cn.obnotra.iov.app.discovery.carloopers.data;

/**
 * The filter of the car lover list (saved as JSON in the settings): which kind of list is shown,
 * the picked car label and, for the full filter screen, its values.
 */
public class CarLooperFilter {

    /**
     * All car lovers, men only, women only, groups, or the full filter screen's choice.
     */
    public enum CarlooperSearchType {
        ALL, MAN, WOMAN, GROUP, MORE
    }

    public CarlooperSearchType mType = CarlooperSearchType.ALL;
    /**
     * The car brand or type label shown on the filter screen.
     */
    public String mBrandOrTypeName;
    public FilterValue mValue;

    /**
     * The values of the full filter screen.
     */
    public static class FilterValue {
        /**
         * 0 any, 1 man, 2 woman.
         */
        public int sex;
        /**
         * Index into the age ranges of the sex; 0 any.
         */
        public int age;
        /**
         * 1 by distance, 2 by last online time.
         */
        public int order;
        /**
         * 0 any, 1 and 2 the fixed car choices, 3 a brand, 4 a type.
         */
        public int typeorbrand;
        /**
         * Id of the brand or type picked.
         */
        public String typeorbrandid = "";
    }
}

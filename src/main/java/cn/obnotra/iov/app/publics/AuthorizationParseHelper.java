package cn.obnotra.iov.app.publics;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.obnotra.iov.app.util.MyTextUtils;

/**
 * Reads the data items of a public account's authorization request. Each item is a JSON object
 * with "code", "name", "val" (text, or an address object) and "edit" (1 when the user may change
 * it).
 */
public class AuthorizationParseHelper {

    public static Data parse(JsonElement element) {
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        JsonObject object = element.getAsJsonObject();
        Data data = new Data();
        data.code = getString(object, "code");
        data.name = getString(object, "name");
        data.edit = object.has("edit") && object.get("edit").isJsonPrimitive() ? object.get("edit").getAsInt() : 0;
        JsonElement val = object.get("val");
        if (val != null && val.isJsonObject()) {
            JsonObject adrObject = val.getAsJsonObject();
            Address address = new Address();
            address.addr = getString(adrObject, "addr");
            address.lat = getString(adrObject, "lat");
            address.lng = getString(adrObject, "lng");
            address.status = getString(adrObject, "status");
            data.val = address;
        } else if (val != null && val.isJsonPrimitive()) {
            data.val = val.getAsString();
        }
        return data;
    }

    private static String getString(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    /**
     * One authorization data item.
     */
    public static class Data {
        public String code;
        public String name;
        /**
         * A String, or an {@link Address}.
         */
        public Object val;
        public int edit;

        public boolean isEnableEdit() {
            return edit == 1;
        }

        /**
         * The text shown for the value: the text, or the address's status (else its address).
         */
        public String getShowDesc() {
            if (val instanceof Address) {
                Address address = (Address) val;
                return MyTextUtils.isNotEmpty(address.status) ? address.status : address.addr;
            }
            return val == null ? "" : val.toString();
        }
    }

    /**
     * An address value: its text, position and status.
     */
    public static class Address {
        public String addr;
        public String lat;
        public String lng;
        public String status;
    }
}

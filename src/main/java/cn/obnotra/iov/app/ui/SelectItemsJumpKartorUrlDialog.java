package cn.obnotra.iov.app.ui;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The choice of links offered by a kartor-data "popup window" jump: each entry has the text shown
 * and the kartor url opened when it is picked (see PopupWindowable).
 */
public class SelectItemsJumpKartorUrlDialog {

    public static class KartorDataJumpData implements Serializable {
        public String text;
        public String url;

        /** The entries of a JSON array of {"text": ..., "url": ...} objects; other elements are skipped. */
        public static List<KartorDataJumpData> jsonArrayToList(JSONArray array) {
            List<KartorDataJumpData> list = new ArrayList<>();
            if (array == null) {
                return list;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                KartorDataJumpData data = new KartorDataJumpData();
                data.text = object.optString("text");
                data.url = object.optString("url");
                list.add(data);
            }
            return list;
        }
    }
}

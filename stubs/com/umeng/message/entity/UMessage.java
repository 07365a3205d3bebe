// Stand-in for the Umeng push message (com.umeng.message.entity): read from its JSON form.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {

    /** The app's own payload, from "body"."custom". */
    public String custom;

    public UMessage(JSONObject json) throws JSONException {
        JSONObject body = json.optJSONObject("body");
        custom = body != null ? body.optString("custom", null) : null;
    }
}

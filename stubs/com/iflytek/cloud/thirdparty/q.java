// Stand-in for the speech SDK's common base of its session objects (com.iflytek.cloud.thirdparty.q;
// the SDK ships it under this short name): keeps the parameters it is given.
package com.iflytek.cloud.thirdparty;

import java.util.HashMap;
import java.util.Map;

public abstract class q {

    private final Map<String, String> mParams = new HashMap<String, String>();

    public boolean setParameter(String key, String value) {
        if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
        return true;
    }
}

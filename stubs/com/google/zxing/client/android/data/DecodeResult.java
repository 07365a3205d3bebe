// Stand-in for the code scanner's decode result (com.google.zxing.client.android.data): the text a
// scan read; travels in intents as Serializable.
package com.google.zxing.client.android.data;

import java.io.Serializable;

public class DecodeResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String text;

    public DecodeResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

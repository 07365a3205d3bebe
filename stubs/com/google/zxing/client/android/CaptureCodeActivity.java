// Stand-in for the camera code scanner screen (com.google.zxing.client.android). There is no camera
// scanner in this build: the screen returns, as its result, the text it is given in its intent
// (extra EXTRA_TEXT) as a DecodeResult under RESULT_DECODE_RESULT, or cancels when none is given.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.client.android.data.DecodeResult;

public class CaptureCodeActivity extends Activity {

    /** The text to hand back as if it had been scanned. */
    public static final String EXTRA_TEXT = "capture_code_text";
    /** The key of the DecodeResult in the result intent. */
    public static final String RESULT_DECODE_RESULT = "DecodeResult";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra(EXTRA_TEXT);
        if (text != null) {
            Intent data = new Intent();
            data.putExtra(RESULT_DECODE_RESULT, new DecodeResult(text));
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}

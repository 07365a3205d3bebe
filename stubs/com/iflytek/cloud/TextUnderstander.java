// Stand-in for the speech SDK's text understander (com.iflytek.cloud); callers only use it as the
// parameter target type of their settings helper.
package com.iflytek.cloud;

import com.iflytek.cloud.thirdparty.q;

public class TextUnderstander extends q {
}

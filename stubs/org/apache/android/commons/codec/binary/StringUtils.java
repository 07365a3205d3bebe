// Stand-in for the repackaged commons-codec StringUtils (org.apache.android.commons.codec.binary):
// hands on to commons-codec.
package org.apache.android.commons.codec.binary;

public class StringUtils {

    public static byte[] getBytesUtf8(String string) {
        return org.apache.commons.codec.binary.StringUtils.getBytesUtf8(string);
    }
}

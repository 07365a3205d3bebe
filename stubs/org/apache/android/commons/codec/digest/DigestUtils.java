// Stand-in for the repackaged commons-codec DigestUtils (org.apache.android.commons.codec.digest):
// hands on to commons-codec.
package org.apache.android.commons.codec.digest;

public class DigestUtils {

    public static String md5Hex(byte[] data) {
        return org.apache.commons.codec.digest.DigestUtils.md5Hex(data);
    }

    public static String md5Hex(String data) {
        return org.apache.commons.codec.digest.DigestUtils.md5Hex(data);
    }
}

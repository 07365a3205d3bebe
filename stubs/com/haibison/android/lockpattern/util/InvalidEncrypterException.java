// Stand-in for the lock pattern library's exception for an unusable encrypter class
// (com.haibison.android.lockpattern.util).
package com.haibison.android.lockpattern.util;

public class InvalidEncrypterException extends RuntimeException {

    public InvalidEncrypterException() {
        super();
    }
}

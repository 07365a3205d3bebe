// Stand-in for the lock pattern library's encrypter interface (com.haibison.android.lockpattern.util).
package com.haibison.android.lockpattern.util;

import android.content.Context;

import com.haibison.android.lockpattern.widget.LockPatternView.Cell;

import java.util.List;

/** Turns a pattern into stored characters and back. */
public interface IEncrypter {

    char[] encrypt(Context context, List<Cell> pattern);

    List<Cell> decrypt(Context context, char[] encryptedPattern);
}

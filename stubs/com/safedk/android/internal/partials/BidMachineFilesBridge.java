// Stand-in for SafeDK's file hook: opens the file stream as the wrapped constructor does.
package com.safedk.android.internal.partials;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class BidMachineFilesBridge {
    private BidMachineFilesBridge() {}

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        return new FileOutputStream(file);
    }
}

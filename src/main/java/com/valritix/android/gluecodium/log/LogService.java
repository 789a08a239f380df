/*
 * Single-method contract for writing a text message tagged with a module and a severity.
 */
package com.valritix.android.gluecodium.log;

public interface LogService {
    void log(LogModule module, LogLevel level, String text);
}

package com.tencent.klevin;

import com.tencent.klevin.base.log.ARMLog;

/**
 * SDK-wide error sink. Exceptions are logged; the upload service they were sent to is not part of
 * this build.
 */
public class KlevinManager {

    /**
     * Only logs the throwable with its stack trace; nothing is rethrown.
     */
    public static void reportException(Throwable e) {
        ARMLog.e("KLEVINSDK_Exception", "reportException: " + e, e);
    }
}

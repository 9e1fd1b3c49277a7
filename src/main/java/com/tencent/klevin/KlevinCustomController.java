package com.tencent.klevin;

/**
 * Lets the host app decide what the SDK may use. Override to allow; the defaults refuse.
 */
public class KlevinCustomController {

    /**
     * Location stays off unless a subclass returns true.
     */
    public boolean isCanUseLocation() {
        return false;
    }
}

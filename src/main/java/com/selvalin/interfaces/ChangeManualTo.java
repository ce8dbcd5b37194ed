/*
 * Single callback handing one boolean flag to whoever implements it.
 */
package com.selvalin.interfaces;

public interface ChangeManualTo {
    void isManualTO(boolean b);
}

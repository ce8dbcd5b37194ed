/*
 * Declares an empty public interface with no methods or constants.
 */
package com.selvalin.modelindex;

public interface ReadMeIndexModel {
}

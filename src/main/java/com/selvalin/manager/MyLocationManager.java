/*
 * Declares an empty public class with no fields or methods.
 */
package com.selvalin.manager;

public class MyLocationManager {
}

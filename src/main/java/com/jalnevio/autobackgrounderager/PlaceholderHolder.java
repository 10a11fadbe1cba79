/*
 * An empty public class with no fields, methods or behaviour.
 */
package com.jalnevio.autobackgrounderager;

public class PlaceholderHolder {
}

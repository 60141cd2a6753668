/*
 * Declares an empty public class with no fields or methods, so it holds no state.
 */
package obrevia.com.quickrecord.bean.count;

public class ProductDate_$$ExternalSynthetic0 {}

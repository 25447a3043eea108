/*
 * Declares an empty public class with no fields or methods.
 */
package jp.eltebex.bluestcrestbase.data;

public class Placeholder {}

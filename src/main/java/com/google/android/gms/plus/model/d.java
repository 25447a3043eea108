/*
 * Declares an empty interface; it inherits everything from b alone.
 */
package com.google.android.gms.plus.model;

public abstract interface d
  extends com.google.android.gms.common.data.b
{}

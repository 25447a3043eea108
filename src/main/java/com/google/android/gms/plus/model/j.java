/*
 * Declares an empty interface that inherits only from b, adding nothing.
 */
package com.google.android.gms.plus.model;

public abstract interface j
  extends com.google.android.gms.common.data.b
{}

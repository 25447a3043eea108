/*
 * Declares an empty interface extending b, with no members of its own.
 */
package com.google.android.gms.plus.model;

public abstract interface f
  extends com.google.android.gms.common.data.b
{}

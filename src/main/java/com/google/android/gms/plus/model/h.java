/*
 * Declares an empty interface that adds nothing to its parent b.
 */
package com.google.android.gms.plus.model;

public abstract interface h
  extends com.google.android.gms.common.data.b
{}

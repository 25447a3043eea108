/*
 * Declares an empty interface that adds no members to its parent b.
 */
package com.google.android.gms.plus.model;

public abstract interface a
  extends com.google.android.gms.common.data.b
{}

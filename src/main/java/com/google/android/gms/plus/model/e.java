/*
 * Declares an interface that extends b and adds no members.
 */
package com.google.android.gms.plus.model;

public abstract interface e
  extends com.google.android.gms.common.data.b
{}

/*
 * Declares an interface extending b and adding no members of its own.
 */
package com.google.android.gms.plus.model;

public abstract interface i
  extends com.google.android.gms.common.data.b
{}

/*
 * Declares an empty interface extending b without adding any members.
 */
package com.google.android.gms.plus.model;

public abstract interface b
  extends com.google.android.gms.common.data.b
{}

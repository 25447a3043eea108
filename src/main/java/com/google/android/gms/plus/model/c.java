/*
 * Declares a member-less interface whose only content is extending b.
 */
package com.google.android.gms.plus.model;

public abstract interface c
  extends com.google.android.gms.common.data.b
{}

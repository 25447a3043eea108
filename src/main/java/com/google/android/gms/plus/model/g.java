/*
 * Declares a member-less interface that only extends the parent b.
 */
package com.google.android.gms.plus.model;

public abstract interface g
  extends com.google.android.gms.common.data.b
{}

// Stand-in for Google Play Games services: the data supertype of plus/model/a..j.
package com.google.android.gms.common.data;

public interface b {
}

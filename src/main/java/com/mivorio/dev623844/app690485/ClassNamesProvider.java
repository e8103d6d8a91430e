/*
 * Contract for supplying an array of class names, given an Android Context.
 */
package com.mivorio.dev623844.app690485;

import android.content.Context;

public interface ClassNamesProvider {
    String[] getClassNamesArray(Context context);
}

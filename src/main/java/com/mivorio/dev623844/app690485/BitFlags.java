/*
 * Reports whether bit 3 (value 8) is set in a flags int.
 */
package com.mivorio.dev623844.app690485;

public final class BitFlags {
    public static boolean isFlagEightSet(int flags) {
        return (flags & 8) != 0;
    }
}

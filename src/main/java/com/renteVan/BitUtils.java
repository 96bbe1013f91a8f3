/*
 * Reads or sets one bit of an int; position 3 tests or changes the mask 8.
 */
package com.renteVan;

public class BitUtils {
    public static Boolean getBit(int source, int position) {
        return (source & (1 << position)) != 0;
    }

    public static int setBit(int source, int position, Boolean value) {
        int newBit = 1 << position;
        return value ? source | newBit : source & ~newBit;
    }
}

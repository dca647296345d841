/*
 * Picks uniform indices from one shared Random, and size must be positive, or nextInt throws
 * IllegalArgumentException.
 */
package com.telvero.utils;

import java.util.Random;

public class RandomUtil {

    private static final Random RANDOM = new Random();

    /**
     * Returns an index in [0, size).
     */
    public static int randomNumber(int size) {
        return RANDOM.nextInt(size);
    }
}

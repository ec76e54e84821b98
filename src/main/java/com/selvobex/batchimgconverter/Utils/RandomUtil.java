/*
 * Draws uniform ints from one shared Random, including both ends: for min 3 and max 5, nextInt(3)
 * gives 0 to 2, so 3 to 5.
 */
package com.selvobex.batchimgconverter.Utils;

import java.util.Random;

public class RandomUtil {
    private static final Random RANDOM = new Random();

    //min 到 max 之间的随机数（包含两端）
    public static int getRandomNum(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}

package com.ap.android.trunk.sdk.core.utils;

import java.util.Random;

/**
 * Description: Random的一些sdk内小工具
 */
public class RandomUtils {
    /**
     * RANDOM
     * 以System.nanoTime()为种子的随机数
     */
    public static final Random RANDOM = new Random(System.nanoTime());

    /**
     * 获取[min,max]内一个int值
     *
     * @param min 起始
     * @param max 结束
     * @return 随机值
     */
    public static int randomInt(int min, int max) {
        // nextInt(n) gives [0, n), so the +1 makes max inclusive: randomInt(3, 5) returns 3, 4 or
        // 5. Requires max >= min.
        return min + RANDOM.nextInt(max - min + 1);
    }
}

/*
 * Draws codes uniformly: length 6 gives 100000 plus nextInt(900000), so 100000 to 999999; length 0
 * makes nextInt(0) throw.
 */
package common.utils;

import java.security.SecureRandom;

/**
 * @Description 随机验证码
 */
public class ValidateCode {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** 生成length位数字验证码(首位不为0, length最大9) **/
    public static int generateValidateCode(int length) {
        int min = (int) Math.pow(10, length - 1);
        return min + RANDOM.nextInt(9 * min);
    }
}

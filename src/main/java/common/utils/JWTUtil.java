/*
 * Issues HMAC-SHA256 JWTs with the user id as audience and the account name as a userName claim,
 * expiring two hours after issue.
 */
package common.utils;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.template.model.pojo.SystemUser;

import java.security.SecureRandom;
import java.util.Date;

/**
 * @Description 登入token; 签名密钥随进程生成(本服务尚无验证token的地方)
 */
public class JWTUtil {
    /** 有效期: 2小时(毫秒) **/
    private static final long EXPIRED = 2 * 60 * 60 * 1000L;
    /**
     * A fresh random 32-byte key for each process, so tokens signed before a restart cannot be
     * verified afterwards.
     */
    private static final Algorithm ALGORITHM = Algorithm.HMAC256(new SecureRandom().generateSeed(32));

    public static String getToken(SystemUser user) {
        return JWT.create()
                .withAudience(String.valueOf(user.getId()))
                .withClaim("userName", user.getAccountName())
                .withExpiresAt(new Date(System.currentTimeMillis() + EXPIRED))
                .sign(ALGORITHM);
    }

    public static long getExpired() {
        return EXPIRED;
    }
}

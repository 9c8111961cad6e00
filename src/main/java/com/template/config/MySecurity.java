/*
 * Binds configuration properties under the security prefix into an injectable bean that holds the
 * two key strings.
 */
package com.template.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * @Description RSA密钥对(Base64: 私钥PKCS#8, 公钥X.509)
 */
@Data
@Component
@ConfigurationProperties(prefix = "security")
public class MySecurity {
    private String privateKey;
    private String publicKey;
}

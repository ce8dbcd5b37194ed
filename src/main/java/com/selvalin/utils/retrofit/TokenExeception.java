/*
 * Checked exception for token problems. Extending IOException lets it pass through methods that
 * declare only IOException, and the constructors just forward the message and cause.
 */
package com.selvalin.utils.retrofit;

import java.io.IOException;

/**
 * Token 相关异常
 */
public class TokenExeception extends IOException {
    public TokenExeception(String message) {
        super(message);
    }

    public TokenExeception(String message, Throwable cause) {
        super(message, cause);
    }

    public TokenExeception(Throwable cause) {
        super(cause);
    }
}

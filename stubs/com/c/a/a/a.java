package com.c.a.a;

import java.security.GeneralSecurityException;

/**
 * Stand-in for the outside decoder that update/GooglePurchaseChecker calls for its hidden
 * download addresses. The addresses stay hidden: this decodes nothing and says so by throwing
 * GeneralSecurityException, which the caller catches.
 */
public class a {

    public static String a(String data, String key) throws GeneralSecurityException {
        throw new GeneralSecurityException("stand-in: the download addresses stay hidden");
    }
}

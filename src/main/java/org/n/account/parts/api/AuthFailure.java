package org.n.account.parts.api;

/** The account's request could not be signed. */
public class AuthFailure extends Exception {
    public AuthFailure(Throwable cause) {
        super(cause);
    }
}

package org.n.account.parts.api;

/** The signed-in account as the account SDK's parts API hands it to other modules. */
public interface Account {
    String getNickname();

    String getSupaNo();
}

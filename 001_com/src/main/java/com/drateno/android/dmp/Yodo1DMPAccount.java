package com.drateno.android.dmp;

/**
 * The signed-in player as the analytics plug-ins hear of it.
 */
public class Yodo1DMPAccount {
    private final String accountId;
    private final String accountType;
    private final int level;

    /**
     * @param accountType "REGISTERED" for the game's own accounts, else the sign-in provider
     * @param level       the player's level, or -100 when not known
     */
    public Yodo1DMPAccount(String accountId, String accountType, int level) {
        this.accountId = accountId;
        this.accountType = accountType;
        this.level = level;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountType() {
        return accountType;
    }

    public int getLevel() {
        return level;
    }
}

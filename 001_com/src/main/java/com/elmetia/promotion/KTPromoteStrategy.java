package com.elmetia.promotion;

/**
 * A rule of a position, by its code. A strategy allows display unless it says otherwise; the
 * "list" strategy places a list position's ads.
 */
public class KTPromoteStrategy {
    public String code;
    protected KTPromotePosition position;

    public void attach(KTPromotePosition position) {
        this.position = position;
    }

    public boolean checkDisplayable(KTPromotePosition position) {
        return true;
    }

    /**
     * Ads in a list: the first after firstPosition - 1 rows, then initialCount rows before the
     * next, the gap growing by growStep up to maxCount.
     */
    public static class List extends KTPromoteStrategy {
        public int firstPosition;
        public int initialCount;
        public int growStep;
        public int maxCount;
    }
}

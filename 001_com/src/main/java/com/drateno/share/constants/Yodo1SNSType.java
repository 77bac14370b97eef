package com.drateno.share.constants;

/**
 * The social networks a share goes to; the game names one by its value.
 */
public enum Yodo1SNSType {
    Yodo1SNSTypeWeixinContacts(0),
    Yodo1SNSTypeWeixinMoments(1),
    Yodo1SNSTypeTencentQQ(2),
    Yodo1SNSTypeSinaWeibo(3),
    Yodo1SNSTypeFacebook(4),
    Yodo1SNSTypeTwitter(5),
    Yodo1SNSTypeInstagram(6);

    private final int value;

    Yodo1SNSType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

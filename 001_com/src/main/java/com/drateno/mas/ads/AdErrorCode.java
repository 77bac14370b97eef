package com.drateno.mas.ads;

/**
 * The error the legacy Yodo1Advert callbacks report.
 */
public enum AdErrorCode {
    ADVERT_ERROR_UNKNOW
}

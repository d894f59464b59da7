/*
 * Holds three public string constants for shared use across the package.
 */
package com.torvetor.skins.admob;

public class Constant {
    public static final String ADMOB_STATUS = "admobStatus";
    public static final String ADMOB_CHANGE_STATUS = "admob.ads.chance.status";
    public static final String DISABLE_ADS = "disable_ads";
}

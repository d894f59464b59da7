/*
 * Lists the four status values an ad setup can be in.
 */
package com.torvetor.skins.admob;

public enum AdmobStatus {
    NOT_INITIALIZED,
    PERSONALIZED,
    NON_PERSONALIZED,
    PAY_FOR_DISABLED,
}

/*
 * Holds three string constants that other code can use as shared keys; it has no behavior.
 */
package com.brinedor.instavideo.gcm;

public class QuickstartPreferences {

    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String ADID_STRING = "adid";
}

/*
 * Groups constant string tags and paired integer request and result codes in one interface that
 * declares no methods.
 */
package com.selvalin.common;

public interface MyRequest {

    public static final String STRINGTAGONE = "MYREQUESTTAGONE";
    public static final String STRINGTAGTWO = "myrequesttag_two";
    public static final int REQUESTONE = 201;
    public static final int REQUESTTWO = 202;
    public static final int RESULTONE = 301;
    public static final int RESULTTWO = 302;

}

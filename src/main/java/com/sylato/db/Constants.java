/*
 * Holds one static, mutable gateway UID shared across the process; it is null until something
 * assigns it.
 */
package com.sylato.db;

/**
 * The gateway the data requests go to (DataCenter); nothing sets it in this version.
 */
public class Constants {
    public static String currentGatewayInfoUID;
}

/*
 * Has no fields; stopListen takes no arguments, returns nothing and changes no state.
 */
package com.sylato.homecloud.util;

/** The hot-spot helper that SmartConfig stops; SmartConfig never creates one. */
public class APHelper {
    public void stopListen() {
    }
}

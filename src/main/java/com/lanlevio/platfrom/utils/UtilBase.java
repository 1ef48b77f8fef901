/*
 * Declares the abstract UtilBase type, which has no members.
 */
package com.lanlevio.platfrom.utils;

public abstract class UtilBase {

}

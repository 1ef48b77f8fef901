package com.lanlevio.platfrom.verify;

/**
 * One product of a product query; no plugin in this build reports any.
 */
public class NTProductQueryResult {
}

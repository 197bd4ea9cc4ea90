/*
 * Serializable holder of the bankCode and channel that mbaInitOcs stores.
 */
package com.lc.commonlib;

import java.io.Serializable;

public class User implements Serializable {
    public String bankCode;
    public String channel;
}

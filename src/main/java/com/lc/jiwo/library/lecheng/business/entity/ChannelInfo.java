/*
 * Stand-in for LeCheng's camera channel record (see Business): one camera channel of the account.
 */
package com.lc.jiwo.library.lecheng.business.entity;

import java.io.Serializable;

public class ChannelInfo implements Serializable {

    public enum ChannelState {
        Online, Offline
    }

    private String uuid;
    private ChannelState state;

    public String getUuid() {
        return uuid;
    }

    public ChannelState getState() {
        return state;
    }
}

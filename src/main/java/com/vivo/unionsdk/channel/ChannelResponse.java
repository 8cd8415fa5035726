/*
 * Adds a matched flag to DataResult and treats code 0 as success. getData is narrowed to a String
 * through String.valueOf, so a number 5 in the data comes back as "5" and a missing value stays
 * null.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.network.DataResult;

/** The channel service's answer: a code (0 success), the channel and whether it matched. */
public class ChannelResponse extends DataResult {
    private boolean matched;

    public boolean isSuccess() {
        return getCode() == 0;
    }

    public boolean isMatched() {
        return matched;
    }

    public void setMatched(boolean matched) {
        this.matched = matched;
    }

    @Override
    public String getData() {
        Object data = super.getData();
        return data == null ? null : String.valueOf(data);
    }
}

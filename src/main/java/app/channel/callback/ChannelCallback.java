/*
 * Callback type that receives an AdMessage through its single onChannel method.
 */
package app.channel.callback;

public interface ChannelCallback {

    void onChannel(AdMessage message);
}

/*
 * Single-method hook for installing a ChannelCallback on an implementer.
 */
package app.channel.callback;

public interface ChannelRegistrar {

    void setChannelCallback(ChannelCallback callback);
}

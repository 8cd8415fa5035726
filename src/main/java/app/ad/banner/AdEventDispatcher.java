/*
 * Translates numeric channel messages into ad callbacks by routing each message type to one of
 * three listeners. The ad listener is fixed at construction, and callers assign the completion and
 * reward listeners through public fields afterwards. Each route checks its listener for null, so
 * events for unset listeners are dropped and unknown types are ignored.
 */
package app.ad.banner;

import java.util.HashMap;

import app.channel.callback.AdMessage;
import app.channel.callback.ChannelCallback;
import app.channel.listener.CompletionCallback;
import app.channel.listener.RewardCallback;
import gdt.util.AdErrorFactory;

public class AdEventDispatcher implements ChannelCallback {
    public final AdListener adListener;
    public CompletionCallback viewListener;
    public RewardCallback rewardListener;

    public AdEventDispatcher(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void onChannel(AdMessage msg) {
        // A null message is dropped before its type is read.
        if (msg == null) return;
        switch (msg.getType()) {
            case 100: {
                if (this.adListener != null) this.adListener.onADReceive();
                break;
            }
            case 101: {
                // Type 101 carries an Integer error code; with no payload the no-ad callback is
                // skipped, otherwise the code is turned into error info first.
                Integer error = msg.getPayload(Integer.class);
                if (error != null && this.adListener != null) {
                    this.adListener.onNoAD(AdErrorFactory.fromCode(error));
                }
                break;
            }
            case 103: {
                if (this.adListener != null) this.adListener.onADExposure();
                break;
            }
            case 104: {
                // Type 104 needs both a reward listener and a String payload; the string is passed
                // on as the sole map entry under the key transId.
                if (rewardListener != null) {
                    String transId = msg.getPayload(String.class);
                    if (transId != null) {
                        HashMap<String, Object> rewardInfo = new HashMap<>();
                        rewardInfo.put("transId", transId);
                        rewardListener.onReward(rewardInfo);
                    }
                }
                break;
            }
            case 105: {
                if (this.adListener != null) this.adListener.onADClicked();
                break;
            }
            case 106: {
                if (this.adListener != null) this.adListener.onADClosed();
                break;
            }
            case 303: {
                if (this.adListener != null) this.adListener.onADLeftApplication();
                break;
            }
            case 304: {
                // Type 304 goes to the completion listener rather than the ad listener.
                if (this.viewListener != null) this.viewListener.onComplete();
                break;
            }
            default:
                break;
        }
    }
}

/*
 * Callback that delivers reward details as a map from string keys to objects.
 */
package app.channel.listener;

import java.util.Map;

public interface RewardCallback {
    void onReward(Map<String, Object> rewardInfo);
}

// Stand-in for the ad SDK's reward of a rewarded video (the ad SDK is not part of this build).
package com.bytedance.msdk.api.reward;

public class RewardItem {
}

/*
 * Stand-in for the Pangle ad SDK's request slot, built with its Builder. It keeps the code id and
 * the reward; the other settings shape creatives that the stand-in does not have, so they are
 * taken and not kept.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final String mCodeId;
    private final String mRewardName;
    private final int mRewardAmount;

    private AdSlot(Builder builder) {
        mCodeId = builder.mCodeId;
        mRewardName = builder.mRewardName;
        mRewardAmount = builder.mRewardAmount;
    }

    public String getCodeId() {
        return mCodeId;
    }

    public String getRewardName() {
        return mRewardName;
    }

    public int getRewardAmount() {
        return mRewardAmount;
    }

    public static class Builder {
        private String mCodeId;
        private String mRewardName;
        private int mRewardAmount;

        public Builder setCodeId(String codeId) {
            mCodeId = codeId;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            mRewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            mRewardAmount = rewardAmount;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}

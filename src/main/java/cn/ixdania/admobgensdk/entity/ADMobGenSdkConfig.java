package cn.ixdania.admobgensdk.entity;

/**
 * What the app gives the ad SDK at start: its app id and the ad platforms it uses, in order.
 */
public class ADMobGenSdkConfig {

    private final String appId;
    private final String[] platforms;

    private ADMobGenSdkConfig(Builder builder) {
        this.appId = builder.appId;
        this.platforms = builder.platforms;
    }

    public String getAppId() {
        return appId;
    }

    public String[] getPlatforms() {
        return platforms;
    }

    public static class Builder {

        private String appId;
        private String[] platforms;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder platforms(String[] platforms) {
            this.platforms = platforms;
            return this;
        }

        public ADMobGenSdkConfig build() {
            return new ADMobGenSdkConfig(this);
        }
    }
}

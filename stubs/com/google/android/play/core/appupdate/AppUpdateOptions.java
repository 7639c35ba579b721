// Stand-in for Play Core's AppUpdateOptions: the update type asked for and whether asset packs
// may be deleted.
package com.google.android.play.core.appupdate;

public class AppUpdateOptions {
    /**
     * There are no public getters here, unlike Play Core, which exposes appUpdateType() and
     * allowAssetPackDeletion().
     */
    final int appUpdateType;
    final boolean allowAssetPackDeletion;

    private AppUpdateOptions(int appUpdateType, boolean allowAssetPackDeletion) {
        this.appUpdateType = appUpdateType;
        this.allowAssetPackDeletion = allowAssetPackDeletion;
    }

    public static Builder newBuilder(int appUpdateType) {
        return new Builder(appUpdateType);
    }

    public static class Builder {
        private final int appUpdateType;
        private boolean allowAssetPackDeletion;

        Builder(int appUpdateType) {
            this.appUpdateType = appUpdateType;
        }

        public Builder setAllowAssetPackDeletion(boolean allow) {
            allowAssetPackDeletion = allow;
            return this;
        }

        public AppUpdateOptions build() {
            return new AppUpdateOptions(appUpdateType, allowAssetPackDeletion);
        }
    }
}

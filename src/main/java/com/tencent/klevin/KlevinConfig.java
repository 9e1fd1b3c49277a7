package com.tencent.klevin;

/**
 * Options handed to KlevinSdk.init. configServer, when set (e.g. "http://127.0.0.1:8080"), sends
 * every SDK request to that scheme, host and port instead of the one in its URL.
 */
public class KlevinConfig {
    public String appId;
    public boolean testEnv;
    public String configServer;
    /**
     * Never null: the Builder ignores a null controller.
     */
    public KlevinCustomController customController = new KlevinCustomController();

    /**
     * Only the Builder creates instances.
     */
    private KlevinConfig() {
    }

    public String getAppId() {
        return appId;
    }

    public boolean isTestEnv() {
        return testEnv;
    }

    public String getConfigServer() {
        return configServer;
    }

    public KlevinCustomController getCustomController() {
        return customController;
    }

    /**
     * build returns the same object every time. Calling a setter after build changes a config that
     * was already handed out.
     */
    public static final class Builder {
        private final KlevinConfig config = new KlevinConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder testEnv(boolean testEnv) {
            config.testEnv = testEnv;
            return this;
        }

        public Builder configServer(String configServer) {
            config.configServer = configServer;
            return this;
        }

        /**
         * A null controller keeps the default one, which allows nothing.
         */
        public Builder customController(KlevinCustomController controller) {
            if (controller != null) {
                config.customController = controller;
            }
            return this;
        }

        public KlevinConfig build() {
            return config;
        }
    }
}

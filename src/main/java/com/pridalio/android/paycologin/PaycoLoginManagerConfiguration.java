/*
 * Immutable-looking settings object that the SDK reads through PaycoLoginConfig. Only the nested
 * Builder can create one, because the constructor is private. Each setter writes straight into the
 * one instance the Builder holds, and build() hands that same instance out.
 */
package com.pridalio.android.paycologin;

/**
 * PaycoLoginManager 설정 정보. Builder 로 만든다.
 */
public class PaycoLoginManagerConfiguration {

    private String serviceProviderCode;

    private String clientId;

    private String clientSecret;

    private String appName;

    /**
     * REAL is used when setEnvType is never called; ApiUrl picks server addresses from this value.
     */
    private EnvType envType = EnvType.REAL;

    /**
     * False by default; Logger reads it through PaycoLoginConfig to decide whether d and i
     * messages are written.
     */
    private boolean debug;

    private PaycoLoginManagerConfiguration() {
    }

    public String getServiceProviderCode() {
        return serviceProviderCode;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getAppName() {
        return appName;
    }

    public EnvType getEnvType() {
        return envType;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {

        /**
         * One configuration per Builder. Strings left unset stay null.
         */
        private final PaycoLoginManagerConfiguration configuration = new PaycoLoginManagerConfiguration();

        public Builder setServiceProviderCode(String serviceProviderCode) {
            configuration.serviceProviderCode = serviceProviderCode;
            return this;
        }

        public Builder setClientId(String clientId) {
            configuration.clientId = clientId;
            return this;
        }

        public Builder setClientSecret(String clientSecret) {
            configuration.clientSecret = clientSecret;
            return this;
        }

        public Builder setAppName(String appName) {
            configuration.appName = appName;
            return this;
        }

        public Builder setEnvType(EnvType envType) {
            configuration.envType = envType;
            return this;
        }

        public Builder setDebug(boolean debug) {
            configuration.debug = debug;
            return this;
        }

        /**
         * Returns the held instance itself, not a copy. Calling a setter after build() changes the
         * configuration already returned, and calling build() twice gives the same object.
         */
        public PaycoLoginManagerConfiguration build() {
            return configuration;
        }
    }
}

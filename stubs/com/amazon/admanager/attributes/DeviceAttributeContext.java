// Stand-in for the ad manager's device attribute client (com.amazon.admanager.attributes), which no
// registry serves.
package com.amazon.admanager.attributes;

/** The account, marketplace (pfm) and country of residence device attributes are asked for. */
public final class DeviceAttributeContext {
    private final String account;
    private final String pfm;
    private final String cor;

    private DeviceAttributeContext(Builder builder) {
        account = builder.account;
        pfm = builder.pfm;
        cor = builder.cor;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "DeviceAttributeContext{pfm=" + pfm + ", cor=" + cor + ", account set=" + (account != null) + "}";
    }

    public static final class Builder {
        private String account;
        private String pfm;
        private String cor;

        public Builder account(String account) {
            this.account = account;
            return this;
        }

        public Builder pfm(String pfm) {
            this.pfm = pfm;
            return this;
        }

        public Builder cor(String cor) {
            this.cor = cor;
            return this;
        }

        public DeviceAttributeContext build() {
            return new DeviceAttributeContext(this);
        }
    }
}

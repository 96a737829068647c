/*
 * Holds a purchase token made through PurchaseInfoBuilder. build() checks the token, constructs an
 * empty PurchaseInfo and then stores the token with the static setToken helper; getToken returns
 * it. The token field is therefore written after construction rather than in the constructor.
 */
package app.billing;

public final class PurchaseInfo {

    private String token;

    public static final class PurchaseInfoBuilder {

        private String token;

        PurchaseInfoBuilder(BaseConsumeParams base) {
        }

        public final PurchaseInfo build() {
            String token = this.token;
            // A null token throws IllegalArgumentException before any PurchaseInfo is created;
            // empty strings pass.
            if (token == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            PurchaseInfo info = new PurchaseInfo(null);
            PurchaseInfo.setToken(info, token);
            return info;
        }

        public final PurchaseInfoBuilder setToken(String token) {
            this.token = token;
            return this;
        }
    }

    PurchaseInfo(BaseUpdateParams base) {
    }

    static void setToken(PurchaseInfo info, String token) {
        info.token = token;
    }

    public static PurchaseInfoBuilder builder() {
        return new PurchaseInfoBuilder(null);
    }

    public final String getToken() {
        return this.token;
    }
}

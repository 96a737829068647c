/*
 * Immutable holder for a product type string, made through a builder. builder() returns an empty
 * ProductInfoBuilder, setProductType stores the value, and build() creates a ProductInfo whose
 * constructor copies the value through readProductType. The constructor parameters take no part in
 * this and receive null.
 */
package app.billing;

public final class ProductInfo {

    private final String productType;

    public static class ProductInfoBuilder {

        private String productType;

        ProductInfoBuilder(BaseAcknowledgeListener base) {
        }

        static String readProductType(ProductInfoBuilder builder) {
            return builder.productType;
        }

        public ProductInfo build() {
            // A null type throws IllegalArgumentException before any ProductInfo exists; an empty
            // string is accepted.
            if (productType == null) {
                throw new IllegalArgumentException("Product type must be set");
            }
            return new ProductInfo(this, null);
        }

        public ProductInfoBuilder setProductType(String productType) {
            this.productType = productType;
            return this;
        }
    }

    ProductInfo(ProductInfoBuilder builder, BaseLaunchParams base) {
        productType = ProductInfoBuilder.readProductType(builder);
    }

    public static ProductInfoBuilder builder() {
        return new ProductInfoBuilder(null);
    }

    public final String getProductType() {
        return productType;
    }
}

// Stand-in for Google Play Billing's QueryProductDetailsParams under its short name: a() is
// newBuilder (builder: b(list) setProductList, a() build); b_2 is Product (a() newBuilder;
// builder: b(id) setProductId, c(type) setProductType, a() build).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class f_2 extends QueryProductDetailsParams {
    f_2(List<b_2> products) {
        super(products);
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private List<b_2> products = new ArrayList<>();

        public Builder b(List<b_2> products) {
            this.products = products;
            return this;
        }

        public f_2 a() {
            return new f_2(products);
        }
    }

    public static class b_2 extends QueryProductDetailsParams.Product {
        b_2(String productId, String productType) {
            super(productId, productType);
        }

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private String productId;
            private String productType;

            public Builder b(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder c(String productType) {
                this.productType = productType;
                return this;
            }

            public b_2 a() {
                return new b_2(productId, productType);
            }
        }
    }
}

// Stand-in for the Stripe Android SDK (not served): a payment method's billing details.
package com.stripe.android.model;

/**
 * Unlike Stripe's PaymentMethod, which also carries the method's id, type and card, this stub has
 * only BillingDetails, whose four fields are set through its Builder.
 */
public final class PaymentMethod {
    public static final class BillingDetails {
        public final Address address;
        public final String email;
        public final String name;
        public final String phone;

        private BillingDetails(Builder builder) {
            this.address = builder.address;
            this.email = builder.email;
            this.name = builder.name;
            this.phone = builder.phone;
        }

        public static final class Builder {
            private Address address;
            private String email;
            private String name;
            private String phone;

            public Builder setAddress(Address address) {
                this.address = address;
                return this;
            }

            public Builder setEmail(String email) {
                this.email = email;
                return this;
            }

            public Builder setName(String name) {
                this.name = name;
                return this;
            }

            public Builder setPhone(String phone) {
                this.phone = phone;
                return this;
            }

            public BillingDetails build() {
                return new BillingDetails(this);
            }
        }
    }
}

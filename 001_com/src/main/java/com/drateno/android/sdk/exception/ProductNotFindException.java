package com.drateno.android.sdk.exception;

/**
 * The product id is not in the game's product data.
 */
public class ProductNotFindException extends Exception {
    public ProductNotFindException(String productId) {
        super("product not found: " + productId);
    }
}

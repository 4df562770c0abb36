package com.galvilia.galvilia.utils;

/**
 * Told by WebServiceHelper how a cart or wish-list change on the server went.
 */
public interface CartAndWishListListener {
    void addtoCartList(boolean success, String message);

    void removeFromCartList(boolean success, String message, String quantity, String sku);

    void addtowishList(boolean success, String message);

    void removeFRomWishList(boolean success, String message);

    void updateCart(boolean success, String message, String quantity, String sku);
}

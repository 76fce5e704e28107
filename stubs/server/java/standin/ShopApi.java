// Backend stand-in (stubs/server): shop: products, cart, orders, payment, favourites, courses, coupons.
package standin;

class ShopApi {

    ShopApi(BackendServer s) {
    }
}

// Stand-in for the API server's endpoints of the shop and paying (issue 8).
package stubserver;

class ShopApi {

    static void register(StubServer s) {
    }
}

// Stand-in for the API server's endpoints of the home tab (issue 5).
package stubserver;

class HomeApi {

    static void register(StubServer s) {
    }
}

// Stand-in for the API server's endpoints of the circle (issue 7).
package stubserver;

class CircleApi {

    static void register(StubServer s) {
    }
}

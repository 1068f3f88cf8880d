// Stand-in for the API server's endpoints of the nest (issue 6).
package stubserver;

class NestApi {

    static void register(StubServer s) {
    }
}

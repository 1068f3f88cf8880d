// Stand-in for the API server's endpoints of account (issue 4).
package stubserver;

class AccountApi {

    static void register(StubServer s) {
    }
}

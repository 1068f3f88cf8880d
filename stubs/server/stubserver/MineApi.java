// Stand-in for the API server's endpoints of 我的 (issue 9).
package stubserver;

class MineApi {

    static void register(StubServer s) {
    }
}

package stub.server;

import stub.server.StubServer.Req;
import stub.server.StubServer.Res;

/** Study-group (im.learnhub.example) endpoints of the backend stand-in (stub.server.StubServer). */
final class Groups {

    private Groups() {
    }

    static Res route(Store st, Req req) {
        return null;
    }
}

package stub.server;

import stub.server.StubServer.Req;
import stub.server.StubServer.Res;

/** Exam and practice endpoints of the backend stand-in (stub.server.StubServer). */
final class Exams {

    private Exams() {
    }

    static Res route(Store st, Req req) {
        return null;
    }
}

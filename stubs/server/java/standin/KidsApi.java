// Backend stand-in (stubs/server): kids: kids' profiles, guidance and the virtual teacher.
package standin;

class KidsApi {

    KidsApi(BackendServer s) {
    }
}

// Backend stand-in (stubs/server): home: the home feed, version check, teacher groups.
package standin;

class HomeApi {

    HomeApi(BackendServer s) {
    }
}

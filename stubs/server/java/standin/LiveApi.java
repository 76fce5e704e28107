// Backend stand-in (stubs/server): live rooms, activities and videos.
package standin;

class LiveApi {

    LiveApi(BackendServer s) {
    }
}

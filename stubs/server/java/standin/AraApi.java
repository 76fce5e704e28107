// Backend stand-in (stubs/server): the clap-oss-ext2 API of com.xy.ara: children, evaluations, guidance, toys.
package standin;

class AraApi {

    AraApi(BackendServer s) {
    }
}

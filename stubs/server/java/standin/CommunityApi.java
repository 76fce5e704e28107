// Backend stand-in (stubs/server): community: forum, topics, messages and news.
package standin;

class CommunityApi {

    CommunityApi(BackendServer s) {
    }
}

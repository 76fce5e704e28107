// Backend stand-in (stubs/server): me: my page, profile, sub-accounts, settings, certificates, about, feedback, scanning, sharing.
package standin;

class MeApi {

    MeApi(BackendServer s) {
    }
}

/*
 * Contract for a backend that sends a ClapApiAction as a POST request.
 */
package com.zenralio.e_lap.clap.network;

public interface IHttp {

        void sendPost(ClapApiAction apiAction);

}

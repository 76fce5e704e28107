/*
 * View contract exposing the product id and product type, both as strings.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface  ClapIBaseShare extends ClapIBaseView {
    String getProductId();

    String getProductType();
}

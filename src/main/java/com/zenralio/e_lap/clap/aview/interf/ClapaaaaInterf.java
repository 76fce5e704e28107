/*
 * View contract with no methods of its own; presenters use only the ClapIBaseView calls.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapaaaaInterf extends ClapIBaseView {
}

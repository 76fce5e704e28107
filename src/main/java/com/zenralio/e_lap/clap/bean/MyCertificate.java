/*
 * Holds one certificate entry, given only by its image.
 */
package com.zenralio.e_lap.clap.bean;

public class MyCertificate {

    public String image;
}

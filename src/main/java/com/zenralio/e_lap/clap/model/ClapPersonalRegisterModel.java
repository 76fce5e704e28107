/*
 * Response model that adds nothing to the parsing it inherits from ClapModel.
 */
package com.zenralio.e_lap.clap.model;

import android.content.Context;

public class ClapPersonalRegisterModel extends ClapModel {
    public ClapPersonalRegisterModel(Context context) {
        super(context);
    }
}

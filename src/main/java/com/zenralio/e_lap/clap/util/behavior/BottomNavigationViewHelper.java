/*
 * Makes a BottomNavigationView with many items show every label and stop sliding items sideways on
 * selection, using the support library's public setters.
 */
package com.zenralio.e_lap.clap.util.behavior;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

/**
 * 底部导航超过3项时也不用位移模式: 每项都显示文字, 选中时不平移
 */
public class BottomNavigationViewHelper {

    public static void disableShiftMode(BottomNavigationView view) {
        // Labeled mode shows the text under every item, whether or not it is selected.
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}

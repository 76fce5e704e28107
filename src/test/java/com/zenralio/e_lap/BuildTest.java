/*
 * Checks, in one Robolectric test, that JSON maps into the user bean and that SP round-trips both
 * a boolean param and a user-info string. It also checks that the library R classes resolve.
 */
package com.zenralio.e_lap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.dalmeto.common.helper.FastJSONHelper;
import com.zenralio.e_lap.clap.bean.ClapUserInfo;
import com.zenralio.e_lap.clap.util.SP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build's own rules: R from aapt (all three R packages), AAR classes, and the app's helpers under the host. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void userInfoIsStoredAndResourcesResolve() {
        Context context = RuntimeEnvironment.getApplication();
        ClapUserInfo info = FastJSONHelper.deserialize("{\"mobile\":\"13800000000\",\"is_lord\":\"1\"}", ClapUserInfo.class);
        SP.setParam(context, "is_privacy", true);
        SP.saveUserInfo(context, "mobile", info.mobile);

        assertEquals(true, SP.getParam(context, "is_privacy", false));
        assertEquals("13800000000", SP.loadUserInfo(context, "mobile", ""));
        // Equal ids show that the app's R and the com.xy.ara R point at the same merged resource.
        assertEquals(R.string.request_data_error, com.xy.ara.R.string.request_data_error);
        // Loading the string through the context shows that the common library's text is packaged,
        // not just its id.
        assertFalse(context.getString(com.dalmeto.common.R.string.request_data_error).isEmpty());
    }
}

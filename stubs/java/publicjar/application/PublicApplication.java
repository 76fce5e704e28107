// Stand-in for publicjar (the maker's helper jar, not served): holder of the shared xUtils database (config and manager).
package publicjar.application;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class PublicApplication {
    /** xUtils的默认数据库配置 */
    private static DbManager.DaoConfig daoConfig;

    public static DbManager.DaoConfig getDaoConfig() {
        if (daoConfig == null) {
            daoConfig = new DbManager.DaoConfig();
        }
        return daoConfig;
    }

    /**
     * 打开共享数据库 (x.Ext.init 须已调用)
     */
    public static DbManager getDb() {
        try {
            return x.getDb(getDaoConfig());
        } catch (DbException e) {
            throw new IllegalStateException(e);
        }
    }
}

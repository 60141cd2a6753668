package obrevia.com.quickrecord.greendao;

import com.blankj.utilcode.util.Utils;

import obrevia.com.quickrecord.greendao.gen.DaoMaster;
import obrevia.com.quickrecord.greendao.gen.DaoSession;

/**
 * Opens the local database file once (with the running Application) and hands out sessions.
 */
public class GreenDaoManager {
    private static final String DB_NAME = "quick_record.db";
    /**
     * The field is volatile so that the double-checked read in getInstance never sees a half-built
     * manager.
     */
    private static volatile GreenDaoManager mInstance;
    private final DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private GreenDaoManager() {
        // Utils.getApp must already return the Application when the first getInstance runs.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(Utils.getApp(), DB_NAME);
        // The database is opened on the thread that makes the first getInstance call.
        mDaoMaster = new DaoMaster(helper.getWritableDb());
        mDaoSession = mDaoMaster.newSession();
    }

    public static GreenDaoManager getInstance() {
        if (mInstance == null) {
            synchronized (GreenDaoManager.class) {
                if (mInstance == null) {
                    // This is checked again under the lock, so two racing callers still build only
                    // one instance.
                    mInstance = new GreenDaoManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns the session created most recently, including one that replaced an earlier session in
     * getNewSession.
     */
    public DaoSession getSession() {
        return mDaoSession;
    }

    /**
     * A fresh session (empty identity scope), so reads see the current rows.
     */
    public DaoSession getNewSession() {
        // The shared session is replaced, so later getSession calls also receive this new one.
        mDaoSession = mDaoMaster.newSession();
        return mDaoSession;
    }
}

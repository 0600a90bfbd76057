package app.repository;

import android.app.Application;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.db.BrararenDatabase;

import brararen.data.BrararenDao;
import brararen.data.PreparedBrararenDao;
import brararen.data.PresetDao;

/**
 * Holds one repository of each kind per process. Each is built on first request from
 * BrararenDatabase.getInstance and reused afterwards.
 */
public class RepositoryProvider {

    private static final RepositoryProvider instance = new RepositoryProvider();

    private BrararenRepository brararenRepository;
    private SettingsRepository settingsRepository;
    private ValueRepository valueRepository;
    private BrararenDatabase database;

    /**
     * All three repositories share the one database built on the first request, so they see each
     * other's writes.
     */
    private synchronized BrararenDatabase getDatabase(Application application) {
        if (database == null) {
            database = BrararenDatabase.getInstance(application);
        }
        return database;
    }

    /**
     * The Application argument is used only on the first call. Later calls return the cached
     * repository whatever is passed.
     */
    public synchronized BrararenRepository provideBrararenRepository(Application application) {
        if (brararenRepository == null) {
            BrararenDao dao = getDatabase(application).getBrararenDao();
            brararenRepository = new BrararenRepository(dao);
        }
        return brararenRepository;
    }

    public synchronized SettingsRepository provideSettingsRepository(Application application) {
        if (settingsRepository == null) {
            PresetDao dao = getDatabase(application).getJaldeVanDeviceDao();
            settingsRepository = new SettingsRepository(dao);
        }
        return settingsRepository;
    }

    public synchronized ValueRepository provideValueRepository(Application application) {
        if (valueRepository == null) {
            PreparedBrararenDao dao = getDatabase(application).getPreparedBrararenDao();
            valueRepository = new ValueRepository(dao);
        }
        return valueRepository;
    }

    /**
     * The static accessors supply JaldeVanApplication.getInstance themselves, so callers need no
     * Application reference.
     */
    public static BrararenRepository getBrararenRepository() {
        return instance.provideBrararenRepository(JaldeVanApplication.getInstance());
    }

    public static SettingsRepository getSettingsRepository() {
        return instance.provideSettingsRepository(JaldeVanApplication.getInstance());
    }

    public static ValueRepository getValueRepository() {
        return instance.provideValueRepository(JaldeVanApplication.getInstance());
    }
}

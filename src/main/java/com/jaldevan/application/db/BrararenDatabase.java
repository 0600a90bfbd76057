/*
 * Builds the Room database "brararenDb" and upgrades it step by step through schema version 10.
 * Each Migration makes its SQL change directly in migrate(). Steps that need repository access
 * only queue a Runnable in pendingMigrations, and the callback's onOpen runs that queue once all
 * schema steps are done, each Runnable posting its data work to the shared single-thread
 * pendingExecutor. A new file instead gets the preset audiograms through the callback's onCreate,
 * and fallbackToDestructiveMigration recreates the tables when no migration path covers the stored
 * version.
 */
package com.jaldevan.application.db;

import android.app.Application;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.repository.BrararenRepository;
import app.repository.RepositoryProvider;

import brararen.data.Brararen;
import brararen.data.BrararenDao;
import brararen.data.PreparedBrararenDao;
import brararen.data.PresetDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BrararenDatabase extends RoomDatabase {

    // Data migrations queued during schema migration; they run once the database is opened.
    private static List<Runnable> pendingMigrations;

    // Single thread that runs the queued data migrations one after another, in queue order.
    private static ExecutorService pendingExecutor;

    /**
     * Each call builds a new database object and nothing here caches it, so callers must keep and
     * reuse the returned instance.
     */
    public static BrararenDatabase getInstance(Application application) {
        RoomDatabase.Callback callback = new RoomDatabase.Callback() {

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                Log.d("Brararen", "db onCreate");

                // The seeding runs on its own thread, away from the open in progress. shutdown()
                // stops only new submissions, so the one queued updatePresets call still runs
                // before the thread ends.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(() -> updatePresets());
                executor.shutdown();
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Queued data migrations run here, after every schema step of the upgrade has
                // finished. They share one single-thread executor, so they run in queue order.
                Log.d("Brararen", "db opOpen "
                        + (pendingMigrations == null ? "0" : pendingMigrations.size()));

                // The list is non-null only when at least one migrate() call of this open queued
                // data work. After a plain open or a fresh create it stays null and nothing runs.
                if (pendingMigrations != null) {
                    // A new executor is made for each batch because the previous one was shut
                    // down. Each queued Runnable only logs and submits its migrateData, so this
                    // loop returns quickly while the data steps run one by one on the executor's
                    // thread. shutdown() still lets every submitted step finish, and clearing the
                    // list keeps the same steps from running again on a later open.
                    pendingExecutor = Executors.newSingleThreadExecutor();
                    for (Runnable runnable : pendingMigrations) {
                        runnable.run();
                    }
                    pendingExecutor.shutdown();
                    pendingMigrations = null;
                }
            }

            private static void updatePresets() {
                BrararenRepository repository = RepositoryProvider.getBrararenRepository();
                // This goes through update rather than add, so it writes BrararenHelper's preset
                // rows through the repository's update path.
                repository.update(BrararenHelper.presetAudiograms());
            }
        };

        // Room applies migrations in version order. For example, upgrading a version-1 file runs
        // migrate for 1->2 through 9->10, and six of those steps (1->2, 2->3, 4->5, 6->7, 8->9,
        // 9->10) queue data work that then runs in that same order in onOpen.
        return Room.databaseBuilder(application.getApplicationContext(), BrararenDatabase.class, "brararenDb")
                .fallbackToDestructiveMigration()
                .addCallback(callback)
                .addMigrations(getMigration1To2(),
                        getMigration2To3(),
                        getMigration3To4(),
                        getMigration4To5(),
                        getMigration5To6(),
                        getMigration6To7(),
                        getMigration7To8(),
                        getMigration8To9(),
                        getMigration9To10())
                .build();
    }

    private static Migration getMigration1To2() {
        return new Migration(1, 2) {

            @Override
            public void migrate(SupportSQLiteDatabase db) {
                Log.d("Brararen", "migrate 1 -> 2");
                // SQLite accepts a NOT NULL column added to an existing table only with a default,
                // so every old row gets priority 0 here before migrateData assigns real values.
                db.execSQL("ALTER TABLE Brararen ADD COLUMN priority INTEGER DEFAULT 0 NOT NULL");

                Runnable runnable = () -> schedulePendingTask();
                if (pendingMigrations == null) {
                    pendingMigrations = new ArrayList<>(3);
                }
                pendingMigrations.add(runnable);
            }

            private static void schedulePendingTask() {
                Log.d("Brararen", "perform migration 1 -> 2 pending task");
                pendingExecutor.execute(() -> migrateData());
            }

            // Predefined rows get descending negative priorities and custom rows ascending
            // positive ones, in list order. For example, [predefined A, custom B, predefined C,
            // custom D] gives A=-1, B=1, C=-101, D=2. The list then goes through
            // switchVisibilityAndUpdate, and a flat preset row is added.
            private static void migrateData() {
                BrararenRepository repository = RepositoryProvider.getBrararenRepository();
                List<Brararen> audiograms = repository.getAudiograms();

                int offset = -1;
                int counterCustom = 0;
                for (Brararen brararen : audiograms) {
                    if (brararen.isPredefined()) {
                        brararen.setPriority(offset);
                        offset -= 100;
                    } else {
                        ++counterCustom;
                        brararen.setPriority(counterCustom);
                    }
                }

                repository.switchVisibilityAndUpdate(audiograms);
                repository.add(BrararenHelper.flatPreset());
            }
        };
    }

    private static Migration getMigration2To3() {
        return new Migration(2, 3) {

            @Override
            public void migrate(SupportSQLiteDatabase db) {
                Log.d("Brararen", "migrate 2 -> 3");

                Runnable runnable = () -> schedulePendingTask();
                if (pendingMigrations == null) {
                    pendingMigrations = new ArrayList<>(2);
                }
                pendingMigrations.add(runnable);
            }

            private static void schedulePendingTask() {
                Log.d("Brararen", "perform migration 2 -> 3 pending task");
                pendingExecutor.execute(() -> migrateData());
            }

            private static void migrateData() {
                BrararenRepository repository = RepositoryProvider.getBrararenRepository();
                // Later steps also treat the row at priority Long.MIN_VALUE as the flat preset. If
                // that row is missing, this step does nothing.
                Brararen brararen = repository.getByPriority(Long.MIN_VALUE);
                if (brararen == null) {
                    return;
                }

                Brararen brararenValues = BrararenHelper.flatPreset();
                // Only the left-ear threshold and comfortable values are copied from the preset;
                // the name, right-ear values and frequency list of the stored row stay as they
                // were.
                brararen.setThresholdLeftValues(brararenValues.getThresholdLeftValues());
                brararen.setComfortableLeftValues(brararenValues.getComfortableLeftValues());

                repository.update(brararen);
            }
        };
    }

    private static Migration getMigration3To4() {
        return new Migration(3, 4) {

            @Override
            public void migrate(SupportSQLiteDatabase db) {
                Log.d("Brararen", "migrate 3 -> 4");
                // DEFAULT 0 NOT NULL lets existing rows take isApply = 0, which matches the NOT
                // NULL INTEGER column the open-time schema check expects.
                db.execSQL("ALTER TABLE PreparedBrararen ADD COLUMN isApply INTEGER DEFAULT 0 NOT NULL");
            }
        };
    }

    private static Migration getMigration4To5() {
        return new Migration(4, 5) {

            @Override
            public void migrate(SupportSQLiteDatabase db) {
                Log.d("Brararen", "migrate 4 -> 5");

                Runnable runnable = () -> schedulePendingTask();
                if (pendingMigrations == null) {
                    pendingMigrations = new ArrayList<>(1);
                }
                pendingMigrations.add(runnable);
            }

            private static void schedulePendingTask() {
                Log.d("Brararen", "perform migration 4 -> 5 pending task");
                pendingExecutor.execute(() -> migrateData());
            }

            private static void migrateData() {
                BrararenRepository repository = RepositoryProvider.getBrararenRepository();
                // The flat row is renamed when present and added from BrararenHelper when absent;
                // a sloping preset is then always added.
                Brararen flatBrararen = repository.getByPriority(Long.MIN_VALUE);
                if (flatBrararen != null) {
                    flatBrararen.setName("Flat");
                    repository.update(flatBrararen);
                } else {
                    repository.add(BrararenHelper.flatPreset());
                }

                repository.add(BrararenHelper.slopingPreset());

                List<Brararen> existingAudiograms = repository.getPredefined(true, new long[]{Long.MIN_VALUE, Long.MIN_VALUE + 1});
                repository.switchVisibilityAndUpdate(existingAudiograms);
            }
        };
    }

    private static Migration getMigration5To6() {
        return new Migration(5, 6) {

            @Override
            public void migrate(SupportSQLiteDatabase db) {
                Log.d("Brararen", "migrate 5 -> 6");
                // No default and no NOT NULL, so existing rows get NULL; the schema check expects
                // headsetType as a nullable INTEGER.
                db.execSQL("ALTER TABLE PreparedBrararen ADD COLUMN headsetType INTEGER");
            }
        };
    }

    private static Migration getMigration6To7() {
        return new Migration(6, 7) {

            @Override
            public void migrate(SupportSQLiteDatabase db) {
                Log.d("Brararen", "migrate 6 -> 7");

                Runnable runnable = () -> schedulePendingTask();
                if (pendingMigrations == null) {
                    pendingMigrations = new ArrayList<>(1);
                }
                pendingMigrations.add(runnable);
            }

            private static void schedulePendingTask() {
                Log.d("Brararen", "perform migration 6 -> 7 pending task");
                pendingExecutor.execute(() -> migrateData());
            }

            private static void migrateData() {
                BrararenRepository r = RepositoryProvider.getBrararenRepository();

                // Only rows that already existed are collected, so they can be renamed in one
                // switchVisibilityAndUpdate call, while missing ones are added fresh. For example,
                // if flat exists and sloping does not, flat is renamed and updated, a sloping
                // preset is added, and the mild sloping preset below is added in either case.
                List<Brararen> updated = new ArrayList<>(2);
                Brararen flat = r.getByPriority(Long.MIN_VALUE);
                if (flat != null) {
                    flat.setName("Flat");
                    updated.add(flat);
                } else {
                    r.add(BrararenHelper.flatPreset());
                }

                Brararen sloping = r.getByPriority(Long.MIN_VALUE + 1);
                if (sloping != null) {
                    sloping.setName("Sloping");
                    updated.add(sloping);
                } else {
                    r.add(BrararenHelper.slopingPreset());
                }

                // The update is skipped when both presets were missing and were added instead.
                if (!updated.isEmpty()) {
                    r.switchVisibilityAndUpdate(updated);
                }

                r.add(BrararenHelper.mildSlopingPreset());
            }
        };
    }

    private static Migration getMigration7To8() {
        return new Migration(7, 8) {

            @Override
            public void migrate(SupportSQLiteDatabase db) {
                Log.d("Brararen", "migrate 7 -> 8");
                // The columns must match JaldeVanDeviceEntity as validated on open. A type or
                // nullability mismatch fails schema validation.
                db.execSQL("CREATE TABLE 'JaldeVanDeviceEntity' (btAddress TEXT PRIMARY KEY NOT NULL, isBle INTEGER NOT NULL)");
            }
        };
    }

    private static Migration getMigration8To9() {
        return new Migration(8, 9) {

            @Override
            public void migrate(SupportSQLiteDatabase db) {
                Log.d("Brararen", "migrate 8 -> 9");

                Runnable runnable = () -> schedulePendingTask();
                if (pendingMigrations == null) {
                    pendingMigrations = new ArrayList<>(1);
                }
                pendingMigrations.add(runnable);
            }

            private static void schedulePendingTask() {
                Log.d("Brararen", "perform migration 8 -> 9 pending task");
                pendingExecutor.execute(() -> migrateData());
            }

            private static void migrateData() {
                BrararenRepository repository = RepositoryProvider.getBrararenRepository();
                // Long.MIN_VALUE + 2 is the priority of the row that receives the mild sloping
                // values. As in the 2->3 step, only the left-ear values are replaced, and a
                // missing row leaves the step with nothing to do.
                Brararen brararen = repository.getByPriority(Long.MIN_VALUE + 2);
                if (brararen == null) {
                    return;
                }

                Brararen brararenValues = BrararenHelper.mildSlopingPreset();
                brararen.setThresholdLeftValues(brararenValues.getThresholdLeftValues());
                brararen.setComfortableLeftValues(brararenValues.getComfortableLeftValues());

                repository.update(brararen);
            }
        };
    }

    private static Migration getMigration9To10() {
        return new Migration(9, 10) {

            @Override
            public void migrate(SupportSQLiteDatabase db) {
                Log.d("Brararen", "migrate 9 -> 10");

                Runnable runnable = () -> schedulePendingTask();
                if (pendingMigrations == null) {
                    pendingMigrations = new ArrayList<>(1);
                }
                pendingMigrations.add(runnable);
            }

            private static void schedulePendingTask() {
                Log.d("Brararen", "perform migration 9 -> 10 pending task");
                pendingExecutor.execute(() -> migrateData());
            }

            private static void migrateData() {
                BrararenRepository repository = RepositoryProvider.getBrararenRepository();
                // Priority Long.MIN_VALUE + 3 selects the row for the severe mild preset. When it
                // is absent, a new preset row is added; otherwise the stored row goes to
                // copyBrararenWithMeta together with a fresh severeMildPreset() and is then
                // written back with update.
                Brararen brararen = repository.getByPriority(Long.MIN_VALUE + 3);
                if (brararen == null) {
                    repository.add(BrararenHelper.severeMildPreset());
                } else {
                    BrararenHelper.copyBrararenWithMeta(BrararenHelper.severeMildPreset(), brararen);
                    repository.update(brararen);
                }
            }
        };
    }

    /**
     * BrararenDatabase_Impl implements these accessors, and each returns one DAO per database
     * object, created on first call.
     */
    public abstract BrararenDao getBrararenDao();

    public abstract PresetDao getJaldeVanDeviceDao();

    public abstract PreparedBrararenDao getPreparedBrararenDao();
}

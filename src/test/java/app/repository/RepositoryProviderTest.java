/*
 * Tests the repositories that RepositoryProvider hands out, working on real database files. One
 * test saves a Brararen through BrararenHelper, then lists, renames and deletes it. Another adds a
 * device row and finds it by address. The third writes a version 7 database by hand and opens it
 * through the provider, which migrates it. Every repository call runs through onWorker and blocks
 * for its result, and restartProvider clears the provider's cached state so the next getter opens
 * the file again.
 */
package app.repository;

import static app.navigation.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.jaldevan.application.db.BrararenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.jaldevan.application.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.convert.CountAndTimestamp;
import brararen.data.Brararen;
import brararen.data.JaldeVanDeviceEntity;

@RunWith(AppTestRunner.class)
public class RepositoryProviderTest {

    @Test
    public void savedBrararenIsListedReadBackRenamedAndDeleted() throws Exception {
        // Written in full because two classes named Brararen are used here: this input model, and
        // the stored entity imported above.
        app.brararen.Brararen values = new app.brararen.Brararen();
        // All lists have six entries, one per frequency; the comfortable right values are never
        // set and later read back as null.
        values.setFrequencyList(Arrays.asList(500, 1000, 2000, 4000, 6000, 8000));
        values.setThresholdLeftValues(Arrays.asList(20, 25, 30, 40, 50, 55));
        values.setComfortableLeftValues(Arrays.asList(60, 62, 65, 70, 75, 80));
        values.setThresholdRightValues(Arrays.asList(15, 20, 35, 45, 50, 60));
        BrararenRepository repository = RepositoryProvider.getBrararenRepository();

        // The timestamp returned here later matches the listed row's id; the count is expected to
        // be 0.
        CountAndTimestamp saved = onWorker(() -> BrararenHelper.saveBrararen("Morning", values, false));
        assertEquals(0, saved.getCount());

        // orElse(null) means a row that is missing makes the test fail at listed.getId() below.
        Brararen listed = onWorker(() -> repository.getAudiograms().stream()
                .filter(b -> "Morning".equals(b.getName())).findFirst().orElse(null));
        assertEquals(saved.getTimestamp(), listed.getId());
        assertEquals(values.getFrequencyList(), listed.getFrequencyList());
        assertEquals(values.getThresholdLeftValues(), listed.getThresholdLeftValues());
        assertEquals(values.getComfortableLeftValues(), listed.getComfortableLeftValues());
        assertEquals(values.getThresholdRightValues(), listed.getThresholdRightValues());
        assertNull(listed.getComfortableRightValues());

        listed.setName("Evening");
        // update returns nothing, so the lambda returns null to fit Callable.
        onWorker(() -> { repository.update(listed); return null; });
        // After the rename, the old name no longer finds the row.
        assertNull(onWorker(() -> repository.getBrararenByName("Morning")));
        assertEquals(listed.getId(), onWorker(() -> repository.getBrararenByName("Evening")).getId());

        // The library screen deletes an entry through deleteBrararenInBackground.
        BrararenHelper.deleteBrararenInBackground(listed);
        // The delete runs in the background, so this polls it, with each poll on a fresh worker.
        waitFor(() -> onWorker(() -> repository.getBrararenByName("Evening")) == null);
    }

    @Test
    public void deviceRowIsStoredAndFound() throws Exception {
        SettingsRepository repository = RepositoryProvider.getSettingsRepository();
        // The Bluetooth address is the key that getSetting looks the row up by.
        JaldeVanDeviceEntity device = new JaldeVanDeviceEntity("00:1A:7D:DA:71:13");
        device.setBle(true);

        onWorker(() -> { repository.add(device); return null; });

        JaldeVanDeviceEntity found = onWorker(() -> repository.getSetting("00:1A:7D:DA:71:13"));
        assertEquals("00:1A:7D:DA:71:13", found.getBtAddress());
        assertTrue(found.isBle());
    }

    @Test
    public void databaseAtVersion7IsMigratedTo10WithItsRowsKept() throws Exception {
        // The file is written where the provider will open it; mkdirs is needed because the
        // databases folder may not exist yet.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("brararenDb");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The two tables use the column layout the test gives for version 7.
        old.execSQL("CREATE TABLE Brararen (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT,"
                + " isPredefined INTEGER NOT NULL, priority INTEGER DEFAULT 0 NOT NULL, thresholdLeftValues TEXT,"
                + " comfortableLeftValues TEXT, thresholdRightValues TEXT, comfortableRightValues TEXT, frequencyList TEXT)");
        old.execSQL("CREATE TABLE PreparedBrararen (id TEXT NOT NULL PRIMARY KEY, thresholdLeftValues TEXT,"
                + " comfortableLeftValues TEXT, thresholdRightValues TEXT, comfortableRightValues TEXT, frequencyList TEXT,"
                + " isApply INTEGER DEFAULT 0 NOT NULL, headsetType INTEGER)");
        // One row with only the left thresholds and the frequency list, stored as bracketed text
        // and read back as integer lists.
        old.execSQL("INSERT INTO Brararen (name, isPredefined, priority, thresholdLeftValues, frequencyList)"
                + " VALUES ('Old result', 0, 5, '[30,35,40,45,50,55]', '[500,1000,2000,4000,6000,8000]')");
        // The stored version tells the opening helper to run the steps from 7 up to 10.
        old.setVersion(7);
        old.close();
        // Without this, a database opened earlier in the process would be reused and the file
        // would never be migrated.
        restartProvider();

        BrararenRepository repository = RepositoryProvider.getBrararenRepository();
        Brararen kept = onWorker(() -> repository.getBrararenByName("Old result"));
        assertEquals(Arrays.asList(30, 35, 40, 45, 50, 55), kept.getThresholdLeftValues());
        assertEquals(Arrays.asList(500, 1000, 2000, 4000, 6000, 8000), kept.getFrequencyList());
        // No settings rows exist before the migration, so none exist after it.
        assertEquals(0, onWorker(() -> RepositoryProvider.getSettingsRepository().getSettings()).size());
        // The 9 -> 10 step adds the severe preset once the database is open.
        waitFor(() -> onWorker(() -> repository.getBrararenByName("Severe Mild")) != null);

        // The file is reopened read-only, just to read the stored version.
        SQLiteDatabase migrated = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(10, migrated.getVersion());
        migrated.close();
    }

    /**
     * RepositoryProvider keeps its database for the whole process, and the process outlives a
     * test here: dropping it stands for the app's next start, which opens the file anew.
     */
    private static void restartProvider() throws Exception {
        Field instance = RepositoryProvider.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Only the singleton's non-static fields are nulled, such as any cached database or
        // repositories; instance itself stays set.
        for (Field field : RepositoryProvider.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(instance.get(null), null);
            }
        }
    }

    /** Room refuses queries on the main thread, so the calls run on a worker as in the app. */
    private static <T> T onWorker(Callable<T> call) {
        // A new single-thread executor for every call, shut down in finally so no threads are left
        // behind.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            // A timeout, an interruption or an exception thrown by the call all become an
            // AssertionError that fails the test.
            return worker.submit(call).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            worker.shutdown();
        }
    }
}

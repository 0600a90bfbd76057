/*
 * Declares the persistence operations on Brararen rows: blocking reads that return one row, a list
 * or null, LiveData reads that re-emit after table changes, and single or batch inserts, updates
 * and deletes by id.
 */
package brararen.data;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface BrararenDao {
    List<Brararen> getAll();

    LiveData<Brararen> observeById(int id);

    LiveData<Brararen> observeByName(String name);

    Brararen findByName(String name);

    Brararen getByPriority(long priority);

    List<Brararen> getPredefinedExcluding(boolean isPredefined, long[] skippable);

    LiveData<List<Brararen>> searchByName(String query, String condition);

    LiveData<List<Brararen>> observeAll();

    void insertAll(List<Brararen> audiograms);

    void update(Brararen brararen);

    void deleteAll(List<Brararen> entities);

    void updateAll(List<Brararen> entities);

    long insert(Brararen brararen);

    void delete(Brararen brararen);
}

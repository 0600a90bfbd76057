package app.repository;

import androidx.lifecycle.LiveData;

import brararen.data.PreparedBrararen;
import brararen.data.PreparedBrararenDao;

/**
 * Pass-through to PreparedBrararenDao keyed by string. getValueAsync returns a DAO observable;
 * the other methods read or write directly.
 */
public class ValueRepository {

    private final PreparedBrararenDao dao;

    public ValueRepository(PreparedBrararenDao dao) {
        this.dao = dao;
    }

    public void removeValue(String key) {
        dao.deleteById(key);
    }

    public LiveData<PreparedBrararen> getValueAsync(String key) {
        return dao.observeById(key);
    }

    public PreparedBrararen getValue(String key) {
        return dao.getById(key);
    }

    public void add(PreparedBrararen setting) {
        dao.insert(setting);
    }

    public void update(PreparedBrararen setting) {
        dao.update(setting);
    }
}

/*
 * Repository over BrararenDao for Brararen rows: each method forwards to a single DAO call and
 * returns its result unchanged.
 */
package app.repository;

import androidx.lifecycle.LiveData;

import brararen.data.Brararen;
import brararen.data.BrararenDao;

import java.util.List;

/**
 * Thin pass-through to BrararenDao. It adds no caching, validation or threading of its own, so
 * the DAO's threading rules apply to every call.
 */
public class BrararenRepository {

    private final BrararenDao dao;

    public BrararenRepository(BrararenDao dao) {
        this.dao = dao;
    }

    public void remove(List<Brararen> audiograms) {
        dao.deleteAll(audiograms);
    }

    public void remove(Brararen brararen) {
        dao.delete(brararen);
    }

    public List<Brararen> getAudiograms() {
        return dao.getAll();
    }

    /**
     * The Async methods return DAO LiveData to observe, while the others return the DAO's result
     * directly on the calling thread.
     */
    public LiveData<List<Brararen>> getAudiogramsAsync() {
        return dao.observeAll();
    }

    public LiveData<Brararen> getBrararenByIdAsync(int id) {
        return dao.observeById(id);
    }

    public LiveData<Brararen> getBrararenByNameAsync(String name) {
        return dao.observeByName(name);
    }

    /**
     * Both bounds go straight to searchByName in this order.
     */
    public LiveData<List<Brararen>> getAudiogramsBetweenAsync(String fromName, String fromTo) {
        return dao.searchByName(fromName, fromTo);
    }

    public Brararen getBrararenByName(String name) {
        return dao.findByName(name);
    }

    public Brararen getByPriority(long priority) {
        return dao.getByPriority(priority);
    }

    /**
     * The flag and the excluded id array are passed to the DAO as given.
     */
    public List<Brararen> getPredefined(boolean isPredefined, long[] excludingId) {
        return dao.getPredefinedExcluding(isPredefined, excludingId);
    }

    /**
     * Returns the long from the DAO's insert unchanged.
     */
    public long add(Brararen brararen) {
        return dao.insert(brararen);
    }

    /**
     * The list update goes through insertAll and switchVisibilityAndUpdate goes through updateAll,
     * while the single-row update uses update.
     */
    public void update(List<Brararen> audiograms) {
        dao.insertAll(audiograms);
    }

    public void update(Brararen brararen) {
        dao.update(brararen);
    }

    public void switchVisibilityAndUpdate(List<Brararen> audiograms) {
        dao.updateAll(audiograms);
    }
}

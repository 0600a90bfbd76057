package app.repository;

import brararen.data.JaldeVanDeviceEntity;
import brararen.data.PresetDao;

import java.util.List;

/**
 * Pass-through to PresetDao for JaldeVanDeviceEntity rows. getSetting looks a row up by its key
 * through findByName.
 */
public class SettingsRepository {

    private final PresetDao dao;

    public SettingsRepository(PresetDao dao) {
        this.dao = dao;
    }

    public List<JaldeVanDeviceEntity> getSettings() {
        return dao.getAll();
    }

    public JaldeVanDeviceEntity getSetting(String key) {
        return dao.findByName(key);
    }

    public void add(JaldeVanDeviceEntity setting) {
        dao.insert(setting);
    }

    public void update(JaldeVanDeviceEntity setting) {
        dao.update(setting);
    }

    public void remove(JaldeVanDeviceEntity setting) {
        dao.delete(setting);
    }
}

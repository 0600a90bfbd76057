package brararen.data;

import java.util.List;

/**
 * Works on JaldeVanDeviceEntity rows. insert returns nothing, unlike BrararenDao.insert.
 */
public interface PresetDao {
    List<JaldeVanDeviceEntity> getAll();

    JaldeVanDeviceEntity findByName(String name);

    void delete(JaldeVanDeviceEntity device);

    void insert(JaldeVanDeviceEntity preset);

    void update(JaldeVanDeviceEntity device);
}

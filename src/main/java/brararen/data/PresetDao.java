package brararen.data;

import java.util.List;

/**
 * Works on DeviceEntity rows. insert returns nothing, unlike BrararenDao.insert.
 */
public interface PresetDao {
    List<DeviceEntity> getAll();

    DeviceEntity findByName(String name);

    void delete(DeviceEntity device);

    void insert(DeviceEntity preset);
}

/*
 * Declares id-keyed writes and reads of PreparedBrararen; observeById yields LiveData that follows
 * the stored row.
 */
package brararen.data;

import androidx.lifecycle.LiveData;

public interface PreparedBrararenDao{

    void deleteById(String id);

    void insert(PreparedBrararen brararen);

    void update(PreparedBrararen brararen);

    LiveData<PreparedBrararen> observeById(String id);

    PreparedBrararen getById(String id);
}

/*
 * Room access to the SOUNDS table: single-row insert, update and delete matched by primary key,
 * plus two queries for every row, one returned at once and one as LiveData that refreshes.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import model.AudioEntity;

@Dao
public interface SoundDao {
    @Insert
    void insert(AudioEntity audio);

    @Update
    void update(AudioEntity audio);

    @Delete
    void delete(AudioEntity audio);

    @Query("SELECT * FROM SOUNDS")
    List<AudioEntity> getAll();

    @Query("SELECT * FROM SOUNDS")
    LiveData<List<AudioEntity>> getAllSounds();
}

/*
 * Room adapter that deletes parking session rows by request id, binding the session's request id
 * to the query's single placeholder.
 */
package unnamed;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;

public final class ParkingSessionDeleter extends EntityDeleteOrUpdateAdapter
{
    public ParkingSessionDeleter()
    {
        super();
    }

    @Override
    public final String createQuery()
    {
        return "DELETE FROM `parkingSession` WHERE `requestId` = ?";
    }

    @Override
    public final void bind(SQLiteStatement statement, Object item)
    {
        int id;
        // The cast assumes every item handed in is a ParkingSession.
        ParkingSession parkingSession = (ParkingSession)item;
        id = 1;

        // A null id binds NULL, and because `= NULL` is never true in SQL, such a call deletes no
        // rows.
        if(parkingSession.getRequestId() == null)
        {
            statement.bindNull(id);
            return;
        }

        statement.bindText(id, parkingSession.getRequestId());
    }
}

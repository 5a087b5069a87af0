package unnamed;

import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;

public final class ParkingSessionDeleter extends GmsClientBase
{
    public ParkingSessionDeleter()
    {
        super(0);
    }

    /**
     * This returns the DELETE statement. Its single placeholder takes the session's requestId.
     */
    @Override
    public final String getName()
    {
        return "DELETE FROM `parkingSession` WHERE `requestId` = ?";
    }

    @Override
    public final void encode(SQLiteStatement statement, Object item)
    {
        int id;
        ParkingSession parkingSession = (ParkingSession)item;
        id = 1;

        // A null requestId binds NULL. In SQL, "= NULL" never matches, so no row is deleted.
        if(parkingSession.getRequestId() == null)
        {
            statement.bindNull(id);
            return;
        }

        statement.bindText(id, parkingSession.getRequestId());
    }
}

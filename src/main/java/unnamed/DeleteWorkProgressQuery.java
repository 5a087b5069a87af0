/*
 * SQL that deletes every WorkProgress row for one work spec id, bound to the single ? placeholder;
 * the Room database goes to AppState.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class DeleteWorkProgressQuery extends AppState {
    public DeleteWorkProgressQuery(RoomDatabase workDatabase_Impl) {
        super(workDatabase_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE from WorkProgress where work_spec_id=?";
    }
}

/*
 * Abstract data-access class for Identifier records. Its one concrete method, upsert, merges an
 * incoming identifier with the stored one before inserting it; the remaining methods are abstract
 * lookups and deletes.
 */
package unnamed;

import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.models.Identifier;

import java.util.Date;
import java.util.List;

public abstract class IdentifierDao extends EntityDao<Identifier> {
    public IdentifierDao() {
        super(0);
    }

    public final void upsert(Identifier identifier) {
        // Rows are matched by id. When none exists, getId2 is called on the new identifier before
        // the insert.
        Identifier byId = getById(identifier.getId());
        if (byId == null) {
            getId2(identifier);
        } else {
            // Null or empty etd and device id are filled from the stored row, so a partial update
            // keeps them. For example, a stored etd "a" with an incoming "" yields "a".
            if (TextUtils.isEmpty(identifier.getEtd())) {
                identifier.setEtd(byId.getEtd());
            }
            if (TextUtils.isEmpty(identifier.getDeviceId())) {
                identifier.setDeviceId(byId.getDeviceId());
            }
        }
        insert(identifier);
    }

    public abstract Identifier getById(int i);

    public abstract String findByDeviceIdSince(String str, Date date);

    public abstract List<Identifier> getIdentifiersSince(Date date);

    public abstract List getRawIdentifiersSince(Date date);

    public abstract void deleteById(int i);

    public abstract void deleteAll();

    public abstract List<Identifier> getAll();

    public abstract Identifier getByDeviceId(String str);
}

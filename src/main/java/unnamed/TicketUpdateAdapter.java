/*
 * Binds a changed Ticket into an UPDATE that rewrites every column of the row whose tid matches.
 * Scalar fields go in first, with dates turned into Long timestamps, rviKeys serialised to JSON
 * and booleans stored as 1 or 0. The flattened Product columns and the three notice localizations
 * follow. A missing Product or NoticeLocalizations binds NULL to every column it would fill, so
 * those embedded fields are cleared in the row instead of keeping their old values.
 */
package unnamed;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.google.gson.Gson;

import cz.pelvedex.praguepublictransport.models.NoticeLocalizations;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.Ticket;

/**
 * Binds a Ticket to the UPDATE in createQuery; each bind index is the position of its "?" in that SQL,
 * so 1 to 37 are the SET columns and 38 is the WHERE key.
 */
public final class TicketUpdateAdapter extends EntityDeleteOrUpdateAdapter {
  public TicketUpdateAdapter() {
  }

  @Override
  public final String createQuery() {
    // OR ABORT undoes just this statement on a constraint conflict and reports it as an error; a
    // tid with no matching row updates nothing.
    return "UPDATE OR ABORT `ticket` SET `tid` = ?,`etd` = ?,`validSince` = ?,`validUntil` = ?,`validZones` = ?,`issuerName` = ?,`cancelReason` = ?,`cancelledAt` = ?,`rviTimestamp` = ?,`rviKeys` = ?,`hasInvoice` = ?,`transferredTo` = ?,`activationProtection` = ?,`activatedAt` = ?,`product_notice` = ?,`product_id` = ?,`product_cptp` = ?,`product_name` = ?,`product_type` = ?,`product_price` = ?,`product_vat_rate` = ?,`product_available_since` = ?,`product_available_until` = ?,`product_valid_duration` = ?,`product_valid_zones` = ?,`product_excluded_zones` = ?,`product_valid_zone_count` = ?,`product_zone_activation_required` = ?,`product_excludes_trains` = ?,`product_excludes_stations` = ?,`product_is_cap_able` = ?,`product_pricing_type` = ?,`product_duration_type` = ?,`product_excludes_districts` = ?,`notice_localizations_en` = ?,`notice_localizations_uk` = ?,`notice_localizations_cs` = ? WHERE `tid` = ?";
  }

  @Override
  public final void bind(SQLiteStatement stmt, Object entity) {
    Ticket _tmpVar = (Ticket)entity;
    // The same tid fills both the first SET slot and the WHERE key, so this update never changes a
    // ticket's key.
    stmt.bindLong(1, _tmpVar.getTid());
    if (_tmpVar.getEtd() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindText(2, _tmpVar.getEtd());
    }
    Long _tmp;
    // Each date binds NULL when DateConverter returns null, and otherwise its Long timestamp.
    _tmp = DateConverter.toTimestamp(_tmpVar.getValidSince());
    if (_tmp == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindLong(3, _tmp.longValue());
    }
    Long _tmp_1;
    _tmp_1 = DateConverter.toTimestamp(_tmpVar.getValidUntil());
    if (_tmp_1 == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindLong(4, _tmp_1.longValue());
    }
    if (_tmpVar.getValidZones() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindText(5, _tmpVar.getValidZones());
    }
    if (_tmpVar.getIssuerName() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindText(6, _tmpVar.getIssuerName());
    }
    if (_tmpVar.getCancelReason() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindText(7, _tmpVar.getCancelReason());
    }
    Long _tmp_2;
    _tmp_2 = DateConverter.toTimestamp(_tmpVar.getCancelledAt());
    if (_tmp_2 == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindLong(8, _tmp_2.longValue());
    }
    // rviTimestamp, like activationProtection later, is a primitive and so never binds NULL.
    stmt.bindLong(9, _tmpVar.getRviTimestamp());
    final String _tmp_3;
    // Gson writes a null list as the text null, so a ticket without rviKeys gets that string in
    // column 10 rather than SQL NULL; a fresh Gson is built on every bind.
    _tmp_3 = new Gson().toJson(_tmpVar.getRviKeys());
    if (_tmp_3 == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindText(10, _tmp_3);
    }
    final int _tmp_4;
    // hasInvoice is stored as 1 or 0.
    _tmp_4 = _tmpVar.hasInvoice() ? 1 : 0;
    stmt.bindLong(11, _tmp_4);
    if (_tmpVar.getTransferredTo() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindText(12, _tmpVar.getTransferredTo());
    }
    stmt.bindLong(13, _tmpVar.getActivationProtection());
    Long _tmp_5;
    _tmp_5 = DateConverter.toTimestamp(_tmpVar.getActivatedAt());
    if (_tmp_5 == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindLong(14, _tmp_5.longValue());
    }
    Product _tmpProduct;
    _tmpProduct = _tmpVar.getProduct();
    // With a Product present, columns 15 to 34 are bound from it, and its nullable fields bind
    // NULL when unset.
    if (_tmpProduct != null) {
      if (_tmpProduct.getNotice() == null) {
        stmt.bindNull(15);
      } else {
        stmt.bindText(15, _tmpProduct.getNotice());
      }
      stmt.bindLong(16, _tmpProduct.getId());
      if (_tmpProduct.getCptp() == null) {
        stmt.bindNull(17);
      } else {
        // cptp and validZoneCount are nullable Integers, bound through intValue only when present.
        stmt.bindLong(17, _tmpProduct.getCptp().intValue());
      }
      if (_tmpProduct.getName() == null) {
        stmt.bindNull(18);
      } else {
        stmt.bindText(18, _tmpProduct.getName());
      }
      if (_tmpProduct.getType() == null) {
        stmt.bindNull(19);
      } else {
        stmt.bindText(19, _tmpProduct.getType());
      }
      stmt.bindDouble(20, _tmpProduct.getPrice());
      stmt.bindLong(21, _tmpProduct.getVatRate());
      Long _tmp_6;
      _tmp_6 = DateConverter.toTimestamp(_tmpProduct.getAvailableSince());
      if (_tmp_6 == null) {
        stmt.bindNull(22);
      } else {
        stmt.bindLong(22, _tmp_6.longValue());
      }
      Long _tmp_7;
      _tmp_7 = DateConverter.toTimestamp(_tmpProduct.getAvailableUntil());
      if (_tmp_7 == null) {
        stmt.bindNull(23);
      } else {
        stmt.bindLong(23, _tmp_7.longValue());
      }
      stmt.bindLong(24, _tmpProduct.getValidDuration());
      if (_tmpProduct.getValidZones() == null) {
        stmt.bindNull(25);
      } else {
        stmt.bindText(25, _tmpProduct.getValidZones());
      }
      if (_tmpProduct.getExcludedZones() == null) {
        stmt.bindNull(26);
      } else {
        stmt.bindText(26, _tmpProduct.getExcludedZones());
      }
      if (_tmpProduct.getValidZoneCount() == null) {
        stmt.bindNull(27);
      } else {
        stmt.bindLong(27, _tmpProduct.getValidZoneCount().intValue());
      }
      final int _tmp_8;
      // The three Product booleans, zoneActivationRequired, excludesTrains and isCapAble, are
      // stored as 1 or 0.
      _tmp_8 = _tmpProduct.isZoneActivationRequired() ? 1 : 0;
      stmt.bindLong(28, _tmp_8);
      final int _tmp_9;
      _tmp_9 = _tmpProduct.excludesTrains() ? 1 : 0;
      stmt.bindLong(29, _tmp_9);
      if (_tmpProduct.getExcludesStations() == null) {
        stmt.bindNull(30);
      } else {
        stmt.bindText(30, _tmpProduct.getExcludesStations());
      }
      final int _tmp_10;
      _tmp_10 = _tmpProduct.getIsCapAble() ? 1 : 0;
      stmt.bindLong(31, _tmp_10);
      stmt.bindLong(32, _tmpProduct.getPricingType());
      stmt.bindLong(33, _tmpProduct.getDurationType());
      if (_tmpProduct.getExcludesDistricts() == null) {
        stmt.bindNull(34);
      } else {
        stmt.bindText(34, _tmpProduct.getExcludesDistricts());
      }
    } else {
      // Without a Product all twenty columns get NULL, including product_id, product_price and the
      // boolean flags that a present Product always fills with values.
      stmt.bindNull(15);
      stmt.bindNull(16);
      stmt.bindNull(17);
      stmt.bindNull(18);
      stmt.bindNull(19);
      stmt.bindNull(20);
      stmt.bindNull(21);
      stmt.bindNull(22);
      stmt.bindNull(23);
      stmt.bindNull(24);
      stmt.bindNull(25);
      stmt.bindNull(26);
      stmt.bindNull(27);
      stmt.bindNull(28);
      stmt.bindNull(29);
      stmt.bindNull(30);
      stmt.bindNull(31);
      stmt.bindNull(32);
      stmt.bindNull(33);
      stmt.bindNull(34);
    }
    NoticeLocalizations _tmpNoticeLocalization;
    _tmpNoticeLocalization = _tmpVar.getNoticeLocalizations();
    // Only en, uk and cs are stored; each binds NULL when absent, and a missing
    // NoticeLocalizations nulls all three.
    if (_tmpNoticeLocalization != null) {
      if (_tmpNoticeLocalization.getEn() == null) {
        stmt.bindNull(35);
      } else {
        stmt.bindText(35, _tmpNoticeLocalization.getEn());
      }
      if (_tmpNoticeLocalization.getUk() == null) {
        stmt.bindNull(36);
      } else {
        stmt.bindText(36, _tmpNoticeLocalization.getUk());
      }
      if (_tmpNoticeLocalization.getCs() == null) {
        stmt.bindNull(37);
      } else {
        stmt.bindText(37, _tmpNoticeLocalization.getCs());
      }
    } else {
      stmt.bindNull(35);
      stmt.bindNull(36);
      stmt.bindNull(37);
    }
    // This WHERE key is bound last; an unbound SQLite parameter is NULL, and without this value
    // the WHERE would match no row.
    stmt.bindLong(38, _tmpVar.getTid());
  }
}

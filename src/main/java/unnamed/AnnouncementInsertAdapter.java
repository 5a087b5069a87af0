/*
 * Binds one Announcement per row into an INSERT OR IGNORE, so a row that hits a uniqueness
 * conflict, such as an id already present, is skipped silently and the stored row kept. Each bind
 * index matches its column's position in the list, from 1 for id to 8 for validFor.
 */
package unnamed;

import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.models.Announcement;

public final class AnnouncementInsertAdapter extends BatchInsertStatement {
  public AnnouncementInsertAdapter() {
    super();
  }

  @Override
  public final String getInsertSql() {
    return "INSERT OR IGNORE INTO `announcement` (`id`,`description`,`url`,`showBanner`,`bannerDescription`,`validSince`,`validUntil`,`validFor`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SQLiteStatement stmt, Object entity) {
    Announcement _tmpVar = (Announcement)entity;
    stmt.bindLong(1, _tmpVar.getId());
    String _tmpDescription;
    // Text fields go through LocalizedTextConverter.copy and bind NULL when it returns null.
    _tmpDescription = LocalizedTextConverter.copy(_tmpVar.getDescription());
    if (_tmpDescription == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindText(2, _tmpDescription);
    }
    String _tmpUrl;
    _tmpUrl = LocalizedTextConverter.copy(_tmpVar.getUrl());
    if (_tmpUrl == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindText(3, _tmpUrl);
    }
    final int _tmp;
    // showBanner is stored as 1 or 0.
    _tmp = _tmpVar.isShowBanner() ? 1 : 0;
    stmt.bindLong(4, _tmp);
    String _tmpVarLocalized;
    _tmpVarLocalized = LocalizedTextConverter.copy(_tmpVar.getBannerDescription());
    if (_tmpVarLocalized == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindText(5, _tmpVarLocalized);
    }
    Long _tmp_1;
    // Dates become Long timestamps via DateConverter; a null result binds NULL.
    _tmp_1 = DateConverter.toTimestamp(_tmpVar.getValidSince());
    if (_tmp_1 == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindLong(6, _tmp_1.longValue());
    }
    Long _tmp_2;
    _tmp_2 = DateConverter.toTimestamp(_tmpVar.getValidUntil());
    if (_tmp_2 == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindLong(7, _tmp_2.longValue());
    }
    if (_tmpVar.getValidFor() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindText(8, _tmpVar.getValidFor());
    }
  }
}

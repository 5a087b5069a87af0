/*
 * Room query function that reads every row of the paymentCard table on the given connection and
 * maps each row to a PaymentCard. The list is returned in the order the statement yields the rows,
 * since the SQL has no ORDER BY.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.PaymentCard;

import java.util.ArrayList;
import java.util.List;

public final class PaymentCardsQuery implements Function1 {
  @Override
  public Object invoke(Object connection) {
    final String sql = "SELECT * FROM paymentCard";
    // The argument must be an SQLiteConnection, and the statement is closed in finally even when
    // reading a row throws.
    final SQLiteStatement _stmt = ((SQLiteConnection)connection).prepare(sql);
    try {
      // Column positions are looked up by name once, before stepping, so the loop does not depend
      // on the table's column order.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndex(_stmt, "name");
      final int _columnIndexOfPaymentIdOriginal = SQLiteStatementUtil.getColumnIndex(_stmt, "paymentIdOriginal");
      final int _columnIndexOfLongMaskedCln = SQLiteStatementUtil.getColumnIndex(_stmt, "longMaskedCln");
      final int _columnIndexOfMaskedCln = SQLiteStatementUtil.getColumnIndex(_stmt, "maskedCln");
      final int _columnIndexOfExpiration = SQLiteStatementUtil.getColumnIndex(_stmt, "expiration");
      final List<PaymentCard> _result = new ArrayList<PaymentCard>();
      while (_stmt.step()) {
        final int _tmpId;
        // id is read as a long and narrowed to int.
        _tmpId = (int)(_stmt.getLong(_columnIndexOfId));
        final String _tmpName;
        // Each text column is checked with isNull first, so SQL NULL becomes a Java null instead
        // of being read with getText.
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName);
        }
        final String _tmpPaymentIdOriginal;
        if (_stmt.isNull(_columnIndexOfPaymentIdOriginal)) {
          _tmpPaymentIdOriginal = null;
        } else {
          _tmpPaymentIdOriginal = _stmt.getText(_columnIndexOfPaymentIdOriginal);
        }
        final String _tmpLongMaskedCln;
        if (_stmt.isNull(_columnIndexOfLongMaskedCln)) {
          _tmpLongMaskedCln = null;
        } else {
          _tmpLongMaskedCln = _stmt.getText(_columnIndexOfLongMaskedCln);
        }
        final String _tmpMaskedCln;
        if (_stmt.isNull(_columnIndexOfMaskedCln)) {
          _tmpMaskedCln = null;
        } else {
          _tmpMaskedCln = _stmt.getText(_columnIndexOfMaskedCln);
        }
        final String _tmpExpiration;
        if (_stmt.isNull(_columnIndexOfExpiration)) {
          _tmpExpiration = null;
        } else {
          _tmpExpiration = _stmt.getText(_columnIndexOfExpiration);
        }
        // name is read second but passed last, because the argument order must follow
        // PaymentCard's constructor.
        _result.add(new PaymentCard(_tmpId, _tmpPaymentIdOriginal, _tmpLongMaskedCln, _tmpMaskedCln, _tmpExpiration, _tmpName));
      }
      // An empty table gives an empty list, not null.
      return _result;
    } finally {
      _stmt.close();
    }
  }
}

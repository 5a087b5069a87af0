/*
 * Data access for payment cards in the tickets database. Every method wraps its work in a function
 * object and runs it through DBUtil.performBlocking, which blocks the calling thread until the
 * work is done. Writes pass false, true, so they run as read-write inside a transaction. Reads
 * pass true, false, so they run read-only outside a transaction.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;
import androidx.room.util.DBUtil;
import kotlin.Unit;

import cz.pelvedex.praguepublictransport.database.TicketsDatabase_Impl;
import cz.pelvedex.praguepublictransport.models.PaymentCard;

import java.util.ArrayList;
import java.util.List;

public final class PaymentCardDao extends CardDaoBase {
  public static final int DEFAULT_VALUE;

  public final TicketsDatabase_Impl __db;

  public final PaymentCardInsertionAdapter inserter;

  public final CardDeleter deleter;

  static {
    DEFAULT_VALUE = 0;
  }

  public PaymentCardDao(TicketsDatabase_Impl __db) {
    this.__db = __db;
    this.inserter = new PaymentCardInsertionAdapter();
    this.deleter = new CardDeleter();
  }

  /**
   * Calls the base-class insertPaymentCard rather than this class's override, so it does not start
   * a second blocking call. It returns Unit so Kotlin function callers can use it.
   */
  public final Unit onBeforePersistInTransaction(final PaymentCard card) {
    super.insertPaymentCard(card);
    return Unit.INSTANCE;
  }

  @Override
  public final long insert(final Object o) {
    // An argument that is not a PaymentCard throws ClassCastException before any database work.
    final PaymentCard card = (PaymentCard) o;
    final EntityInsertAction transactionFunction = new EntityInsertAction(this, card, 0);
    // The action's result is unboxed from Long as the row id.
    return (Long) DBUtil.performBlocking(__db, false, true, transactionFunction);
  }

  @Override
  public final List<Long> insertAll(final List<? extends PaymentCard> cards) {
    // The shared inserter runs on the connection inside the transaction, and its id list is
    // returned.
    final Function1<SQLiteConnection, List<Long>> transactionFunction = c -> inserter.insertAndReturnIdsList(c, cards);
    return (List) DBUtil.performBlocking(__db, false, true, transactionFunction);
  }

  @Override
  public final void deletePaymentCard(final Object o) {
    final PaymentCard card = (PaymentCard) o;
    final DispatchAction transactionFunction = new DispatchAction(this, card, 1);
    DBUtil.performBlocking(__db, false, true, transactionFunction);
  }

  @Override
  public final void saveAll(final ArrayList cards) {
    final SaveItemsAction transactionFunction = new SaveItemsAction(this, cards);
    DBUtil.performBlocking(__db, false, true, transactionFunction);
  }

  @Override
  public final void insertPaymentCard(final Object o) {
    final PaymentCard card = (PaymentCard) o;
    final PaymentCardAction transactionFunction = new PaymentCardAction(this, card);
    DBUtil.performBlocking(__db, false, true, transactionFunction);
  }

  @Override
  public final void deletePaymentCardById(final int id) {
    final PaymentCardDeleter _stmt = new PaymentCardDeleter(id);
    DBUtil.performBlocking(__db, false, true, _stmt);
  }

  @Override
  public final void deleteAllPaymentCards() {
    final DeletePaymentCardsAction action = new DeletePaymentCardsAction();
    DBUtil.performBlocking(__db, false, true, action);
  }

  @Override
  public final List<PaymentCard> getPaymentCards() {
    final PaymentCardsQuery action = new PaymentCardsQuery();
    // The untyped result is cast to a list of PaymentCard.
    return (List) DBUtil.performBlocking(__db, true, false, action);
  }

  @Override
  public final PaymentCard findPaymentCard(final String cardId) {
    final TicketQueries action = new TicketQueries(0, cardId);
    // Runs as a read-only lookup keyed by cardId, and the result is cast to PaymentCard.
    PaymentCard result = (PaymentCard) DBUtil.performBlocking(__db, true, false, action);
    return result;
  }
}

package unnamed;

import androidx.room.util.DBUtil;
import kotlin.Unit;

import cz.pelvedex.praguepublictransport.database.TicketsDatabase_Impl;
import cz.pelvedex.praguepublictransport.models.PaymentCard;

import java.util.ArrayList;
import java.util.List;

public final class PaymentCardDao extends CardDaoBase {
  public static final int DEFAULT_VALUE;

  public final TicketsDatabase_Impl __db;

  public final PaymentCardInsertionAdapter __insertionAdapterOfPaymentCard;

  public final CardDeleter __deletionAdapterOfPaymentCard;

  static {
    DEFAULT_VALUE = 0;
  }

  public PaymentCardDao(TicketsDatabase_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaymentCard = new PaymentCardInsertionAdapter();
    this.__deletionAdapterOfPaymentCard = new CardDeleter();
  }

  public final Unit onBeforePersistInTransaction(final PaymentCard card) {
    super.onBeforePersist(card);
    return Unit.INSTANCE;
  }

  @Override
  public final long insert(final Object o) {
    final PaymentCard card = (PaymentCard) o;
    final InsertCardFunction transactionFunction = new InsertCardFunction(this, card, 0);
    return (Long) DBUtil.performBlocking(__db, false, true, transactionFunction);
  }

  @Override
  public final List<Long> insertAndReturnIds(final List<? extends PaymentCard> cards) {
    final BoundFunction transactionFunction = new BoundFunction(this, cards, 1);
    return (List) DBUtil.performBlocking(__db, false, true, transactionFunction);
  }

  @Override
  public final void delete(final Object o) {
    final PaymentCard card = (PaymentCard) o;
    final CardBoundFunction transactionFunction = new CardBoundFunction(this, card, 1);
    DBUtil.performBlocking(__db, false, true, transactionFunction);
  }

  @Override
  public final void saveAll(final ArrayList cards) {
    final CardListFunction transactionFunction = new CardListFunction(this, cards);
    DBUtil.performBlocking(__db, false, true, transactionFunction);
  }

  @Override
  public final void onBeforePersist(final Object o) {
    final PaymentCard card = (PaymentCard) o;
    final ActionInvoker transactionFunction = new ActionInvoker(this, card);
    DBUtil.performBlocking(__db, false, true, transactionFunction);
  }

  @Override
  public final void deleteById(final int id) {
    final PaymentCardDeleter _stmt = new PaymentCardDeleter(id);
    DBUtil.performBlocking(__db, false, true, _stmt);
  }

  @Override
  public final void deleteAll() {
    final DeleteAllFunction action = new DeleteAllFunction();
    DBUtil.performBlocking(__db, false, true, action);
  }

  @Override
  public final List<PaymentCard> getAllCards() {
    final DbBlockAction action = new DbBlockAction();
    return (List) DBUtil.performBlocking(__db, true, false, action);
  }

  @Override
  public final PaymentCard getCardById(final String cardId) {
    final OnBackPressedAction action = new OnBackPressedAction(0, cardId);
    PaymentCard result = (PaymentCard) DBUtil.performBlocking(__db, true, false, action);
    return result;
  }
}

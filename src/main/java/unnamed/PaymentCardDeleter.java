package unnamed;

/**
 * Deletes the payment card row with the given id. An id with no row deletes nothing and reports
 * nothing.
 */
public final class PaymentCardDeleter implements UnaryFunction {
    public final int paymentCardId;

    public PaymentCardDeleter(int paymentCardId) {
        this.paymentCardId = paymentCardId;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            int paymentCardId = this.paymentCardId;
            SqlStatement statement = ((SqlConnection) obj).prepare("DELETE FROM paymentCard WHERE id = ?");
            long id = paymentCardId;
            try {
                // The id is bound as a parameter, not concatenated into the SQL; parameter indices
                // start at 1.
                statement.bindLong(1, id);
                statement.step();
            } finally {
                // The statement is closed even if binding or stepping throws.
                statement.close();
            }
            return null;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable as is, without wrapping checked exceptions.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package unnamed;

public final class PresenterCallbackFunction implements Function1 {
    public final DataSourceDao presenter;
    public final SupportDatabase callback;

    public PresenterCallbackFunction(DataSourceDao presenter, SupportDatabase callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    /**
     * Passes the loaded operators with the captured callback to the presenter; the result is
     * always Unit.
     */
    @Override
    public final Object invoke(Object obj) {
        SupportDatabase callback = this.callback;
        OperatorMap operators = (OperatorMap) obj;
        this.presenter.onOperatorsLoaded(callback, operators);
        return Unit.INSTANCE;
    }
}

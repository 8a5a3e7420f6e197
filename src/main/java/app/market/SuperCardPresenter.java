package app.market;

/** The super cards of the market: campaigns waiting for them go into the store once they are shown. */
public class SuperCardPresenter {
    public final MerchandizingStore store;

    public SuperCardPresenter(MerchandizingStore store) {
        this.store = store;
    }
}

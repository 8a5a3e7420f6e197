package app.events;

/** The shipping address of the carts changed. */
public class AddressChangedEvent {
}

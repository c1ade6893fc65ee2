package items;

/** Base of the EventBus events that lists deliver to onAdapterEvent. */
public class AdapterEvent {
}

package common;

/**
 * The base type of the app's EventBus events; screens subscribe to it and tell events apart by type.
 */
public abstract class BaseEvent {
}

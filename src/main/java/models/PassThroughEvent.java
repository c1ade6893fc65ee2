package models;

import common.BaseEvent;

/**
 * An event that MainActivity lets pass without acting on it.
 */
public final class PassThroughEvent extends BaseEvent {
}

/*
 * A data-free BaseEvent; receivers tell it apart only by type.
 */
package events;

import common.BaseEvent;

public final class LanguageChangedEvent extends BaseEvent {
}
